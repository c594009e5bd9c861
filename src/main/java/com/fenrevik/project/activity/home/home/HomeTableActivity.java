/*
 * Search entry screen that shows two tag groups inside the header of a list: suggested labels from
 * the server and the user's own search history. A typed or tapped keyword goes to
 * HomeSearchActivity in the "lable" extra. Suggestions come from HttpJsonRusult.httpFoodSearch
 * with request code 100, and setLabelBean draws them once the response is parsed. History is kept
 * in preferences under "history_table" as JSON of the form {"result": [...]}; setHitory appends to
 * it and setLabelBeanhis reads it back and redraws, so each change to the stored string is
 * followed by a redraw. The list gets no rows in this class and, with pull refresh, load more and
 * the footer turned off, it only hosts the header.
 */
package com.fenrevik.project.activity.home.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.fenrevik.project.R;
import com.fenrevik.project.adapter.baseadapter.BaseAdapterHelper;
import com.fenrevik.project.adapter.baseadapter.QuickAdapter;
import com.fenrevik.project.bean.FoodLstBean;
import com.fenrevik.project.bean.HomeTableBean;
import com.fenrevik.project.bean.TableHistoryBean;
import com.fenrevik.project.utils.DialogToast;
import com.fenrevik.project.utils.Gone_input;
import com.fenrevik.project.utils.HttpJsonRusult;
import com.fenrevik.project.view.LoadingDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.XListView;
import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.util.PreferenceUtils;

public class HomeTableActivity extends BaseActivity implements View.OnClickListener, HttpManager.OnHttpResponseListener {
    private XListView xListView;
    private QuickAdapter<FoodLstBean.ResultBean> mAdapter;
    private List<FoodLstBean.ResultBean> mList;
    private TextView clear;
    private View headerview;
    /**
     * Tag group for the server labels.
     */
    private TagFlowLayout ll_hand_note;
    /**
     * Tag group for the saved search history.
     */
    private TagFlowLayout ll_hand_note1;
    /**
     * Set only by a successful response, and read by setLabelBean.
     */
    private HomeTableBean tableBean;
    private TableHistoryBean tableHistoryBean;
    private EditText editText;
    private ImageView back;

