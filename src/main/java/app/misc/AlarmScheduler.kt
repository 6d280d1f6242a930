/*
 * Schedules and cancels a daily RTC_WAKEUP broadcast to AlarmReceiver. cancelAlarm and
 * setRepeatingAlarm each build an Intent with the same component, the same data Uri and request
 * code 0, so their PendingIntents match and cancel removes the alarm that setRepeating registered.
 * scheduleDaily optionally cancels first, works out the next trigger instant at the given hour and
 * minute, then hands it to setRepeatingAlarm with a one-day interval.
 */
package app.misc

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.gb.android.receiver.AlarmReceiver
import java.util.Calendar
import java.util.TimeZone

object AlarmScheduler {
    /**取消定时任务*/
    fun cancelAlarm(context: Context) {
        val intent = Intent(context, AlarmReceiver::class.java)
        // The data Uri is part of the Intent's identity when PendingIntents are matched, so it
        // must stay equal to the one in setRepeatingAlarm or the cancel will miss the scheduled
        // alarm.
        intent.data = Uri.parse("content://calendar/calendar_alerts/" + 1)
        val sender =
            PendingIntent.getBroadcast(
                context, 0, intent,
                PendingIntent.FLAG_MUTABLE
            )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(sender)
    }

    fun scheduleDaily(context: Context, hour: Int, minute: Int, cancelExisting: Boolean) {
        if(cancelExisting){
            cancelAlarm(context)
        }
        val tStart = Calendar.getInstance()
        tStart.timeInMillis = System.currentTimeMillis()
        // The zone is set after the current instant, so the fields below are read in GMT+8. For
        // example, hour 8 and minute 30 give 08:30:00.000 GMT+8 (00:30 UTC) on the current GMT+8
        // date, or on the next day once that time has passed.
        tStart.timeZone=TimeZone.getTimeZone("GMT+8")
        tStart.set(Calendar.HOUR_OF_DAY, hour)
        tStart.set(Calendar.MINUTE, minute)
        tStart.set(Calendar.SECOND, 0)
        tStart.set(Calendar.MILLISECOND, 0)
        // The comparison is <=, so a target equal to the current millisecond also moves to the
        // next day.
        if (tStart.timeInMillis <= System.currentTimeMillis()) {
            // Adding to DAY_OF_MONTH rolls over month and year ends, so 31 December becomes 1
            // January.
            tStart.add(Calendar.DAY_OF_MONTH, 1)
        }
        setRepeatingAlarm(context, tStart.timeInMillis, AlarmManager.INTERVAL_DAY)
    }

    fun setRepeatingAlarm(context: Context, triggerAtMillis: Long, intervalMillis: Long) {
        val intent = Intent(context, AlarmReceiver::class.java)
        intent.data = Uri.parse("content://calendar/calendar_alerts/" + 1)
        val sender = PendingIntent.getBroadcast(
            context, 0, intent,
            PendingIntent.FLAG_MUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            triggerAtMillis,
            intervalMillis,
            sender
        )
    }
}
