/*
 * Tests the main screen: the first-start agreement dialog and its two link spans, and the daily
 * reminder alarm. They also cover the login gate on three tabs and the book choice before the
 * course tab, tab state across recreation, the maintenance switch read from the stored app config,
 * and back twice to exit. Stored flags are read back through MmkvStorage, and alarms through the
 * shadow AlarmManager of the activity's context.
 */
package com.gb.android.main

import android.app.AlarmManager
import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.config.AppConfig
import app.misc.AlarmScheduler
import app.prefs.MmkvStorage
import app.session.UserSession
import com.gb.android.host.AppTestRunner
import com.gb.android.host.click
import com.gb.android.host.dialogsOf
import com.gb.android.host.idleMain
import com.gb.android.host.launchAndAgree
import com.gb.android.host.launchMain
import com.gb.android.host.nextStarted
import com.gb.android.host.shownTab
import com.gb.android.host.tap
import com.gb.android.host.waitUntil
import com.gb.android.model.WebData
import com.gb.android.ui.ailearn.AiLearnFragment
import com.gb.android.ui.course.ChooseGradeFragment
import com.gb.android.ui.course.CourseFragment
import com.gb.android.ui.literacy.LiteracyFragment
import com.gb.android.ui.mine.LoginActivity
import com.gb.android.ui.mine.MineFragment
import com.gb.android.ui.mine.MineViewModel
import com.gb.android.ui.mine.ServicesActivity
import com.gb.android.ui.poetry.PoetryFragment
import com.gb.android.ui.web.WebActivity
import com.teach.wypy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer
import java.util.Calendar
import java.util.TimeZone

@RunWith(AppTestRunner::class)
class MainTest {

    private val server = StubServer.shared

    /**
     * The shadow keeps every alarm the app scheduled, so tests can read trigger time and interval
     * back.
     */
    private fun alarms(context: Context) = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @Test
    fun firstLaunchShowsAgreementWithLinksThenTabsAndReminder() {
        val main = launchMain().get()
        val dialog = dialogsOf(main).single()
        val content = dialog.findViewById<TextView>(R.id.tvContent)
        val text = content.text as Spanned
        // Spans are sorted by their start so the list follows the order of the links in the text;
        // each click starts WebActivity, whose WebData URL is collected.
        val urls = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }.map {
            it.onClick(content)
            idleMain()
            val web = nextStarted()!!
            assertEquals(WebActivity::class.java.name, web.component!!.className)
            (web.extras!!.getSerializable("webData") as WebData).getUrl()
        }
        // Compared up to '?', so query parameters on the URLs don't affect the match.
        assertEquals(listOf(AppConfig.userAgreementUrl(), AppConfig.privacyUrl()), urls.map { it.substringBefore('?') })

        dialog.click(R.id.tvSure)
        assertFalse(dialog.isShowing)
        // first_install reads true when absent, so false proves that accepting stored it.
        assertFalse(MmkvStorage.getValue("first_install", true))
        assertTrue(main.shownTab is AiLearnFragment)

