/*
 * Plays a single video passed in the intent. onCreate reads the SendMessage.Video extra, picks a
 * playback URL and starts the player, while orientationUtils ties the fullscreen button to screen
 * rotation. Pause and resume are forwarded to the player. Back first leaves landscape, and only a
 * second press releases every player and closes the activity, while onDestroy releases the
 * orientation listener.
 */
package com.aldatro.ppsd.ui.activity.video

import android.content.pm.ActivityInfo
import android.os.Bundle
import com.aldatro.ppsd.bean.chat.SendMessage
import com.aldatro.ppsd.databinding.ActivityVideoBinding
import com.aldatro.ppsd.http.OSSWrapper
import com.aldatro.ppsd.ui.base.BaseActivity
import com.leaf.library.StatusBarUtil
import com.orhanobut.logger.Logger
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils

class VideoActivity : BaseActivity() {

    lateinit var binding: ActivityVideoBinding

    var orientationUtils: OrientationUtils? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)

        intent.getSerializableExtra("DATA").let {
            val video = it as SendMessage.Video?

            Logger.e("vvv " + getGson().toJson(video))

            // A non-empty local path is used as is. Otherwise the remote url has one leading slash
            // removed before it goes to OSSWrapper, so "/v/a.mp4" becomes "v/a.mp4".
            val videoUrl = if (video?.videoLocalUrl.isNullOrEmpty()){
                OSSWrapper.getInstance().preVideoSignConstrainURL(video?.url?.removePrefix("/"))
            }else{
                video?.videoLocalUrl
            }

            binding.videoPlayer.setUrl(videoUrl, true, "")
        }

        // The listeners are set inside also, before the assignment finishes, but the fullscreen
        // lambda reads orientationUtils only when clicked, and by then it holds the new instance.
        orientationUtils = OrientationUtils(this, binding.videoPlayer).also {
            binding.videoPlayer.backButton.setOnClickListener { onBackPressed() }
            binding.videoPlayer.fullscreenButton.setOnClickListener { orientationUtils?.resolveByClick() }
        }

        binding.videoPlayer.setIsTouchWiget(true)
        binding.videoPlayer.startPlayLogic()
    }

    override fun onDestroy() {
        super.onDestroy()
        orientationUtils?.releaseListener()
    }

    override fun onBackPressed() {
        // In landscape fullscreen, back leaves fullscreen instead of closing
        if (orientationUtils?.screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            binding.videoPlayer.fullscreenButton.performClick()
            return
        }
        // The callback is cleared and all GSY players are released before closing, so no player
        // keeps running after this screen leaves.
        binding.videoPlayer.setVideoAllCallBack(null)
        GSYVideoManager.releaseAllVideos()
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        binding.videoPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoPlayer.onVideoResume()
    }
}
