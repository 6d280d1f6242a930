/*
 * Tests the literacy tab end to end against StubServer: the menu list and its nested card grids,
 * free and paid cards, the detail activity's looping pager with texts and audio, and the empty and
 * retry pages. Each test logs in through openTabLoggedIn, waits for server data, then reads views.
 * Played audio is checked against the sources recordPlayedSources collects. The private helpers
 * reach into the tab's list, a menu's nested grid and the fragment the pager shows now.
 */
package com.gb.android.literacy

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.session.UserSession
import com.alibaba.android.arouter.launcher.ARouter
import com.gb.android.host.AppTestRunner
import com.gb.android.host.attachment
import com.gb.android.host.buyVipAndPay
import com.gb.android.host.dialogText
import com.gb.android.host.idleMain
import com.gb.android.host.itemAt
import com.gb.android.host.nextStarted
import com.gb.android.host.openTabLoggedIn
import com.gb.android.host.recordPlayedSources
import com.gb.android.host.startNext
import com.gb.android.host.waitUntil
import com.gb.android.ui.MainActivity
import com.gb.android.ui.literacy.LiteracyCardDetailActivity
import com.gb.android.ui.literacy.LiteracyCardDetailFragment
import com.gb.android.ui.literacy.LiteracyFragment
import com.gb.android.ui.literacy.adapter.FragmentStateLoopAdapter
import com.gb.android.ui.mine.VipActivity
import com.teach.wypy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import stub.server.StubServer

@RunWith(AppTestRunner::class)
class LiteracyTest {

    private fun menuList(main: MainActivity): RecyclerView {
        // The tab is found by type; single() fails if the fragment manager holds none or more than
        // one.
        val tab = main.supportFragmentManager.fragments.single { it is LiteracyFragment }
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        // Menus arrive from the server on another thread, so the adapter is empty or absent until
        // waitUntil sees items.
        waitUntil("literacy menus") { (list.adapter?.itemCount ?: 0) > 0 }
        return list
    }

    /** The card [index] of menu [menu] in the tab's nested grid. */
    private fun card(list: RecyclerView, menu: Int, index: Int): View =
        list.itemAt(menu).findViewById<RecyclerView>(R.id.rvBaseRecycler).itemAt(index)

    private fun LiteracyCardDetailActivity.page(): LiteracyCardDetailFragment {
        val pager = findViewById<ViewPager>(R.id.viewPager)
        // FragmentStateLoopAdapter maps the pager's current position to a fragment; the cast
        // expects every page to be a LiteracyCardDetailFragment.
        return (pager.adapter as FragmentStateLoopAdapter).getItem(pager.currentItem) as LiteracyCardDetailFragment
    }

    /**
     * Reads through page(), so it always follows the card the pager shows at the moment of the
     * call.
     */
    private fun LiteracyCardDetailActivity.text(id: Int) = page().requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun freeCardOpensTheLoopingPagerWithItsTextsAndAudio() {
        // Recording starts before login so audio opened while the screens load is caught too.
        val played = recordPlayedSources()
        val list = menuList(openTabLoggedIn(R.id.rlLiteracy))
        assertTrue(StubServer.shared.requests.any { it.startsWith("/api/literacycard/menus") })
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("常识", list.itemAt(0).findViewById<TextView>(R.id.tv_title).text.toString())
        // A non-VIP user sees the free badge on the two free cards only.
        assertEquals(View.VISIBLE, card(list, 0, 0).findViewById<View>(R.id.iv_free).visibility)
        // Card index 2 of the first menu is paid, so a non-VIP user sees no free badge on it.
        assertEquals(View.GONE, card(list, 0, 2).findViewById<View>(R.id.iv_free).visibility)

        card(list, 0, 0).performClick()
        val detail = startNext(LiteracyCardDetailActivity::class.java)
        // The tapped card passes id 11 and its two folder names in the intent; the image request
        // below uses those folders as path segments.
        assertEquals(11, detail.intent.getIntExtra("literacyCardId", 0))
        assertEquals("changshi", detail.intent.getStringExtra("menusFolder"))
        assertEquals("shuliang", detail.intent.getStringExtra("menusListFolder"))
        val pager = detail.findViewById<ViewPager>(R.id.viewPager)
        waitUntil("cards") { pager.adapter != null }
        assertTrue(StubServer.shared.requests.any { it.startsWith("/api/literacycard/list?literacyCardId=11&") })
        // The title is position over count: the first of three cards reads 1/3.
        assertEquals("1/3", detail.viewModel.title.get())
        assertEquals("yī", detail.text(R.id.tv_pinyin_title))
        assertEquals("我有一个苹果。", detail.text(R.id.tv_sentence))
        // Opening a card plays its pronunciation without a tap.
        assertTrue(played.contains(attachment("spelling/pronunciation/yi.mp3")))
        // The card image loads asynchronously, so the test waits for its request instead of
        // asserting at once.
        waitUntil("card image") { StubServer.shared.requests.any { it.endsWith("/literacy-card/changshi/shuliang/yi.png") } }

        // Swiped on past the last card, the pager loops: page 5 is the second card of three.
        for (position in 1..4) pager.setCurrentItem(position, false)
        // Page changes post their updates; idling runs them before the title and texts are read.
        idleMain()
        // The last position set is 4, and 4 mod 3 cards is 1, the second card, so the title reads
        // 2/3.
        assertEquals("2/3", detail.viewModel.title.get())
        assertEquals("二月 十二", detail.text(R.id.tv_words))
        assertTrue(played.contains(attachment("spelling/pronunciation/er.mp3")))
        // Cleared so the next check sees only what the play button opens.
        played.clear()
        detail.findViewById<View>(R.id.iv_play_audio).performClick()
        // Exactly one source: the play button replays the pronunciation and nothing else.
        assertEquals(listOf(attachment("spelling/pronunciation/er.mp3")), played)
        // A tap on the card sends its own audio to the activity's player (AudioEvent).
        detail.page().requireView().findViewById<View>(R.id.tv_words).performClick()
        idleMain()
        // The card's own audio lies under /literacy-card/audio/, apart from the pronunciation
        // files.
        assertTrue(played.contains(attachment("/literacy-card/audio/er.mp3")))
    }

