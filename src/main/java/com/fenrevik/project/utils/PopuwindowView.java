/*
 * Shows a centred nickname-edit popup over the activity and dims the window behind it. The confirm
 * button checks the text, then saves it through HttpJsonRusult.httpFoodUser_Info_Save using the
 * login_id stored in preferences. On a success status it updates the passed TextView and the
 * stored login_username, posts a change event on EventBus, and closes the popup. Closing the popup
 * by any route restores full window opacity.
 */
package com.fenrevik.project.utils;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrevik.project.R;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.util.PreferenceUtils;
import zuo.biao.library.util.SimpleHUD;

public class PopuwindowView {
    /**
     * Always returns false; the result of an edit shows only through the callbacks.
     */
    public boolean Popu(final Activity activity, final TextView textView) {
        // Clears any HUD still showing before the popup opens.
        SimpleHUD.dismiss();
        // Read once when the popup opens; if no login_id is stored, the fallback value is what
        // gets posted.
        final String user_id = PreferenceUtils.getPrefString(activity, "login_id", "");
        // 引入窗口配置文件
        View view = LayoutInflater.from(activity).inflate(R.layout.change_popuwindow, null);
        final EditText nickname = (EditText) view.findViewById(R.id.miyao_edittext);//昵称

        final TextView yes = (TextView) view.findViewById(R.id.renzheng_yes);
        // 创建PopupWindow对象
        final PopupWindow pop = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        int mScreenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        int mScreenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        // The integer math multiplies before dividing. 8/40 is one fifth of the screen height and
        // 8/10 is four fifths of the width, so a 1920 by 1080 screen gives a 384 by 864 pixel
        // popup.
        pop.setHeight(mScreenHeight * 8 / 40); //设置窗口的高度
        pop.setWidth(mScreenWidth * 8 / 10); //设置窗口的宽度
        pop.setTouchable(true); // 设置popupwindow可点击
        pop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("mengdd", "onTouch : ");
                // Returning false hands every touch on to the popup's own handling.
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only entry is rejected with a toast, and nothing is sent.
                if (nickname.getText().toString().trim().equals("")) {
                    DialogToast.toast("请输入昵称", activity);
                } else {
                    HttpJsonRusult.httpFoodUser_Info_Save(activity, user_id, nickname.getText()
                            .toString().trim(), "2", 100, new HttpManager.OnHttpResponseListener() {
                        @Override
                        public void onHttpRequestSuccess(int requestCode, int resultCode, String resultData, String resultJson) {
                            // 100 is the code passed with the request above, so only that reply is
                            // handled.
                            if (requestCode == 100) {
                                Log.e("result+100", resultJson);
                                SimpleHUD.dismiss();
                                try {
                                    JSONObject root = new JSONObject(resultJson);
                                    // Any status other than 10001 leaves the popup open and shows
                                    // no message.
                                    if (root.getString("status").equals("10001")) {
                                        DialogToast.toast("昵称修改成功", activity);
                                        textView.setText(nickname.getText().toString().trim());
                                        // Stores the new name so other screens that read
                                        // login_username see it.
                                        PreferenceUtils.setPrefString(activity, "login_username", nickname.getText().toString().trim());
                                        // Other subscribers learn of the change through this
                                        // event; the popup closes only after the text, preference
                                        // and event updates.
                                        EventBus.getDefault().post(new Event("change", "true"));
                                        pop.dismiss();
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onHttpRequestError(int requestCode, Exception e) {
                            DialogToast.toast("网络连接失败", activity);
                        }
                    });
                }
            }
        });
        if (Build.VERSION.SDK_INT >= 21) {
            // The background is set only on API 21 and up, where Activity.getDrawable exists.
            pop.setBackgroundDrawable(activity.getDrawable(R.mipmap.baoyangjl_bg));
        }

        // 设置显示位置
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // 设置背景色为半透明
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Half alpha on the whole activity window gives the dimmed look behind the popup.
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        // The listener restores alpha 1 whatever closes the popup, including the dismiss in the
        // success path.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);

            }
        });
        return false;
    }
}
