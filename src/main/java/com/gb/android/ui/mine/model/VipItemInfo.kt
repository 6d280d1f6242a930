package com.gb.android.ui.mine.model

import countdown.VipState
import com.google.gson.annotations.SerializedName

data class VipItemInfo(
    @SerializedName("id")
    var id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("subTitle")
    val subTitle: String,
    @SerializedName("days")
    val days: String,//会员天数
    @SerializedName("price")
    val price: String,
    @SerializedName("discountPrice")
    val discountPrice: String,
    @SerializedName("currentPrice")
    val currentPrice: String,
    @SerializedName("canPay")
    val canPay: Int,//是否可购买
){
    /**
     * These sit outside the constructor without @SerializedName, so equals(), hashCode() and copy()
     * ignore them. They start as false, null and 0.
     */
    var isSelect: Boolean = false
    var state: VipState? = null
    var remainingTime: Long = 0
}
