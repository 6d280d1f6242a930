/*
 * Draws a 270° arc whose start angle an endless ValueAnimator moves from 0 to 360 once a second at
 * a steady rate. Each update stores the angle and invalidates the view, so onDraw redraws the arc
 * rotated. The ring turns only between startAnimation and stopAnimation.
 */
package com.gb.core.ui.loading

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Loading indicator: a three-quarter ring that turns while animating.
 */
class CoolLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = Color.parseColor("#FF7920")
    }
    private var angle = 0f
    private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            angle = it.animatedValue as Float
            invalidate()
        }
    }

    fun startAnimation() = animator.start()

    /**
     * cancel leaves the arc drawn at its last angle.
     */
    fun stopAnimation() = animator.cancel()

    override fun onDraw(canvas: Canvas) {
        // Subtracting the whole stroke width keeps the stroke inside the view: a 100px view gives
        // a radius of 44, and the stroke's outer edge reaches 47.
        val radius = minOf(width, height) / 2f - paint.strokeWidth
        val cx = width / 2f
        val cy = height / 2f
        canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, angle, 270f, false, paint)
    }
}
