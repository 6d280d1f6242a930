/*
 * Shows the drawable through two matrices applied in turn. fitMatrix scales and centres the image
 * to fit the view, and zoomMatrix adds the user's pinch and drag in view coordinates. onDraw
 * refits whenever the drawable or the view size has changed since the last fit, and a refit also
 * drops any zoom. Every touch goes to both gesture detectors. Each change to zoomMatrix then goes
 * through applyMatrix, which pushes the image back against the view edges before it sets
 * imageMatrix. zoom mirrors the scale held in zoomMatrix and stays within 1..MAX_ZOOM.
 */
package com.gb.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView that fits its image into the view; two fingers zoom it (up to 4x), one finger drags
 * it while zoomed and a double tap fits it again.
 */
class SwZoomDragImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private val fitMatrix = Matrix()
    private val zoomMatrix = Matrix()
    /**
     * Total scale held in zoomMatrix, tracked here so onScale can clamp it; 1 means fitted.
     */
    private var zoom = 1f
    /**
     * Drawable and view size of the last fit; onDraw compares them with the current ones to decide
     * when to refit.
     */
    private var fittedDrawable: Drawable? = null
    private var fittedWidth = 0
    private var fittedHeight = 0

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Clamps the resulting zoom rather than the step. At zoom 3.5 a scaleFactor of 1.5
            // would give 5.25, so the factor becomes 4 / 3.5 ≈ 1.14 and zoom lands on 4.
            val factor = (zoom * detector.scaleFactor).coerceIn(1f, MAX_ZOOM) / zoom
            zoom *= factor
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            applyMatrix()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // At zoom 1 the image already fits, so drags are ignored here but still consumed.
            if (zoom > 1f) {
                // distanceX and distanceY are the old position minus the new one, so they are
                // negated to follow the finger.
                zoomMatrix.postTranslate(-distanceX, -distanceY)
                applyMatrix()
            }
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            zoom = 1f
            zoomMatrix.reset()
            applyMatrix()
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Both detectors see every event, so a pinch can also produce scrolls; applyMatrix clamps
        // whatever results.
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // While zoomed, drags move the image rather than the pager around it.
        parent?.requestDisallowInterceptTouchEvent(zoom > 1f || event.pointerCount > 1)
        // Always consumes the event, so this view keeps receiving the rest of the gesture.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val d = drawable
        // The first draw after layout does the first fit; later draws refit only on a new drawable
        // or size.
        if (d != null && (d !== fittedDrawable || width != fittedWidth || height != fittedHeight)) {
            fit(d)
        }
        super.onDraw(canvas)
    }

    private fun fit(d: Drawable) {
        fittedDrawable = d
        fittedWidth = width
        fittedHeight = height
        // A drawable without a size (a colour) just fills the view.
        if (d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        // CENTER scales uniformly to the largest size that fits and centres the result: a 1000x500
        // image in a 400x800 view scales by 0.4 to 400x200, with its top at 300.
        fitMatrix.setRectToRect(RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER)
        zoom = 1f
        zoomMatrix.reset()
        applyMatrix()
    }

    /** Keeps the zoomed image over the view: no gap at an edge while it is larger than the view. */
    private fun applyMatrix() {
        val d = drawable ?: return
        if (d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        // The matrix the image would be drawn with; its mapped bounds decide the correction below.
        val matrix = Matrix(fitMatrix).apply { postConcat(zoomMatrix) }
        val rect = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        matrix.mapRect(rect)
        val dx = when {
            // If the image is no wider than the view, it is centred; otherwise an edge that moved
            // inward is pulled back, so no gap shows.
            rect.width() <= width -> (width - rect.width()) / 2 - rect.left
            rect.left > 0 -> -rect.left
            rect.right < width -> width - rect.right
            else -> 0f
        }
        val dy = when {
            rect.height() <= height -> (height - rect.height()) / 2 - rect.top
            rect.top > 0 -> -rect.top
            rect.bottom < height -> height - rect.bottom
            else -> 0f
        }
        // The correction is stored in zoomMatrix, so the next gesture starts from the clamped
        // position.
        zoomMatrix.postTranslate(dx, dy)
        imageMatrix = Matrix(fitMatrix).apply { postConcat(zoomMatrix) }
    }

    companion object {
        private const val MAX_ZOOM = 4f
    }
}
