/*
 * Exercises VersionActivity's update flow against StubServer.shared with the real download path.
 * Most tests parse an UpdateInfo from updateJson with Gson, put it into AppState and open the page
 * by route, then read status and percent from that info. A tap on tvSure moves status from INIT to
 * DOING, and waitUntil polls until the download's callbacks move it to DONE or back to INIT. The
 * saved apk is found through the Long stored under down_apk_name in MmkvStorage, and an install is
 * checked on the next started intent.
 */
package com.gb.android.update

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.config.AppConfig
import app.prefs.CacheDirs
import app.prefs.MmkvStorage
import com.gb.android.host.AppTestRunner
import com.gb.android.host.launchAndAgree
import com.gb.android.host.openRoute
import com.gb.android.host.startNext
import com.gb.android.host.waitUntil
import com.gb.android.model.UpdateInfo
import com.gb.android.model.UpdateInfo.DownloadStatus.DOING
import com.gb.android.model.UpdateInfo.DownloadStatus.DONE
import com.gb.android.model.UpdateInfo.DownloadStatus.INIT
import com.gb.android.ui.update.VersionActivity
import com.google.gson.Gson
import com.teach.wypy.R
import java.io.File
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import state.AppState
import stub.server.StubServer

/**
 * The update page, from the update the server's config offers or from AppState, downloading with the real
 * Aria from the stub server.
 */
@RunWith(AppTestRunner::class)
class UpdateTest {

    private val apkPath = "/Attachment/apk/wypy_2.0.0.apk"
    /**
     * A getter, so it counts again on every read: the difference between two reads is the number
     * of apk requests served in between, which shows whether a download was repeated.
     */
    private val apkRequests get() = StubServer.shared.requests.count { it.startsWith(apkPath) }

    /** The free space Aria checks before it writes the file. */
    @Before
    fun storage() = ShadowStatFs.registerStats(CacheDirs.getApkFile(0L).parentFile!!, 100_000, 100_000, 100_000)

    /**
     * The md5 the downloaded file is compared with, as lowercase hex, matching the format built
     * from the file's digest in the first test.
     */
    private val apkMd5 = "ca50bc132ed908151e0ebf5b9eab919b"

    private fun updateJson(force: Int = 0, needWifi: Int = 0, path: String = apkPath, md5: String = apkMd5) =
        """{"forceUpdate":$force,"needWifi":$needWifi,"url":"${AppConfig.baseUrl().replace("/api/", "")}$path","md5":"$md5",
            "title":"2.0.0","infoCode":"新版本说明","confirmText":"立即更新","cancelText":"以后再说"}"""

    /**
     * The info goes into AppState before routing because the page is opened with no arguments; the
     * tests then read status from the returned info, so they rely on the page changing that
     * instance.
     */
    private fun open(force: Int = 0, needWifi: Int = 0, path: String = apkPath, md5: String = apkMd5): Pair<UpdateInfo, VersionActivity> {
        val info = Gson().fromJson(updateJson(force, needWifi, path, md5), UpdateInfo::class.java)
        AppState.getInstance().setUpdateInfo(info)
        return info to openRoute("/app/VersionActivity")
    }

