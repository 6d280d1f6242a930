/*
 * Describes an offered update as Gson reads it through the serialized names. The status and
 * percent fields have no serialized name and hold local download progress, starting at INIT and 0.
 * Each integer flag is turned into a boolean by its own accessor, and the rules differ.
 */
package com.gb.android.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class UpdateInfo : Serializable {
    @SerializedName("forceUpdate")
    var forceUpdate: Int = 0

    @SerializedName("url")
    var downUrl: String? = null

    @SerializedName("md5")
    var md5: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("confirmText")
    var confirmText: String? = null

    @SerializedName("cancelText")
    var cancelText: String? = null

    @SerializedName("completeText")
    var completeText: String? = null

    @SerializedName("showRedDot")
    private var showRedDot: Int = 0

    @SerializedName("infoCode")
    var infoCode: String? = null

    @SerializedName("needWifi")
    var needWifi: Int = 0

    var status: DownloadStatus = DownloadStatus.INIT

    var percent: Long = 0

    /**
     * Uses reference identity, which for enum constants gives the same result as equality.
     */
    fun isStatus(status: DownloadStatus): Boolean {
        return this.status === status
    }

    /**
     * Only the value 1 means forced, so 2 or -1 is not forced.
     */
    val isForce: Boolean
        get() = forceUpdate == 1

    /**
     * Only positive values show the dot, so negatives count as off.
     */
    fun needShowRedDot(): Boolean {
        return showRedDot > 0
    }

    /**
     * Unlike isForce, any non-zero value, negatives included, means Wi-Fi is required.
     */
    fun needWifi(): Boolean {
        return needWifi != 0
    }

    enum class DownloadStatus {
        INIT,
        DOING,
        DONE
    }
}
