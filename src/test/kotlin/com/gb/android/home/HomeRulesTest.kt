/*
 * Checks the limits and failure paths behind the home screens: free and paid videos, an empty
 * course list, wrap-around and missing arguments for letter cards, incomplete practise data,
 * step-by-step spelling, and retries after errors. Some tests swap the stub server's data through
 * replaceData and put the old data back in finally. That matters because the server is shared by
 * every test in the run, unlike app state. Timing relies on idleFor and 1 s clips.
 */
package com.gb.android.home

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.gb.android.host.AppTestRunner
import com.gb.android.host.attachment
import com.gb.android.host.closeScreens
import com.gb.android.host.dialogText
import com.gb.android.host.idleMain
import com.gb.android.host.openRoute
import com.gb.android.host.recordPlayedSources
import com.gb.android.host.waitUntil
import com.gb.android.ui.ailearn.LetterCardDetailActivity
import com.gb.android.ui.ailearn.PinYinLetterActivity
import com.gb.android.ui.ailearn.ReadPractiseActivity
import com.gb.android.ui.ailearn.ReadPractiseSvgActivity
import com.gb.android.ui.ailearn.VideoCourseActivity
import com.gb.android.ui.mine.LoginActivity
import com.teach.wypy.R
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer

/** The rules and error paths that jobs 10-13 rest on. */
@RunWith(AppTestRunner::class)
class HomeRulesTest {

    /**
     * The stub server of the whole run; data replaced here stays replaced for later tests unless
     * it is put back.
     */
    private val server = StubServer.shared

    @After
    fun tearDown() = closeScreens()

    private fun course(n: Int) = attachment("/pinyin-course/course$n.mp4")

    /**
     * Returns once the list shows its four rows and the first course has started.
     */
    private fun openCourses(played: List<Any>): Pair<VideoCourseActivity, RecyclerView> {
        val activity = openRoute<VideoCourseActivity>("/app/VideoCourseActivity")
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        waitUntil("course list") { list.childCount == 4 && played.isNotEmpty() }
        return activity to list
    }

    @Test
    fun aGuestGetsTheTwoFreeVideosInTurnAndIsSentToLoginForTheRest() {
        val played = recordPlayedSources()
        val (activity, list) = openCourses(played)
        // A guest tapping course 3 is sent to login while course 1 keeps playing.
        list.getChildAt(2).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(course(1), played.last())

        // Clips last 1 s, so after 1.1 s the next free course plays and its title is highlighted.
        // Another 1.1 s plays nothing, since course 3 is not free for a guest.
        idleFor(1100)
        assertEquals(course(2), played.last())
        val title = list.getChildAt(1).findViewById<TextView>(R.id.tv_title)
        assertEquals(ContextCompat.getColor(activity, R.color.C_FFCC33), title.currentTextColor)
        val count = played.size
        idleFor(1100)
        assertEquals(count, played.size)
    }

    @Test
    fun aMemberGetsEveryVideoInOrder() {
        // Membership is set before the list opens, so playback runs past the free courses, from 2
        // on to 3.
        becomeVip()
        val played = recordPlayedSources()
        openCourses(played)
        idleFor(1100)
        assertEquals(course(2), played.last())
        idleFor(1100)
        assertEquals(course(3), played.last())
    }

    @Test
    fun anEmptyCourseListPlaysNothingAndShowsNoError() {
        // replaceData returns the data it replaced, and finally restores it even when an assertion
        // fails.
        val courses = server.replaceData("pinyinCourses", "[]")
        try {
            val played = recordPlayedSources()
            val activity = openRoute<VideoCourseActivity>("/app/VideoCourseActivity")
            // Once the list request is the last one sent, 500 ms more give any playback or error
            // page time to appear.
            waitUntil("course request") { server.requests.last().startsWith("/api/pinyincourse/list") }
            idleFor(500)
            assertTrue(played.isEmpty())
            assertFalse(activity.findViewById<View>(R.id.tvReloadButton)?.isShown ?: false)
        } finally {
            server.replaceData("pinyinCourses", courses)
        }
    }

