package com.gb.socialwx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import platform.BasePlatform;
import callback.ResultListener;
import com.teach.wypy.R;

import com.gb.socialcore.SocialComponent;
import com.gb.socialcore.model.MiniProgram;
import com.gb.socialcore.model.PayParams;
import com.gb.socialcore.model.PlatformConfig;
import com.gb.socialcore.model.ResultParams;
import com.gb.socialcore.model.ShareEntity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 *  微信平台实现
 *  微信收藏：收藏跟分享使用的API是一样的，只不过是分享的位置，分享到对话，收藏则表示收藏到微信收藏
 *
 */
public class PlatformWX extends BasePlatform {
    /**
     * Loaded once, under the key "wei_xin". It may be null or lack an appId, which prepare rejects.
     * The other methods dereference it without a null test, so prepare must pass before execute is
     * called.
     */
    private PlatformConfig config;
    /**
     * Created on first use and then reused for the life of this instance, bound to the appId that
     * config held at that moment.
     */
    private IWXAPI wxApi;
    /**
     * Holds the handler of the most recent request only. Each sendRequest replaces it, and
     * handleResultIntent delivers every incoming response to whichever handler is current.
     */
    private IWXAPIEventHandler eventHandler;

    public PlatformWX() {
        config = SocialComponent.getInstance().getPlatformConfig("wei_xin");
    }

    @Override
    public boolean needsHandlerActivity(String type) {
        // Every action runs on HandlerActivity, which receives the SDK responses.
        return true;
    }

    @Override
    public void prepare(@NonNull Activity activity, @NonNull String type, @Nullable Object data) throws Exception {
        // Rejects a missing appId before any SDK object is created, since getWxApi passes the
        // appId to the factory.
        if (config == null || TextUtils.isEmpty(config.getAppId())) {
            throw new IllegalArgumentException(activity.getString(R.string.error_appid, "\u5fae\u4fe1"));
        }
        if (!getWxApi(activity).isWXAppInstalled()) {
            throw new IllegalArgumentException(activity.getString(R.string.error_install, "\u5fae\u4fe1",
                    "\u5fae\u4fe1", "\u5fae\u4fe1"));
        }

        // Types not listed here (login included) need only the appId and install checks above.
        switch (type) {
            case "pay_wx":
                // 支付所需的最低微信SDK版本
                if (getWxApi(activity).getWXAppSupportAPI() < 570425345) {
                    throw new UnsupportedOperationException(activity.getString(R.string.error_pay_sdk,
                            "\u5fae\u4fe1", "\u5fae\u4fe1"));
                }
                break;
            case "mini_program_wx":
                // 唤起小程序所需的最低微信SDK版本
                if (getWxApi(activity).getWXAppSupportAPI() < Build.LAUNCH_MINIPROGRAM_SUPPORTED_SDK_INT) {
                    throw new UnsupportedOperationException(activity.getString(R.string.wx_mini_program_sdk));
                }
                break;
            case "share_wx_timeline":
            case "share_wx_friend":
            case "share_wx_favorite":
                // For share types, data must be a ShareEntity. Null data skips the URL checks.
                if (data != null) {
                    ShareEntity entity = (ShareEntity) data;
                    // Video (type 5) and music (type 4) need a URL starting with "http", which
                    // also admits "https". Local paths are rejected here. The URL getter must not
                    // return null for these types.
                    if (entity.getType() == 5 && !entity.getVideoUrl().startsWith("http")) {
                        throw new UnsupportedOperationException(activity.getString(R.string.wx_share_err_video));
                    }
                    if (entity.getType() == 4 && !entity.getMusicUrl().startsWith("http")) {
                        throw new UnsupportedOperationException(activity.getString(R.string.wx_share_err_music));
                    }

                }
                break;
        }
    }

    @Override
    public void execute(@NonNull Activity activity, @NonNull String type, @Nullable Object data, @NonNull ResultListener callback) {
        // Assumes prepare has passed for the same type, so config is set and data has the class cast
        // to below.
        switch (type) {
            case "login_wx":
                loginWx(activity, callback);
                break;
            case "pay_wx":
                payWx(activity, (PayParams) data, callback);
                break;
            case "mini_program_wx":
                launchMiniProgram(activity, (MiniProgram) data, callback);
                break;
            case "share_wx_timeline":
            case "share_wx_friend":
            case "share_wx_favorite":
                shareWx(activity, type, (ShareEntity) data, callback);
                break;
            default:
                handleUnknownAction(activity, type, callback);
                break;
        }
    }

