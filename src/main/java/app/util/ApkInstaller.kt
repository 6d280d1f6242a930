/*
 * Reads facts about the app's own package through PackageManager, using the application from
 * AppRuntime, so every call needs AppRuntime.init first. The channel is held only in memory: it
 * stays empty until setChannel runs, and AppRuntime.channel reads it from here. checkMd5 and
 * install handle a downloaded update, first verifying the file and then handing it to the system
 * installer.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import androidx.core.content.pm.PackageInfoCompat
import app.runtime.AppRuntime
import java.io.File
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Facts about the installed package (channel, version, manifest meta-data) and the update
 * install hand-off.
 */
object ApkInstaller {

    private var currentChannel = ""

    fun getChannel(): String = currentChannel

    fun setChannel(channel: String) {
        currentChannel = channel
    }

    private val context: Context
        get() = AppRuntime.instance.application

    private fun packageInfo(): PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    /**
     * Reads an application meta-data value from the manifest; [def] when it is absent.
     */
    fun getString(metaKey: String, def: String): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // Meta-data values may be numbers or booleans, so toString turns any type into text. A
        // missing bundle or key gives def.
        return info.metaData?.get(metaKey)?.toString() ?: def
    }

    fun getVersionName(): String = packageInfo().versionName ?: ""

    /**
     * Combines versionCode with, on newer Android versions, versionCodeMajor into one long.
     */
    fun getVersionCode(): Long = PackageInfoCompat.getLongVersionCode(packageInfo())

    /**
     * The time the installed APK file was written, as yyyy-MM-dd HH:mm:ss.
     */
    fun getBuildTime(): String {
        // lastModified gives 0 for a missing file, which formats as the epoch in the local time
        // zone.
        val time = File(context.applicationInfo.sourceDir ?: "").lastModified()
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(time))
    }

    fun isDebugBuild(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /**
     * True only when [md5] is given and equals the file's MD5, case ignored.
     */
    fun checkMd5(file: File?, md5: String?): Boolean {
        if (file == null || !file.exists() || md5.isNullOrEmpty()) return false
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read > 0) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        // Two lowercase hex digits per byte give 32 characters, which are compared to md5 without
        // regard to case.
        val hex = digest.digest().joinToString("") { "%02x".format(it) }
        return hex.equals(md5, ignoreCase = true)
    }

    /**
     * Hands the APK to the system installer; from Android 7 through the app's FileProvider
     * (authority "<package>.fileprovider").
     */
    fun install(context: Context, file: File) {
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under one of its paths, or getUriForFile throws.
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        } else {
            Uri.fromFile(file)
        }
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }
}
