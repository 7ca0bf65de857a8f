/*
 * Wraps the library's standard player so that screens start a video through setUrl, which forwards
 * the source, the cache-while-playing flag and the title to setUp unchanged.
 */
package com.aldatro.ppsd.view.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The player of note videos and video previews.
 */
public class VideoPlayer extends StandardGSYVideoPlayer {

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The video to play (a URL or a local path), whether to cache it while playing, its title. */
    public void setUrl(String url, boolean cacheWithPlay, String title) {
        setUp(url, cacheWithPlay, title);
    }
}
