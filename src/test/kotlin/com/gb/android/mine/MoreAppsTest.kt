/*
 * Opens MoreActivity by its route, waits for the app list from the stub server, lays the
 * RecyclerView out so view holders exist, then checks texts, the icon and taps. A tap on an app
 * that isn't installed sends an ACTION_VIEW for its store page; an installed one starts nothing.
 * Either way the red point is cleared.
 */
package com.gb.android.mine

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.MmkvStorage
import com.gb.android.host.AppTestRunner
import com.gb.android.host.nextStarted
import com.gb.android.host.openRoute
import com.gb.android.host.waitUntil
import com.gb.android.ui.mine.MoreActivity
import com.teach.wypy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class MoreAppsTest {

    @Test
    fun moreListsTheAppsAndATapOpensTheMissingOnesPage() {
        val more = openRoute<MoreActivity>("/app/MoreActivity")
        val list = more.findViewById<RecyclerView>(R.id.recyclerview)
        // At least three items are needed, because rows 0 to 2 are read below.
        waitUntil("apps") { (list.adapter?.itemCount ?: 0) >= 3 }
        // Without a measure and layout pass, findViewHolderForAdapterPosition returns null; 3000
        // px gives enough height for all three rows.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals("小学英语", row(0).findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("每天十分钟", row(1).findViewById<TextView>(R.id.tv_subtitle).text.toString())
        // The icon loads asynchronously, so the test waits for it.
        waitUntil("icon") { row(2).findViewById<ImageView>(R.id.iv_img).drawable != null }

        row(0).performClick()
        val page = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://a.app.qq.com/o/simple.jsp?pkgname=com.example.english", page.dataString)
        assertEquals(View.GONE, row(0).findViewById<View>(R.id.tv_red_point).visibility)
        // A flag stored under the package name marks that app's red point as seen.
        assertTrue(MmkvStorage.getValue("com.example.english", false))

        // An installed app opens no page; its red point goes all the same.
        shadowOf(more.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.math" })
        row(1).performClick()
        assertNull(nextStarted())
        assertEquals(View.GONE, row(1).findViewById<View>(R.id.tv_red_point).visibility)
    }
}
