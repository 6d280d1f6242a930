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

/**
 * Holds the API service and wraps its calls; login-type calls also update the user session on
 * success.
 */
object DataModel {

    /**
     * The Retrofit client is created only on the first API call, not when this object loads.
     */
    private val service = lazy {
        RetrofitClient.getInstance().create(ApiService::class.java)
    }

    private val apiService get() = service.value

    /**
     * Only successful responses reach UserSession. The response is returned unchanged either way.
     */
    private suspend fun postUserInfoCallback(response: NetResponse<UserInfo>): NetResponse<UserInfo> {
        if (response.isSuccess()) {
            UserSession.getLazyInstance().onUserInfoResponse(response)
        }
        return response
    }

    suspend fun checkUpdate(mapRequestData: Map<String, Any>): NetResponse<AppConfig> {
        return apiService.checkUpdate(mapRequestData)
    }

    suspend fun queryBanner(): NetResponse<List<String>> {
        return apiService.queryBanner()
    }

    suspend fun queryFinals(mapRequestData: Map<String, Any>): NetResponse<List<FinalsItem>> {
        return apiService.queryFinals(mapRequestData)
    }

    suspend fun queryLiteracyEn(mapRequestData: Map<String, Any>): NetResponse<List<LiteracyItem>> {
        return apiService.queryLiteracyEn(mapRequestData)
    }

    suspend fun queryLiteracyEnTab(): NetResponse<List<LiteracyMenuItem>> {
        return apiService.queryLiteracyEnTab()
    }

    suspend fun queryMore(): NetResponse<List<MoreItem>> {
        return apiService.queryMore()
    }

    suspend fun queryPoetry(mapRequestData: Map<String, Any>): NetResponse<PoetryItem> {
        return apiService.queryPoetry(mapRequestData)
    }

    suspend fun queryPoetryTab(): NetResponse<List<PoetryMenuItem>> {
        return apiService.queryPoetryTab()
    }

    suspend fun queryPractise(mapRequestData: Map<String, Any>): NetResponse<List<ReadPractiseItem>> {
        return apiService.queryPractise(mapRequestData)
    }

    suspend fun queryLiteracyTableData(mapRequestData: Map<String, Any>): NetResponse<List<LiteracyTableItem>> {
        return apiService.queryLiteracyTableData(mapRequestData)
    }

    suspend fun queryLiteracyTableSingle(mapRequestData: Map<String, Any>): NetResponse<List<LiteracyTableItem>> {
        return apiService.queryLiteracyTableSingle(mapRequestData)
    }

    suspend fun queryTextBookDetail(mapRequestData: Map<String, Any>): NetResponse<TextBookItem> {
        return apiService.queryTextBookDetail(mapRequestData)
    }

    /**
     * Calls the bindPhone endpoint and passes its result through the same session update as login.
     */
    suspend fun getUserInfo(mapRequestData: Map<String, Any>): NetResponse<UserInfo> {
        return postUserInfoCallback(apiService.bindPhone(mapRequestData))
    }

    suspend fun queryVideo(): NetResponse<List<VideoItem>> {
        return apiService.queryVideo()
    }

    suspend fun queryVipList(): NetResponse<List<VipItemInfo>> {
        return apiService.queryVipList()
    }

    suspend fun login(mapRequestData: Map<String, Any>): NetResponse<UserInfo> {
        return postUserInfoCallback(apiService.phoneLogin(mapRequestData))
    }

    suspend fun fbPaymentSuccess(mapRequestData: Map<String, Any>): NetResponse<Any> {
        return apiService.fbPaymentSuccess(mapRequestData)
    }

    suspend fun payAliOrder(mapRequestData: Map<String, Any>): NetResponse<PayInfo> {
        val nativeResponse = apiService.priceCreate(mapRequestData)
        val payInfo = PayInfo()
        // The orderId is set only when the call succeeded and the returned string is non-empty.
        // Otherwise PayInfo keeps its default orderId.
        if (nativeResponse.isSuccess() && !nativeResponse.data.isNullOrEmpty()) {
            payInfo.orderId = nativeResponse.data
        }
        // Success is recomputed from the orderId. A server success with empty data is reported as
        // a failure.
        nativeResponse.success = !TextUtils.isEmpty(payInfo.orderId)
        return NetResponse(
            nativeResponse.code,
            nativeResponse.msg,
            payInfo,
            nativeResponse.success
        )
    }

    suspend fun uploadLearnProgress(mapRequestData: Map<String, Any>): NetResponse<Any> {
        return apiService.uploadLearnProgress(mapRequestData)
    }

    suspend fun payWxOrder(mapRequestData: Map<String, Any>): NetResponse<PayInfo> {
        val nativeResponse = apiService.queryPrePayInfo(mapRequestData)
        var payInfo: PayInfo? = null
        try {
            if (nativeResponse.isSuccess() && !nativeResponse.data.isNullOrEmpty()) {
                // Data is a JSON string parsed into PayInfo. A parse error is swallowed and leaves
                // payInfo null.
                payInfo = Gson().fromJson(nativeResponse.data, PayInfo::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Success is true only if parsing produced a PayInfo, whatever the server's own flag said.
        nativeResponse.success = payInfo != null
        return NetResponse(
            nativeResponse.code,
            nativeResponse.msg,
            payInfo,
            nativeResponse.success
        )
    }
}
