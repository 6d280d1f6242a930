package app.session

import com.gb.android.model.UserInfo
import com.gb.android.model.event.RefreshUserInfoEvent
import com.gb.core.model.NetResponse
import com.google.gson.Gson
import app.prefs.MmkvStorage
import u6.c_2
import logging.a_2
import java.util.UUID

/**
 * 用户登陆信息存储（本地）
 */

class UserSession {

    private var userInfo: UserInfo? = null

    fun getDeviceId(): String? {
        // An empty stored id counts as missing. The id is generated once and stored, so later
        // calls return the same value.
        var deviceId = MmkvStorage.getValue("DEVICE_ID", "") ?: ""
        if (deviceId.isEmpty()) {
            deviceId = generateDeviceId()
            MmkvStorage.putValue("DEVICE_ID", deviceId)
        }
        return deviceId
    }

    fun getUserInfo(): UserInfo? {
        // Only a non-null result is cached. When nothing is stored, every call reads storage
        // again.
        if (userInfo == null) {
            userInfo = MmkvStorage.getObject("user_info", UserInfo::class.java)
        }
        return userInfo
    }

    private fun setUserInfo(info: UserInfo?) {
        userInfo = info
        if (info == null) {
            MmkvStorage.putObject("user_info", null)
        } else {
            MmkvStorage.putObject("user_info", info)
        }
    }


    fun onUserInfoResponse(resp: NetResponse<UserInfo>?) {
        // Only a successful response with data replaces the user. Otherwise the previous user is
        // kept, but the response is still logged.
        if (resp != null && resp.isSuccess && resp.data != null) {
            setUserInfo(resp.data)
            postUserInfoRefresh()
        }
        val text = Gson().r(resp)
        a_2.a.a("userInfoResponse $text")
    }


    fun logout() {
        userInfo = null
        clearUserInfo()
        postUserInfoRefresh()
    }

    private fun generateDeviceId(): String {
        // Removing the four hyphens leaves 32 hex characters.
        return UUID.randomUUID().toString().replace(Regex("-"), "")
    }

    fun clearUserInfo() {
        setUserInfo(null)
    }


    fun getOpenId(): String {
        return getUserInfo()?.openId ?: ""
    }
    fun hasImei(): Boolean {
        // With no user stored, this returns false, as do hasOpenId and isVip.
        return !getUserInfo()?.IMEI.isNullOrEmpty()
    }
    fun hasOpenId(): Boolean {
        return !getUserInfo()?.openId.isNullOrEmpty()
    }
    fun isVip(): Boolean {
        return getUserInfo()?.isVip ?: false
    }


    fun postUserInfoRefresh() {
        c_2.c().k(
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
