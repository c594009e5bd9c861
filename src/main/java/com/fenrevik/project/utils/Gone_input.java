/*
 * Soft keyboard helpers. jianpan hides the keyboard for the activity's window. tanchu asks the
 * input method to show the keyboard for a given EditText and logs the states it finds along the
 * way.
 */
package com.fenrevik.project.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import zuo.biao.library.util.Log;

public class Gone_input {

    public static void jianpan(Activity activity){
        // peekDecorView gives null when the window has no decor view yet, and the check below then
        // skips hiding.
        View v = activity.getWindow().peekDecorView();    // 一个无用的view
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);    // 管理；隐藏键盘
            // Only the window token is needed; flag 0 adds no extra hide conditions.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
    public static void tanchu(Activity activity,EditText editText){
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);   // 管理；弹出/自动 键盘
        // These checks only log and do not change whether the keyboard is requested below.
        if (imm.isActive(editText)) {
            Log.e("aaaaaa","bbb");
            // 软键盘处于打开 / 收起状态
        }
        if (activity.getWindow().getAttributes().softInputMode == // 软键盘状态未指定
                WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            Log.e("aaaaaa","aa");
        }
        // The returned boolean only picks which diagnostic line is logged.
        if(imm.showSoftInput(editText,0)){
            Log.e("sssssss","sss");
        }else {
            Log.e("ffffffff","ffff");
        }

    }
}
