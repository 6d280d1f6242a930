package com.gb.android.ui.mine.model

import com.google.gson.annotations.SerializedName

/** 微信下单返回实体类 */
data class PayInfo(
    @SerializedName("orderId")
    var orderId: String? = null,//订单id
    @SerializedName("orderNo")
    var orderNo: String? = null,//订单号
    @SerializedName("notifyUrl")
    var notifyUrl: String? = null,//回调url
    @SerializedName("orderPriceStr")
    var orderPriceStr: String? = null,//金额
    @SerializedName("appid")
    var appId: String? = null,//微信APPID
    @SerializedName("partnerid")
    var partnerId: String? = null,//微信商户号
    @SerializedName("prepayid")
    var prepayId: String? = null,//预付款id
    @SerializedName("noncestr")
    var nonceStr: String? = null,
    @SerializedName("timestamp")
    var timeStamp: String? = null,
    @SerializedName("package")
    var packages: String? = null,
    @SerializedName("sign")
    var sign: String? = null
)
