/*
 * Subclasses put their click action in notRepeatClick, and onClick calls it only once the interval
 * has passed.
 */
package com.gb.lib.widget.banner.listener

import android.os.SystemClock
import android.text.style.ClickableSpan
import android.view.View

/**
 * Clickable span that drops clicks arriving within [MIN_INTERVAL] ms of the last one handled.
 */
abstract class RepeatClickListener : ClickableSpan() {

    private var nextClickTime = 0L

    override fun onClick(widget: View) {
        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime is unaffected by clock changes. A click handled at 5000 blocks clicks
        // before 6000, and one at exactly 6000 passes.
        if (now >= nextClickTime) {
            nextClickTime = now + MIN_INTERVAL
            notRepeatClick(widget)
        }
    }

    abstract fun notRepeatClick(widget: View)

    companion object {
        private const val MIN_INTERVAL = 1000L
    }
}
