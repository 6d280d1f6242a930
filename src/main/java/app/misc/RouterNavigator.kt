/*
 * Builds an ARouter postcard for a path, adds only the extras the caller supplied, and starts
 * navigation, asking for a result only in the case checked below.
 */
package app.misc

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter

object RouterNavigator {
    fun navigate(
        context: Context?,
        path: String,
        bundle: Bundle? = null,
        requestCode: Int? = null,
        flags: Int? = null,
        enterAnim: Int? = null,
        exitAnim: Int? = null,
    ) {
        val postcard = ARouter.getInstance().build(path)

        bundle?.let { postcard.with(it) }
        flags?.let { postcard.withFlags(it) }
        // With only one animation given, the other defaults to 0. With both given, the second call
        // sets the same pair again.
        enterAnim?.let { postcard.withTransition(it, exitAnim ?: 0) }
        exitAnim?.let { postcard.withTransition(enterAnim ?: 0, it) }

        // 根据 requestCode 决定是否需要结果返回
        if (requestCode != null && requestCode > 0 && context is Activity) {
            postcard.navigation(context, requestCode)
        } else {
            postcard.navigation(context)
        }
    }
}
