/*
 * Logs an exception's message and stack trace at debug level under the given tag.
 */
package ir.zenvadex.helper;

import android.util.Log;

public class DebugHelper {

    public static void d(String tag, Exception e) {
        Log.d(tag, e.getMessage(), e);
    }
}
