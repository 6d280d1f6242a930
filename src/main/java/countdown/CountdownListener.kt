/*
 * onTick reports the milliseconds still left at each interval.
 */
package countdown

/**
 * Callbacks of [CountdownTimer].
 */
interface CountdownListener {
    fun onTick(millisUntilFinished: Long)

    fun onFinish()

    fun onCancel()
}
