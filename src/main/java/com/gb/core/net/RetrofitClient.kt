/*
 * Process-wide singleton that builds Retrofit service proxies. create reuses one Retrofit until it
 * is asked for a different base URL, and each rebuild makes a fresh OkHttp client from the current
 * interceptors and configurators. getService looks proxies up in a ServiceCache built lazily by
 * cacheFactory, keyed by base URL plus class name. Interceptors and setters should be in place
 * before the first create, because later changes only take effect after a URL change forces a
 * rebuild.
 */
package com.gb.core.net

import android.content.Context
import com.google.gson.GsonBuilder
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import app.runtime.AppRuntime
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import cache.CacheConfig
import cache.ServiceCache
import app.prefs.Preconditions
import java.util.concurrent.TimeUnit

class RetrofitClient private constructor() {

    /**
     * Read when the singleton is first constructed, so AppRuntime must already hold the
     * application by then.
     */
    private val context = AppRuntime.instance.application
    private val connectTimeout = 10L
    private val readTimeout = 30L
    /**
     * getInterceptors returns this same list, so callers add interceptors by changing it directly.
     */
    private var interceptors: MutableList<Interceptor> = mutableListOf()
    private var baseUrl: String? = null
    private var retrofitConfigurator: ((Context, Retrofit.Builder) -> Unit)? = null
    private var okHttpConfigurator: ((Context, OkHttpClient.Builder) -> Unit)? = null
    private var gsonConfigurator: ((Context, GsonBuilder) -> Unit)? = null
    /**
     * The cache is built only once, so a factory set after the first service lookup is never used.
     */
    private var cacheFactory: ((CacheConfig) -> ServiceCache<String, Any>)? =
        { ServiceCache(it) }
    private var retrofit: Retrofit? = null
    /**
     * Records the URL the current retrofit was built with; create compares against it on every
     * call.
     */
    private var retrofitUrl: String? = null

    private var cache: ServiceCache<String, Any>? = null

    /**
     * The Holder class loads on the first access to instance, so the client is built lazily and
     * exactly once under JVM class-initialization locking.
     */
    private object Holder {
        private val instance = RetrofitClient()
        fun getInstance(): RetrofitClient {
            return instance
        }
    }

    private fun createRetrofit(baseUrl: String): Retrofit {
        val builder = Retrofit.Builder()
        val gsonBuilder = GsonBuilder()
        // Runs before gsonBuilder.create(), so its settings reach the Gson converter.
        gsonConfigurator?.invoke(context, gsonBuilder)
        builder.baseUrl(baseUrl)
            .client(createHttpClient())
            .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
        // Runs after the base URL, client and Gson converter are set, so it can replace or add to
        // them.
        retrofitConfigurator?.invoke(context, builder)
        return builder.build()
    }

    // Service instances are cached by their base URL and canonical class name.
    private fun <T> getService(retrofit: Retrofit, c: Class<T>): T {
        if (null == cache) {
            cache = cacheFactory?.invoke(CacheConfig.Default.options())
        }
        Preconditions.checkNotNull(
            cache,
            "Cannot return null from a Cache.Factory#build(int) method"
        )
        // The URL string and the class name are joined with no separator; a class without a
        // canonical name leaves the key as the URL alone.
        val key = retrofit.baseUrl().toString() + (c.canonicalName ?: "")
        var api = cache?.get(key)
        if (null == api) {
            api = retrofit.create(c)
        }
        // Also runs on a cache hit, storing the same proxy again.
        cache?.put(key, api)
        return api!! as T
    }

    fun <T> create(
        service: Class<T>,
        baseUrl: String = this.baseUrl ?: ""
    ): T {
        // Retrofit is rebuilt when none exists or the requested URL differs from the one it was
        // built for. The configured URL is not changed here. With no URL set and none passed, the
        // empty default is handed to Retrofit, which rejects it.
        if (null == retrofit || baseUrl != retrofitUrl) {
            // Each rebuild also creates a new OkHttpClient through createHttpClient.
            retrofit = createRetrofit(baseUrl)
            retrofitUrl = baseUrl
        }
        return getService(retrofit!!, service)
    }

    /**
     * Every call returns a new client with 10-second connect and write timeouts, a 30-second read
     * timeout, and a pool of up to 8 idle connections kept for 15 seconds. Interceptors are added
     * in list order, and the OkHttp configurator runs last.
     */
    fun createHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .writeTimeout(connectTimeout, TimeUnit.SECONDS)
            .readTimeout(readTimeout, TimeUnit.SECONDS)
            .connectionPool(ConnectionPool(8, 15, TimeUnit.SECONDS))
        interceptors.forEach {
            builder.addInterceptor(it)
        }
        okHttpConfigurator?.invoke(context, builder)
        return builder.build()
    }

    fun getInterceptors(): MutableList<Interceptor> {
        return interceptors
    }

    /**
     * Changes only the default for later create calls; an existing Retrofit is kept until a call
     * asks for a different URL.
     */
    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    fun setGsonConfigurator(gsonConfigurator: (Context, GsonBuilder) -> Unit) {
        this.gsonConfigurator = gsonConfigurator
    }

    fun setCacheFactory(cacheFactory: (CacheConfig) -> ServiceCache<String, Any>) {
        this.cacheFactory = cacheFactory
    }

    companion object {
        val instance: RetrofitClient
            get() = Holder.getInstance()
    }
}
