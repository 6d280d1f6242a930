/*
 * Fetches the remote feature-switch config off the main thread and stores it in AppSettings only
 * when the result reports success.
 */
package com.gb.android.ui

import android.os.Build
import androidx.lifecycle.viewModelScope
import app.image.DataModel
import exception.ApiException
import app.session.AppSettings
import app.util.ApkInstaller
import com.gb.core.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel : BaseViewModel() {

    fun getAppConfig() {
        viewModelScope.launch {

            val params = mutableMapOf<String, String>()
            params["code"] = "funtionswitch"
            params["platform"] = Build.MANUFACTURER
            params["version_name"] = ApkInstaller.getVersionName()
            // A failed response and a thrown error both go through handleException with true, and
            // its result becomes bean; that is why bean is checked for success again below before
            // anything is stored.
            val bean = withContext(Dispatchers.IO) {
                runCatching {
                    DataModel.getAppConfig(params).let {
                        if (!it.isSuccess()) handleException(ApiException(it), true) else it
                    }
                }.getOrElse {
                   handleException(it,true)
                }
            }

            if (bean.isSuccess()) {
                AppSettings.getInstance().setAppConfig(bean.data)
            }
        }
    }
}
