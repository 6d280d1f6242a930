/*
 * Posts one reminder notification each time a broadcast arrives and ignores the intent's contents.
 * On Android O and later it first registers the channel the notification uses. Tapping the
 * notification fires a PendingIntent that starts LaunchActivity.
 */
package com.gb.android.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.gb.android.ui.LaunchActivity

/**
 * Receives the daily alarm set by AlarmScheduler and posts the study reminder; tapping it opens
 * the app.
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose id already exists keeps the single channel, so running this on
        // every alarm adds no new one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "每日提醒", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // NEW_TASK is needed because a receiver's context is not an activity.
        val launch = Intent(context, LaunchActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val contentIntent =
            PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
            .setContentText("学习时间到了，快来学习吧")
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        // The fixed id makes each reminder replace the previous one instead of stacking.
        manager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        private const val CHANNEL_ID = "daily_remind"
        private const val NOTIFICATION_ID = 1
    }
}
