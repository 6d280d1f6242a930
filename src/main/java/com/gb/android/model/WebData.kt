/*
 * Describes a page to open, made of a URL, a source kind (network, inline string or asset) and
 * display flags. The flags are set through chained setters that return the same instance.
 * Instances come only from newInstance, which stores the source as its Int value. getUrl builds
 * the final address: network URLs get public query parameters, asset paths get the asset prefix,
 * and anything else is returned as stored.
 */
package com.gb.android.model

import android.os.Build
import android.text.TextUtils

import androidx.annotation.StringRes

import app.util.ApkInstaller

import java.io.Serializable

import app.runtime.AppRuntime

import com.google.gson.annotations.SerializedName

class WebData private constructor(
    url: String,
    @SerializedName("from") private val from: Int
) : Serializable {

    /**
     * 目标网页地址
     */
    @SerializedName("url")
    private var url: String = url

    /**
     * 标题
     */
    @SerializedName("title")
    var title: String = ""
        private set

    /**
     * 是否显示分享
     */
    @SerializedName("showShare")
    var isShowShare: Boolean = false
        private set

    /**
     * 是否点击返回就是关闭当前页面
     */
    @SerializedName("isClickBackFinish")
    var isClickBackFinish: Boolean = false
        private set

    /**
     * 是否拒绝js执行
     */
    @SerializedName("isJavaScriptBan")
    var isJavaScriptBan: Boolean = false
        private set

    /**
     * 是否需要公共参数
     */
    @SerializedName("needPublicParams")
    var isNeedPublicParams: Boolean = true
        private set

    /**
     * 额外的数据
     */
    @SerializedName("extraData")
    var extraData: String? = null
        private set

    fun getUrl(): String {
        if (isHttpUrl) {
            return getUrlParams(url, isNeedPublicParams)
        }
        if (isFromAsset) {
            if (!url.startsWith(ASSET)) {
                url = ASSET + url
            }
        }
        return url
    }

    val isFromAsset: Boolean
        get() = From.ASSERT.isFrom(from)

    val isFromString: Boolean
        get() = From.STRING.isFrom(from)

    init {
        setUrl(url)
    }

    fun setTitle(title: String): WebData {
        this.title = title
        return this
    }

    fun setTitle(@StringRes title: Int): WebData {
        return setTitle(AppRuntime.Companion.instance.getString(title))
    }

    fun setUrl(url: String?): WebData {
        //链接处理
        val newUrl = url ?: ""
        if (!newUrl.isEmpty()) {
            if (newUrl.startsWith("www.")) {
                this.url = "http://$newUrl"
            } else {
                this.url = newUrl
            }
        } else {
            this.url = ""
        }
        return this
    }

    fun setShowShare(isShowShare: Boolean): WebData {
        this.isShowShare = isShowShare
        return this
    }

    fun setClickBackFinish(isClickBackFinish: Boolean): WebData {
        this.isClickBackFinish = isClickBackFinish
        return this
    }

    fun setJavaScriptBan(isJavaScriptBan: Boolean): WebData {
        this.isJavaScriptBan = isJavaScriptBan
        return this
    }

    fun setNeedPublicParams(isNeedPublicParams: Boolean): WebData {
        this.isNeedPublicParams = isNeedPublicParams
        return this
    }

    fun setExtraData(extraData: String?): WebData {
        this.extraData = extraData
        return this
    }

    /**
     * The check is a plain "http" prefix, so https addresses pass too.
     */
    val isHttpUrl: Boolean
        get() = From.URL.isFrom(from) && url.startsWith("http")

    fun getUrlParams(url: String?, needPublicParams: Boolean): String {
        var url = url?.trim()
        if (url?.startsWith("www.") == true) {
            url = "http://" + url!!
        } else {
            if (TextUtils.isEmpty(url)) {
                return ""
            }
        }

        if (url!!.startsWith("http")) {
            if (needPublicParams) {
                val builder = StringBuilder()
                builder.append(url)
                val params =
                    "phone_sdk=" + Build.VERSION.SDK_INT + "&phone_model=" + Build.MANUFACTURER + "-" + Build.MODEL

                // Picks the separator. "a.com/p" gets "?", "a.com/p?x=1" gets "&", and "a.com/p?"
                // gets nothing.
                if (url.contains("?")) {
                    if (!url.endsWith("?")) {
                        builder.append("&")
                    }
                } else {
                    builder.append("?")
                }
                // Only spaces in the model text are replaced with underscores, and no other
                // encoding is applied.
                builder.append(params.replace(" ".toRegex(), "_"))
                builder.append("&inApp=in")
                builder.append("&apiver=").append("1")
                // The channel parameter is added only when the channel is non-empty.
                if (!TextUtils.isEmpty(ApkInstaller.getChannel())) {
                    builder.append("&channel=").append(ApkInstaller.getChannel())
                }
                url = builder.toString()
            }
        }

        return url
    }

    enum class From(val value: Int) {
        URL(0),
        STRING(1),
        ASSERT(2);

        /**
         * Any value other than 0 or 1 maps to ASSERT. This is an instance method, so it is called
         * on some constant.
         */
        fun get(index: Int): From {
            if (index == URL.value) {
                return URL
            }
            if (index == STRING.value) {
                return STRING
            }
            return ASSERT
        }

        fun isFrom(i: Int): Boolean {
            return value == i
        }
    }

    companion object {

        private const val ASSET = "file:///android_asset/"

        /***
         * @param url url
         */
        @JvmOverloads
        fun newInstance(
            url: String,
            from: From = From.URL
        ): WebData {
            return WebData(url, from.value)
        }
    }
}
