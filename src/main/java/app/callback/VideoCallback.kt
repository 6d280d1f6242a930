package app.callback

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack

/**
 * All events of a video player.
 */
typealias VideoCallback = VideoAllCallBack
