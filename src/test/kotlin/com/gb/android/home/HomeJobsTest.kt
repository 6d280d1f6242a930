/*
 * Opens each of the home tab's four screens by its route and follows one main path through it,
 * checking rows, pages and the last source the player was given. Every test starts recording
 * playback before opening its screen, and it idles the main looper after a change so that paging
 * or a tap has reached the player. Raw resources and server attachments are compared through the
 * raw and attachment helpers.
 */
package com.gb.android.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.gb.android.host.AppTestRunner
import com.gb.android.host.attachment
import com.gb.android.host.closeScreens
import com.gb.android.host.dialogText
import com.gb.android.host.idleMain
import com.gb.android.host.openRoute
import com.gb.android.host.recordPlayedSources
import com.gb.android.host.startNext
import com.gb.android.host.waitUntil
import com.gb.android.ui.ailearn.LetterCardDetailActivity
import com.gb.android.ui.ailearn.PinYinLetterActivity
import com.gb.android.ui.ailearn.ReadPractiseActivity
import com.gb.android.ui.ailearn.ReadPractiseSvgActivity
import com.gb.android.ui.ailearn.ToneRulesActivity
import com.gb.android.ui.ailearn.VideoCourseActivity
import com.teach.wypy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith

/** Jobs 10-13: the home tab's four screens, opened by their routes, against the stub server. */
@RunWith(AppTestRunner::class)
class HomeJobsTest {

    @After
    fun tearDown() = closeScreens()

    @Test
    fun videoCourseListsCoursesPlaysTheFirstAndSwitchesOnTap() {
        val played = recordPlayedSources()
        val activity = openRoute<VideoCourseActivity>("/app/VideoCourseActivity")
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        // The list holds four courses, and the first starts as soon as the list loads, so the wait
        // needs both.
        waitUntil("course list") { list.childCount == 4 && played.isNotEmpty() }
        assertEquals("单韵母 a o e", list.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(attachment("/pinyin-course/course1.mp4"), played.last())

        list.getChildAt(1).performClick()
        idleMain()
        assertEquals(attachment("/pinyin-course/course2.mp4"), played.last())

        // Pager item 1 shows an image; the check is only that the scale view received one.
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        idleMain()
        assertTrue(activity.findViewById<SubsamplingScaleImageView>(R.id.image_view).hasImage())
    }

    @Test
    fun pinyinLetterCardOpensItsDetailWhichPagesAndPlaysEachSound() {
        val played = recordPlayedSources()
        val activity = openRoute<PinYinLetterActivity>("/app/PinYinLetterActivity")
        idleMain()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        // The letter screen opens on pager item 1, the finals, not on item 0.
        assertEquals(1, pager.currentItem)
        // A FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>,
        // which gives the finals page's fragment directly.
        val finals = activity.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:1")!!
            .requireView().findViewById<RecyclerView>(R.id.recycler_view)
        finals.getChildAt(1).findViewById<View>(R.id.iv_item_finals).performClick()

        val detail = startNext(LetterCardDetailActivity::class.java)
        idleMain()
        // The second card of 24 finals plays raw o; moving to item 2 gives card 3 and raw e.
        assertEquals("韵母2/24", detail.viewModel.title.get())
        assertEquals(raw(R.raw.o), played.last())
        detail.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        idleMain()
        assertEquals("韵母3/24", detail.viewModel.title.get())
        assertEquals(raw(R.raw.e), played.last())
    }

    @Test
    fun toneRulesShowTheRuleImagesAndPlayEachRulesAudio() {
        val played = recordPlayedSources()
        val activity = openRoute<ToneRulesActivity>("/app/ToneRulesActivity")
        idleMain()
        // The first rule's audio plays on opening, and pager item 2 plays the spelling rules.
        assertEquals(raw(R.raw.tone_of_voice_formula), played.last())
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        idleMain()
        assertEquals(raw(R.raw.spelling_rules), played.last())
    }

    @Test
    fun readPractiseChoosesInitialAndFinalThenSpellsTheSyllable() {
        val played = recordPlayedSources()
        val activity = openRoute<ReadPractiseActivity>("/app/ReadPractiseActivity")
        // The guide dialog's confirm is clicked only if the dialog exists.
        dialogText(R.id.tvSure)?.performClick()
        val initials = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val finals = activity.findViewById<RecyclerView>(R.id.second_recycler_view)
        // Four initials and the four finals that need no initial are listed before anything is
        // chosen.
        waitUntil("initials and zero-initial finals") { initials.childCount == 4 && finals.childCount == 4 }
        initials.getChildAt(0).performClick()
        // Tapping initial b reloads the finals list. The wait ends when position 2 reads i, a
        // final listed for b.
        waitUntil("finals of b") { finals.findViewHolderForAdapterPosition(2)?.itemView?.findViewById<TextView>(R.id.iv_item_finals)?.text == "i" }
        finals.getChildAt(0).performClick()

        val svg = startNext(ReadPractiseSvgActivity::class.java)
        // The syllable bā is spelled in steps 2 s apart: the initial from a raw resource, then the
        // final, then the whole syllable.
        waitUntil("syllables of ba") { svg.binding.tvPinyin.text == "bā" }
        assertEquals(View.VISIBLE, svg.binding.strokeView.visibility)
        assertEquals(raw(R.raw.b), played.last())
        idleFor(2000)
        assertEquals(attachment("spelling/finals/a1.mp3"), played.last())
        idleFor(2000)
        assertEquals(attachment("spelling/pronunciation/ba1.mp3"), played.last())

        // Tone 3 changes both the pinyin and the character shown.
        svg.binding.btnTone3.performClick()
        idleMain()
        assertEquals("bǎ", svg.binding.tvPinyin.text)
        assertEquals("把", svg.binding.tvHanzi.text)
    }
}