    @Test
    fun paidCardStaysLockedUntilAnOrderIsPaid() {
        val main = openTabLoggedIn(R.id.rlLiteracy)
        val list = menuList(main)
        card(list, 0, 2).performClick()
        idleMain()
        // Without VIP, the paid card shows this dialog and starts no activity.
        assertEquals("此为付费内容", dialogText(R.id.tvTitle)!!.text.toString())
        assertNull(nextStarted())
        // 去看看 opens the VIP page; the order is paid on the server by the test.
        dialogText(R.id.tvSure)!!.performClick()
        buyVipAndPay(startNext(VipActivity::class.java))
        // Paying on the server does not change the local session; isVip stays false until the user
        // is fetched again.
        assertFalse(UserSession.getInstance().isVip())

        // The Mine tab refreshes the user from users/info, which now says VIP.
        main.findViewById<View>(R.id.rlMine).performClick()
        waitUntil("member status") { UserSession.getInstance().isVip() }
        // The list found before is reused, so the tab's view has to survive the switch to Mine and
        // back.
        main.findViewById<View>(R.id.rlLiteracy).performClick()
        idleMain()
        card(list, 0, 2).performClick()
        val detail = startNext(LiteracyCardDetailActivity::class.java)
        // Card index 2 of the first menu has id 13.
        assertEquals(13, detail.intent.getIntExtra("literacyCardId", 0))
        val pager = detail.findViewById<ViewPager>(R.id.viewPager)
        waitUntil("cards") { pager.adapter != null }
        assertEquals("māo", detail.text(R.id.tv_pinyin_title))
        // Two cards don't loop (both neighbours of a page would be one fragment).
        pager.currentItem = 1
        idleMain()
        // With two cards the adapter counts 2, not a looped range, so position 1 is the last card
        // and reads 2/2.
        assertEquals(2, pager.adapter!!.count)
        assertEquals("2/2", detail.viewModel.title.get())
        assertEquals("gǒu", detail.text(R.id.tv_pinyin_title))
    }

    @Test
    fun emptyMenuListShowsTheEmptyPageAndAFailedCardListTheRetryPage() {
        val server = StubServer.shared
        // replaceData returns the old data, which the finally block puts back so later tests see
        // the normal menus.
        val menus = server.replaceData("literacyMenus", "[]")
        try {
            val tab = openTabLoggedIn(R.id.rlLiteracy).supportFragmentManager.fragments.single { it is LiteracyFragment }
            waitUntil("empty page") { tab.requireView().findViewById<View>(R.id.tvEmptyIcon).isShown }
            // An empty answer shows the empty icon and no reload button, which sets it apart from
            // a failed request.
            assertFalse(tab.requireView().findViewById<View>(R.id.tvReloadButton).isShown)
        } finally {
            server.replaceData("literacyMenus", menus)
        }
        // Card 99 has no cards on the server: the detail page offers a retry, which asks again.
        ARouter.getInstance().build("/app/LiteracyCardDetailActivity")
            .with(LiteracyCardDetailActivity.newBundle(99, "changshi", "none")).navigation(RuntimeEnvironment.getApplication())
        val detail = startNext(LiteracyCardDetailActivity::class.java)
        val retry = detail.findViewById<View>(R.id.tvReloadButton)
        waitUntil("retry page") { retry.isShown }
        // When the card list fails, no adapter is set on the pager.
        assertNull(detail.findViewById<ViewPager>(R.id.viewPager).adapter)
        // A lambda, so each call counts the requests sent up to that moment.
        val asked = { server.requests.count { it.startsWith("/api/literacycard/list?literacyCardId=99&") } }
        assertEquals(1, asked())
        retry.performClick()
        // The retry button sends a second card-list request, seen as the count reaching 2.
        waitUntil("second request") { asked() == 2 }
    }
}
