/*
 * Tests of shared UI pieces and the network client, with ServicesActivity opened by its route as a
 * host activity. They cover BottomDialog's cancel, an adapter that drops clicks on rows without a
 * valid position, LoadMoreWrapper asking once per page, and FloatingBehavior reversing a hide. The
 * last test checks that RetrofitClient keeps a separate service per base URL. listOn swaps the
 * activity's content for a RecyclerView, and laidOut lays it out so rows exist as children.
 */
package com.gb.android.ui

import android.app.Activity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.ApiService
import app.status.StatusScene
import com.gb.android.home.idleFor
import com.gb.android.host.AppTestRunner
import com.gb.android.host.laidOut
import com.gb.android.host.openRoute
import com.gb.android.ui.ailearn.adapter.PractiseConsonantAdapter
import com.gb.android.ui.listgroup.LoadMoreWrapper
import com.gb.android.ui.mine.ServicesActivity
import com.gb.core.net.RetrofitClient
import com.gb.core.ui.dialog.BottomDialog
import com.gb.lib.widget.behavior.FloatingBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.teach.wypy.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stub.server.StubServer

/** Job 20: the core UI library and the client under the screens. */
@RunWith(AppTestRunner::class)
class CoreLibraryTest {

    private fun screen(): Activity = openRoute<ServicesActivity>("/app/ServicesActivity")

    /**
     * The list becomes the content view so it is attached to a window, which layout and clicks
     * need.
     */
    private fun listOn(activity: Activity, adapter: RecyclerView.Adapter<*>): RecyclerView =
        RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
            activity.setContentView(this)
        }

    @Test
    fun bottomDialogShowsAndItsCancelCloses() {
        val dialog = BottomDialog(screen())
        dialog.show()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tvCancel)!!.performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aRowThatLostItsAdapterPositionReportsNoClick() {
        val adapter = PractiseConsonantAdapter().apply { setData(listOf("b", "p")) }
        val clicked = mutableListOf<Int>()
        adapter.setOnItemClickListener { _, _, position -> clicked += position }
        val row = listOn(screen(), adapter).laidOut().getChildAt(1)
        row.performClick()
        // After the data shrinks to one item, the old second row has no valid adapter position, so
        // its second click is dropped and only position 1 is recorded.
        adapter.setData(listOf("m"))
        row.performClick()
        assertEquals(listOf(1), clicked)
    }

    @Test
    fun theLoadMoreFooterAsksOnceForEachPage() {
        // One item plus the footer, so the footer sits at position 1.
        val wrapper = LoadMoreWrapper(PractiseConsonantAdapter().apply { setData(listOf("b")) }, StatusScene.DEFAULT)
        var asked = 0
        wrapper.loadMoreListener = { asked++ }
        val list = listOn(screen(), wrapper).laidOut()
        // The first layout binds the footer once, which asks for one page.
        assertEquals(1, asked)
        // Bound again while its page is pending: no second request.
        wrapper.notifyItemChanged(1)
        list.laidOut()
        assertEquals(1, asked)
        // The page arrived: the footer asks for the next one.
        wrapper.notifyLoadMoreChanged()
        list.laidOut()
        assertEquals(2, asked)
    }

    @Test
    fun floatingButtonComesBackWhenScrolledDownDuringItsHide() {
        val activity = screen()
        val parent = CoordinatorLayout(activity)
        val fab = FloatingActionButton(activity)
        parent.addView(fab, CoordinatorLayout.LayoutParams(100, 100))
        activity.setContentView(parent)
        // Lets the first layout settle before the behavior acts on the button.
        idleFor(100)
        val behavior = FloatingBehavior(activity, null)
        // Feeds a touch nested scroll with vertical delta dy straight to the behavior.
        fun scroll(dy: Int) = behavior.onNestedScroll(parent, fab, parent, 0, dy, 0, 0, ViewCompat.TYPE_TOUCH, IntArray(2))
        scroll(10)
        // The opposite scroll comes during the hide animation and brings the button back, so after
        // 3 s translationY is 0.
        scroll(-10)
        idleFor(3000)
        assertEquals(0f, fab.translationY)
        scroll(10)
        idleFor(3000)
        // A lone hide runs to 100 px, the button's height here.
        assertEquals(100f, fab.translationY)
    }

    @Test
    fun eachBaseUrlGetsItsOwnService() {
        val server = StubServer.shared
        val before = server.requests.size
        // One shared client; create takes an optional base URL that overrides the default.
        val client = RetrofitClient.instance
        val byDefault = client.create(ApiService::class.java)
        val elsewhere = client.create(ApiService::class.java, server.baseUrl.replace("/api/", "/other/"))
        val again = client.create(ApiService::class.java)
        runBlocking {
            // runCatching keeps an error answer at /other/ from ending the test; only the
            // request's path is checked.
            runCatching { elsewhere.getPinyinInitials() }
            again.getPinyinInitials()
            byDefault.getPinyinInitials()
        }
        // Requests arrive in call order, and the two default services still go to /api/ after the
        // override was created; the query is cut off before comparing.
        assertEquals(listOf("/other/", "/api/", "/api/").map { it + "pinyinpractise/initials" },
            server.requests.drop(before).map { it.substringBefore("?") }.filter { it.endsWith("pinyinpractise/initials") })
    }
}
