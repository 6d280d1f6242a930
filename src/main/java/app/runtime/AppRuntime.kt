/*
 * Gives code without a Context access to the Application, its resources and its strings. channel
 * is not stored here but read from ApkInstaller on every access, so it reflects the latest
 * setChannel call. Calling init again replaces the application it holds.
 */
package app.runtime

import android.app.Application
import android.content.res.Resources
import androidx.annotation.StringRes
import app.util.ApkInstaller

/**
 * The running application, published once by BaseApplication.onCreate through [init].
 */
class AppRuntime private constructor(
    val application: Application
) {

    /**
     * The market channel that App stores through ApkInstaller.
     */
    val channel: String
        get() = ApkInstaller.getChannel()

    fun getString(@StringRes id: Int): String = application.getString(id)

    companion object {
        private var runtime: AppRuntime? = null

        /**
         * Reading it before [init] throws.
         */
        val instance: AppRuntime
            get() = runtime ?: throw IllegalStateException("AppRuntime.init has not run")

        fun resources(): Resources = instance.application.resources

        fun init(application: Application) {
            runtime = AppRuntime(application)
        }
    }
}
