// Stand-in for GSYVideoPlayer's OrientationUtils (not served by any registry): turns the activity
// between portrait and landscape when the player's full-screen button asks. There is no rotation
// sensor listener here (a device's), so releaseListener has nothing to release.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final StandardGSYVideoPlayer player;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    /** Portrait to landscape, or back. */
    public void resolveByClick() {
        screenType = screenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        activity.setRequestedOrientation(screenType);
        if (player != null) player.setFullscreen(screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE or SCREEN_ORIENTATION_PORTRAIT. */
    public int getScreenType() {
        return screenType;
    }

    public void releaseListener() {
    }
}
