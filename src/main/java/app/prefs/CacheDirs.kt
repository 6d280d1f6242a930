/*
 * Resolves cache directories and files for the app. getCacheDir prefers the external cache when
 * storage is mounted or built in, uses the internal cache otherwise, and falls back to the
 * internal cache root if either path throws. Each branch creates the directory if it is missing
 * and places a .nomedia file in it. It then returns either the directory or a child File for name,
 * which is not created. FileDir names the sub-folders that getFile and getApkFile use, and
 * scanFile seeds files from bundled assets.
 */
package app.prefs

import android.annotation.SuppressLint
import android.content.Context
import android.os.Environment
import app.runtime.AppRuntime
import logging.Logger
import java.io.File
import java.io.IOException

@SuppressLint("StaticFieldLeak")
object CacheDirs {
    private val context: Context = AppRuntime.instance.application

    private fun createExternalCacheDir(dir: String?, name: String?): File {
        // externalCacheDir can be null; a path under the public storage root is built instead,
        // such as /Android/data/<package>/cache/.
        var rootDirFile: File? = context.externalCacheDir
        if (rootDirFile == null) {
            val dirPath = "/Android/data/${context.packageName}/cache/"
            rootDirFile = File(Environment.getExternalStorageDirectory().path + dirPath)
        }

        val dirFile = when {
            dir.isNullOrEmpty() -> rootDirFile
            else -> File(rootDirFile, dir)
        }

        // 如果文件不存在则创建一个
        if (!dirFile.exists() || !dirFile.isDirectory) {
            dirFile.mkdirs()
        }

        // 创建一个.nomedia文件
        ensureNoMediaFile(dirFile.absolutePath)

        // Only the directory is made: for name "a.png" this returns dir/a.png without creating the
        // file.
        return when {
            name.isNullOrEmpty() -> dirFile
            else -> File(dirFile, name)
        }
    }

    /**
     * Returns the .nomedia File whether or not creation succeeded; an IOException is logged and
     * swallowed.
     */
    fun ensureNoMediaFile(dir: String): File {
        val nomeidaPath = "$dir${File.separator}.nomedia"
        val file = File(nomeidaPath)
        if (!file.exists()) {
            try {
                if (!file.parentFile.exists()) {
                    file.parentFile.mkdirs()
                }
                file.createNewFile()
            } catch (e: IOException) {
                Logger.debug(file.absolutePath)
                e.printStackTrace()
            }
        }
        return file
    }

    fun getCacheDir(dir: String? = null, name: String? = null): File {
        return try {
            when {
                isExternalStorageAvailable() -> createExternalCacheDir(dir, name)
                else -> getInternalCacheDir(dir, name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Falls back to the cache root with dir and name ignored, so a caller that asked for a
            // file gets the directory instead.
            var dirFile = context.cacheDir

            // 如果文件不存在则创建一个
            if (!dirFile.exists() || !dirFile.isDirectory) {
                dirFile.mkdirs()
            }

            // 创建一个.nomedia文件
            ensureNoMediaFile(dirFile.absolutePath)
            dirFile
        }
    }

    fun getInternalCacheDir(dir: String?, name: String?): File {
        var rootDirFile = context.cacheDir
        val dirFile = when {
            dir.isNullOrEmpty() -> rootDirFile
            else -> File(rootDirFile, dir)
        }
        // 如果文件不存在则创建一个
        if (!dirFile.exists() || !dirFile.isDirectory) {
            dirFile.mkdirs()
        }

        // 创建一个.nomedia文件
        ensureNoMediaFile(dirFile.absolutePath)

        return when {
            name.isNullOrEmpty() -> dirFile
            else -> File(dirFile, name)
        }
    }

    /** Cache sub-folders by use. */
    enum class FileDir(val dir: String) {
        IMAGE_CACHE("image"),
        APK("apk")
    }

    fun getFile(dir: FileDir, name: String): File = getCacheDir(dir.dir, name)

    /** The update APK saved under the id [id]. */
    fun getApkFile(id: Long): File = getFile(FileDir.APK, "$id.apk")

    /**
     * Copies the asset [name] to [path] unless that file is there already; nothing happens when
     * the app has no such asset.
     */
    fun scanFile(name: String, path: String) {
        val file = File(path)
        // An existing empty file counts as missing and is overwritten from the asset.
        if (file.exists() && file.length() > 0) return
        try {
            context.assets.open(name).use { input -> file.outputStream().use { input.copyTo(it) } }
        } catch (e: IOException) {
            Logger.debug("no asset $name")
        }
    }

    fun ensureDirectory(file: File): File {
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    fun isExternalStorageAvailable(): Boolean {
        // True when primary storage is mounted, or when it is built in (not removable) even if not
        // reported as mounted.
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
                || !Environment.isExternalStorageRemovable()
    }
}
