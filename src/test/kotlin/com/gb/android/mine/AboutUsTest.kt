/*
 * Tests the about screen and two image screens opened through ARouter paths. The about tests read
 * the version text, follow the agreement and privacy links into WebActivity, and open
 * VersionInfoActivity by tapping the logo quickly, with the main looper's clock advanced to space
 * the taps. The services image loads asynchronously and is waited for; the pay-after-use pages are
 * expected right after setup.
 */
package com.gb.android.mine

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.config.AppConfig
import app.util.ApkInstaller
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.gb.android.host.AppTestRunner
import com.gb.android.host.nextStarted
import com.gb.android.host.openRoute
import com.gb.android.host.startNext
import com.gb.android.host.waitUntil
import com.gb.android.model.WebData
import com.gb.android.ui.VersionInfoActivity
import com.gb.android.ui.mine.AboutUsActivity
import com.gb.android.ui.mine.PayAfterUseActivity
import com.gb.android.ui.mine.ServicesActivity
import com.gb.android.ui.web.WebActivity
import com.teach.wypy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppTestRunner::class)
class AboutUsTest {

    private fun webUrl(): String {
        val intent = nextStarted()!!
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        // Each link click queues one WebActivity intent, and its URL is taken from the webData
        // extra.
        return (intent.extras!!.get("webData") as WebData).getUrl()
    }

    @Test
    fun aboutShowsVersionOpensAgreementsAndTripleTapShowsVersionInfo() {
        val about = openRoute<AboutUsActivity>("/app/AboutUsActivity")
        assertEquals("1.0.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
        about.findViewById<View>(R.id.view_useragreement).performClick()
        assertTrue(webUrl().startsWith(AppConfig.userAgreementUrl()))
        about.findViewById<View>(R.id.view_privacy).performClick()
        assertTrue(webUrl().startsWith(AppConfig.privacyUrl()))

        val logo = about.findViewById<View>(R.id.iv_logo)
        val main = shadowOf(Looper.getMainLooper())
        main.idleFor(Duration.ofSeconds(1))
        // Three taps spread over more than 500 ms open nothing.
        repeat(3) { logo.performClick(); main.idleFor(Duration.ofMillis(300)) }
        // Taps at 0, 300 and 600 ms span 600 ms, more than the 500 ms allowed, so no screen
        // starts.
        assertNull(nextStarted())
        // Three taps with no time between them open VersionInfoActivity.
        repeat(3) { logo.performClick() }
        val info = startNext(VersionInfoActivity::class.java)
        val text = info.findViewById<TextView>(R.id.tvContent).text.toString()
        // The text tags each value with a bracketed label; channel and build time are compared
        // with ApkInstaller's own values.
        assertTrue(text.contains("[市场版本名] 1.0.0"))
        assertTrue(text.contains("[市场渠道] " + ApkInstaller.getChannel()))
        assertTrue(text.contains("[发布时间] " + ApkInstaller.getBuildTime()))
        info.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(info.isFinishing)
    }

    @Test
    fun servicesAndPayAfterUseShowTheirImages() {
        val services = openRoute<ServicesActivity>("/app/ServicesActivity")
        val image = services.findViewById<ImageView>(R.id.iv_services)
        // The image loads asynchronously, so the test waits until the view has a drawable.
        waitUntil("customer-service image") { image.drawable != null }

        val payAfterUse = openRoute<PayAfterUseActivity>("/app/PayAfterUseActivity")
        val pages = payAfterUse.findViewById<SubsamplingScaleImageView>(R.id.subsamplingScaleImageView)
        // No wait here: the pages must be set by the time setup returns.
        assertTrue(pages.hasImage())
    }
}
