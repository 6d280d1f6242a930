/*
 * Runs an Alipay payment through PayTask and reports the outcome to a ResultListener. execute
 * routes the "pay_ali" type to startPay, which stores the activity and listener and then calls
 * payV2 on a new thread. The result map is posted as a Message to the handler, which wraps it in a
 * PayResult and passes it to handleResult. The same ResultParams instance is filled and handed to
 * the listener for every outcome. release drops queued messages and clears the handler and
 * activity reference, so later pay results are discarded.
 */
package com.gb.socialali;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.gb.socialcore.model.PayParams;
import com.gb.socialcore.model.ResultParams;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import com.teach.wypy.R;
import alisupport.PayResult;

import callback.ResultListener;

import platform.BasePlatform;

public class PlatformALi extends BasePlatform {

    /**
     * Message code that tags pay results; the handler acts only on messages carrying this what
     * value.
     */
    private final int payMessageWhat = 273;
    ResultParams result = ResultParams.create();
    /**
     * Held softly and used only to look up the timeout and failure strings in handleResult.
     */
    private SoftReference<Activity> activityRef;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates this platform, and results are handled there. It is volatile because the pay thread
     * reads it after release may have cleared it.
     */
    private volatile Handler  handler  = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                switch (msg.what) {
                    case payMessageWhat:
                        if (listener != null) {
                            Object obj = msg.obj;
                            // A HashMap result goes through PayResult's map constructor and any
                            // other object is cast to String. An exception here is only printed,
                            // and the listener is not called.
                            if (obj instanceof HashMap) {
                                Map<String, String> payResult = (Map<String, String>) obj;
                                handleResult(new PayResult(payResult), listener);
                            } else {
                                handleResult(new PayResult((String) obj), listener);
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private ResultListener         listener;

    /**
     * Maps the status string to a callback. "9000" copies result, resultStatus and memo into the
     * data and sets error code 100, "8000" sends the pay_timeout message, and anything else,
     * including null, sends pay_fail.
     */
    private void handleResult(PayResult resultEntity, ResultListener listener) {

        if (TextUtils.equals(resultEntity.getResultStatus(), "9000")) {
            result.putData("result", resultEntity.getResult());
            result.putData("resultStatus", resultEntity.getResultStatus());
            result.putData("memo", resultEntity.getMemo());
            listener.onResult(result.setErrCode(100));
        } else if (TextUtils.equals(resultEntity.getResultStatus(), "8000")) {
            listener.onResult(result.setMsg(activityRef.get().getString(R.string.pay_timeout)));
        } else {
            listener.onResult(result.setMsg(activityRef.get().getString(R.string.pay_fail)));
        }
    }

    private void startPay(final Activity activity, final PayParams payParams, ResultListener listener) {
        // A null or empty order string fails at once, before the activity and listener are stored,
        // so no thread starts.
        if (TextUtils.isEmpty(payParams.orderInfo)) {
            listener.onResult(result.setMsg(activity.getString(R.string.pay_fail)));
            return;
        }
        activityRef = new SoftReference<>(activity);
        this.listener = listener;
        try {
            final String orderInfo = payParams.orderInfo;
            Runnable payRunnable = new Runnable() {
                public void run() {
                    //构造PayTask 对象
                    //调用支付接口，获取支付结果
                    Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);

                    Message msg = new Message();
                    msg.what = payMessageWhat;
                    msg.obj = result;
                    // release() may have run meanwhile; its result then goes nowhere.
                    Handler current = handler;
                    if (current != null) {
                        current.sendMessage(msg);
                    }
                }
            };
            // payV2 runs on this separate thread, and its result comes back only through the
            // handler.
            Thread         payThread      = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            listener.onResult(result.setMsg(activity.getString(R.string.pay_fail)));
        }
    }

    /**
     * No preparation is needed; SocialComponent treats a return without an exception as ready.
     */
    @Override
    public void prepare(@NonNull Activity activity, @NonNull String action, @Nullable Object params) throws Exception {

    }

    @Override
    public void execute(@NonNull Activity activity, @NonNull String type, @Nullable Object params, @NonNull ResultListener listener) {
        // Only "pay_ali" starts a payment. For example, execute(a, "pay_ali", params, l) casts
        // params to PayParams and calls startPay, while any other type goes to
        // handleUnknownAction.
        switch (type) {
            case "pay_ali":
                this.listener = listener;
                startPay(activity, (PayParams) params, listener);
                break;
            default:
                handleUnknownAction(activity, type, listener);
                break;
        }
    }

    /**
     * Returning false makes SocialComponent dispatch the action on the caller's own activity
     * instead of starting HandlerActivity.
     */
    @Override
    public boolean needsHandlerActivity(String action) {
        return false;
    }

    /**
     * Called through SocialComponent.reset. removeCallbacksAndMessages(null) drops any pay result
     * still queued, and the null handler makes a still-running pay thread skip sending.
     */
    @Override
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }
}
