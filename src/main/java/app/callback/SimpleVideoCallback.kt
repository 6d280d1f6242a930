package app.callback

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

/**
 * A [VideoCallback] that ignores every event, to override only some.
 */
typealias SimpleVideoCallback = GSYSampleCallBack
