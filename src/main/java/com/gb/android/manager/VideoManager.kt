/*
 * Sets up a SmartPickVideo player for video with an optional thumbnail, a back button, a
 * fullscreen button and a completion callback, and follows the host's lifecycle as a
 * DefaultLifecycleObserver. setup creates a disabled OrientationUtils and installs the click
 * handlers and a GSYSampleCallBack. That callback re-enables orientation on entering fullscreen
 * and sets isFullscreen. isFullscreen and isPause, the latter updated by onPause and onResume,
 * decide whether onConfigChanged forwards rotations. playUrl loads and optionally starts a URL,
 * and onDestroy always releases the player.
 */
package com.gb.android.manager

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.image.ImageLoader
import com.gb.android.widget.SmartPickVideo
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils

class VideoManager(private val videoPlayer: SmartPickVideo) : DefaultLifecycleObserver {

    private var mOrientationUtils: OrientationUtils? = null
    private var isFullscreen = false
    private var isPause = false

    /**
     * The title is hidden and the back button shown with fixed 20/50 pixel margins. Rotation
     * starts disabled and is only switched on when fullscreen is entered.
     */
    fun setup(activity: Activity, videoImg: String? = null, onBack: () -> Unit, onCompletion: (() -> Unit)? = null) {
        videoPlayer.getTitleTextView().setVisibility(View.GONE)
        videoPlayer.getBackButton().setVisibility(View.VISIBLE)            //显示
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.setMargins(20, 50, 0, 0)
        videoPlayer.getBackButton().setLayoutParams(lp)

        //初始化不打开外部的旋转
        mOrientationUtils = OrientationUtils(activity, videoPlayer).apply {
            isEnable = false
        }
        videoPlayer.setNeedOrientationUtils(false)
        videoPlayer.setRotateViewAuto(false)
        videoPlayer.setLockLand(false)
        videoPlayer.setNeedLockFull(true)
        videoPlayer.setReleaseWhenLossAudio(false)
        videoPlayer.setIsTouchWiget(true)
        videoPlayer.setNeedShowWifiTip(true)
        videoPlayer.setAutoFullWithSize(true)
        videoPlayer.setShowFullAnimation(false)
        videoPlayer.setLooping(false)
        videoPlayer.getFullscreenButton().setOnClickListener { onFullscreenClickSafe(activity, it) }
        // A thumbnail ImageView is created and loaded only when videoImg is non-null; otherwise
        // the player keeps its default thumbnail.
        if (videoImg != null) {
            val imageView = ImageView(activity)
            videoPlayer.setThumbImageView(imageView)
            ImageLoader.load(activity, imageView, videoImg, true)
        }
        // A View keeps a single click listener, so this replaces the one set above, and fullscreen
        // taps go through onFullscreenClick.
        videoPlayer.getFullscreenButton().setOnClickListener { onFullscreenClick(activity, it) }
        videoPlayer.getBackButton().setOnClickListener { onBackClick(onBack, it) }

        videoPlayer.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onAutoComplete(url: String, vararg objects: Any) {   //播放结束
                super.onAutoComplete(url, *objects)
                onCompletion?.invoke()
            }

            override fun onQuitFullscreen(url: String, vararg objects: Any) { //非全屏
                super.onQuitFullscreen(url, *objects)
                if (mOrientationUtils != null) {
                    mOrientationUtils!!.backToProtVideo()
                }
            }

            override fun onEnterFullscreen(url: String, vararg objects: Any) { //全屏
                super.onEnterFullscreen(url, *objects)
                // In fullscreen, orientation tracking follows the player's rotate-with-system
                // setting instead of staying disabled.
                mOrientationUtils?.setEnable(videoPlayer.isRotateWithSystem())
                isFullscreen = true
            }

            override fun onClickResume(url: String, vararg objects: Any) {
                super.onClickResume(url, *objects)
            }
        })
        videoPlayer.setLockClickListener { view, lock -> onLockClick(view, lock) }
    }

    private fun onFullscreenClickSafe(activity: Activity, view: View) {
        mOrientationUtils?.resolveByClick()
        //直接横屏
        videoPlayer.startWindowFullscreen(activity, true, true)
    }

    private fun onFullscreenClick(activity: Activity, view: View) {
        // Dereferences with !!, so it depends on setup having created mOrientationUtils before the
        // button can be tapped.
        mOrientationUtils!!.resolveByClick()
        //直接横屏
        videoPlayer.startWindowFullscreen(activity, true, true)
    }

    private fun onBackClick(backListener: () -> Unit, view: View) {
        backListener.invoke()
    }

    private fun onLockClick(view: View, lock: Boolean) {
        mOrientationUtils?.isEnable = !lock
    }

    /**
     * Orientation is restored to portrait before the fullscreen window is closed. The return value
     * says whether a fullscreen player was closed.
     */
    fun exitFullscreen(activity: Activity): Boolean {
        //先返回正常状态
        mOrientationUtils?.backToProtVideo()
        return GSYVideoManager.backFromFullscreen(activity)
    }

    fun onConfigChanged(activity: Activity, newConfig: Configuration) {
        //如果旋转了就全屏
        if (isFullscreen && !isPause) {
            videoPlayer.onConfigurationChanged(activity, newConfig, mOrientationUtils, true, true)
        }
    }

    /**
     * Unlike the audio manager, the player is released whether or not fullscreen was entered.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        videoPlayer.release()
        GSYVideoManager.releaseAll()
        mOrientationUtils?.releaseListener()
    }

    override fun onPause(owner: LifecycleOwner) {
        isPause = true
        videoPlayer.onVideoPause()
    }

    override fun onResume(owner: LifecycleOwner) {
        isPause = false
        videoPlayer.onVideoResume()
    }

    /**
     * Returns true only for a non-null, non-empty URL ending in lowercase "mp4". For example,
     * "clip.mp4?x=1" returns false and nothing is set up. With startPlay=false the URL is set up
     * but playback waits for a later start.
     */
    fun playUrl(url: String?, startPlay: Boolean = true): Boolean {
        if (url != null && url.isNotEmpty() && url.endsWith("mp4")) {
            videoPlayer.setUp(url, true, "")
            if (startPlay) {
                videoPlayer.startPlayLogic()
            }
            return true
        }
        return false
    }
}
