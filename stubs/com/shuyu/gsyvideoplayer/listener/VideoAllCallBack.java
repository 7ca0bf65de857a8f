// Stand-in for GSYVideoPlayer's VideoAllCallBack (not served by any registry): what a player
// reports about its playback.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onStartPrepared(String url);

    void onPrepared(String url);

    void onPlayError(String url);
}
