/*
 * Stand-in for zuo.biao.library.util.LogCatUtils (ZBLibrary): logs to logcat.
 */
package zuo.biao.library.util;

public class LogCatUtils {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
