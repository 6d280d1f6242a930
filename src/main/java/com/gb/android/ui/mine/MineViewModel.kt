/*
 * The view model behind the "mine" screen runs each request in viewModelScope and moves the
 * network call onto Dispatchers.IO. It routes failures through handleException, and whatever that
 * returns becomes the response. Results reach the UI in two ways: some go to SingleLiveEvent
 * fields (loginResult, vipList) and others to callbacks passed with each call. Every request
 * except login reads the open id from UserSession and sends it in a header map.
 */
package com.gb.android.ui.mine

import android.os.Build
import androidx.lifecycle.viewModelScope
import com.gb.core.DataLoadListener
import com.gb.android.ui.mine.model.MoreItem
import com.gb.android.ui.mine.model.PayInfo
import com.gb.android.ui.mine.model.VipItemInfo
import com.gb.core.base.viewmodel.SingleLiveEvent
import com.gb.core.base.viewmodel.TitleBarSimpleVM
import com.gb.core.model.NetResponse
import exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.prefs.MmkvStorage
import app.image.DataModel
import app.session.UserSession
import countdown.VipState

class MineViewModel : TitleBarSimpleVM() {

    val loginResult = SingleLiveEvent<Boolean>()

    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        // Without an open id no request is made and nothing is reported to observers.
        if (!UserSession.getInstance().hasOpenId()) {
            return
        }

        viewModelScope.launch {
            val header: MutableMap<String, String> = LinkedHashMap()
            header["openId"] = UserSession.getInstance().openId

            withContext(Dispatchers.IO) {
                try {
                    val response = DataModel.getUserInfo(header)
                    if (!response.isSuccess) {
                        handleException(ApiException(response), true)
                    } else response
                } catch (e: Throwable) {
                    handleException(e, true)
                }
            }
        }
    }

    /**
     * get more
     * @param listener callback
     */
    fun getMore(page: Int, listener: DataLoadListener<MoreItem>) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                try {
                    val response = DataModel.getMoreItems()
                    if (!response.isSuccess) {
                        // getMore passes false as the second handleException argument, while every
                        // other request here passes true.
                        handleException(ApiException(response), false)
                    } else response
                } catch (e: Throwable) {
                    handleException(e, false)
                }
            }

            // A successful response with null data goes to onError as a new response with code -1
            // and an empty message, and a successful empty list also goes to onError. Only
            // non-empty data reaches onSuccess.
            if (response.isSuccess) {
                if (response.data == null) {
                    listener.onError(NetResponse<List<MoreItem>>(-1, ""))
                } else if (response.isSuccess && response.isListEmpty) {
                    // The code is overwritten on the same response object, so the listener sees
                    // -90004 instead of the server's code.
                    response.code = -90004
                    listener.onError(response)
                } else {
                    listener.onSuccess(response.data!!)
                }
            } else {
                listener.onError(response)
            }
        }
    }

    /**
     * vip
     */
    val vipList = SingleLiveEvent<List<VipItemInfo>>()
    fun getVipListInfo() {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                try {
                    val response = DataModel.getVipItems()
                    if (!response.isSuccess) {
                        handleException(ApiException(response), true)
                    } else response
                } catch (e: Throwable) {
                    handleException(e, true)
                }
            }
            // vipList is only updated for a successful, non-empty list, and in every other case
            // observers receive nothing.
            if (response.isSuccess && response.data != null && response.data!!.isNotEmpty()) {
                val first = response.data!![0]
                // The first item is preselected and is the only one whose countdown is restored
                // below.
                first.isSelect = true

                val lastRemainingTime: Long =
                    MmkvStorage.getValue("SP_TIME_CUR_DURATION", 0L)
                val lastSysTime: Long =
                    MmkvStorage.getValue("SP_TIME_LAST_SYS_TIME", 0L)
                // The remaining time is the stored duration minus the wall time elapsed since it
                // was saved. For example, 60000 ms stored at time 1000000 and read at 1030000
                // gives 30000 ms.
                first.remainingTime =
                    lastRemainingTime - (System.currentTimeMillis() - lastSysTime)
                first.state = VipState.START
                // setValue is called after withContext has returned to the coroutine's original
                // dispatcher rather than inside the IO block.
                vipList.setValue(response.data)
            }
        }
    }

    /**
     * A payType of 0 selects payWxOrder and any other value selects payAliOrder. The device
     * manufacturer is sent as payPlatform.
     */
    fun getVipOrder(payType: Int, memberConfigId: String, listener: (PayInfo) -> Unit) {
        viewModelScope.launch {
            val header = LinkedHashMap<String, String>()
            header["openId"] = UserSession.getInstance().openId
            header["memberConfigId"] = memberConfigId
            header["payPlatform"] = Build.MANUFACTURER

            val response = withContext(Dispatchers.IO) {
                try {
                    val response =
                        if (payType == 0) DataModel.payWxOrder(header)
                        else DataModel.payAliOrder(header)

                    if (!response.isSuccess) {
                        handleException(ApiException(response), true)
                    } else response
                } catch (e: Throwable) {
                    handleException(e, true)
                }
            }

            // The listener is only invoked on success, so a failed order gives the caller no
            // callback.
            if (response.isSuccess) {
                listener.invoke(response.data!!)
            }
        }
    }

    fun getVipOrderCheck(prepayId: String?, out_trade_no: String?, listener: (Boolean) -> Unit) {
        viewModelScope.launch {
            val header = LinkedHashMap<String, String>()
            header["openid"] = UserSession.getInstance().openId
            // A non-empty prepayId takes priority and out_trade_no is then ignored. If both are
            // empty, only the openid header is sent.
            if (!prepayId.isNullOrEmpty()) {
                header["prepayid"] = prepayId
            } else if(!out_trade_no.isNullOrEmpty()) {
                header["out_trade_no"] = out_trade_no
            }

            val response = withContext(Dispatchers.IO) {
                try {
                    val response =
                        if (!prepayId.isNullOrEmpty()) DataModel.postEvent(header)
                        else DataModel.postAction(header)

                    if (!response.isSuccess) {
                        handleException(ApiException(response), true)
                    } else response
                } catch (e: Throwable) {
                    handleException(e, true)
                }
            }

            // Unlike getVipOrder, the listener is called on every outcome, with the success flag.
            listener.invoke(response.isSuccess)
        }
    }

    fun login(code: String?, imei: String?) {
        viewModelScope.launch {
            val header = LinkedHashMap<String, String>()
            // With neither a code nor an IMEI, false is posted without any request.
            if (code.isNullOrEmpty() && imei.isNullOrEmpty()) {
                loginResult.postValue(false)
                return@launch
            }

            if (!code.isNullOrEmpty()) header["code"] = code
            if (!imei.isNullOrEmpty()) header["IMEI"] = imei
            val response = withContext(Dispatchers.IO) {
                try {
                    val response = DataModel.login(header)
                    if (!response.isSuccess) {
                        handleException(ApiException(response), true)
                    } else response
                } catch (e: Throwable) {
                    handleException(e, true)
                }
            }
            // Direct assignment happens after withContext has returned, outside the IO block.
            loginResult.value = response.isSuccess
        }
    }
}
