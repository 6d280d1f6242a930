package com.gb.android.ui.mine.model

import json.JsonName

/** 微信下单返回实体类 */
data class PayInfo(
    @JsonName("orderId")
    var orderId: String? = null,//订单id
    @JsonName("orderNo")
    var orderNo: String? = null,//订单号
    @JsonName("notifyUrl")
    var notifyUrl: String? = null,//回调url
    @JsonName("orderPriceStr")
    var orderPriceStr: String? = null,//金额
    @JsonName("appid")
    var appId: String? = null,//微信APPID
    @JsonName("partnerid")
    var partnerId: String? = null,//微信商户号
    @JsonName("prepayid")
    var prepayId: String? = null,//预付款id
    @JsonName("noncestr")
    var nonceStr: String? = null,
    @JsonName("timestamp")
    var timeStamp: String? = null,
    @JsonName("package")
    var packages: String? = null,
    @JsonName("sign")
    var sign: String? = null
)
