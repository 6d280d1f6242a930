/*
 * Holds a member record read by Gson. It derives two flags independently: lifetime membership from
 * lifeMember and VIP state from memberStatus, so a lifetime member whose status is not VALID is
 * not VIP.
 */
package com.gb.android.model

import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("openId") var openId: String,
    @SerializedName("memberId") val memberId: String,
    @SerializedName("registerTime") val registerTime: String,
    @SerializedName("lifeMember") val lifeMember: Int,
    @SerializedName("memberEndTime") var memberEndTime: String,
    @SerializedName("IMEI") var IMEI: String,
    @SerializedName("memberDays") val memberDays: Int,
    @SerializedName("memberHours") val memberHours: Int,
    @SerializedName("memberStatus") var memberStatus: String
) {

    /**
     * Any non-zero lifeMember, negatives included, counts as lifetime.
     */
    val isAlwaysVip: Boolean
        get() = this.lifeMember != 0

    /**
     * 用户是否vip
     */
    // Exact, case-sensitive match; any other memberStatus, empty included, is not VIP.
    val isVip: Boolean
        get() = memberStatus == "VALID"
}
