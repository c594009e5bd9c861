/*
 * Login screen that either asks the server for a verification code or logs in with phone and
 * password, and on a successful login saves the session and closes itself. onClick sends each
 * request with its own request code (200 for the code, 100 for the login), and
 * onHttpRequestSuccess uses that code to pick how to read the JSON reply. A successful login
 * writes the reply and four of its fields to preferences under login_* keys, which other screens
 * such as FankuiActivity read back, then posts a login Event on EventBus.
 */
package com.fenrevik.project.activity.home.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenrevik.project.MainActivity;
import com.fenrevik.project.R;
import com.fenrevik.project.bean.LoginBean;
import com.fenrevik.project.utils.DialogToast;
import com.fenrevik.project.utils.Event;
import com.fenrevik.project.utils.Gone_input;
import com.fenrevik.project.utils.HttpJsonRusult;
import com.fenrevik.project.view.LoadingDialog;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.util.Jiami;
import zuo.biao.library.util.PreferenceUtils;
import zuo.biao.library.util.RegexVerifyUtils;
import zuo.biao.library.util.VerifyCodeUtils;

/**
 * 登录页面
 */
public class Login extends BaseActivity implements View.OnClickListener, HttpManager.OnHttpResponseListener {
    private ImageView back;
    private TextView login_denglu, getYZM;
    /**
     * Holds the last parsed login reply; it is only set in the request-code-100 branch when the
     * status check passes.
     */
    private LoginBean loginBean;
    private EditText phone, psd;

    @NonNull
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_main_activity);
        LinearLayout top_layout=(LinearLayout)findViewById(R.id.ll_space);
        top_layout.setBackgroundColor(Color.TRANSPARENT);
        setImmersiveStatusBar(true, Color.TRANSPARENT,top_layout);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // The views fetched with this activity as the second argument are the ones whose clicks
        // onClick handles; phone and psd are only read for their text.
        back = $(R.id.fragment_left_btn, this);
        login_denglu = $(R.id.login_denglu, this);
        getYZM = $(R.id.getYZM, this);
        phone = $(R.id.phone);
        psd = $(R.id.psd);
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
                Gone_input.jianpan(getActivity());
                finish();
                break;
            case R.id.getYZM:
                Gone_input.jianpan(getActivity());
                // The code request is only sent after the number passes
                // RegexVerifyUtils.VildateMobile, and the button timer starts before the request,
                // so it runs even if the request later fails.
                if (RegexVerifyUtils.VildateMobile(phone.getText().toString())) {
                    VerifyCodeUtils.startBtnTimer(getYZM, getActivity());
                    // Request code 200 routes the reply to the second branch of
                    // onHttpRequestSuccess; the number goes through Jiami.Phone untrimmed, while
                    // the login request sends it trimmed and unchanged.
                    HttpJsonRusult.httpFoodMessage(getActivity(), Jiami.Phone(phone.getText().toString()), 200, this);
                } else {
                    DialogToast.toast("请输入正确格式的手机号码", getActivity());
                }
                break;
            case R.id.login_denglu:
                // There is no local check here: empty phone or password strings are sent as they
                // are, and code 100 marks the reply as a login reply.
                HttpJsonRusult.httpFoodUser_Login(getActivity(), phone.getText().toString().trim(), psd.getText().toString().trim(), 100, this);
                break;
        }
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, int resultCode,
                                     String resultData, String resultJson) {
        try {
            // The reply is parsed once before branching, so a body that is not a JSON object, or
            // one lacking the keys read below, ends in the catch block.
            JSONObject obj = new JSONObject(resultJson);
            if (requestCode == 100) {
                Log.e("result+100", resultJson);
                LoadingDialog.guanbi();
                // Only a status string equal to 10001 takes the stored-session path; any other
                // value shows the server's error field instead.
                if (obj.getString("status").equals("10001")) {
                    Gson gson = new Gson();
                    loginBean = gson.fromJson(resultJson, LoginBean.class);
                    PreferenceUtils.setPrefString(Login.this, "login_result", resultJson);
                    PreferenceUtils.setPrefString(Login.this, "login_img", loginBean.getResult().getImg());
                    PreferenceUtils.setPrefString(Login.this, "login_id", loginBean.getResult().getId());
                    PreferenceUtils.setPrefString(Login.this, "login_username", loginBean.getResult().getUsername());
                    PreferenceUtils.setPrefString(Login.this, "login_token", loginBean.getResult().getToken());
                    // When the starting intent carries no where extra, MainActivity is started
                    // with NEW_TASK and CLEAR_TASK so it replaces the whole task; with the extra
                    // set, finish simply returns to whatever started this screen.
                    if (getIntent().getStringExtra("where") == null) {
                        CommonUtil.toActivity(Login.this, new Intent(Login.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK), true);
                    }
                    // The event is posted on both paths, before finish, so EventBus subscribers
                    // learn of the login whether or not MainActivity was started.
                    EventBus.getDefault().post(new Event("login", "true"));
                    finish();
                } else {
                    DialogToast.toast(obj.getString("error"), Login.this);
                }
            } else if (requestCode == 200) {
                // Code-request replies show the result text when the status matches and the error
                // text otherwise; unlike the login branch this one makes no LoadingDialog call.
                Log.e("result+200", resultJson);
                if (obj.getString("status").equals("10001")) {
                    DialogToast.toast(obj.getString("result"), getActivity());
                } else {
                    DialogToast.toast(obj.getString("error"), getActivity());
                }
            }
        } catch (JSONException e) {
            // Parse failures call LoadingDialog.guanbi as the login branch does, but show the user
            // no message.
            LoadingDialog.guanbi();
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, Exception e) {
        // Network failures for either request code end the same way: the dialog call and one
        // generic message.
        LoadingDialog.guanbi();
        DialogToast.toast("网络连接失败", getActivity());
    }
}
