/*
 * Shows the edit-profile screen, with the avatar and user name read from preferences saved under
 * login_img and login_username. onCreate tints the top space white for the immersive status bar,
 * then finds the views, fills them and wires listeners. onClick handles two taps: the back button
 * closes the screen, and the name opens a popup.
 */
package com.fenrevik.project.activity.home.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrevik.project.R;
import com.fenrevik.project.utils.PopuwindowView;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.CircleImageView;
import zuo.biao.library.util.PreferenceUtils;

/**
 * 编辑资料页面
 */
public class MineChange extends BaseActivity implements View.OnClickListener {
    /**
     * Back button; the field is only set in initView, and clicks reach it through onClick.
     */
    private ImageView back;
    private CircleImageView head_img;
    private TextView user_name;

    @NonNull
    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.minechange_main_activity);
        LinearLayout top_layout = (LinearLayout) findViewById(R.id.ll_space);
        top_layout.setBackgroundColor(Color.WHITE);
        // The same white is passed for the status bar, so it blends with the top_layout background
        // set just above.
        setImmersiveStatusBar(true, Color.WHITE, top_layout);
        // initView must run before initData, because initData writes into head_img and user_name,
        // which are still null until initView finds them.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // The views found with this as the second argument are the ones whose ids onClick handles;
        // head_img is found without it and has no case there.
        back = $(R.id.fragment_left_btn, this);
        head_img = $(R.id.head_img);
        user_name = $(R.id.user_name, this);
    }

    @Override
    public void initData() {
        // While loading, the transparent placeholder shows; if the load fails, the logo image is
        // drawn instead.
        Glide.with(getActivity())
                .load(PreferenceUtils.getPrefString(getActivity(), "login_img", "")).placeholder(R.mipmap.touming)
                .dontAnimate().error(R.mipmap.logo_img).into(head_img);
        // When no name has been saved, the fixed default text is shown.
        user_name.setText(PreferenceUtils.getPrefString(getActivity(), "login_username", "好好吃"));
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
            case R.id.user_name:
                // A new PopuwindowView is built on each tap and given user_name.
                new PopuwindowView().Popu(getActivity(), user_name);
                break;
        }
    }
}
