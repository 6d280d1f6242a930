/*
 * Builds the PayReq that the WeChat app receives from payment parameters issued elsewhere, and
 * maps the pay response back into a ResultParams. buildPayReq copies the fields one to one, taking
 * appId from the platform config rather than from PayParams. handlePayResponse ignores responses
 * of other command types. Cancel becomes -101 and success 100; other codes keep the SDK value.
 */
package com.gb.socialwx;

import android.app.Activity;

import callback.ResultListener;
import com.teach.wypy.R;

import com.gb.socialcore.model.PayParams;
import com.gb.socialcore.model.ResultParams;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WxPayHelper {

    /**
     * Fields are copied without checks, so a null or empty value reaches sendReq as given.
     */
    static PayReq buildPayReq(PayParams payParams, String appId) {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = payParams.partnerid;
        req.prepayId = payParams.prepayId;
        req.packageValue = payParams.packageName;
        req.nonceStr= payParams.noncestr;
        req.timeStamp= payParams.timestamp;
        req.sign = payParams.sign;
        return req;
    }

    static void handlePayResponse(Activity activity, BaseResp resp, ResultListener callback) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            ResultParams resultParams = ResultParams.create().setErrCode(resp.errCode);
            // ERR_COMM and the default branch both give pay_fail but keep the SDK code, so callers
            // can still tell the failures apart by code.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_COMM:
                    resultParams.setMsg(activity.getString(R.string.pay_fail));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    resultParams.setErrCode(-101).setMsg(activity.getString(R.string.pay_cancel));
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // Success carries no message, only code 100.
                    resultParams.setErrCode(100);
                    break;
                default:
                    resultParams.setMsg(activity.getString(R.string.pay_fail));
                    break;
            }
            callback.onResult(resultParams);
        }
    }
}
