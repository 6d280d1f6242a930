package com.gb.android.ui.mine.model

import vip.VipState
import json.JsonName

data class VipItemInfo(
    @JsonName("id")
    var id: String,
    @JsonName("title")
    val title: String,
    @JsonName("subTitle")
    val subTitle: String,
    @JsonName("days")
    val days: String,//会员天数
    @JsonName("price")
    val price: String,
    @JsonName("discountPrice")
    val discountPrice: String,
    @JsonName("currentPrice")
    val currentPrice: String,
    @JsonName("canPay")
    val canPay: Int,//是否可购买
){
    /**
     * These sit outside the constructor without JsonName, so equals(), hashCode() and copy()
     * ignore them. They start as false, null and 0.
     */
    var isSelect: Boolean = false
    var state: VipState? = null
    var remainingTime: Long = 0
}
