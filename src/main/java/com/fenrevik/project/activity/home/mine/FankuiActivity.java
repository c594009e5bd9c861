/*
 * Collects feedback text and submits it together with the user id that Login stored under
 * login_id. initData reads that id once at startup, onClick checks that the text is not blank and
 * sends it with request code 100, and onHttpRequestSuccess closes the screen only when the reply's
 * status is 10001, otherwise showing the server's error.
 */
package com.fenrevik.project.activity.home.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevik.project.R;
import com.fenrevik.project.utils.DialogToast;
import com.fenrevik.project.utils.HttpJsonRusult;
import com.fenrevik.project.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.util.PreferenceUtils;

/**
 * 反馈页面
 */
public class FankuiActivity extends BaseActivity implements View.OnClickListener, HttpManager.OnHttpResponseListener {
    private ImageView back;
    private TextView tijiao;
    private EditText editText;
    /**
     * Replaced in initData; if no login_id was ever saved, the empty default is what gets sent
     * with the feedback.
     */
    private String user_id = "";

    @NonNull
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.minechange_fankui_main_activity);
        LinearLayout top_layout=(LinearLayout)findViewById(R.id.ll_space);
        top_layout.setBackgroundColor(Color.WHITE);
        setImmersiveStatusBar(true, Color.WHITE,top_layout);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Only the back button and submit view get this activity as click listener; the text field
        // is only read.
        back = $(R.id.fragment_left_btn, this);
        editText = $(R.id.edittext);
        tijiao = $(R.id.tijiao, this);
    }

    @Override
    public void initData() {
        user_id = PreferenceUtils.getPrefString(FankuiActivity.this, "login_id", "");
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
            case R.id.tijiao:
                // Whitespace-only input counts as empty because of trim, and the same trimmed text
                // is what gets sent.
                if (editText.getText().toString().trim().equals("")) {
                    DialogToast.toast("请输入反馈内容", getActivity());
                } else {
                    HttpJsonRusult.httpFoodFeedback(getActivity(), user_id, editText.getText().toString().trim(), 100, this);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, int resultCode, String resultData, String resultJson) {
        // Replies with any other request code are ignored, since this screen only sends code 100.
        if (requestCode == 100) {
            Log.e("result+100", resultJson);
            try {
                JSONObject object = new JSONObject(resultJson);
                // This runs before the status check, so it happens on both outcomes; a reply that
                // is not valid JSON throws before reaching it and only prints the trace.
                LoadingDialog.guanbi();
                if (object.getString("status").equals("10001")) {
                    DialogToast.toast("反馈提交成功", FankuiActivity.this);
                    // Finishing only on success keeps the typed text in place for a retry after an
                    // error message.
                    finish();
                } else {
                    DialogToast.toast(object.getString("error"), FankuiActivity.this);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, Exception e) {
        // Failures show one generic network message whatever the request code.
        LoadingDialog.guanbi();
        DialogToast.toast("网络连接失败", FankuiActivity.this);
    }
}
