/*
 * Drives the course tab end to end against the stub server. A logged-in user picks a grade and
 * term, buys membership through a course entry, opens the read-text directory and a lesson, and
 * the tests check paging, played audio, player settings and the requests sent. The two private
 * helpers fix the order every test needs: openDirectory taps the entry on the main screen and
 * waits for the directory list, then openLesson takes that list, opens one lesson and confirms its
 * guide dialog if one is shown. Playback is recorded before the flow starts, so later assertions
 * can read the last source.
 */
package com.gb.android.course

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.prefs.MmkvStorage
import app.session.AppSettings
import com.gb.android.host.AppTestRunner
import com.gb.android.host.attachment
import com.gb.android.host.click
import com.gb.android.host.dialogsOf
import com.gb.android.host.idleMain
import com.gb.android.host.laidOut
import com.gb.android.host.launchMain
import com.gb.android.host.openTabLoggedIn
import com.gb.android.host.recordPlayedSources
import com.gb.android.host.shownTab
import com.gb.android.host.startNext
import com.gb.android.host.tap
import com.gb.android.host.waitUntil
import com.gb.android.ui.course.ChooseGradeFragment
import com.gb.android.ui.course.CourseFragment
import com.gb.android.ui.course.ReadTextActivity
import com.gb.android.ui.course.ReadTextDirectoryActivity
import com.gb.android.widget.AudioSampleVideo
import com.teach.wypy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** Job 16: grade choice, the course tab and read text. */
@RunWith(AppTestRunner::class)
class CourseTest {

    /** The read-text directory of the chosen book, opened from the course tab. */
    private fun openDirectory(main: android.app.Activity): RecyclerView {
        main.tap(R.id.read_text_entry)
        val units = startNext(ReadTextDirectoryActivity::class.java).findViewById<RecyclerView>(R.id.recyclerview)
        // The wait ends only once the adapter holds exactly one unit, the count every test here
        // expects for its book.
        waitUntil("lessons") { units.adapter?.itemCount == 1 }
        return units
    }

    /** Lesson [index] of the directory, its guide acknowledged. */
    private fun openLesson(units: RecyclerView, index: Int): ReadTextActivity {
        // The directory is nested: each unit row holds its own lesson list in rvBaseRecycler. The
        // row and then its inner list are laid out before a lesson view can be reached by index.
        val lessons = units.laidOut().getChildAt(0).findViewById<RecyclerView>(R.id.rvBaseRecycler).laidOut()
        lessons.getChildAt(index).findViewById<View>(R.id.rl_content).performClick()
        val read = startNext(ReadTextActivity::class.java)
        // singleOrNull lets the lesson open whether or not a guide dialog appears; only when
        // exactly one dialog is up is its confirm button clicked.
        dialogsOf(read).singleOrNull()?.click(R.id.tvSure)
        return read
    }

    @Test
    fun gradeChoiceOpensTheCourseWhoseReadTextPagesAndPlaysTheLesson() {
        // Recording starts before any screen opens, so every source later handed to the player is
        // captured in order.
        val played = recordPlayedSources()
        val main = openTabLoggedIn(R.id.rlCourse)
        // With no book stored yet, the course tab shows the grade chooser instead of the course.
        assertTrue(main.shownTab is ChooseGradeFragment)
        // Grade and term are selected before confirm, which stores the chosen book read back
        // below.
        listOf(R.id.tv_grade2, R.id.tv_term1, R.id.btn_confirm).forEach { main.tap(it) }
        assertTrue(main.shownTab is CourseFragment)
        assertEquals("二年级上册", AppSettings.getInstance().readChooseBookInfo()!!.title)

        // The user is not a member yet, so the read-text entry leads through the VIP purchase.
        // That ends on the Mine tab, hence the tap back to the course tab.
        main.buyVipFrom(R.id.read_text_entry)
        main.tap(R.id.rlCourse)
        val units = openDirectory(main)
        // The directory is fetched for the stored grade 2, term 1. requests() cuts the suffix the
        // app appends to every call, so the path can match exactly.
        assertTrue(requests().contains("/api/textbooks/info?grade=2&term=1"))
        val lessons = units.laidOut().getChildAt(0).findViewById<RecyclerView>(R.id.rvBaseRecycler).laidOut()
        assertEquals("2金木水火土", lessons.getChildAt(1).findViewById<TextView>(R.id.tv_content).text.toString())

        val read = openLesson(units, 1)
        val pager = read.findViewById<ViewPager>(R.id.viewPager)
        // Lesson 1 opens on pager item 1 of 3, and the activity's currentPos agrees with the
        // pager.
        assertEquals(listOf(3, 1, 1), listOf(pager.adapter!!.count, pager.currentItem, read.currentPos))
        // Attachment names count pages from 1, so pager item 1 plays p2 and item 0, set below,
        // plays p1.
        assertEquals(attachment("textbooks/mp3/2-1/p2.mp3"), played.last())
        // The page image is fetched over the network, so the test waits for its request instead of
        // checking at once.
        waitUntil("page image") { "/Attachment/textbooks/image/2-1/p2.jpg" in requests() }
        pager.currentItem = 0
        // Idling the main looper lets the page change reach the player before the last source is
        // read.
        idleMain()
        assertEquals(attachment("textbooks/mp3/2-1/p1.mp3"), played.last())
    }

