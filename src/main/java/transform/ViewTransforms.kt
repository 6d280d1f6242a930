/*
 * Each method interpolates linearly, value = start + (end - start) * progress; a progress outside
 * 0..1 goes past the ends.
 */
package transform

import android.view.View

/**
 * Moves or scales a view from a start to an end value by a progress of 0..1.
 */
object ViewTransforms {

    @JvmStatic
    fun translateX(view: View, start: Float, end: Float, progress: Float) {
        // start 0, end 100 and progress 0.25 set x to 25.
        view.x = start + (end - start) * progress
    }

    @JvmStatic
    fun translateY(view: View, start: Float, end: Float, progress: Float) {
        view.y = start + (end - start) * progress
    }

    /**
     * Scales about the view's centre, from startSize to endSize pixels.
     */
    @JvmStatic
    fun scale(view: View, startSize: Int, endSize: Int, progress: Float) {
        // The scale is relative to startSize: from 100 to 200 px at progress 0.5 gives 150 / 100 =
        // 1.5.
        val scale = (startSize + (endSize - startSize) * progress) / startSize
        view.scaleX = scale
        view.scaleY = scale
    }
}
