/*
 * Configures the shared RetrofitClient at start-up. Constructing an Engine sets the base URL from
 * AppConfig, and every other call returns the same Engine, so the settings chain. Interceptors are
 * appended to the client's own list, and the Gson configurator is stored on the client.
 */
package app.engine

import android.app.Application
import android.content.Context
import app.config.AppConfig
import com.gb.core.net.RetrofitClient
import com.google.gson.GsonBuilder
import okhttp3.Interceptor

/**
 * Sets up the app's networking on RetrofitClient (base URL, interceptors, Gson) and registers
 * lifecycle callbacks on the application. Each call takes effect at once.
 */
class Engine(private val application: Application) {

    private val client = RetrofitClient.instance

    init {
        client.setBaseUrl(AppConfig.baseUrl())
    }

    /**
     * Sets the global flag in AppConfig that Misc.init reads to switch on router logging.
     */
    fun debug(debug: Boolean) = apply { AppConfig.setDebug(debug) }

    fun callbacks(callbacks: Application.ActivityLifecycleCallbacks) = apply {
        application.registerActivityLifecycleCallbacks(callbacks)
    }

    /** Interceptors run in the order they are added. */
    fun addInterceptor(interceptor: Interceptor) = apply { client.getInterceptors().add(interceptor) }

    fun gsonConfig(configurator: (Context, GsonBuilder) -> Unit) = apply {
        client.setGsonConfigurator(configurator)
    }
}
