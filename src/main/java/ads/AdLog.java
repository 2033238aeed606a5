/*
 * Static logging helpers and fixed key strings for the ads package; only logDebug forwards to
 * android.util.Log, while logInfo, logWarning and logError discard their arguments.
 */
package ads;

import android.util.Log;

public abstract class AdLog {
    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logWarning(String tag, String msg) {
    }

    public static void logError(String tag, String msg) {
    }

    public static String getHttpConnectionTag() { return "HttpConnection"; }

    public static String getStepKey() { return "Step"; }
    public static String getOrderIndexKey() { return "OrderI"; }
    public static String getOrderRewardKey() { return "OrderR"; }
}