    @Override
    public void handleResultIntent(@NonNull Activity activity, @Nullable Intent intent) {
        // Before any request has been sent, eventHandler is still null when it is passed to the
        // SDK.
        getWxApi(activity).handleIntent(intent, eventHandler);
    }

    /**
     * 微信登录认证
     *
     * @param activity  当前事务组件Activity
     * @param callback  登录接口回调
     */
    private void loginWx(Activity activity, ResultListener callback) {
        SendAuth.Req req = new SendAuth.Req();
        // A scope configured in config wins; otherwise "snsapi_userinfo" is requested.
        req.scope = TextUtils.isEmpty(config.getScope()) ? "snsapi_userinfo" : config.getScope();
        sendRequest(activity, req, callback, activity.getString(R.string.login_fail), new IWXAPIEventHandler() {

            @Override
            public void onReq(BaseReq baseReq) {

            }

            @Override
            public void onResp(BaseResp resp) {
                // The callback runs only for a matching response type, but the Activity is
                // finished either way.
                WxAuthResponseHandler.handleLoginResponse(activity, resp, callback);
                activity.finish();
            }
        });
    }

    /**
     * 微信小程序唤起
     *
     * @param activity   当前事务组件Activity
     * @param miniProgram 平台参数：小程序参数
     * @param callback   唤起接口回调
     */
    private void launchMiniProgram(Activity activity, MiniProgram miniProgram, ResultListener callback) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // programId becomes the SDK userName. path is set only when non-empty, so an empty path
        // leaves the request field untouched.
        req.userName = miniProgram.programId;
        if (!TextUtils.isEmpty(miniProgram.path)) {
            req.path = miniProgram.path;
        }
        req.miniprogramType = miniProgram.miniprogramType;
        //可选打开 开发版，体验版和正式版

        sendRequest(activity, req, callback, activity.getString(R.string.wx_mini_program_fail), new IWXAPIEventHandler() {

            @Override
            public void onReq(BaseReq baseReq) {

            }

            @Override
            public void onResp(BaseResp resp) {
                WxAuthResponseHandler.handleMiniProgramResponse(activity, resp, callback);
                activity.finish();
            }
        });
    }

    /**
     * 微信支付
     *
     * @param activity   当前事务组件Activity
     * @param payParams  平台参数：微信支付参数
     * @param callback   支付接口回调
     */
    private void payWx(Activity activity, PayParams payParams, ResultListener callback) {
        // appId always comes from config, never from PayParams.
        PayReq req = WxPayHelper.buildPayReq(payParams, config.getAppId());

        sendRequest(activity, req, callback, activity.getString(R.string.pay_fail), new IWXAPIEventHandler() {

            @Override
            public void onReq(BaseReq baseReq) {

            }

            @Override
            public void onResp(BaseResp resp) {
                WxPayHelper.handlePayResponse(activity, resp, callback);
                activity.finish();
            }
        });
    }

    /**
     * The app is registered again before every send. The handler is stored before sendReq so the
     * later response, arriving through handleResultIntent, finds it. If sendReq returns false, only
     * errorMsg is reported (no error code is set) and the Activity closes. On success it stays
     * open until onResp finishes it.
     */
    private void sendRequest(Activity activity, BaseReq req, ResultListener callback, String errorMsg, IWXAPIEventHandler eventHandler) {
        IWXAPI wxApi = getWxApi(activity);
        wxApi.registerApp(config.getAppId());
        this.eventHandler = eventHandler;
        if (!wxApi.sendReq(req)) {
            callback.onResult(ResultParams.create().setMsg(errorMsg));
            activity.finish();
        }
    }

    /**
     * 微信分享
     *
     * @param activity 当前事务组件Activity
     * @param type     请求的类型：分享或收藏
     * @param entity   分享的实体对象
     * @param callback 请求分享的响应回调
     */
    private void shareWx(Activity activity, String type, ShareEntity entity, ResultListener callback) {
        SendMessageToWX.Req req = WxShareHelper.buildSendRequest(activity, type, entity);
        sendRequest(activity, req, callback, activity.getString(R.string.share_fail), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
            }

            @Override
            public void onResp(BaseResp resp) {
                WxShareHelper.handleShareResponse(activity, resp, type, callback);
                activity.finish();
            }
        });
    }

    private IWXAPI getWxApi(Context context) {
        if (wxApi == null) {
            // The application context keeps the cached instance from holding on to this Activity.
            wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), config.getAppId(), true);
        }
        return wxApi;
    }
}
