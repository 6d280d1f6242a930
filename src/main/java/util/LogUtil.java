/*
 * debug is one static switch for the whole process. Both methods log nothing until setDebug(true),
 * and they share one tag.
 */
package util;

import android.util.Log;

/**
 * Log of the social component, silent unless SocialComponent.init turned debug on.
 */
public class LogUtil {
    private static final String  TAG   = "SocialComponent";
    private static       boolean debug = false;

    public static void setDebug(boolean debug) {
        LogUtil.debug = debug;
    }

    public static void debug(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void error(String msg) {
        // Errors are silent too while debug is off.
        if (debug) {
            Log.e(TAG, msg);
        }
    }
}
