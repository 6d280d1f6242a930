/*
 * Wraps a lazily created Retrofit ApiService in a singleton whose suspend methods each forward to
 * one endpoint and hand back its NetResponse. Most methods pass the server reply through
 * untouched. Login and user-info replies go to UserSession first when they succeed. The two
 * payment-order calls rebuild the reply so that its data is a PayInfo and its success flag
 * reflects whether usable payment data came back.
 */
package app.image

import android.text.TextUtils
import app.session.UserSession
import com.gb.android.model.AppConfig
import com.gb.android.model.UserInfo
import com.gb.android.ui.ailearn.model.FinalsItem
import com.gb.android.ui.ailearn.model.ReadPractiseItem
import com.gb.android.ui.ailearn.model.VideoItem
import com.gb.android.ui.course.model.LiteracyTableItem
import com.gb.android.ui.course.model.TextBookItem
import com.gb.android.ui.literacy.model.LiteracyItem
import com.gb.android.ui.literacy.model.LiteracyMenuItem
import com.gb.android.ui.mine.model.MoreItem
import com.gb.android.ui.mine.model.PayInfo
import com.gb.android.ui.mine.model.VipItemInfo
import com.gb.android.ui.poetry.model.PoetryItem
import com.gb.android.ui.poetry.model.PoetryMenuItem
import com.gb.core.model.NetResponse
import com.gb.core.net.RetrofitClient
import com.google.gson.Gson

object DataModel {

    /**
     * The service is created on first access, so RetrofitClient.instance must be configured before
     * any method here runs.
     */
    private val service = lazy {
        RetrofitClient.instance.create(ApiService::class.java)
    }

    private val apiService get() = service.value

    /**
     * Only successful replies update the session; failed ones skip it, and the caller gets the
     * same response object either way.
     */
    private suspend fun postUserInfoCallback(response: NetResponse<UserInfo>): NetResponse<UserInfo> {
        if (response.isSuccess()) {
            UserSession.getInstance().onUserInfoResponse(response)
        }
        return response
    }

    suspend fun getAppConfig(mapRequestData: Map<String, Any>): NetResponse<AppConfig> {
        return apiService.getAppSwitches(mapRequestData)
    }

    suspend fun getKeywords(): NetResponse<MutableList<String>> {
        return apiService.getPinyinInitials()
    }

    suspend fun getFinals(mapRequestData: Map<String, Any>): NetResponse<MutableList<FinalsItem>> {
        return apiService.getPinyinFinals(mapRequestData)
    }

    suspend fun getLiteracyItems(mapRequestData: Map<String, Any>): NetResponse<MutableList<LiteracyItem>> {
        return apiService.getLiteracyCards(mapRequestData)
    }

    suspend fun getLiteracyMenu(): NetResponse<MutableList<LiteracyMenuItem>> {
        return apiService.getLiteracyMenus()
    }

    suspend fun getMoreItems(): NetResponse<MutableList<MoreItem>> {
        return apiService.getMoreItems()
    }

    suspend fun getPoetry(mapRequestData: Map<String, Any>): NetResponse<PoetryItem> {
        return apiService.getPoetryItem(mapRequestData)
    }

    suspend fun getPoetryMenu(): NetResponse<MutableList<PoetryMenuItem>> {
        return apiService.getPoetryMenus()
    }

    suspend fun getReadPractise(mapRequestData: Map<String, Any>): NetResponse<MutableList<ReadPractiseItem>> {
        return apiService.getPinyinPractises(mapRequestData)
    }

    /**
     * This and getLiteracyTableItems return the same item type but call different endpoints, so
     * they are not interchangeable.
     */
    suspend fun getLiteracyTable(mapRequestData: Map<String, Any>): NetResponse<MutableList<LiteracyTableItem>> {
        return apiService.getLiteracyTextbooks(mapRequestData)
    }

    suspend fun getLiteracyTableItems(mapRequestData: Map<String, Any>): NetResponse<MutableList<LiteracyTableItem>> {
        return apiService.getWriteTextbooks(mapRequestData)
    }

    suspend fun getTextBook(mapRequestData: Map<String, Any>): NetResponse<TextBookItem> {
        return apiService.getTextbookInfo(mapRequestData)
    }

    /**
     * Passes the result through the same session update as login.
     */
    suspend fun getUserInfo(mapRequestData: Map<String, Any>): NetResponse<UserInfo> {
        return postUserInfoCallback(apiService.getUserInfo(mapRequestData))
    }

    suspend fun getVideos(): NetResponse<MutableList<VideoItem>> {
        return apiService.getPinyinCourses()
    }

    suspend fun getVipItems(): NetResponse<MutableList<VipItemInfo>> {
        return apiService.getMemberConfigs()
    }

    /**
     * The session is updated before the caller receives the response, so observers of UserSession
     * see the new user first.
     */
    suspend fun login(mapRequestData: Map<String, Any>): NetResponse<UserInfo> {
        return postUserInfoCallback(apiService.loginUser(mapRequestData))
    }

    /** Alipay payment check, by out_trade_no. */
    suspend fun postAction(mapRequestData: Map<String, Any>): NetResponse<Any> {
        return apiService.checkAlipayPayment(mapRequestData)
    }

    /**
     * The order id comes back as the raw string data; for example a successful reply with empty
     * data still produces a PayInfo with no orderId.
     */
    suspend fun payAliOrder(mapRequestData: Map<String, Any>): NetResponse<PayInfo> {
        val nativeResponse = apiService.getAlipayOrder(mapRequestData)
        val payInfo = PayInfo()
        if (nativeResponse.isSuccess() && !nativeResponse.data.isNullOrEmpty()) {
            payInfo.orderId = nativeResponse.data
        }
        // Success is recomputed from the order id alone, and it is written onto the original
        // response as well as the returned copy, while code and msg are kept as sent.
        nativeResponse.success = !TextUtils.isEmpty(payInfo.orderId)
        return NetResponse(
            nativeResponse.code,
            nativeResponse.msg,
            payInfo,
            nativeResponse.success
        )
    }

    /** WeChat payment check, by prepayid. */
    suspend fun postEvent(mapRequestData: Map<String, Any>): NetResponse<Any> {
        return apiService.checkWxPayment(mapRequestData)
    }

    /**
     * Here the data string is JSON that is parsed into a PayInfo.
     */
    suspend fun payWxOrder(mapRequestData: Map<String, Any>): NetResponse<PayInfo> {
        val nativeResponse = apiService.createWxOrder(mapRequestData)
        var payInfo: PayInfo? = null
        try {
            if (nativeResponse.isSuccess() && !nativeResponse.data.isNullOrEmpty()) {
                // A parse error is printed and swallowed, leaving payInfo null, so the returned
                // success is false and its data is null.
                payInfo = Gson().fromJson(nativeResponse.data, PayInfo::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        nativeResponse.success = payInfo != null
        return NetResponse(
            nativeResponse.code,
            nativeResponse.msg,
            payInfo,
            nativeResponse.success
        )
    }
}
