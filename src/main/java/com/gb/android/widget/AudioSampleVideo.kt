/*
 * Adds three helpers to GSYVideoPlayer. lockState reads and writes the base class's mLockCurScreen
 * flag, stopPlaying goes through the shared video manager, and reset calls setUp with empty
 * arguments.
 */
package com.gb.android.widget

import android.content.Context
import android.util.AttributeSet
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer

/**
 * Player of the lesson screens' audio.
 */
class AudioSampleVideo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GSYVideoPlayer(context, attrs) {

    /**
     * While true, taps on the player's start button neither start nor pause it; the screen's own
     * buttons do.
     */
    var lockState: Boolean
        get() = mLockCurScreen
        set(value) {
            mLockCurScreen = value
        }

    /**
     * Pauses playback; the source stays set.
     */
    fun stopPlaying() {
        // Does nothing when the manager is null.
        getGSYVideoManager()?.pause()
    }

    /**
     * Drops the source, back to the state before any setUp.
     */
    fun reset() {
        setUp("", false, "")
    }
}
