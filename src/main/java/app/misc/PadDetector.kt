/*
 * Classifies the device as a tablet when its physical screen diagonal is at least 7 inches or its
 * configured screen size class is large or bigger, and logs the measured size with the result.
 */
package app.misc

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.WindowManager
import kotlin.math.pow
import kotlin.math.sqrt
import logging.Logger

/**
 * 判断当前设备是否为平板。
 */
object PadDetector {
    fun isPad(context: Context): Boolean {
        val inches = screenInches(context)
        // 对角线不足 7 英寸时，再看屏幕尺寸类别是否为 large 及以上
        val isPad = inches >= 7.0 || isLargeScreen(context)
        Logger.log("PadUtils", "screenInches: $inches , isPad: $isPad")
        return isPad
    }

    /**
     * 计算屏幕物理尺寸（英寸）。
     */
    private fun screenInches(context: Context): Double {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        // Pixels divided by dots per inch give inches per axis. For example, 1080 px at 400 dpi is
        // 2.7 in and 1920 px is 4.8 in, a diagonal near 5.5 in, so the size class decides.
        val screenWidth = dm.widthPixels / dm.xdpi
        val screenHeight = dm.heightPixels / dm.ydpi
        val diagonal = sqrt(screenWidth.toDouble().pow(2.0) + screenHeight.toDouble().pow(2.0))
        return diagonal

    }

    private fun isLargeScreen(context: Context): Boolean {
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE
    }
}
