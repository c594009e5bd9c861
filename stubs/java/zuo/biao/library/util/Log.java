/*
 * Stand-in for zuo.biao.library.util.Log (ZBLibrary): logs to logcat.
 */
package zuo.biao.library.util;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