    @NonNull
    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_table_main_activity);
        LinearLayout layout=findViewById(R.id.ll_space);
        layout.setBackgroundColor(Color.WHITE);
        setImmersiveStatusBar(true, Color.WHITE, layout);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        xListView = $(R.id.xlv_show);
        editText = $(R.id.home_edittext);
        back = $(R.id.fragment_left_btn, this);
        if (headerview == null) {
            headerview = View.inflate(getActivity(), R.layout.home_table_listview_headerview, null);
            xListView.addHeaderView(headerview, null, false);
        }
        // The clear button and both tag groups live inside the header view, so they can only be
        // found after it has been inflated.
        clear = headerview.findViewById(R.id.clear);
        ll_hand_note = headerview.findViewById(R.id.ll_hand_note);
        ll_hand_note1 = headerview.findViewById(R.id.ll_hand_note1);
    }

    @Override
    public void initData() {
        // Suggestions are requested first. The history is drawn straight away from preferences
        // without waiting for the response.
        HttpJsonRusult.httpFoodSearch(this, 100, this);
        setLabelBeanhis();

        mList = new ArrayList<>();
        xinwen();
    }

    private void xinwen() {
        mAdapter = new QuickAdapter<FoodLstBean.ResultBean>(getActivity(), R.layout.home_fragment_listview_item, mList) {
            @Override
            protected void convert(BaseAdapterHelper helper, FoodLstBean.ResultBean item) {

            }
        };
        xListView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        clear.setOnClickListener(this);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // The typed keyword is saved to history before leaving, which also redraws the
                    // history group with it. Returning false leaves the action to the default
                    // handling.
                    setHitory(editText.getText().toString().trim());
                    CommonUtil.toActivity(getActivity(), new Intent(getActivity(), HomeSearchActivity.class).putExtra("lable", editText.getText().toString().trim()), true);
                }
                return false;
            }
        });
        xListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Gone_input.jianpan is called on every touch, and returning false still lets the
                // list scroll.
                Gone_input.jianpan(getActivity());
                return false;
            }
        });
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(false);
        xListView.showFooter(false);
    }

    /**
     * Reads the stored history, copies it, and appends s only when s is not empty and not already
     * stored. Example: stored ["soup"] with s "rice" gives ["soup", "rice"], while s "soup" or ""
     * leaves ["soup"]. The result is written back and the history group redrawn, so a new entry
     * always ends up last.
     */
    private void setHitory(String s) {
        Gson gson = new Gson();
        List<String> list = new ArrayList<>();
        // The default is an empty result list, so a first run starts from an empty history.
        String his = PreferenceUtils.getPrefString(this, "history_table", "{\"result\": [ ]}");
        tableHistoryBean = gson.fromJson(his, TableHistoryBean.class);
        list.addAll(tableHistoryBean.getResult());
        String has = "";
        // The loop only sets a flag: has stays "" unless some stored entry equals s exactly.
        for (int i = 0; i < tableHistoryBean.getResult().size(); i++) {
            if (s.equals(tableHistoryBean.getResult().get(i))) {
                has = "true";
            }
        }
        if (!has.equals("true") && !s.equals("")) {
            list.add(s);
        }
        TableHistoryBean table = new TableHistoryBean();
        table.setResult(list);
        String hisn = gson.toJson(table);
        PreferenceUtils.setPrefString(this, "history_table", hisn);
        setLabelBeanhis();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_left_btn:
                Gone_input.jianpan(this);
                finish();
                break;
            case R.id.clear:
                // Clearing writes the same empty JSON that is used as the default, then redraws so
                // the history group empties at once.
                PreferenceUtils.setPrefString(this, "history_table", "{\"result\": [ ]}");
                setLabelBeanhis();
                break;
        }
    }

    /**
     * Builds one tag per server label from tableBean, which must already be set; it is only called
     * after a successful parse. Tapping a tag puts it in the search box, records it in history,
     * logs a "Search" event with MobclickAgent and opens HomeSearchActivity with it.
     */
    private void setLabelBean() {
        final LayoutInflater mInflater = LayoutInflater.from(getActivity());
        ll_hand_note.setAdapter(new TagAdapter<String>(tableBean.getResult()) {
            @Override
            public View getView(FlowLayout parent, int position, String title) {
                LinearLayout tv = (LinearLayout) mInflater.inflate(R.layout.promotionlabel_linear_item,
                        ll_hand_note, false);
                final TextView textView = (TextView) tv.findViewById(R.id.label_name);
                textView.setText(title);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editText.setText(textView.getText().toString().trim());
                        setHitory(editText.getText().toString().trim());
                        MobclickAgent.onEvent(getActivity(),"Search");
                        CommonUtil.toActivity(getActivity(), new Intent(getActivity(), HomeSearchActivity.class).putExtra("lable", editText.getText().toString().trim()), true);
                    }
                });
                return tv;
            }
        });
    }

    /**
     * Reloads the history from preferences each time and gives the tag group a fresh adapter over
     * a copy, so the group matches the stored string. A history tag opens the search without
     * calling setHitory, because it is already stored.
     */
    private void setLabelBeanhis() {
        Gson gson = new Gson();
        List<String> list = new ArrayList<>();
        String his = PreferenceUtils.getPrefString(this, "history_table", "{\"result\": [ ]}");
        tableHistoryBean = gson.fromJson(his, TableHistoryBean.class);
        list.addAll(tableHistoryBean.getResult());
        final LayoutInflater mInflater = LayoutInflater.from(getActivity());
        ll_hand_note1.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String title) {
                LinearLayout tv = (LinearLayout) mInflater.inflate(R.layout.promotionlabel_linear_item,
                        ll_hand_note1, false);
                final TextView textView = (TextView) tv.findViewById(R.id.label_name);
                textView.setText(title);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MobclickAgent.onEvent(getActivity(),"Search");
                        editText.setText(textView.getText().toString().trim());
                        CommonUtil.toActivity(getActivity(), new Intent(getActivity(), HomeSearchActivity.class).putExtra("lable", editText.getText().toString().trim()), true);
                    }
                });
                return tv;
            }
        });
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, int resultCode, String resultData, String resultJson) {
        // Only request code 100 is handled, which is the code httpFoodSearch is given in initData.
        if (requestCode == 100) {
            LoadingDialog.guanbi();
            Log.e("result+100", resultJson);
            JSONObject json;
            try {
                json = new JSONObject(resultJson);
                String status = json.getString("status");
                // Any status other than "10001" is ignored without a message, and the label group
                // stays empty.
                if (status.equals("10001")) {//请求成功
                    //解析json
                    Gson gson = new Gson();
                    tableBean = gson.fromJson(resultJson, HomeTableBean.class);
                    setLabelBean();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, Exception e) {
        LoadingDialog.guanbi();
        // On failure only a toast is shown; the history group still works from preferences.
        DialogToast.toast("网络连接失败", this);
    }
}
