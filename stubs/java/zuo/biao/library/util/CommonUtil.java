/*
 * Stand-in for zuo.biao.library.util.CommonUtil (ZBLibrary): the two members this app calls.
 */
package zuo.biao.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonUtil {

    /** 打开新页面；showAnimation 为 false 时不要切换动画 */
    public static void toActivity(Activity context, Intent intent, boolean showAnimation) {
        context.startActivity(intent);
        if (!showAnimation) {
            context.overridePendingTransition(0, 0);
        }
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
