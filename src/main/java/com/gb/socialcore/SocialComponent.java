/*
 * Serves as the single entry point for authorization, payment and sharing through pluggable
 * platforms. init stores a map from platform type to PlatformConfig. Each request looks up the
 * config, creates its platform class, calls prepare, and stores a pending action that calls
 * execute. That action runs at once on the caller's activity, or after HandlerActivity starts and
 * calls runPendingAction. The current platform and pending action are shared state: each request
 * replaces them, and reset clears the action when HandlerActivity is destroyed.
 */
package com.gb.socialcore;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.gb.socialcore.model.PayParams;
import com.gb.socialcore.model.PlatformConfig;
import com.gb.socialcore.model.ResultParams;
import com.gb.socialcore.model.ShareEntity;

import java.util.Map;
import java.util.Objects;

import callback.ResultListener;

import platform.BasePlatform;
import com.teach.wypy.R;

import util.CommonUtil;
import util.LogUtil;

/**
 * SocialComponent integrated three party sdk
 * <p>
 * Auth | Share | payment etc
 */
public class SocialComponent {
    /**
     * Static, so the map passed to init is shared by the singleton for the whole process.
     */
    private static Map<String, PlatformConfig> platformConfigs;
    private BasePlatform currentPlatform;
    private HandlerActivity.ActivityCallback       pendingAction;
    /**
     * One ResultParams instance, reused for every early failure message sent from this class.
     */
    private ResultParams                  result = ResultParams.create();

    private SocialComponent() {
    }

    public static SocialComponent getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Must run before any request; startPlatform throws if the map is null or empty.
     */
    public static void init(boolean debug, Map<String, PlatformConfig> platformConfigs) {
        SocialComponent.platformConfigs = platformConfigs;
        LogUtil.setDebug(debug);
    }

    private void dispatchAction(String type, Object params, ResultListener listener, Activity activity) {
        if (null != currentPlatform) {
            currentPlatform.execute(activity, type, params, listener);
        }
    }

    /**
     * get current platfrom handler
     */
    protected BasePlatform getPlatform() {
        return currentPlatform;
    }

    /**
     * Returns null for a type that is absent from the map passed to init.
     */
    public PlatformConfig getPlatformConfig(String type) {
        return platformConfigs.get(type);
    }

    /**
     * HandlerActivity销毁时调用
     */
    protected void reset() {
        // Releases the platform but keeps the reference, so getPlatform still returns it until the
        // next request replaces it.
        if (null != currentPlatform)
            currentPlatform.release();
        pendingAction = null;
    }

    /**
     * oauth authentication
     *
     * @param activity       startActivityForResult target activity
     * @param platformType   available platform type
     * @param action         action to perform
     * @param authResultImpl auth response callback
     */
    public void authorize(@NonNull Activity activity, @NonNull String platformType, @NonNull String action, @NonNull ResultListener authResultImpl) {
        // The annotations do not block null at runtime. A null type or action is reported to the
        // listener, and a null listener makes requireNonNull throw NullPointerException.
        if (platformType == null || action == null) {
            Objects.requireNonNull(authResultImpl, "ResultListener is a null");
            authResultImpl.onResult(result.setMsg("type is null"));
        } else {
            startPlatform(activity, platformType, action, null, authResultImpl);
        }
    }

    /**
     * pay logic
     *
     * @param activity     startActivityForResult target activity
     * @param platformType available platform type
     * @param payParams    {@link PayParams}
     * @param resultImpl   {@link ResultListener}
     */
    public void pay(@NonNull final Activity activity, @NonNull final String platformType, @NonNull final String action, @NonNull final PayParams payParams, @NonNull
            final ResultListener resultImpl) {
        if (platformType == null || action == null || payParams == null) {
            Objects.requireNonNull(resultImpl, "ResultListener is a null");
            resultImpl.onResult(result.setMsg("type or payParams is null"));
        } else {
            startPlatform(activity, platformType, action, payParams, resultImpl);
        }
    }

    /**
     * share api
     *
     * @param platformType  available platform type
     * @param shareEntity   parameters
     * @param listener      callback
     */
    public void share(@NonNull final Activity activity, @NonNull final String platformType, @NonNull final String action, @NonNull final ShareEntity
            shareEntity, @NonNull final ResultListener listener) {
        if (platformType == null || action == null || shareEntity == null) {
            Objects.requireNonNull(listener, "ResultListener is a null");
            listener.onResult(result.setMsg("type or shareEntity is null"));
        } else {
            startPlatform(activity, platformType, action, shareEntity, listener);
        }
    }

    /**
     * For example, after init maps "ali" to PlatformConfig.create(PlatformALi.class),
     * pay(activity, "ali", "pay_ali", params, l) creates a PlatformALi whose prepare does nothing.
     * Its needsHandlerActivity returns false, so runPendingAction calls execute on the same
     * activity and the payment starts.
     */
    private void startPlatform(Activity activity, String platformType, String action, Object params, ResultListener resultImpl) {
        if (platformConfigs == null || platformConfigs.isEmpty()) {
            throw new NullPointerException("SocialComponent is not init");
        }
        PlatformConfig config = platformConfigs.get(platformType);
        if (config == null) {
            // An unknown type throws instead of calling the listener; the message is the
            // error_platform_type string formatted with the type.
            throw new UnsupportedOperationException(activity.getString(R.string.error_platform_type, platformType));
        }
        final BasePlatform newPlatform = CommonUtil.newInstance(config.getPlatformClz());
        // Failures in construction or prepare go to the listener with the exception's message, and
        // currentPlatform stays unchanged.
        try {
            if (newPlatform == null) {
                throw new UnsupportedOperationException(activity.getString(R.string.error_platform_type, platformType));
            }
            newPlatform.prepare(activity, action, params);
        } catch (Exception e) {
            resultImpl.onResult(result.setMsg(e.getMessage()));
            return;
        }
        this.currentPlatform = newPlatform;
        // The lambda captures the request's arguments, so HandlerActivity can later supply its own
        // activity in place of the caller's.
        pendingAction = (readyActivity) -> dispatchAction(action, params, resultImpl, readyActivity);
        if (!newPlatform.needsHandlerActivity(action)) {
            runPendingAction(activity);
        } else {
            // The started activity's onCreate calls runPendingAction with itself.
            activity.startActivity(new Intent(activity, HandlerActivity.class));
            // fade transition to the handler activity
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Does nothing when no action is pending, for example after reset.
     */
    protected void runPendingAction(Activity activity) {
        if (pendingAction != null) {
            pendingAction.onActivityReady(activity);
        }
    }

    /**
     * Holder class that creates the singleton lazily and thread-safely through class
     * initialization.
     */
    private static final class InstanceHolder {
        private static final SocialComponent instance = new SocialComponent();
    }
}
