/*
 * Holds the signed-in user's UserInfo and a device id, both persisted in MmkvStorage, behind one
 * lazily created shared instance. userInfo is loaded from storage on first access and cached; a
 * successful response replaces it, and logout clears cache and storage, each then posting
 * RefreshUserInfoEvent. The openId, IMEI and VIP checks all read userInfo and treat a missing user
 * as empty or false.
 */
package app.session

import com.gb.android.model.UserInfo
import com.gb.android.model.event.RefreshUserInfoEvent
import com.gb.core.model.NetResponse
import com.google.gson.Gson
import app.prefs.MmkvStorage
import org.greenrobot.eventbus.EventBus
import logging.Logger
import java.util.UUID

/**
 * 用户登陆信息存储（本地）
 */

class UserSession {

    private var cachedUserInfo: UserInfo? = null

    /**
     * A missing or empty stored id is replaced by a freshly generated one and saved, so later
     * reads return the same id.
     */
    val deviceId: String? get() {
        var deviceId = MmkvStorage.getValue("DEVICE_ID", "") ?: ""
        if (deviceId.isEmpty()) {
            deviceId = generateDeviceId()
            MmkvStorage.putValue("DEVICE_ID", deviceId)
        }
        return deviceId
    }

    val userInfo: UserInfo? get() {
        if (cachedUserInfo == null) {
            cachedUserInfo = MmkvStorage.getObject("user_info", UserInfo::class.java)
        }
        return cachedUserInfo
    }

    private fun setUserInfo(info: UserInfo?) {
        cachedUserInfo = info
        if (info == null) {
            MmkvStorage.putObject("user_info", null)
        } else {
            MmkvStorage.putObject("user_info", info)
        }
    }


    /**
     * Stores and announces the user only for a non-null, successful response with data; the
     * response is logged as JSON in every case, including null.
     */
    fun onUserInfoResponse(resp: NetResponse<UserInfo>?) {
        if (resp != null && resp.isSuccess && resp.data != null) {
            setUserInfo(resp.data)
            postUserInfoRefresh()
        }
        val text = Gson().toJson(resp)
        Logger.verbose("userInfoResponse $text")
    }


    fun logout() {
        cachedUserInfo = null
        clearUserInfo()
        postUserInfoRefresh()
    }

    private fun generateDeviceId(): String {
        return UUID.randomUUID().toString().replace(Regex("-"), "")
    }

    fun clearUserInfo() {
        setUserInfo(null)
    }


    val openId: String get() {
        return userInfo?.openId ?: ""
    }
    fun hasImei(): Boolean {
        return !userInfo?.IMEI.isNullOrEmpty()
    }
    fun hasOpenId(): Boolean {
        return !userInfo?.openId.isNullOrEmpty()
    }
    fun isVip(): Boolean {
        return userInfo?.isVip ?: false
    }


    fun postUserInfoRefresh() {
        EventBus.getDefault().post(
            RefreshUserInfoEvent()
        )
    }

    companion object {
        private val instance: Lazy<UserSession> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UserSession() }

        fun getInstance(): UserSession {
            return instance.value
        }
    }
}
