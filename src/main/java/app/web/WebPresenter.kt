/*
 * Builds a JS-bridge WebView inside a parent view, registers page-callable handlers, and drives a
 * LoadingStateController through a WebLoadingView so that the page shows loading, content or a
 * no-network error. createView must run first, because it sets the lateinit webView that every
 * other method uses. It then registers the handlers, builds the loading objects and starts the
 * first load. Navigation goes through shouldOverrideUrlLoading, which may reload with added
 * parameters or delegate to a UrlHandler kept between calls. File-picker callbacks are held from
 * onShowFileChooser until onActivityResult answers and clears them.
 */
package app.web

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.URLUtil
import android.webkit.ValueCallback
import com.gb.android.model.WebData
import com.gb.android.model.WebTitleBarConfig
import com.gb.core.model.NetResponse
import com.gb.core.ui.dialog.RemindDialogBuilder
import com.gb.core.widget.jsbridge.BridgeSystemWebView
import com.teach.wypy.R
import app.util.ExternalLinkHandler
import app.util.JsonDispatcher
import logging.Logger
import app.prefs.NetworkUtils
import app.bridge.BridgeWebView
import app.bridge.BridgeWebViewClient

/**
 * WebView 管理器
 *
 */

open class WebPresenter(
    private var context: Context, private var webData: WebData
) {
    private val tag = WebPresenter::class.java.simpleName
    /**
     * Set only in createView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var webView: BridgeWebView
    var titleBarListener: TitleBarListener? = null
    private var fileChooserCallback: ValueCallback<Uri?>? = null
    /**
     * Holds the page's file-picker callback until onActivityResult answers it under
     * CHOOSE_FILES_REQUEST_CODE.
     */
    var filesChooserCallback: ValueCallback<Array<Uri?>?>? = null
    /**
     * Created when a special URL is met, and then checked and cleared on the next network URL, so
     * it lasts for a single following navigation.
     */
    var urlHandler: UrlHandler? = null
    private val jsBridgeFileName = "bridge.js"
    private val CHOOSE_FILE_REQUEST_CODE = 3001
    private val CHOOSE_FILES_REQUEST_CODE = 3002
    /**
     * The request codes are matched in onActivityResult, so they must equal the codes passed when
     * the picker or purchase screen is launched.
     */
    private val BUY_REQUEST_CODE = 10086

    // 加载状态管理
    private var loadingController: LoadingStateController? = null
    private var loadingView: WebLoadingView? = null

    /**
     * web的标题栏配置改变时的监听回调
     */
    interface TitleBarListener {
        fun onTitleConfig(titleBarConfig: WebTitleBarConfig)
    }

    private fun registerBridgeHandlers(bridgeWebView: BridgeWebView) {
        // The handlers are registered only when JavaScript is allowed and public params are
        // needed. Otherwise the page's calls to these names find no handler.
        if (!webData.isJavaScriptBan && webData.isNeedPublicParams) {
            bridgeWebView.registerHandler("finish") { data, callBackFunction -> closeActivity() }
            bridgeWebView.registerHandler(
                "login"
            ) { data, callBackFunction ->
                if (context is Activity) {

                }
            }
            // Parses the JSON into WebTitleBarConfig and forwards it only when a listener is set
            // and parsing yields a non-null config.
            bridgeWebView.registerHandler("title_config") { data, callBackFunction ->
                val listener = titleBarListener
                if (listener != null) {
                    JsonDispatcher.dispatch(
                        data,
                        WebTitleBarConfig::class.java,
                        object : JsonDispatcher.Callback<WebTitleBarConfig?> {
                            override fun onSuccess(titleBarConfig: WebTitleBarConfig?) {
                                if (titleBarConfig != null) listener.onTitleConfig(
                                    titleBarConfig
                                )
                            }
                        })
                }
            }
        }
    }

    private fun closeActivity() {
        // Outside an Activity context this does nothing.
        if (context is Activity) (context as Activity).finish()
    }

    /**
     * 加载url 不同状态展示不同布局
     */
    fun loadWebData(webData: WebData) {
        // 显示加载状态
        loadingController?.showLoading()
        var result: String
        // HTML held in the url field is loaded directly with no base URL, so the network check
        // below does not apply to it.
        if (webData.isFromString) {
            webView.loadDataWithBaseURL(null, webData.getUrl(), "text/html", "UTF-8", null)
        } else {
            // An http address with no network shows the error state instead of loading. The
            // loading state set above is replaced by it.
            if (webData.isHttpUrl && !NetworkUtils.isNetworkAvailable()) {
                // 显示无网络状态
                loadingController?.showError(
                    NetResponse<Any>(
                        -90001,
                        context.getString(R.string.error_no_network)
                    )
                )
            } else {
                result = webData.getUrl()
                loadUrlInternal(result)
                Logger.verbose("webUrl= $result")
            }
        }
    }

    /**
     * 根据请求码区分响应内容
     */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CHOOSE_FILE_REQUEST_CODE && fileChooserCallback != null) {
            // 单选文件
            var result: Uri? = null
            // A cancelled pick or missing data delivers null.
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.data
            }
            fileChooserCallback?.onReceiveValue(result)
            // Cleared so that a later result with the same code does not reach a callback that was
            // already answered.
            fileChooserCallback = null
        } else if (requestCode == CHOOSE_FILES_REQUEST_CODE && filesChooserCallback != null) {
            // 多选文件
            var result: Uri? = null
            var clip: ClipData? = null
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.data
                clip = data.clipData
            }
            // Several picks come back in clipData, a single one in data.data. A cancel or missing
            // data gives an empty array, never null.
            filesChooserCallback?.onReceiveValue(
                if (clip != null) Array<Uri?>(clip.itemCount) { clip.getItemAt(it).uri }
                else if (result != null) arrayOf<Uri?>(result) else arrayOf<Uri?>()
            )
            filesChooserCallback = null
        } else if (requestCode == BUY_REQUEST_CODE) {
            // Tells the page through its buyCompleted handler, whatever the resultCode is.
            webView.callHandler("buyCompleted", "unknow") {}
        }
    }

    /**
     * 创建 WebView
     */
    fun createView(parentView: ViewGroup): View {
        // 初始化 WebView
        webView = BridgeSystemWebView(context, object : BridgeWebViewClient() {
            override fun bridgeFileName(): String {
                return getJsBridgeFileName()
            }

            override fun injectedJs(url: String): String {
                return ""
            }

            override fun onReceivedTitle(title: String?) {
                onTitleReceived(title)
            }

            // Ends the loading state that loadWebData or shouldOverrideUrlLoading started.
            override fun onPageFinished(url: String) {
                // 页面加载完成，移除加载视图
                loadingController?.showContent()
            }

            override fun onPageStarted(url: String, favicon: Bitmap?) {}
            override fun onJsAlert(url: String, message: String, result: JsResult) {
                RemindDialogBuilder.create(context).setSubtitle(message).showCancelableOutside()
                // Cancelling the JsResult lets the page's alert return at once, while the message
                // appears in the native dialog.
                result.cancel()
            }

            // loadingView is null before createView builds it and after destroy, so updates are
            // skipped then.
            override fun onProgressChanged(newProgress: Int) {
                // 更新进度条
                loadingView?.setProgress(newProgress)
            }

            override fun onShowFileChooser(filePathCallback: ValueCallback<Array<Uri?>?>) {
                // The callback is stored before the picker opens. context must be an Activity, as
                // the cast requires.
                filesChooserCallback = filePathCallback
                ExternalLinkHandler.chooseFiles(
                    context as Activity, true, CHOOSE_FILES_REQUEST_CODE
                )
            }

            // Checks run in order: an empty URL is swallowed, then an unparsable one, then a
            // non-network scheme such as a mailto: link goes to an external app, then special
            // URLs, then any pending handler. Only after these is the URL loaded normally.
            override fun shouldOverrideUrlLoading(
                view: BridgeWebViewClient,
                url: String,
                isInitiatedByUser: Boolean
            ): Boolean {
                if (TextUtils.isEmpty(url)) return true

                // 安全地解析URI
                var uri: Uri? = null
                try {
                    uri = Uri.parse(url)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (uri == null) {
                    return true
                }

                // 处理非网络URL（如mailto:、sms:等）
                if (!URLUtil.isNetworkUrl(url)) {
                    ExternalLinkHandler.openUrl(context, url)
                    return true
                }

                // 处理特殊URL
                if (UrlHandler.isSpecial(url)) {
                    // A fresh handler replaces any pending one, and its handle result is returned.
                    urlHandler = UrlHandler()
                    return urlHandler!!.handle(url)
                }

                // 处理其他需要拦截的URL
                if (urlHandler != null) {
                    // If the handler intercepts, its result is returned (false when null) and it
                    // is cleared. If not, it is cleared and the URL falls through to a normal
                    // load.
                    if (urlHandler!!.shouldIntercept(url)) {
                        val handled = urlHandler?.result
                        urlHandler = null
                        return handled ?: false
                    } else {
                        urlHandler = null
                    }
                }

                // 显示加载状态
                loadingController?.showLoading()

                // 处理普通URL（添加参数并加载）
                var webUrl = webData.getUrlParams(url, webData.isNeedPublicParams)
                Logger.verbose("webUrl:$webUrl")
                // The rewritten address, with any public parameters, is loaded here, and true is
                // returned for the original URL.
                loadUrlInternal(webUrl)
                return true
            }
        })
        // 将 WebView 添加到父容器
        parentView.addView(
            webView.webView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // Handlers are registered after the view exists and before the first load, so the first
        // page can already call them.
        registerBridgeHandlers(webView)

        // 初始化加载管理
        loadingView = object : WebLoadingView() {
            // Retry reloads the constructor's webData, not whatever URL was last navigated to.
            override fun onReload() {
                loadWebData(webData)
            }
        }
        // Built before the first loadWebData so that its showLoading takes effect. The non-null
        // assertion holds because loadingView was assigned just above.
        loadingController = LoadingStateController(webView, loadingView!!)
        // 加载 URL
        loadWebData(webData)
        // Returns the same view that was added to parentView.
        return webView.getWebView()
    }

    fun destroy() {
        // 清理资源
        loadingController = null
        loadingView = null
        // The controller and loading view are dropped first, so later page callbacks reach null
        // and skip state changes.
        webView.onDestroy()
    }

    private fun loadUrlInternal(url: String) {
        webView.loadUrl(url, null)
    }

    fun pause() {
        webView.onPause()
    }

    fun resume() {
        webView.onResume()
    }

    fun getJsBridgeFileName(): String {
        return jsBridgeFileName
    }

    /**
     * Subclass hook called for each title the page reports. The default ignores it.
     */
    open fun onTitleReceived(title: String?) {

    }
}
