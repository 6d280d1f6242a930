/*
 * Turns WeChat SDK responses to a login request and to a mini-program launch into a ResultParams
 * for the caller's ResultListener. Each method first compares the response's command type and, on
 * any other type, returns without calling back. Login results get localized messages, with user
 * cancel re-coded to -101 and success to 100. Mini-program results pass the SDK's code and text
 * through unchanged.
 */
package com.gb.socialwx;

import android.app.Activity;

import callback.ResultListener;
import com.teach.wypy.R;

import com.gb.socialcore.model.ResultParams;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WxAuthResponseHandler {

    static void handleLoginResponse(Activity activity, BaseResp resp, ResultListener callback) {
        // The type check is what makes the cast to SendAuth.Resp on the ERR_OK branch valid.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            ResultParams resultParams = ResultParams.create().setErrCode(resp.errCode);
            // The SDK errCode copied above stays in the result except for cancel and success,
            // which overwrite it. So ERR_SENT_FAILED, for example, reports its own code with the
            // login_fail text.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_COMM:
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    resultParams.setMsg(activity.getString(R.string.login_fail));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    resultParams.setErrCode(-101).setMsg(activity.getString(R.string.login_cancel));
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    resultParams.setMsg(activity.getString(R.string.login_fail));
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    resultParams.setMsg(activity.getString(R.string.login_refuse));
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // Success sets no message; the caller reads the authorization code under
                    // "wx_login_code".
                    resultParams.setErrCode(100).putData("wx_login_code",
                            ((SendAuth.Resp) resp).code);
                    break;
                // Any code not listed keeps its SDK value and gets the generic login_fail message.
                default:
                    resultParams.setMsg(activity.getString(R.string.login_fail));
                    break;
            }
            callback.onResult(resultParams);
        }
    }

    static void handleMiniProgramResponse(Activity activity, BaseResp resp, ResultListener callback) {
        if(resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            // Unlike login, nothing is re-coded here, so success arrives as the SDK's ERR_OK
            // value, not 100.
            ResultParams resultParams = ResultParams.create().setErrCode(launchMiniProgramResp.errCode).setMsg(launchMiniProgramResp.errStr);
            // extMsg, openId and transaction are stored as received, whatever the outcome.
            resultParams.putData("wx_mini_extmsg", launchMiniProgramResp.extMsg);
            resultParams.putData("wx_mini_openid", launchMiniProgramResp.openId);
            resultParams.putData("wx_mini_transaction", launchMiniProgramResp.transaction);
            callback.onResult(resultParams);
        }
    }

}
