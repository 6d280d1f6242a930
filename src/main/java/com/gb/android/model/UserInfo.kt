package com.gb.android.model

import w4.JsonKey

data class UserInfo(
    @JsonKey("openId") var openId: String,
    @JsonKey("memberId") val memberId: String,
    @JsonKey("registerTime") val registerTime: String,
    @JsonKey("lifeMember") val lifeMember: Int,
    @JsonKey("memberEndTime") var memberEndTime: String,
    @JsonKey("IMEI") var IMEI: String,
    @JsonKey("memberDays") val memberDays: Int,
    @JsonKey("memberHours") val memberHours: Int,
    @JsonKey("memberStatus") var memberStatus: String
) {

    fun isAlwaysVip(): Boolean {
        // Any nonzero lifeMember counts as lifetime, negative values included.
        return this.lifeMember != 0
    }

    /**
     * 用户是否vip
     */
    fun isVip(): Boolean {
        // Exact, case-sensitive match; any other memberStatus, empty included, is not VIP.
        return memberStatus == "VALID"
    }
}