    @Test
    fun letterCardsStartAtTheTappedSoundWrapAroundAndNeedAType() {
        val played = recordPlayedSources()
        val detail = openRoute<LetterCardDetailActivity>(
            "/app/LetterCardDetailActivity", LetterCardDetailActivity.newArguments(0, R.raw.w))
        assertEquals("声母23/23", detail.viewModel.title.get())
        assertEquals(raw(R.raw.w), played.last())
        // Item 23 lies past the last card, and the title and sound wrap around to card 1, b.
        detail.findViewById<ViewPager>(R.id.viewPager).currentItem = 23
        idleMain()
        assertEquals("声母1/23", detail.viewModel.title.get())
        assertEquals(raw(R.raw.b), played.last())
        // The play button past the last card plays the card shown.
        val count = played.size
        detail.findViewById<View>(R.id.iv_play_audio).performClick()
        assertEquals(count + 1, played.size)
        assertEquals(raw(R.raw.b), played.last())

        // Opened without arguments, the activity finishes at once.
        assertTrue(openRoute<LetterCardDetailActivity>("/app/LetterCardDetailActivity").isFinishing)

        val letters = openRoute<PinYinLetterActivity>("/app/PinYinLetterActivity")
        // On pager item 2, a tap plays the item's raw sound, zhi for the first, and starts no
        // activity.
        letters.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        idleMain()
        letters.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:2")!!.requireView()
            .findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).findViewById<View>(R.id.iv_item_finals).performClick()
        idleMain()
        assertEquals(raw(R.raw.zhi), played.last())
        assertNull(shadowOf(letters).nextStartedActivity)
    }

    @Test
    fun practiseListsNeedBothInitialsAndZeroInitialFinalsAndAFinalWithoutValueStaysClosed() {
        // This first call only reads the current finals. They are then replaced by every final
        // whose initial is not 零声母.
        val finals = server.replaceData("finals", "[]")
        val others = JSONArray(finals).let { all -> JSONArray((0 until all.length()).map { all.getJSONObject(it) }.filter { it["initial"] != "零声母" }) }
        server.replaceData("finals", others.toString())
        // Declared before try so that the screen and its retry button can still be used after
        // finally restores the data.
        val activity: ReadPractiseActivity
        val retry: View
        try {
            activity = openRoute("/app/ReadPractiseActivity")
            dialogText(R.id.tvSure)?.performClick()
            waitUntil("error page") { activity.findViewById<View>(R.id.tvReloadButton)?.isShown == true }
            retry = activity.findViewById(R.id.tvReloadButton)
            // Without zero-initial finals, the initials list stays empty as well and the error
            // page shows.
            assertEquals(0, activity.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        } finally {
            server.replaceData("finals", finals)
        }
        // The retry runs after the data is back, so this time both lists load.
        retry.performClick()
        val initials = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val finalsList = activity.findViewById<RecyclerView>(R.id.second_recycler_view)
        waitUntil("both lists") { initials.childCount == 4 && finalsList.childCount == 4 }

        // Initial f in row 3 has three finals. The third makes no syllable, so a toast says so and
        // nothing opens.
        initials.getChildAt(3).performClick()
        waitUntil("finals of f") { finalsList.childCount == 3 }
        finalsList.getChildAt(2).performClick()
        assertEquals("该声母无此音节", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aTwoPartFinalIsSpelledStepByStepAndAZeroInitialSyllableAtOnce() {
        val played = recordPlayedSources()
        val xiao = openRoute<ReadPractiseSvgActivity>("/app/ReadPractiseSvgActivity", ReadPractiseSvgActivity.newArguments("x", "iao"))
        waitUntil("xiao") { xiao.binding.tvPinyin.text == "xiǎo" }
        assertEquals(raw(R.raw.x), played.last())
        // A two-part final is played part by part, i and then ao, each step 2 s after the one
        // before, and then the whole syllable.
        idleFor(2000)
        assertEquals(attachment("spelling/finals/i1.mp3"), played.last())
        idleFor(2000)
        assertEquals(attachment("spelling/finals/ao.mp3"), played.last())
        idleFor(2000)
        assertEquals(attachment("spelling/pronunciation/xiao3.mp3"), played.last())
        // xiao has no first tone, so the button only shows a toast.
        xiao.binding.btnTone1.performClick()
        assertEquals("该音节无此声调", ShadowToast.getTextOfLatestToast())

        // With 零声母 as the initial, the initial view is hidden and the syllable plays at once,
        // without steps.
        val a = openRoute<ReadPractiseSvgActivity>("/app/ReadPractiseSvgActivity", ReadPractiseSvgActivity.newArguments("零声母", "a"))
        waitUntil("a") { a.binding.tvPinyin.text == "ā" }
        assertEquals(View.GONE, a.binding.tvInitial.visibility)
        assertEquals(attachment("spelling/pronunciation/a.mp3"), played.last())
        // The character for a is shown, but there is no stroke data, so the stroke button shows a
        // toast instead.
        a.binding.btnStroke.performClick()
        assertEquals("啊", a.binding.tvHanzi.text)
        assertEquals("暂无笔顺", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anUnknownSyllableShowsTheErrorPageWhoseRetryAsksAgain() {
        val activity = openRoute<ReadPractiseSvgActivity>("/app/ReadPractiseSvgActivity", ReadPractiseSvgActivity.newArguments("p", "o"))
        waitUntil("error page") { activity.findViewById<View>(R.id.tvReloadButton)?.isShown == true }
        // The count is taken after the error page shows, so the wait checks for exactly one new
        // list request caused by the retry.
        val asked = server.requests.count { it.startsWith("/api/pinyinpractise/list?") }
        activity.findViewById<View>(R.id.tvReloadButton).performClick()
        waitUntil("second request") { server.requests.count { it.startsWith("/api/pinyinpractise/list?") } == asked + 1 }
    }
}
