/*
 * Answers two connectivity questions from the system ConnectivityManager, returning false whenever
 * the service, the active network or its info is missing. On Android Q and later it inspects the
 * transports in the active network's NetworkCapabilities; earlier versions use NetworkInfo.
 */
package app.prefs

import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.net.ConnectivityManager
import android.net.ConnectivityManager.TYPE_WIFI
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.net.NetworkInfo
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import app.runtime.AppRuntime

object NetworkUtils {
    /**
     * 网络是否可用
     */
    fun isNetworkAvailable(context: Context = AppRuntime.instance.application): Boolean {
        val connectivity = context.getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        if (SDK_INT >= Build.VERSION_CODES.Q) {
            val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: return false
            // Any cellular, Wi-Fi or Ethernet transport counts as available; other transports
            // alone do not, and actual internet validation is not checked.
            return when {
                capabilities.hasTransport(TRANSPORT_CELLULAR) -> true
                capabilities.hasTransport(TRANSPORT_WIFI) -> true
                capabilities.hasTransport(TRANSPORT_ETHERNET) -> true
                else -> false
            }
        } else {
            return connectivity.activeNetworkInfo?.isAvailable ?: false
        }
    }

    /**
     * 网络是否是WiFi
     */
    fun isWifiConnected(): Boolean {
        val connectivity = AppRuntime.instance.application.getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        if (SDK_INT >= Build.VERSION_CODES.Q) {
            val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: return false
            if (capabilities.hasTransport(TRANSPORT_WIFI)) return true
        }
        // Also reached on Q and later when the active network lacks Wi-Fi transport, falling back
        // to the legacy type check.
        val wifiInfo: NetworkInfo = connectivity.activeNetworkInfo ?: return false
        return wifiInfo.type == TYPE_WIFI
    }
}
