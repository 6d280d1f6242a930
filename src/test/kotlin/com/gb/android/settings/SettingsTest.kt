/*
 * Tests of SettingActivity's daily study reminder and its account actions. openSettings logs in
 * through MineViewModel and opens the page by its route, and pickTime drives the time picker
 * dialog. The reminder time lives in MMKV under SP_ALARM_TIME_SRT, as "HH:mm" or "-1" when
 * switched off; the shadow AlarmManager shows the repeating alarm it leads to. Times are read in
 * GMT+8. Logout and account cancellation each go through a confirm dialog; only on confirm is the
 * session cleared and MainActivity started.
 */
package com.gb.android.settings

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.prefs.MmkvStorage
import app.session.UserSession
import com.gb.android.host.AppTestRunner
import com.gb.android.host.idleMain
import com.gb.android.host.openRoute
import com.gb.android.host.waitUntil
import com.gb.android.ui.MainActivity
import com.gb.android.ui.mine.MineViewModel
import com.gb.android.ui.mine.SettingActivity
import com.teach.wypy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.TimeZone

@RunWith(AppTestRunner::class)
class SettingsTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the app's AlarmManager; scheduledAlarms lists what the page has set at the moment
     * of reading.
     */
    private val alarms get() = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /** One-key login through the app's own view model, then the settings screen from its route. */
    private fun openSettings(): SettingActivity {
        MineViewModel().login(null, UserSession.getInstance().deviceId)
        // The login completes asynchronously; the page reads userInfo, so it must exist before the
        // route opens.
        waitUntil("login") { UserSession.getInstance().userInfo != null }
        assertNotNull(UserSession.getInstance().userInfo)
        return openRoute("/app/SettingActivity")
    }

    private fun pickTime(hour: Int, minute: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val pickers = ArrayList<NumberPicker>()
        // Depth-first walk of the dialog's views that doesn't descend into a NumberPicker, so
        // pickers come out in tree order: hour first, then minute.
        fun collect(v: View) {
            if (v is NumberPicker) pickers.add(v) else if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(dialog.window!!.decorView)
        assertEquals(2, pickers.size)
        pickers[0].value = hour
        pickers[1].value = minute
        // The positive button applies the time; idleMain lets its effects reach the views and
        // storage before the asserts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMain()
    }

    private fun confirmLatestDialog(sure: Boolean) {
        // The app's own confirm dialogs use tvSure and tvCancel, not AlertDialog buttons.
        ShadowDialog.getLatestDialog().findViewById<TextView>(if (sure) R.id.tvSure else R.id.tvCancel).performClick()
        idleMain()
    }

    @Test
    fun pickedReminderTimeSchedulesDailyAlarmThatNotifies_andLogoutReturnsToMain() {
        val page = openSettings()
        val time = page.findViewById<TextView>(R.id.tv_time)
        // With nothing saved, the page shows noon.
        assertEquals("12:00", time.text.toString())

        page.findViewById<View>(R.id.rl_time).performClick()
        pickTime(7, 30)
        // Single-digit hours are zero-padded, so 7:30 shows and is stored as "07:30".
        assertEquals("07:30", time.text.toString())
        assertEquals("07:30", MmkvStorage.getValue("SP_ALARM_TIME_SRT", ""))
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        // The alarm wakes the device and repeats every day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        assertNextDaily(alarm.triggerAtTime, 7, 30)

        // The alarm fires: its broadcast reaches AlarmReceiver, which posts the reminder.
        alarm.operation!!.send()
        // Runs the broadcast delivery so the notification exists before it is read.
        idleMain()
        val notes = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals("学习时间到了，快来学习吧", shadowOf(notes.single()).contentText.toString())

        page.findViewById<View>(R.id.tv_logout).performClick()
        confirmLatestDialog(sure = true)
        assertNull(UserSession.getInstance().userInfo)
        // A confirmed logout clears the session and returns to MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun switchOffCancelsAndIsRememberedOnWhichSwitchOnSchedulesNoon() {
        val page = openSettings()
        val switch = page.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.sc_switch)
        assertTrue(switch.isChecked)
        // Switching off cancels every alarm and stores "-1".
        switch.performClick()
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertEquals("-1", MmkvStorage.getValue("SP_ALARM_TIME_SRT", ""))

        // A new page built from the same intent reads storage again: the switch is off, and "-1"
        // shows as the noon default.
        val again = Robolectric.buildActivity(SettingActivity::class.java, page.intent).setup().get()
        val againSwitch = again.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.sc_switch)
        assertFalse(againSwitch.isChecked)
        assertEquals("12:00", again.findViewById<TextView>(R.id.tv_time).text.toString())
        // Switching on while "-1" is stored schedules noon and saves "12:00".
        againSwitch.performClick()
        val at = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).apply { timeInMillis = alarms.scheduledAlarms.single().triggerAtTime }
        assertEquals(12, at.get(Calendar.HOUR_OF_DAY))
        assertEquals("12:00", MmkvStorage.getValue("SP_ALARM_TIME_SRT", ""))
    }

    /** The first trigger is the next [hour]:[minute] GMT+8 to come, within a day from now. */
    private fun assertNextDaily(triggerAt: Long, hour: Int, minute: Int) {
        // Read in GMT+8 whatever the JVM's default zone, matching how the app sets the time.
        val at = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).apply { timeInMillis = triggerAt }
        assertEquals(listOf(hour, minute, 0), listOf(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), at.get(Calendar.SECOND)))
        val now = System.currentTimeMillis()
        // Example: at 08:00, a 07:30 alarm must fall tomorrow at 07:30, 23.5 hours ahead; today's
        // 07:30 would fail the triggerAt > now check.
        assertTrue("first trigger ${at.time} is not the next one", triggerAt > now && triggerAt <= now + AlarmManager.INTERVAL_DAY)
    }

    @Test
    fun savedTimeThatHasPassedTodayIsScheduledForTomorrowWhenSwitchedOffAndOn() {
        val now = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        // The saved time is the current minute, whose second 0 has already passed, so today's
        // occurrence is gone and the alarm must go to tomorrow.
        val saved = String.format("%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE))
        MmkvStorage.putValue("SP_ALARM_TIME_SRT", saved)
        val page = openSettings()
        assertEquals(saved, page.findViewById<TextView>(R.id.tv_time).text.toString())
        val switch = page.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.sc_switch)
        switch.performClick()
        // Off then on reschedules from the saved value, which must survive the off step and not
        // fall back to noon.
        switch.performClick()
        assertEquals(saved, MmkvStorage.getValue("SP_ALARM_TIME_SRT", ""))
        assertNextDaily(alarms.scheduledAlarms.single().triggerAtTime, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE))
    }

    @Test
    fun cancelAccountKeepsSessionUntilConfirmed() {
        val page = openSettings()
        page.findViewById<View>(R.id.tv_logoff).performClick()
        // Cancelling keeps the session and starts nothing.
        confirmLatestDialog(sure = false)
        assertNotNull(UserSession.getInstance().userInfo)
        assertNull(shadowOf(page).nextStartedActivity)

        page.findViewById<View>(R.id.tv_logoff).performClick()
        // Only the confirmed choice clears the session and starts MainActivity.
        confirmLatestDialog(sure = true)
        assertNull(UserSession.getInstance().userInfo)
        assertEquals(MainActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
