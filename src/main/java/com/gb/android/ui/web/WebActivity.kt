/*
 * Shows a web page described by a WebData extra, under a data-bound title bar. The activity
 * finishes when no WebData is injected. Otherwise initViews sets up TitleBarWebVM and builds a
 * WebPresenter in the content container, which feeds page titles and title-bar configuration back
 * into the view model. Lifecycle calls and activity results go on to the presenter, and back
 * navigation walks the WebView history looking for a page it can use.
 */
package com.gb.android.ui.web

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gb.android.databinding.ActivityWebBinding
import com.gb.android.model.WebData
import com.gb.android.model.WebTitleBarConfig
import com.gb.core.base.BaseActivity
import webview.UrlFilter
import app.web.WebPresenter
import com.teach.wypy.R
import bundle.BundleBuilder
import config.ActivityConfig

@Route(path = "/app/WebActivity")
class WebActivity : BaseActivity<TitleBarWebVM, ActivityWebBinding>() {

    @Autowired(name = "webData")
    @JvmField
    var webData: WebData? = null

    lateinit var webPresenter: WebPresenter


    override fun onHandleExtras(bundle: Bundle?) {
        ARouter.getInstance().inject(this)
        if (webData == null) {
            finish()
        }
    }

    private fun share() {
    }

    override fun initViews(bundle: Bundle?) {
        val web = webData ?: return

        // The title-bar back button calls onBackPressed, so it follows the same history walk as
        // the system back key; a missing title becomes an empty string.
        viewModel.setTitle(web.title?: "").setShareIcon(R.drawable.ic_title_share).setShareVisibility(if(web.isShowShare) View.VISIBLE else View.INVISIBLE).setBackAction{onBackPressed()}.setShareAction { share() }

        webPresenter = object : WebPresenter(this, web) {
            override fun onTitleReceived(title: String?) {
                // A null title from the page is ignored, so the previous title stays in place.
                title?.let { viewModel.setTitle(it) }
            }
        }
        webPresenter.titleBarListener = object : WebPresenter.TitleBarListener {
            override fun onTitleConfig(config: WebTitleBarConfig) {
                // The whole bar is removed with GONE when the configuration turns it off, and then
                // button visibility is applied.
                mBinding.bindingTitleWeb.titleBarView.visibility = if(config.showTitleBar()) View.VISIBLE else View.GONE
                viewModel.applyConfig(config)
            }
        }
        webPresenter.createView(mBinding.llContent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webPresenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // 优化后退键
        if (webData?.isClickBackFinish == true) {
            finish()
            return
        }

        val webView = webPresenter.webView as WebView


        //获取WebView的历史后退
        val webBackForwardList = webView.copyBackForwardList()
        // Steps back one entry at a time, skipping entries that are not http or https URLs or that
        // UrlFilter excludes. Example: with history A, B, C and C current, if B is excluded then
        // pos becomes -2 and the view jumps straight to A; if no entry qualifies, the default back
        // handling runs.
        var pos = -1
        //判断是否可以回退
        while (webView.canGoBackOrForward(pos)) {
            val nextUrl = webBackForwardList.getItemAtIndex(webBackForwardList.currentIndex + pos).url
            if (URLUtil.isNetworkUrl(nextUrl) && !UrlFilter.isExcluded(nextUrl)) {
                webView.goBackOrForward(pos)
                return
            }
            pos--
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
       // Without web data initViews returned before webPresenter was made.
       if (::webPresenter.isInitialized) webPresenter.destroy()
        super.onDestroy()
    }


    override fun onPause() {
        webPresenter.pause()
        super.onPause()
    }

    override fun onResume() {
        webPresenter.resume()
        super.onResume()
    }

    override fun getDataBindingConfig(): ActivityConfig {
        return ActivityConfig(R.layout.activity_web)
            // binding variable id of the view model
            .addBindingParam(3, viewModel)
    }

    companion object {

        fun createArguments(webData: WebData): Bundle {
            // The key matches the @Autowired name, so ARouter injection can fill webData from this
            // bundle.
            return BundleBuilder.newInstance("webData", webData).build()
        }
    }

}
