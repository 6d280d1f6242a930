/*
 * Wraps at most one Android CountDownTimer at a time, which is held in timer while it runs.
 */
package countdown

import android.os.CountDownTimer

/**
 * Counts down millisInFuture on the main looper, reporting every countDownInterval to the
 * listener; cancel stops it and reports onCancel.
 */
class CountdownTimer(private val millisInFuture: Long, private val countDownInterval: Long) {
    private var listener: CountdownListener? = null
    private var timer: CountDownTimer? = null

    fun setListener(listener: CountdownListener?) {
        this.listener = listener
    }

    fun start() {
        // Restarting cancels the previous run silently, without onCancel, and counts again from
        // millisInFuture.
        timer?.cancel()
        timer = object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                listener?.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                // Cleared before onFinish, so calling cancel after the finish reports nothing.
                timer = null
                listener?.onFinish()
            }
        }.start()
    }

    fun cancel() {
        // Only a running timer is cancelled and reported; a second cancel does nothing.
        timer?.let {
            it.cancel()
            timer = null
            listener?.onCancel()
        }
    }
}