        // single() also checks that exactly one alarm is scheduled.
        val alarm = alarms(main).scheduledAlarms.single()
        // triggerAtMs is epoch time; read in GMT+8 it must fall at 12:00, so 04:00 UTC passes.
        val at = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).apply { timeInMillis = alarm.triggerAtMs }
        assertEquals(listOf(12L, 0L, AlarmManager.INTERVAL_DAY), listOf(at[Calendar.HOUR_OF_DAY].toLong(), at[Calendar.MINUTE].toLong(), alarm.intervalMs))
        assertEquals("12:00", MmkvStorage.getValue("SP_ALARM_TIME_SRT", ""))

        val redPoint = main.findViewById<View>(R.id.tv_red_point)
        // The red point shows until the Mine tab is opened, which hides it and stores
        // show_pinyin_red_point_main as true.
        assertEquals(View.VISIBLE, redPoint.visibility)
        main.tap(R.id.rlMine)
        assertTrue(main.shownTab is MineFragment)
        assertEquals(View.INVISIBLE, redPoint.visibility)
        assertTrue(MmkvStorage.getValue("show_pinyin_red_point_main", false))
    }

    @Test
    fun agreementExitLeavesTheAppAndADismissCountsAsAgreement() {
        val first = launchMain().get()
        val dialog = dialogsOf(first).single()
        dialog.click(R.id.tvCancel)
        // Cancel does not close the dialog; it shows the llAgain prompt.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.llAgain).visibility)
        dialog.click(R.id.tvExit)
        assertTrue(first.isFinishing)
        // Exiting finishes the screen without storing the flag, so the next start shows the
        // agreement again.
        assertTrue(MmkvStorage.getValue("first_install", true))

        val second = launchMain().get()
        // A dismiss without any button is taken as agreement, the same as tvSure.
        dialogsOf(second).single().dismiss()
        idleMain()
        assertFalse(MmkvStorage.getValue("first_install", true))
        assertTrue(second.shownTab is AiLearnFragment)
    }

    @Test
    fun tabsOneToThreeNeedLoginAndTheCourseTabNeedsAChosenBook() {
        val main = launchAndAgree().get()
        listOf(R.id.rlLiteracy, R.id.rl_poetry, R.id.rlCourse).forEach {
            main.tap(it)
            // Each gated tab starts LoginActivity, and the shown tab stays AiLearnFragment.
            assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
            assertTrue(main.shownTab is AiLearnFragment)
        }

        // Logs in straight through MineViewModel with the device id, then waits for the openId to
        // be stored.
        MineViewModel().login(null, UserSession.getInstance().deviceId)
        waitUntil("login") { UserSession.getInstance().hasOpenId() }
        main.tap(R.id.rlLiteracy)
        assertTrue(main.shownTab is LiteracyFragment)
        main.tap(R.id.rl_poetry)
        assertTrue(main.shownTab is PoetryFragment)
        main.tap(R.id.rlCourse)
        // Logged in, the course tab starts no activity and shows ChooseGradeFragment first.
        assertNull(nextStarted())
        val choose = main.shownTab as ChooseGradeFragment
        choose.requireView().findViewById<View>(R.id.tv_grade2).performClick()
        choose.requireView().findViewById<View>(R.id.tv_term1).performClick()
        // Grade 2, term 1, then confirm; idling lets the tab switch run.
        choose.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        idleMain()
        assertTrue(main.shownTab is CourseFragment)
        main.tap(R.id.rlHome)
        main.tap(R.id.rlCourse)
        // Once a book is chosen, the course tab goes straight to CourseFragment.
        assertTrue(main.shownTab is CourseFragment)
    }

    @Test
    fun recreationKeepsTheShownTabAndSchedulesNoSecondReminder() {
        val controller = launchAndAgree()
        controller.get().tap(R.id.rlMine)
        // The alarm is cancelled before recreation, so an empty list after it proves no new alarm
        // was scheduled.
        AlarmScheduler.cancelAlarm(controller.get())
        assertTrue(alarms(controller.get()).scheduledAlarms.isEmpty())

        controller.recreate()
        idleMain()
        val main = controller.get()
        assertTrue(main.shownTab is MineFragment)
        // Only the two tabs opened before, AiLearn and Mine, are in flContent, so recreation
        // restored them instead of adding more.
        assertEquals(2, main.supportFragmentManager.fragments.count { it.id == R.id.flContent })
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.tv_red_point).visibility)
        assertTrue(alarms(main).scheduledAlarms.isEmpty())
        // No agreement dialog returns, as first_install is already false.
        assertTrue(dialogsOf(main).isEmpty())
    }

    @Test
    fun maintenanceSwitchShowsADialogThatCannotBeClosed() {
        // Reads the stored config again on each call.
        val storedConfig = { MmkvStorage.getObject("NEW_APP_CONFIG", com.gb.android.model.AppConfig::class.java) }
        val first = launchAndAgree().get()
        waitUntil("app config") { storedConfig() != null }
        // The config request goes to appswitch/all with code=funtionswitch.
        assertTrue(server.requests.any { it.startsWith("/api/appswitch/all?") && "code=funtionswitch" in it })
        assertTrue(dialogsOf(first).isEmpty())

        // The switch turns on while the app lives; the next start of the main screen shows it.
        server.setSwitch("WYPYtankuang", 1)
        try {
            // The new main screen asks for the config again and finds the switch on.
            val main = launchMain().get()
            waitUntil("maintenance dialog") { dialogsOf(main).isNotEmpty() }
            val dialog = dialogsOf(main).single()
            assertEquals("产品暂时维护中，如有疑问请咨询客服", dialog.findViewById<TextView>(R.id.tvContent).text.toString())
            assertEquals(1, storedConfig()!!.WYPYtankuang)
            // Neither the back key nor tvSure closes the dialog; tvSure only starts
            // ServicesActivity.
            dialog.onBackPressed()
            dialog.click(R.id.tvSure)
            assertEquals(ServicesActivity::class.java.name, nextStarted()!!.component!!.className)
            assertTrue(dialog.isShowing)
        } finally {
            // The switch is reset even on failure, so later tests don't see the dialog.
            server.setSwitch("WYPYtankuang", 0)
        }
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        val main = launchAndAgree().get()
        main.onBackPressed()
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        // 2100 ms is past the 2 s window, so the next back press only shows the toast again.
        Thread.sleep(2100)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        assertEquals(2, ShadowToast.shownToastCount())
        // This press comes within 2 s of the last one, so the screen finishes.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
