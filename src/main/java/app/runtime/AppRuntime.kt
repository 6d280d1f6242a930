package app.runtime

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.annotation.StringRes
import app.util.ApkInstaller

/**
 * The running application, published once by BaseApplication.onCreate through [init].
 */
class AppRuntime private constructor(
    @get:JvmName("app") val application: Application
) {

    val context: Context
        get() = application

    /**
     * The market channel that App stores through ApkInstaller.
     */
    val channel: String
        get() = ApkInstaller.getChannel()

    fun getApplication(): Application = application

    fun application(): Application = application

    fun getAppContext(): Context = application

    fun getString(@StringRes id: Int): String = application.getString(id)

    companion object {
        private var runtime: AppRuntime? = null

        /**
         * Reading it before [init] throws.
         */
        @get:JvmName("instance")
        val instance: AppRuntime
            get() = runtime ?: throw IllegalStateException("AppRuntime.init has not run")

        val appRuntime: AppRuntime
            get() = instance

        fun getInstance(): AppRuntime = instance

        fun get(): AppRuntime = instance

        fun resources(): Resources = instance.application.resources

        fun init(application: Application) {
            runtime = AppRuntime(application)
        }
    }
}
