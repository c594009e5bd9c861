/*
 * Stand-in for zuo.biao.library.manager.SystemBarTintManager (ZBLibrary): on the translucent
 * status bar of API 19-20 it lays a coloured view of the status bar's height over the window.
 */
package zuo.biao.library.manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SystemBarTintManager {
    private final View statusBarTintView;

    /**
     * Always adds the status-bar tint view and never a navigation-bar one, unlike the library's
     * SystemBarTintManager, which adds its views only for translucent windows.
     */
    public SystemBarTintManager(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        statusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.TOP;
        statusBarTintView.setVisibility(View.GONE);
        decor.addView(statusBarTintView, params);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setTintResource(int res) {
        statusBarTintView.setBackgroundResource(res);
    }

    /** 只给状态栏着色：导航栏在这里保持系统颜色 */
    public void setNavigationBarTintEnabled(boolean enabled) {
    }
}