    /**
     * The install must be an ACTION_VIEW intent with the package-archive type whose Uri ends in
     * the apk's file name; comparing the three as one list reports all of them on a failure.
     */
    private fun Activity.assertInstalls(file: File) {
        val install = shadowOf(this).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "application/vnd.android.package-archive", file.name),
            listOf(install.action, install.type, install.data!!.lastPathSegment))
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Returns the visibility constant such as View.GONE, not a Boolean.
     */
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility

    /** A click without idling after it (unlike the shared tap), so a test sees DOING before the download's callbacks run. */
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun theUpdateTheServerOffersIsShownDownloadedCheckedAndHandedToTheInstaller() {
        // replaceData hands back the earlier appswitch data, which the finally block puts back so
        // later tests don't receive this update offer.
        val switches = StubServer.shared.replaceData("appswitch", """{"WYPYtankuang":0,"updateInfo":${updateJson()}}""")
        val page = try {
            val main = launchAndAgree().get()
            // MainActivity starts the update page only after the config arrives, so the test polls
            // for a started activity before building it with startNext.
            waitUntil("update page") { shadowOf(main).peekNextStartedActivity() != null }
            startNext(VersionActivity::class.java)
        } finally {
            StubServer.shared.replaceData("appswitch", switches)
        }
        // Here the offer reached AppState from the server's config, not through open().
        val info = AppState.getInstance().getUpdateInfo()!!
        assertEquals(listOf("2.0.0", "新版本说明", "立即更新", "以后再说"),
            listOf(page.text(R.id.tvTitle), page.text(R.id.wvInfo), page.text(R.id.tvSure), page.text(R.id.tvCancel)))
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(page.shown(R.id.ivClose), page.shown(R.id.tvCancel)))

        // Because tap doesn't idle, DOING and the progress row, the parent of progressBar, can be
        // seen while wvInfo is hidden, before any download callback runs.
        page.tap(R.id.tvSure)
        assertEquals(DOING, info.status)
        assertEquals(View.VISIBLE, (page.findViewById<View>(R.id.progressBar).parent as View).visibility)
        assertEquals(View.GONE, page.shown(R.id.wvInfo))
        waitUntil("download end") { info.status != DOING }
        assertEquals(listOf(DONE, 100L, page.getString(R.string.dialog_download_version_success)),
            listOf(info.status, info.percent, page.text(R.id.tvSure)))
        // The file name is the Long saved under down_apk_name; 0L is read when nothing is saved.
        val apk = CacheDirs.getApkFile(MmkvStorage.getValue("down_apk_name", 0L).toLong())
        // Each digest byte is formatted as two lowercase hex digits, so the joined string can be
        // compared with apkMd5.
        assertEquals(apkMd5, apk.readBytes().let { MessageDigest.getInstance("MD5").digest(it) }.joinToString("") { "%02x".format(it) })

        // Installing needs the user's leave first; once given in the settings, the file goes to the installer.
        val settings = shadowOf(page).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.action)
        // Permission is granted before the result is delivered, so the page's result handling goes
        // on to the installer instead of stopping.
        shadowOf(page.packageManager).setCanRequestPackageInstalls(true)
        shadowOf(page).receiveResult(settings.intent, Activity.RESULT_OK, null)
        page.assertInstalls(apk)
    }

    @Test
    fun onlyAFileWhoseMd5MatchesIsInstalled() {
        // The expected md5 here differs from the file's, so the check after the download fails:
        // status goes back to INIT, the button text resets and nothing is started.
        val (wrong, page) = open(md5 = "0".repeat(32))
        page.tap(R.id.tvSure)
        waitUntil("download end") { wrong.status != DOING }
        assertEquals(listOf(INIT, "立即更新"), listOf(wrong.status, page.text(R.id.tvSure)))
        assertNull(shadowOf(page).nextStartedActivity)

        // The file kept under its saved name matches the real md5: the page opens at DONE and installs it
        // without a second download; once the file changes, the tap checks it again and goes back to INIT.
        val downloads = apkRequests
        val (right, again) = open()
        assertEquals(DONE, right.status)
        shadowOf(again.packageManager).setCanRequestPackageInstalls(true)
        val apk = CacheDirs.getApkFile(MmkvStorage.getValue("down_apk_name", 0L).toLong())
        again.tap(R.id.tvSure)
        again.assertInstalls(apk)
        assertEquals(downloads, apkRequests)
        apk.writeText("changed")
        again.tap(R.id.tvSure)
        assertEquals(listOf(INIT, "立即更新"), listOf(right.status, again.text(R.id.tvSure)))
        assertNull(shadowOf(again).nextStartedActivity)
    }

    @Test
    fun aFailedDownloadGoesBackToInit() {
        // The download of this path ends in failure; the page goes back to INIT, restores the
        // button text and shows wvInfo again.
        val (info, page) = open(path = "/Attachment/apk/missing.apk")
        page.tap(R.id.tvSure)
        waitUntil("download end") { info.status != DOING }
        assertEquals(INIT, info.status)
        assertEquals(listOf("立即更新", View.VISIBLE), listOf(page.text(R.id.tvSure), page.shown(R.id.wvInfo)))
        assertNull(shadowOf(page).nextStartedActivity)
    }

    @Test
    fun anOptionalUpdateStopsOnBackWhileAForcedOneKeepsThePage() {
        val (optional, page) = open()
        page.tap(R.id.tvSure)
        assertEquals(DOING, optional.status)
        // llDouble is the button row, visible while the download runs.
        assertEquals(View.VISIBLE, page.shown(R.id.llDouble))
        // Back during an optional download finishes the page and resets status to INIT.
        page.onBackPressed()
        assertTrue(page.isFinishing)
        assertEquals(INIT, optional.status)

        // With force = 1 the close icon is INVISIBLE and the cancel button GONE, and neither back
        // nor a tap on ivClose finishes the page.
        val (_, kept) = open(force = 1)
        assertEquals(listOf(View.INVISIBLE, View.GONE), listOf(kept.shown(R.id.ivClose), kept.shown(R.id.tvCancel)))
        kept.onBackPressed()
        kept.tap(R.id.ivClose)
        assertFalse(kept.isFinishing)
    }

    @Test
    fun needWifiAsksFirstOnMobileDataAndNoNetworkOnlyWarns() {
        // With no active network the tap only toasts error_no_network and stays at INIT; the
        // network saved before is Robolectric's default mobile one.
        val (info, page) = open(needWifi = 1)
        val connectivity = page.getSystemService(ConnectivityManager::class.java)
        val mobile = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        page.tap(R.id.tvSure)
        assertEquals(page.getString(R.string.error_no_network), ShadowToast.getTextOfLatestToast())
        assertEquals(INIT, info.status)

        shadowOf(connectivity).setActiveNetworkInfo(mobile)
        page.tap(R.id.tvSure)
        // On that network the tap asks first with dialog_update_version; status leaves INIT only
        // after the dialog's tvSure, and exactly one apk request then reaches the server.
        val ask = ShadowDialog.getLatestDialog()
        assertEquals(page.getString(R.string.dialog_update_version), ask.findViewById<TextView>(R.id.tvContent).text.toString())
        assertEquals(INIT, info.status)
        ask.findViewById<View>(R.id.tvSure).performClick()
        assertEquals(DOING, info.status)
        waitUntil("apk request") { apkRequests > 0 }
        assertEquals(1, apkRequests)
    }
}
