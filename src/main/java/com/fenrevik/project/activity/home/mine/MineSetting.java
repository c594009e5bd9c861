/*
 * Shows the settings screen, with a back button and a feedback entry. onCreate gives the top space
 * a white immersive status bar, then finds the views and wires listeners. onClick either finishes
 * this activity or starts FankuiActivity.
 */
package com.fenrevik.project.activity.home.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevik.project.R;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.CommonUtil;

/**
 * 设置页面
 */
public class MineSetting extends BaseActivity implements View.OnClickListener {
    /**
     * Back button; it is kept as a field but only used through the click ids in onClick.
     */
    private ImageView back;
    private TextView fankui;

    @NonNull
    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.minesetting_main_activity);
        LinearLayout top_layout = (LinearLayout) findViewById(R.id.ll_space);
        top_layout.setBackgroundColor(Color.WHITE);
        setImmersiveStatusBar(true, Color.WHITE, top_layout);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Both views are found with this activity as the second argument; their two ids are the
        // only cases onClick handles.
        back = $(R.id.fragment_left_btn, this);
        fankui = $(R.id.fankui, this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_left_btn:
                finish();
                break;
            case R.id.fankui:
                // Opens FankuiActivity with an explicit intent built from this activity.
                CommonUtil.toActivity(getActivity(), new Intent(getActivity(), FankuiActivity.class), true);
                break;
        }
    }
}
