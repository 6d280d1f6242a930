/*
 * Sets up the app-wide Glide instance generated under the name MyGlide. The disk cache lives in a
 * "Glide" folder under the app cache directory and is capped at 100 MB. The memory cache and
 * bitmap pool are sized at 1.2 times Glide's calculated defaults, and GlideUrl loading is routed
 * through OkHttp. Glide calls applyOptions and registerComponents during its own setup, and
 * manifest module parsing is turned off.
 */
package com.gb.core.imageloader

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import app.prefs.CacheDirs
import java.io.File
import java.io.InputStream

@GlideModule(glideName = "MyGlide")
class MyGlideModule : AppGlideModule() {

    companion object {
        /**
         * 1024 * 1024 * 100 = 104,857,600 bytes, which is 100 MB.
         */
        private const val CACHE_DISK_SIZE = 1024 * 1024 * 100
        private const val CACHE_DIRECTORY = "Glide"

    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // The factory passed here calls createDiskCache when Glide builds its disk cache, not at
        // this point.
        builder.setDiskCache(DiskCache.Factory { createDiskCache() })
        val calculator = MemorySizeCalculator.Builder(context).build()
        val memoryCacheSize = calculator.memoryCacheSize
        val bitmapPoolSize = calculator.bitmapPoolSize
        // Both sizes are scaled up by 20%, with the fraction dropped by toLong; for example, a
        // calculated 20,000,000 bytes becomes 24,000,000.
        builder.setMemoryCache(LruResourceCache((memoryCacheSize * 1.2).toLong()))
        builder.setBitmapPool(LruBitmapPool((bitmapPoolSize * 1.2).toLong()))
    }

    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // replace drops the existing GlideUrl-to-InputStream loaders, so URL image fetches go
        // through OkHttpUrlLoader only.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory()
        )
    }

    /**
     * The directory passes through CacheDirs.ensureDirectory before being handed to
     * DiskLruCacheWrapper with the 100 MB limit.
     */
    private fun createDiskCache(): DiskCache {
        return DiskLruCacheWrapper.create(
            CacheDirs.ensureDirectory(File(CacheDirs.getCacheDir(), CACHE_DIRECTORY)),
            CACHE_DISK_SIZE.toLong()
        )
    }


}
