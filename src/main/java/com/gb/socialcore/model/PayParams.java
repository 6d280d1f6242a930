/*
 * Both payment kinds share this holder; an order fills only the fields its own platform reads.
 */
package com.gb.socialcore.model;

/**
 * Pay order: the WeChat fields (see WxPayHelper), or the Alipay orderInfo string.
 */
public class PayParams {
    public String partnerid;
    public String prepayId;
    public String packageName;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String orderInfo;
}
