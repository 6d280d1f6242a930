/*
 * Hosts platform work that needs an activity of its own. A fresh instance runs SocialComponent's
 * pending action with itself as the activity. Results that arrive by onActivityResult, onNewIntent
 * or a restored launch go to the current platform's handleResultIntent. The activity closes after
 * an activity result, on its second resume or on a tap on its content, and its destruction resets
 * SocialComponent.
 */
package com.gb.socialcore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import util.LogUtil;

public class HandlerActivity extends Activity {
    private boolean firstResume = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The request and result codes are added as extras so the platform can read everything
            // from the intent; a null intent is still forwarded.
            data.putExtra("social_request_code", requestCode);
            data.putExtra("social_result_code", resultCode);
            LogUtil.debug("HandlerActivity onActivityResult() intent:" + data.getExtras());
        } else {
            LogUtil.error("HandlerActivity onActivityResult() intent is null");
        }
        handleIntent(data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstResume = true;
        findViewById(android.R.id.content).setOnClickListener(v -> onContentClick(v));
        // a restored instance handles its intent, a fresh one runs the pending action
        if (savedInstanceState != null) {
            LogUtil.debug("HandlerActivity onCreate intent:" + (getIntent() != null ? getIntent().getExtras() : "intent = null"));
            handleIntent(getIntent());
        } else {
            SocialComponent.getInstance().runPendingAction(this);
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.debug("HandlerActivity onDestroy()");
        // Releases the current platform and clears the pending action, so a later HandlerActivity
        // does not run it again.
        SocialComponent.getInstance().reset();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.debug("HandlerActivity onNewIntent() intent:" + intent.getExtras());
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate and keeps the activity open; any later resume, such as
        // returning from another app, finishes it.
        if (!firstResume) {
            finish();
        } else {
            firstResume = false;
        }
        LogUtil.debug("HandlerActivity onResume()");
    }

    private void handleIntent(Intent intent) {
        if (SocialComponent.getInstance().getPlatform() != null) {
            SocialComponent.getInstance().getPlatform().handleResultIntent(this, intent);
        } else {
            LogUtil.error("SocialComponent curPlatform is null");
        }
    }

    private void onContentClick(View v) {
        finish();
    }

    /**
     * Receives the activity on which a deferred platform action should run; SocialComponent stores
     * one as its pending action.
     */
    public interface ActivityCallback {
        void onActivityReady(Activity activity);
    }
}
