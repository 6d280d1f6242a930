/*
 * Shows the about page by setting the title, version name and footer text, then wiring three click
 * handlers. The user agreement and privacy rows both route to the shared web page, each with its
 * own address from AppConfig. The logo keeps a three-slot window of tap timestamps and opens the
 * version info page once three taps land close enough together.
 */
package com.gb.android.ui.mine

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import app.config.AppConfig
import app.misc.RouterNavigator
import app.util.ApkInstaller
import config.ActivityConfig
import com.alibaba.android.arouter.facade.annotation.Route
import com.gb.android.databinding.ActivityAboutUsBinding
import com.gb.android.model.WebData
import com.gb.android.ui.CommonActivity
import com.gb.android.ui.VersionInfoActivity
import com.gb.android.ui.web.WebActivity
import com.gb.core.base.viewmodel.TitleBarSimpleVM
import com.teach.wypy.R

@Route(path = "/app/AboutUsActivity")
class AboutUsActivity : CommonActivity<TitleBarSimpleVM, ActivityAboutUsBinding>() {
    /**
     * Holds the uptime of the last three logo taps, oldest first. It starts as zeros, so on a
     * running device the first two taps can never pass the check.
     */
    private val clickTimes = LongArray(3)


    // Opens the version info page after three taps within 500 ms
    private fun checkVersionTap() {
        // Shifts every entry one slot left so the new tap goes last. With taps at 1000, 1200 and
        // 1400 ms the array becomes [1000, 1200, 1400], and since 1000 >= 1400 - 500 the page
        // opens.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.size - 1)
        clickTimes[clickTimes.size - 1] = SystemClock.uptimeMillis()
        if (clickTimes[0] >= SystemClock.uptimeMillis() - 500) {
            startActivity(Intent(this, VersionInfoActivity::class.java))
        }
    }

    override fun initViews(bundle: Bundle?) {
        viewModel.setTitle("关于我们")
        binding.tvVersion.text = ApkInstaller.getVersionName()
        binding.tvCompany.text = "Example Corp\nCopyright©2022-至今"
        binding.viewUserAgreement.setOnClickListener(this::openUserAgreement)
        binding.viewPrivacy.setOnClickListener(this::openPrivacyPolicy)
        binding.ivLogo.setOnClickListener(this::onLogoClick)
    }

    private fun openUserAgreement(view: View) {
        RouterNavigator.navigate(
            this,
            "/app/WebActivity",
            WebActivity.createArguments(
                WebData.newInstance(
                    AppConfig.userAgreementUrl()
                )
            )
        )
    }

    private fun openPrivacyPolicy(view: View) {
        RouterNavigator.navigate(
            this,
            "/app/WebActivity",
            WebActivity.createArguments(
                WebData.newInstance(
                    AppConfig.privacyUrl()
                )
            )
        )
    }

    private fun onLogoClick(view: View) {
        checkVersionTap()
    }

    // 4 is the layout's variable id for the view model
    override fun getDataBindingConfig(): ActivityConfig =
        ActivityConfig(R.layout.activity_about_us).addBindingParam(4, viewModel)
}
