package com.gb.android.widget

import android.content.Context
import android.util.AttributeSet
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer

/**
 * Player of the video course screen.
 */
class SmartPickVideo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GSYVideoPlayer(context, attrs)