    @Test
    fun theChosenBookIsKeptAcrossStartsAndABookTheServerLacksOffersARetry() {
        // Grade 3, term 2 is chosen and paid for in one start. Finishing that activity and
        // launching a new MainActivity checks that the choice was stored, since the course tab now
        // opens straight onto the course.
        val first = memberCourse(R.id.tv_grade3, R.id.tv_term2, R.id.read_text_entry)
        first.finish()
        val main = launchMain().get()
        main.tap(R.id.rlCourse)
        assertTrue(main.shownTab is CourseFragment)
        // The service entry reopens the chooser, which must show grade 3 and term 2 selected and
        // grade 1 and term 1 not.
        main.tap(R.id.service_entry)
        val choose = main.shownTab.requireView()
        assertEquals(listOf(false, true, false, true),
            listOf(R.id.tv_grade1, R.id.tv_grade3, R.id.tv_term1, R.id.tv_term2).map { choose.findViewById<View>(it).isSelected })
        main.tap(R.id.btn_confirm)

        main.tap(R.id.read_text_entry)
        val dir = startNext(ReadTextDirectoryActivity::class.java)
        val path = "/api/textbooks/info?grade=3&term=2"
        // No book for grade 3, term 2 comes back, so the directory shows its reload button.
        // Tapping it must send the same request a second time, counted by exact path.
        waitUntil("retry page") { dir.findViewById<View>(R.id.tvReloadButton)?.isShown == true }
        dir.tap(R.id.tvReloadButton)
        waitUntil("second request") { requests().count { it == path } == 2 }
    }

    @Test
    fun playerControlsAndSettingsReplayThePageShownAndAPageWithoutAudioSaysSo() {
        val played = recordPlayedSources()
        val main = memberCourse(R.id.tv_grade1, R.id.tv_term1, R.id.read_text_entry)
        val units = openDirectory(main)
        val read = openLesson(units, 0)
        val pager = read.findViewById<ViewPager>(R.id.viewPager)
        val player = read.findViewById<AudioSampleVideo>(R.id.video_player)
        pager.currentItem = 1
        idleMain()
        // count is taken after the page change, so only sources played from here on are counted.
        val count = played.size
        read.tap(R.id.iv_play)
        assertEquals(false, player.gsyVideoManager.isPlaying)
        read.tap(R.id.iv_play)
        assertEquals(true, player.gsyVideoManager.isPlaying)
        read.tap(R.id.iv_play_back15)
        // After the pause, resume and back-15 taps, exactly one more source has been played, and
        // it is the shown page's audio.
        assertEquals(count + 1, played.size)
        assertEquals(attachment("textbooks/mp3/1-1/p2.mp3"), played.last())

        read.tap(R.id.iv_setting)
        val settings = dialogsOf(read).single()
        settings.click(R.id.tv_speed_quick)
        // The speed choice is both stored under SP_AUDIO_SPEED and applied to the player, read
        // here through its mSpeed field.
        assertEquals(1.5f, MmkvStorage.getValue("SP_AUDIO_SPEED", 1f))
        assertEquals(1.5f, ReflectionHelpers.getField<Float>(player, "mSpeed"))
        settings.findViewById<View>(R.id.cb_looping).apply { isPressed = true; performClick() }
        idleMain()
        assertEquals(false, MmkvStorage.getValue("SP_AUDIO_ISLOOPING", true))
        assertEquals(false, ReflectionHelpers.getField<Boolean>(player, "mLooping"))
        // Each of the two setting changes replays the page, giving two more sources on top of
        // count + 1.
        assertEquals(count + 3, played.size)

        pager.currentItem = 2
        idleMain()
        // Pager item 2 of this lesson has no recording: a toast says so, and the played count
        // stays the same.
        assertEquals("本页暂无录音", ShadowToast.getTextOfLatestToast())
        assertEquals(count + 3, played.size)

        // The lesson opened again shows looping as it was left: off.
        val again = openLesson(units, 0)
        // A newly opened lesson builds its settings dialog from the stored values, not from the
        // previous player.
        again.tap(R.id.iv_setting)
        assertFalse(dialogsOf(again).single().findViewById<CheckBox>(R.id.cb_looping).isChecked)
    }
}
