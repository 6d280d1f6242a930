package com.gb.android.model

import java.io.Serializable

import w4.JsonKey

class UpdateInfo : Serializable {
    @JsonKey("forceUpdate")
    var forceUpdate: Int = 0

    @JsonKey("url")
    var downUrl: String? = null

    @JsonKey("md5")
    var md5: String? = null

    @JsonKey("title")
    var title: String? = null

    @JsonKey("confirmText")
    var confirmText: String? = null

    @JsonKey("cancelText")
    var cancelText: String? = null

    @JsonKey("completeText")
    var completeText: String? = null

    @JsonKey("showRedDot")
    private var showRedDot: Int = 0

    @JsonKey("infoCode")
    var infoCode: String? = null

    @JsonKey("needWifi")
    var needWifi: Int = 0

    var status: DownloadStatus = DownloadStatus.INIT

    var percent: Long = 0

    fun isStatus(status: DownloadStatus): Boolean {
        // Identity comparison works here because enum constants are singletons.
        return this.status === status
    }

    fun isForce(): Boolean {
        // Only 1 forces the update; any other value leaves it optional.
        return forceUpdate == 1
    }

    fun needShowRedDot(): Boolean {
        // Zero and negative values both mean no red dot.
        return showRedDot > 0
    }

    fun needWifi(): Boolean {
        // Unlike isForce, any nonzero value requires Wi-Fi.
        return needWifi != 0
    }

    enum class DownloadStatus {
        INIT,
        DOING,
        DONE
    }
}
