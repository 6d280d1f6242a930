/*
 * Drives an AudioSampleVideo player for audio playback and follows the host's lifecycle as a
 * DefaultLifecycleObserver. setup must run first: it creates a disabled OrientationUtils and
 * builds the GSY options, which include a PlaybackListener. That listener reports auto-completion
 * to an optional callback and records entering fullscreen. The isFullscreen and isPause flags, set
 * by the listener and by the lifecycle callbacks, decide whether rotations are forwarded.
 * Lifecycle pause, resume and destroy act on currentPlayer, which is the fullscreen window player
 * while one exists. pause, resume and seekBy do nothing when the player has no GSY manager.
 */
package com.gb.android.manager

import android.app.Activity
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.prefs.showToast
import com.gb.android.widget.AudioSampleVideo
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

/**
 * 播放器管理器
 */
class MyAudioManager(private val videoPlayer: AudioSampleVideo) : DefaultLifecycleObserver {

    /**
     * Stays null until setup runs, so most uses go through ?. to tolerate calls made before setup.
     */
    private var mOrientationUtils: OrientationUtils? = null

    /**
     * Set to true only by PlaybackListener.onEnterFullscreen. It gates onConfigChanged and whether
     * onDestroy releases currentPlayer before releaseAll.
     */
    private var isFullscreen = false
    /**
     * True from onPause until the next onResume, so configuration changes are ignored while the
     * host is paused.
     */
    private var isPause = false

    // 全屏时使用全屏播放器，否则使用当前播放器
    private val currentPlayer: GSYVideoPlayer
        get() = if (videoPlayer.getFullWindowPlayer() != null) {
            videoPlayer.getFullWindowPlayer()
        } else {
            videoPlayer
        }

    /**
     * Holds the manager so it can reach its private fields. Only the fullscreen enter/quit
     * callbacks and onAutoComplete have bodies; the other overrides are empty because the
     * interface requires them.
     */
    class PlaybackListener(private val callback: (() -> Unit)?, private val manager: MyAudioManager) : VideoAllCallBack {
        override fun onQuitFullscreen(url: String, vararg objects: Any) {
            // When fullscreen is left, OrientationUtils returns the screen to portrait; nothing
            // happens if setup never ran.
            if (manager.mOrientationUtils != null) {
                manager.mOrientationUtils!!.backToProtVideo()
            }
        }

        override fun onEnterFullscreen(url: String, vararg objects: Any) {
            // Expects setup to have run first, because mOrientationUtils is dereferenced with !!.
            manager.mOrientationUtils!!.isEnable = false  //全屏状态
            manager.isFullscreen = true
        }

        override fun onStartPrepared(url: String, vararg objects: Any) {

        }

        override fun onPrepared(url: String, vararg objects: Any) {

        }

        override fun onClickStartIcon(url: String, vararg objects: Any) {

        }

        /**
         * Fires when playback reaches its end on its own. A null callback is skipped.
         */
        override fun onAutoComplete(url: String, vararg objects: Any) {   //播放结束
            callback?.invoke();
        }

        override fun onClickStartError(url: String, vararg objects: Any) {

        }

        override fun onClickStop(url: String, vararg objects: Any) {

        }

        override fun onClickStopFullscreen(url: String, vararg objects: Any) {

        }

        override fun onClickResume(url: String, vararg objects: Any) {

        }

        override fun onClickResumeFullscreen(url: String, vararg objects: Any) {

        }

        override fun onClickSeekbar(url: String, vararg objects: Any) {

        }

        override fun onClickSeekbarFullscreen(url: String, vararg objects: Any) {

        }

        override fun onComplete(url: String, vararg objects: Any) {

        }

        override fun onQuitSmallWidget(url: String, vararg objects: Any) {

        }

        override fun onPlayError(url: String?, vararg objects: Any) {

        }

        override fun onEnterSmallWidget(url: String, vararg objects: Any) {

        }

        override fun onTouchScreenSeekVolume(url: String, vararg objects: Any) {

        }

        override fun onTouchScreenSeekPosition(url: String, vararg objects: Any) {

        }

        override fun onTouchScreenSeekLight(url: String, vararg objects: Any) {

        }

        override fun onClickStartThumb(url: String, vararg objects: Any) {

        }

        override fun onClickBlank(url: String, vararg objects: Any) {

        }

        override fun onClickBlankFullscreen(url: String, vararg objects: Any) {

        }
    }

    /**
     * While the lock is on, orientation tracking is disabled: lock=true sets isEnable to false.
     */
    private fun onLockClick(view: View, lock: Boolean) {
        mOrientationUtils?.isEnable = !lock
    }

