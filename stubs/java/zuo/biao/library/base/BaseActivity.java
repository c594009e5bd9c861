/*
 * Stand-in for zuo.biao.library.base.BaseActivity (ZBLibrary), which no registry serves.
 * Only the members this app calls: the initView/initData/initListener frame, $(), the
 * immersive status bar and a short toast.
 */
package zuo.biao.library.base;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public abstract class BaseActivity extends FragmentActivity {

    @NonNull
    public abstract BaseActivity getActivity();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    @SuppressWarnings("unchecked")
    public <V extends View> V $(int id) {
        return (V) findViewById(id);
    }

    public <V extends View> V $(int id, View.OnClickListener listener) {
        V v = $(id);
        v.setOnClickListener(listener);
        return v;
    }

    /**
     * 沉浸式状态栏：窗口画到透明状态栏下面，topView 着色（布局用 fitsSystemWindows 留出状态栏高度）
     *
     * @param isDarkFont 状态栏文字是否用深色
     */
    public void setImmersiveStatusBar(boolean isDarkFont, int color, View topView) {
        topView.setBackgroundColor(color);
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (isDarkFont && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
