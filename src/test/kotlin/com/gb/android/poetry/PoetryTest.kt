/*
 * Tests of the poetry tab and PoetryDetailActivity for a logged-in user, with every played audio
 * source recorded. The first test walks the grade list, the paywall dialog and the VIP purchase,
 * then checks the detail page: pinyin above each character, and audio for the poem, for single
 * characters and for the appreciation. The second covers an unknown id, which leads to the retry
 * page, and a missing id, which closes the page. texts() flattens the TextViews depth-first in
 * child order, so the lists compared include the full-width space columns.
 */
package com.gb.android.poetry

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.session.UserSession
import com.alibaba.android.arouter.launcher.ARouter
import com.gb.android.host.AppTestRunner
import com.gb.android.host.attachment
import com.gb.android.host.buyVipAndPay
import com.gb.android.host.dialogText
import com.gb.android.host.idleMain
import com.gb.android.host.itemAt
import com.gb.android.host.openTabLoggedIn
import com.gb.android.host.recordPlayedSources
import com.gb.android.host.startNext
import com.gb.android.host.waitUntil
import com.gb.android.ui.mine.VipActivity
import com.gb.android.ui.poetry.PoetryDetailActivity
import com.gb.android.ui.poetry.PoetryFragment
import com.teach.wypy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

@RunWith(AppTestRunner::class)
class PoetryTest {

    /** The texts of the TextViews under [view], in layout order. */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun poemOpensForAMemberWithItsPinyinTextsAndAudio() {
        val played = recordPlayedSources()
        val main = openTabLoggedIn(R.id.rl_poetry)
        val tab = main.supportFragmentManager.fragments.single { it is PoetryFragment }
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        waitUntil("poetry menus") { (list.adapter?.itemCount ?: 0) > 0 }
        // Rows of the outer list are grades; each holds an inner rvBaseRecycler of poems.
        assertEquals(listOf("1年级", "2年级"), (0..1).map { list.itemAt(it).findViewById<TextView>(R.id.tv_title).text.toString() })
        val grade2 = list.itemAt(1).findViewById<RecyclerView>(R.id.rvBaseRecycler).itemAt(0)
        assertEquals(listOf("春晓", "孟浩然"), listOf(R.id.tv_title, R.id.tv_content_writter).map { grade2.findViewById<TextView>(it).text.toString() })
        assertEquals(R.drawable.poetry_grade2, shadowOf(grade2.findViewById<ImageView>(R.id.iv_bg).drawable).createdFromResId)

        // Every poem is paid content: a user who is not a member is offered the VIP page.
        val poem = { list.itemAt(0).findViewById<RecyclerView>(R.id.rvBaseRecycler).itemAt(0) }
        poem().performClick()
        idleMain()
        // The user is not a member yet, so the tap opens the paywall dialog and not the poem.
        assertEquals("此为付费内容", dialogText(R.id.tvTitle)!!.text.toString())
        dialogText(R.id.tvSure)!!.performClick()
        buyVipAndPay(startNext(VipActivity::class.java))
        // The test visits the Mine tab to refresh membership, then waits until the session reports
        // VIP.
        main.findViewById<View>(R.id.rlMine).performClick()
        waitUntil("member status") { UserSession.getInstance().isVip() }
        main.findViewById<View>(R.id.rl_poetry).performClick()
        idleMain()
        poem().performClick()

        val detail = startNext(PoetryDetailActivity::class.java)
        // The first poem of grade 1 has id 1, passed as the "poetryId" extra.
        assertEquals(1, detail.intent.getIntExtra("poetryId", 0))
        val body = detail.findViewById<ViewGroup>(R.id.ll_zhengwen_all)
        waitUntil("poem") { body.childCount > 0 }
        assertTrue(StubServer.shared.requests.any { it.startsWith("/api/poetry/item?id=1&") })
        assertEquals(listOf("yǒng", "咏", "\u3000", "é", "鹅"), texts(detail.findViewById(R.id.ll_title)))
        assertEquals(listOf("táng", "[唐]"), texts(detail.findViewById(R.id.ll_writter)).take(2))
        // The body holds four rows; the first verse line is child 1.
        assertEquals(4, body.childCount)
        // Each character stands under its own syllable.
        assertEquals(listOf("qū", "曲", "\u3000", "xiàng", "项"), texts(body.getChildAt(1)).take(5))
        // Opening the poem plays its reading without any tap.
        assertTrue(played.contains(attachment("/poetry/read/yonge.mp3")))

        // A tap on a character reads it; the appreciation plays its own recording.
        val firstColumn = (body.getChildAt(1) as ViewGroup).getChildAt(0) as ViewGroup
        firstColumn.getChildAt(1).performClick()
        assertTrue(played.contains(attachment("spelling/pronunciation/qu1.mp3")))
        detail.findViewById<View>(R.id.iv_shangxi).performClick()
        assertTrue(played.contains(attachment("/poetry/appreciation/yonge.mp3")))
        // The appreciation tap also switches the body label.
        assertEquals("赏析", detail.findViewById<TextView>(R.id.tv_zhengwen).text.toString())
        detail.findViewById<View>(R.id.iv_zhushi).performClick()
        idleMain()
        assertEquals("注释", dialogText(R.id.tvTitle)!!.text.toString())
        // The notes dialog joins its entries with newlines.
        assertEquals("曲项：弯着脖子。\n拨：划动。", dialogText(R.id.tvContent)!!.text.toString())
    }

    @Test
    fun unknownPoemShowsTheRetryPageAndNoIdClosesThePage() {
        openTabLoggedIn(R.id.rl_poetry)
        val app = RuntimeEnvironment.getApplication()
        // The stub server has no poem 99, so the load fails and the retry page shows with an empty
        // title.
        ARouter.getInstance().build("/app/PoetryDetailActivity").with(PoetryDetailActivity.newBundle(99)).navigation(app)
        val detail = startNext(PoetryDetailActivity::class.java)
        val retry = detail.findViewById<View>(R.id.tvReloadButton)
        waitUntil("retry page") { retry.isShown }
        assertEquals(0, detail.findViewById<ViewGroup>(R.id.ll_title).childCount)
        val asked = { StubServer.shared.requests.count { it.startsWith("/api/poetry/item?id=99&") } }
        retry.performClick()
        // Two requests mean the first load plus exactly one retry.
        waitUntil("second request") { asked() == 2 }

        // Navigating without the bundle gives no id, and the page finishes at once.
        ARouter.getInstance().build("/app/PoetryDetailActivity").navigation(app)
        assertTrue(startNext(PoetryDetailActivity::class.java).isFinishing)
    }
}