    /**
     * The target is the current position plus offset, clamped at the duration. If the target is
     * zero or less, no seek happens and the listener runs instead. For example, position 3000 with
     * offset -5000 gives -2000, so the listener runs. Position 58000 with offset 5000 and duration
     * 60000 seeks to 60000. Exceptions are printed and swallowed.
     */
    fun seekBy(offset: Int, listener: () -> Unit) {
        if (videoPlayer.getGSYVideoManager() == null)
            return
        try {
            var target = videoPlayer.getCurrentPositionWhenPlaying().toLong()
            target += offset
            if (target > videoPlayer.getDuration()) {
                target = videoPlayer.getDuration()
            } else if (target <= 0) {
                listener.invoke();
                return;
            }
            videoPlayer.getGSYVideoManager().seekTo(target)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * setNeedOrientationUtils(false) keeps the player from managing rotation itself; this
     * manager's own disabled OrientationUtils is used instead. lockState is applied before the
     * options are built.
     */
    fun setup(activity: Activity, lockState: Boolean = false, listener: (() -> Unit)? = null) {
        mOrientationUtils = OrientationUtils(activity, videoPlayer).apply {
            isEnable = false
        }
        videoPlayer.setNeedOrientationUtils(false)
        videoPlayer.lockState = lockState

        //初始化不打开外部的旋转
        GSYVideoOptionBuilder().setShowPauseCover(false)
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setAutoFullWithSize(true)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setCacheWithPlay(true)
            .setStartAfterPrepared(true)
            .setVideoAllCallBack(PlaybackListener(listener, this)).setLockClickListener { view, lock -> onLockClick(view, lock) }
            .build(videoPlayer)
        // Runs after build(), so it overrides the builder's setIsTouchWiget(true), and touch
        // gestures end up off on this player.
        videoPlayer.setIsTouchWiget(false)
    }

    fun exitFullscreen(activity: Activity): Boolean {
        mOrientationUtils?.backToProtVideo()
        // Returns GSYVideoManager.backFromFullscreen's answer, which is true when a fullscreen
        // player was open and has been closed, so callers can treat the back press as handled.
        return GSYVideoManager.backFromFullscreen(activity);
    }

    fun onConfigChanged(activity: Activity, newConfig: Configuration) {
        // Rotations are forwarded only while fullscreen and not paused, so a paused host does not
        // re-layout the player.
        if (isFullscreen && !isPause) {
            videoPlayer.onConfigurationChanged(activity, newConfig, mOrientationUtils, true, true)
        }
    }

    fun pause() {
        if (videoPlayer.getGSYVideoManager() == null)
            return
        videoPlayer.getGSYVideoManager().pause()
    }

    fun playUrl(audioUrl: String, tip: String? = "暂无音频", isLoop: Boolean = false, speed: Float = 1.0f) {
        // Only non-empty URLs ending in lowercase "mp3" play; "a.MP3" or "a.mp3?x=1" show the tip
        // toast and pause instead. setPlayPosition(1) is set after startPlayLogic.
        if (!TextUtils.isEmpty(audioUrl) && audioUrl.endsWith("mp3")) {
            videoPlayer.setUp(audioUrl, true, "")
            videoPlayer.setLooping(isLoop)
            videoPlayer.setSpeed(speed)
            videoPlayer.startPlayLogic()
            videoPlayer.setPlayPosition(1)
        } else {
            showToast(tip)
            pause()
        }

    }

    // 播放raw资源的音乐
    fun playRawResource(resId: Int, tip: String = "暂无音频", isLoop: Boolean = false, speed: Float = 1.0f) {
        // Builds an android.resource URI from the package name and the resource id, so the Exo2
        // player can open the raw file.
        val videoPath = "android.resource://" + videoPlayer.getContext().getPackageName() + "/" + resId
        // PlayerFactory.setPlayManager is a static setting, so the Exo2 manager also applies to
        // GSY players created later, not only this one.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        GSYVideoManager.getInstance().initContext(videoPlayer.getContext())
        if (!TextUtils.isEmpty(videoPath)) {
            videoPlayer.setUp(videoPath, true, "")
            videoPlayer.setLooping(isLoop)
            videoPlayer.setSpeed(speed)
            videoPlayer.startPlayLogic()
            videoPlayer.setPlayPosition(1)
        } else {
            showToast(tip)
            pause()
        }

    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The fullscreen window player is released only when fullscreen was entered. releaseAll
        // then frees the shared manager, and the orientation listener is detached last.
        if (isFullscreen) {
            currentPlayer.release()
        }
        GSYVideoManager.releaseAll()
        mOrientationUtils?.releaseListener()
    }

    override fun onPause(owner: LifecycleOwner) {
        isPause = true
        currentPlayer.onVideoPause();
    }

    override fun onResume(owner: LifecycleOwner) {
        isPause = false
        currentPlayer.onVideoResume(false);
    }

    fun resume() {
        if (videoPlayer.getGSYVideoManager() == null)
            return
        videoPlayer.getGSYVideoManager().start()
    }

    /**
     * Returns false when the player has no GSY manager, instead of failing.
     */
    fun isPlaying(): Boolean =
        videoPlayer.getGSYVideoManager() != null && videoPlayer.getGSYVideoManager().isPlaying()
}
