package app.video

import com.shuyu.gsyvideoplayer.GSYVideoManager

/**
 * The players' shared manager: `getInstance().initContext(ctx)`, `backFromFullscreen(activity)`,
 * `releaseAll()`.
 */
typealias VideoPlaybackManager = GSYVideoManager
