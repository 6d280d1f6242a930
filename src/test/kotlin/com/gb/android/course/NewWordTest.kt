/*
 * Tests the new-word screen of the chosen book. A member of grade 1, term 1 opens it from the
 * course tab, and both tabs load their tables from the stub server. Tapping a character either
 * opens its stroke-order detail or, with pinyin hidden, plays and reveals it. The private helpers
 * build on each other: table waits for a tab's outer list of groups, and cell reaches into one
 * group's inner rvBaseRecycler list for a single word's view.
 */
package com.gb.android.course

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.gb.android.host.AppTestRunner
import com.gb.android.host.attachment
import com.gb.android.host.idleMain
import com.gb.android.host.laidOut
import com.gb.android.host.nextStarted
import com.gb.android.host.recordPlayedSources
import com.gb.android.host.startNext
import com.gb.android.host.tap
import com.gb.android.host.waitUntil
import com.gb.android.ui.course.NewWordAfterClassActivity
import com.gb.android.ui.course.WordSvgDetailActivity
import com.gb.android.ui.course.WordSvgDetailFragment
import com.gb.android.widget.StrokeOrderView
import com.google.android.material.tabs.TabLayout
import com.teach.wypy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.util.ReflectionHelpers

/** Job 17: the new words of the chosen book and their stroke order. */
@RunWith(AppTestRunner::class)
class NewWordTest {

    private fun openNewWords(): NewWordAfterClassActivity {
        // memberCourse returns on the course tab, so one more tap on the entry opens the word
        // screen, now as a member.
        val main = memberCourse(R.id.tv_grade1, R.id.tv_term1, R.id.new_word_entry)
        main.tap(R.id.new_word_entry)
        return startNext(NewWordAfterClassActivity::class.java)
    }

    /** Tab [tab]'s groups, once loaded: each group's title and its cells (pinyin, character). */
    private fun NewWordAfterClassActivity.table(tab: Int, groups: Int): RecyclerView {
        // Fragments are taken by position in the fragment manager, so tab 0 and tab 1 rely on both
        // tab fragments having been added in order.
        val list = supportFragmentManager.fragments[tab].requireView().findViewById<RecyclerView>(R.id.rv_list)
        // Laying out before each count lets the wait end only once every group of the tab is
        // bound.
        waitUntil("table $tab") { list.laidOut().childCount == groups }
        return list
    }

    /**
     * group and index count laid-out child views, not adapter positions, so both rows must be on
     * screen.
     */
    private fun RecyclerView.cell(group: Int, index: Int): View =
        getChildAt(group).findViewById<RecyclerView>(R.id.rvBaseRecycler).laidOut().getChildAt(index)

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Looked up on every read, so it always gives the view in the fragment's current layout.
     */
    private val Fragment.strokes get() = requireView().findViewById<StrokeOrderView>(R.id.character_view)

    @Test
    fun newWordTablesOfTheBookOpenAWordsStrokeOrder() {
        val played = recordPlayedSources()
        val words = openNewWords()
        assertEquals("一年级上册", words.text(R.id.title_center))
        val tabs = words.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("识字表", "写字表"), (0..1).map { tabs.getTabAt(it)!!.customView!!.text(R.id.tv_header) })
        val literacy = words.table(0, 2)
        words.table(1, 1)
        // Each tab requests its own endpoint with the stored grade and term.
        assertTrue(requests().containsAll(listOf("/api/textbooks/literacy?grade=1&term=1", "/api/textbooks/write?grade=1&term=1")))
        assertEquals("识字二", literacy.getChildAt(1).text(R.id.tv_title))
        val big = literacy.cell(0, 1)
        assertEquals(listOf("dà", "大"), listOf(big.text(R.id.tv_item_content_pinyin), big.text(R.id.tv_chinese)))
        // A character with more than one reading is marked in the literacy table.
        assertEquals(ContextCompat.getColor(words, R.color.C_009ED3), big.findViewById<TextView>(R.id.tv_chinese).currentTextColor)

        // Cell 2 of group 0 opens the detail at position 2 of its 7 words, and that word's sound
        // plays on arrival.
        literacy.cell(0, 2).findViewById<View>(R.id.tv_chinese).performClick()
        val detail = startNext(WordSvgDetailActivity::class.java)
        assertEquals(listOf(7, 2), listOf(detail.contents!!.size, detail.currentPos))
        val pager = detail.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(2, pager.currentItem)
        assertEquals(attachment("spelling/pronunciation/ren2.mp3"), played.last())
        val pages = detail.supportFragmentManager.fragments.filterIsInstance<WordSvgDetailFragment>()
        // The pager keeps several pages as fragments, so the page for rén is found by its pinyin
        // text, not by position.
        val ren = pages.single { it.requireView().text(R.id.pinyin_text) == "rén" }
        // The view's strokes field is read to check that the 2 strokes of rén were loaded, and the
        // view does not draw them until asked.
        assertEquals(2, ReflectionHelpers.getField<List<*>>(ren.strokes, "strokes").size)
        assertEquals(false, ren.strokes.isAutoDraw)

        detail.tap(R.id.iv_look_svg)
        // The mapped list is [true] only if exactly one page draws automatically and that page is
        // rén, the one shown.
        assertEquals(listOf(true), pages.filter { it.strokes.isAutoDraw }.map { it === ren })
    }

    @Test
    fun hiddenPinyinMakesATapPlayAndRevealTheWordInsteadOfOpeningIt() {
        val played = recordPlayedSources()
        val words = openNewWords()
        val literacy = words.table(0, 2)
        // fl_status hides the pinyin of every cell, which then shows a question mark.
        words.tap(R.id.fl_status)
        val big = literacy.cell(0, 1)
        assertEquals("?", big.text(R.id.tv_item_content_pinyin))
        big.findViewById<View>(R.id.tv_chinese).performClick()
        idleMain()
        // With pinyin hidden, a tap starts no activity. It plays the word and reveals only that
        // cell, so cell 0 keeps its question mark.
        assertNull(nextStarted())
        assertEquals(attachment("spelling/pronunciation/da4.mp3"), played.last())
        assertEquals("dà", literacy.cell(0, 1).text(R.id.tv_item_content_pinyin))
        assertEquals("?", literacy.cell(0, 0).text(R.id.tv_item_content_pinyin))

        // A second tap shows pinyin again, and a tap on a word opens the detail once more.
        words.tap(R.id.fl_status)
        assertEquals("tiān", literacy.cell(0, 0).text(R.id.tv_item_content_pinyin))
        literacy.cell(0, 0).findViewById<View>(R.id.tv_chinese).performClick()
        assertEquals(WordSvgDetailActivity::class.java.name, nextStarted()!!.component!!.className)
    }
}
