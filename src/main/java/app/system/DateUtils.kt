/*
 * Counts elapsed days by truncating the millisecond difference. From the start of day 1 to noon on
 * day 3 of a month gives 2, and a future date gives zero or a negative count.
 */
package app.system

import java.util.Calendar
import java.util.concurrent.TimeUnit

object DateUtils {

    /**
     * Whole days from the start of the given date (month 1-12) to now; 0 on that day itself.
     */
    fun getDays(year: Int, month: Int, day: Int): Long {
        val start = Calendar.getInstance().apply {
            // clear() zeroes the time fields, so the count starts at local midnight of the given
            // date.
            clear()
            set(year, month - 1, day)
        }
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - start.timeInMillis)
    }
}
