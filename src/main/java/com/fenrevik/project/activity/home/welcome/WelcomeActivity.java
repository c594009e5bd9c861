/*
 * Shows a splash screen and then, after a short delay, forwards to either the guide pages or the
 * main screen, depending on a stored is_first flag. initData posts a delayed message to the
 * handler, and handleMessage does the navigation and finishes this screen. onDestroy drops any
 * message still pending.
 */
package com.fenrevik.project.activity.home.welcome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;

import com.fenrevik.project.MainActivity;
import com.fenrevik.project.R;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.util.PreferenceUtils;

public class WelcomeActivity extends BaseActivity {

    /**
     * Message 200 opens the guide pages and message 100 opens the main screen. In both cases this
     * screen finishes.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 200:
                    CommonUtil.toActivity(getActivity(),
                            new Intent(getActivity(), StartPageActivity.class), true);
                    finish();
                    break;
                case 100:
                    CommonUtil.toActivity(getActivity(),
                            new Intent(getActivity(), MainActivity.class), true);
                    finish();
                    break;
            }
        }
    };

    @NonNull
    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_main_activity);
        LinearLayout ll_space = (LinearLayout) findViewById(R.id.ll_space);
        ll_space.setBackgroundColor(Color.TRANSPARENT);
        setImmersiveStatusBar(true, Color.TRANSPARENT, ll_space);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Defaults to true, so a first launch with no saved flag goes to the guide. The guide
        // writes false when it is left through its enter button.
        boolean is_first = PreferenceUtils.getPrefBoolean(WelcomeActivity.this, "is_first", true);
        if (is_first) {
            // 第一次启动进入引导页
            mHandler.sendEmptyMessageDelayed(200, 1000);
        } else {
            // Returning users wait 2000ms here, against 1000ms on the guide path.
            mHandler.sendEmptyMessageDelayed(100, 2000);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages stops a delayed navigation from firing after this screen is
        // destroyed, for example when Back is pressed during the delay.
        mHandler.removeCallbacksAndMessages(null);
    }
}
