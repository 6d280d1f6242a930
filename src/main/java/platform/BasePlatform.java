/*
 * Subclasses implement prepare, execute and needsHandlerActivity. handleResultIntent and release
 * do nothing unless they are overridden, so only platforms that use HandlerActivity or hold
 * resources need to override them.
 */
package platform;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gb.socialcore.model.ResultParams;
import com.teach.wypy.R;

import callback.ResultListener;

/**
 * One social platform as SocialComponent drives it: prepare checks that the action can run,
 * execute runs it, and HandlerActivity passes the result intents back through handleResultIntent.
 */
public abstract class BasePlatform {

    /**
     * Throws, with a message for the user, when the action cannot run.
     */
    public abstract void prepare(@NonNull Activity activity, @NonNull String action, @Nullable Object params) throws Exception;

    public abstract void execute(@NonNull Activity activity, @NonNull String action, @Nullable Object params, @NonNull ResultListener listener);

    /**
     * True when the action runs on HandlerActivity, which then receives the platform's results.
     */
    public abstract boolean needsHandlerActivity(String action);

    public void handleResultIntent(@NonNull Activity activity, @Nullable Intent intent) {
    }

    public void release() {
    }

    protected void handleUnknownAction(@NonNull Activity activity, @NonNull String action, @NonNull ResultListener listener) {
        // The result keeps ResultParams' default failed code, with the unknown-error string as its
        // message.
        listener.onResult(ResultParams.create().setMsg(activity.getString(R.string.error_unknown)));
    }
}
