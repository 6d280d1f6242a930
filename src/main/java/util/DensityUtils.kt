/*
 * Converts dp to pixels with the display's density: 10dp at xhdpi, density 2, gives 20 px.
 */
package util

import android.content.Context
import android.util.TypedValue

object DensityUtils {

    /** [dp] in pixels on this screen, rounded to the nearest pixel. */
    fun dp2px(context: Context, dp: Float): Int =
        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics))
}
