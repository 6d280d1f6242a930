/*
 * Drives sign-in through the Weixin app, with a device-id login as the fallback. A tap on the
 * login image checks whether that app is installed. If it is, the social component authorizes and
 * its result code decides whether a login code goes to the view model. Otherwise a dialog offers
 * either installing the app or logging in with the session's device id. Both paths end in
 * MineViewModel.login, and the activity closes only when loginResult emits true.
 */
package com.gb.android.ui.mine

import android.os.Bundle
import android.view.View
import app.prefs.showToast
import app.session.UserSession
import app.util.ExternalLinkHandler
import config.ActivityConfig
import com.alibaba.android.arouter.facade.annotation.Route
import com.gb.android.databinding.ActivityLoginBinding
import com.gb.android.ui.CommonActivity
import com.gb.core.ui.dialog.RemindDialogBuilder
import com.gb.socialcore.SocialComponent
import com.gb.socialcore.model.ResultParams
import com.teach.wypy.R

@Route(path = "/app/LoginActivity")
class LoginActivity : CommonActivity<MineViewModel, ActivityLoginBinding>() {
    private val wxPackageName = "com.tencent.mm"

    /**
     * A false result is ignored, so the page stays open for another try.
     */
    private fun onLoginResult(success: Boolean) {
        if (success) {
            showToast("登录成功")
            finish()
        }
    }

    /**
     * 处理微信授权结果
     */
    private fun onWxAuthResult(resultParams: ResultParams) {
        // Only these codes are handled; any other code leaves the page unchanged and shows no
        // message.
        when (resultParams.errCode) {
            -101, -102 -> showToast("登录失败")
            100 -> {
                // The code is read as a nullable String, so a missing entry still reaches the view
                // model as null.
                val code = resultParams.map["wx_login_code"] as String?
                loginWithCode(code, null)
            }
        }
    }

    /**
     * 显示安装微信对话框
     */
    private fun showInstallWeixinDialog() {
        RemindDialogBuilder.create(this)
            .setIconRes(R.drawable.dialog_hint)
            .setContent("温馨提示")
            .setSubtitle("您还未安装微信，是否本机一键登录？")
            .setCancelText("安装微信")
            .setSureText("一键登录")
            .setSureListener(this::onOneKeyLoginClick)
            .setCancelListener(this::onInstallWeixinClick)
            .show()
    }

    private fun onInstallWeixinClick(view: View) {
        // Falls back to the web download page only when no market app could be opened.
        if (!ExternalLinkHandler.openMarket(this, null, wxPackageName)) {
            ExternalLinkHandler.openUrl(
                this,
                "https://a.app.qq.com/o/simple.jsp?pkgname=$wxPackageName"
            )
        }
    }

    override fun initViews(bundle: Bundle?) {
        binding.ivBack.setOnClickListener(this::onCloseClick)
        binding.ivLogin.setOnClickListener(this::onLoginClick)
        viewModel.loginResult.observe(
            this
        ) { result: Boolean -> onLoginResult(result) }
    }

    fun startWxLogin() {
        if (ExternalLinkHandler.isAppInstalled(this, wxPackageName)) {
            SocialComponent.getInstance()
                .authorize(
                    this, "wei_xin", "login_wx"
                ) { resultParams: ResultParams ->
                    onWxAuthResult(
                        resultParams
                    )
                }
        } else {
            showInstallWeixinDialog()
        }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onLoginClick(view: View) {
        startWxLogin()
    }

    /**
     * 登录
     *
     * @param wxCode   微信code
     * @param deviceId 一键登录设备id
     */
    private fun loginWithCode(wxCode: String? = null, deviceId: String? = null) {
        viewModel.login(wxCode, deviceId)
    }

    /**
     * 一键登录
     */
    private fun onOneKeyLoginClick(view: View) {
        loginWithCode(null, UserSession.getInstance().deviceId)
    }

    override fun getDataBindingConfig(): ActivityConfig =
        ActivityConfig(R.layout.activity_login)
}
