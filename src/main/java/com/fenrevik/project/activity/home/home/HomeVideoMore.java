/*
 * Shows one item's detail screen: a video player on top, an HTML body and counters in a list
 * header, and a paged comment list below. onCreate runs initView, initData and initListener in
 * that order. initData sends the detail request (code 100) and the first comment page (code 300)
 * with the activity as listener, and onHttpRequestSuccess routes each reply by its code, filling
 * homeVideoMoreBean and mList for later clicks to read. Collect toggling (200) and share counting
 * (400) also return through that method, while liking, posting and deleting comments pass their
 * own listeners. The accelerometer listener is registered in onResume and removed in onPause,
 * where the player is also released.
 */
package com.fenrevik.project.activity.home.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.joooonho.SelectableRoundedImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.fenrevik.project.R;
import com.fenrevik.project.activity.home.login.Login;
import com.fenrevik.project.adapter.baseadapter.BaseAdapterHelper;
import com.fenrevik.project.adapter.baseadapter.QuickAdapter;
import com.fenrevik.project.bean.HomeVideoMoreBean;
import com.fenrevik.project.bean.HomeVideoPLBean;
import com.fenrevik.project.utils.DialogToast;
import com.fenrevik.project.utils.HttpJsonRusult;
import com.fenrevik.project.utils.StringUrl;
import com.fenrevik.project.utils.TimeUtils;
import com.fenrevik.project.view.KeyMapDailog;
import com.fenrevik.project.view.LoadingDialog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.XListView;
import zuo.biao.library.util.Base64Utils;
import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.util.PreferenceUtils;
import zuo.biao.library.util.SimpleHUD;

/**
 * The activity is its own click and HTTP listener, so every reply to its own requests arrives in
 * one method, and the request code is the only thing that tells them apart.
 */
public class HomeVideoMore extends BaseActivity implements HttpManager.OnHttpResponseListener, View.OnClickListener {

    private XListView xListView;
    private View view;
    /**
     * Set only when the code 100 reply arrives; the collect, share and comment-send handlers all
     * read it.
     */
    HomeVideoMoreBean homeVideoMoreBean;
    private ImageView back;
    private TextView pinglun, shoucang, zhuanfa;
    private TextView yan, xing, share;
    /**
     * Empty when nobody is logged in; it is re-read from preferences before comment and collect
     * actions, because the user may log in after initData ran.
     */
    private String user_id = "";
    private WebView webView;
    /**
     * Item id from the launching intent's "id" extra; it keys both the detail request and every
     * comment page request.
     */
    private String id = "";
    private JCVideoPlayerStandard jcVideoPlayerStandard;
    private LinearLayout is_showing;
    SensorManager sensorManager;
    private PopupWindow popu;
    private QuickAdapter<HomeVideoPLBean.ResultBean> mAdapter;
    private List<HomeVideoPLBean.ResultBean> mList;
    private HomeVideoPLBean plBean;
    private TextView pinglun_text;

    /**
     * One-based page number, sent as a string; onLoadMore raises it, and refresh or a posted
     * comment resets it to 1.
     */
    private int page = 1;

    @NonNull
    @Override
    public BaseActivity getActivity() {
        return HomeVideoMore.this;
    }

    /**
     * Created in onCreate; onResume registers it, and Android calls onResume after onCreate, so it
     * is never null there.
     */
    JCVideoPlayer.JCAutoFullscreenListener sensorEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE lets the window shrink when the keyboard opens, so the comment input
        // dialog is not hidden behind it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.tuwenxiangqing_main_activity);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_space);
        linearLayout.setBackgroundColor(Color.BLACK);
        // Paints the status bar area black to match the ll_space strip behind it.
        setImmersiveStatusBar(false, Color.BLACK, linearLayout);
        initView();
        initData();
        initListener();
        // onResume uses sensorManager, so it must be assigned here in onCreate.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();
    }


    @Override
    public void initView() {
        xListView = $(R.id.xlv_show);
        back = $(R.id.fragment_left_btn, this);
        pinglun = $(R.id.pinglun, this);
        shoucang = $(R.id.shoucang, this);
        zhuanfa = $(R.id.zhuanfa, this);
        is_showing = $(R.id.is_showing);
        // This cover stays visible until the WebView's onPageFinished hides it in setBean.
        is_showing.setVisibility(View.VISIBLE);
        // The header is inflated only once and added as a non-selectable header. It must be in
        // place before xinwen calls setAdapter, which initData runs after initView.
        if (header == null) {
            header = View.inflate(getActivity(), R.layout.tuwenxiangqing_header_activity, null);
            xListView.addHeaderView(header, null, false);
        }
        jcVideoPlayerStandard = $(R.id.videoplayer);
        DisplayMetrics dm = getResources().getDisplayMetrics();

        int width = dm.widthPixels;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) jcVideoPlayerStandard.getLayoutParams();
        // Keeps a 375:211 aspect ratio for the player; on a 1080 px wide screen, 1080 * 211 / 375
        // = 607 px high after integer division.
        params.height = width * 211 / 375;
        jcVideoPlayerStandard.setLayoutParams(params);
        // These views live in the list header, not in the activity layout, so they are looked up
        // on header.
        webView = (WebView) header.findViewById(R.id.webview);
        yan = (TextView) header.findViewById(R.id.video_yan);
        xing = (TextView) header.findViewById(R.id.video_xing);
        share = (TextView) header.findViewById(R.id.video_share);
        pinglun_text = (TextView) header.findViewById(R.id.pinglun_text);
    }

    private View header;

    @Override
    public void initData() {
        // An empty string when no login_id is stored; the requests below are then sent with an
        // empty user id.
        user_id = PreferenceUtils.getPrefString(this, "login_id", "");
        id = getIntent().getStringExtra("id");
        // Both requests are asynchronous. mList and the adapter are created just below, and the
        // code 300 handler appends to both.
        HttpJsonRusult.httpFoodFood_Detail(getActivity(), id, user_id, 100, this);
        HttpJsonRusult.httpFoodReviewLst(getActivity(), id, user_id,page+"", 300, this);
        mList = new ArrayList<>();
         xinwen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Feeds accelerometer readings to the player's auto-fullscreen listener at the normal
        // sampling rate.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        //注册listener，第三个参数是采样频率
        sensorManager.registerListener(sensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. Releasing all videos stops playback when the
        // screen leaves the foreground.
        sensorManager.unregisterListener(sensorEventListener);
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Fills the header from homeVideoMoreBean. It sets up the player with the video URL and loads
     * the thumbnail only if setUp accepted it, then writes the three counters and sets the
     * collected icon. Finally it loads the Base64-decoded HTML body and autoplays only on Wi-Fi.
     */
    private void setBean(){
        boolean setUp = jcVideoPlayerStandard.setUp(homeVideoMoreBean.getResult().getVideo()
                , 0, "");

        if (setUp) {
            Glide.with(HomeVideoMore.this)
                    .load(homeVideoMoreBean.getResult().getThumbimg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()//或fitCenter(),按比例显示完整图像
                    .placeholder(R.mipmap.no_image)
                    .dontAnimate()
                    .error(R.mipmap.no_image)
                    .crossFade()
                    .into(jcVideoPlayerStandard.thumbImageView);
        }
        yan.setText(homeVideoMoreBean.getResult().getReview());
        xing.setText(homeVideoMoreBean.getResult().getCollect());
        share.setText(homeVideoMoreBean.getResult().getForward());
        // Only the "1" (collected) case changes the icon; any other value keeps the layout's
        // default drawable.
        if (homeVideoMoreBean.getResult().getShoucang().equals("1")){
            Drawable nav_up = getResources().getDrawable(R.mipmap.shoucang2);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());//设定图片大小
            shoucang.setCompoundDrawables(nav_up,null,null,null);
        }
        // These settings apply to this header WebView. JavaScript stays off, zoom is disabled, and
        // content is laid out in a single column.
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(false);                //禁用js
        ws.setAllowFileAccess(true);                    //设置可以访问文件
        ws.setBuiltInZoomControls(false);            //不使用内置缩放控件
        ws.setSupportZoom(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setDefaultTextEncodingName("utf-8");
        ws.setAppCacheEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);    //设置缓存模式
        // The body arrives Base64-encoded; it is decoded once for the log and again for loading.
        final String str = homeVideoMoreBean.getResult().getContent();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Opens followed links in this same WebView and returns true so the system does
                // not hand them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The first finished page removes the loading cover and closes the shared loading
                // dialog.
                is_showing.setVisibility(View.GONE);
                LoadingDialog.guanbi();
            }
        });
        Log.e("result--->",Base64Utils.base64Decode(str));
        // Loads the decoded HTML with a null base URL, as UTF-8 text/html, with no history URL.
        webView.loadDataWithBaseURL(null, Base64Utils.base64Decode(str), "text/html", "utf-8", null);
        // Playback starts by itself only on Wi-Fi; on other networks the user starts it from the
        // player.
        if (CommonUtil.isWifi(getActivity())) {
            jcVideoPlayerStandard.startPlayLogic();
            jcVideoPlayerStandard.onVideoSizeChanged();
        }
    }

    @Override
    public void initListener() {
        // The list starts with its footer hidden, pull-to-refresh off and load-more on.
        xListView.setFooterGone();
        xListView.setPullRefreshEnable(false);//下拉刷新
        xListView.setPullLoadEnable(true);//加载刷新
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 and empties both mList and the adapter before the request, so
                // the 300 handler's appends start from a blank list.
                xListView.setPullLoadEnable(true);
                page = 1;
                mList.clear();
                mAdapter.clear();
                HttpJsonRusult.httpFoodReviewLst(getActivity(), id, user_id,page+"", 300, HomeVideoMore.this);
                // The spinners stop right after the request is sent, not when its reply arrives.
                onLoadEnd();
            }

            @Override
            public void onLoadMore() {
                // Moves to the next page before requesting it; for example, 1 becomes 2 and the
                // reply is appended to the rows already shown.
                page++;
                HttpJsonRusult.httpFoodReviewLst(getActivity(), id, user_id,page+"", 300, HomeVideoMore.this);
                onLoadEnd();
            }
        });
        xListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // position includes the list's header rows, so position 2 maps to mList index 0.
                Log.e("positiong-->",position+"");
                    // 列表前有两个头部视图
                    if (mList.get(position-2).getUser_id().equals(user_id)){
                        showSheetDialog(position-2,mList.get(position-2).getId(),user_id);
                    }

                return false;
            }
        });
    }

    /**
     * Stops both the refresh and load-more animations and sets the refresh-time label.
     */
    private void onLoadEnd() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }

    /**
     * Builds the comment adapter over mList and attaches it to the list. convert binds one row per
     * comment and wires its like toggle.
     */
    private void xinwen() {
        mAdapter = new QuickAdapter<HomeVideoPLBean.ResultBean>(getActivity(), R.layout.tuwenxiangqing_listview_item, mList) {
            @Override
            protected void convert(BaseAdapterHelper helper, final HomeVideoPLBean.ResultBean item) {
                SelectableRoundedImageView pinglun_img = (SelectableRoundedImageView) helper.getView().findViewById(R.id.pinglun_img);
                Glide.with(getActivity())
                        .load(item.getImg())
                        .placeholder(R.mipmap.logo_img)
                        .dontAnimate()
                        .error(R.mipmap.logo_img)
                        .into(pinglun_img);
                helper.setText(R.id.pinglun_name, item.getUsername());
                try {
                    // Comment text is stored Base64 NO_WRAP. If decoding throws, the raw content
                    // is shown instead. The decoded bytes use the platform default charset.
                    helper.setText(R.id.pinglun_content, new String(Base64.decode(item.getContent(), Base64.NO_WRAP)));
                } catch (Exception e) {
                    helper.setText(R.id.pinglun_content, item.getContent());
                }
                helper.setText(R.id.pinglun_time, TimeUtils.getStandardDate(item.getCreate_time()));
                // The view is final so the like callbacks below can update this row's count and
                // icon when their reply arrives.
                final TextView zan_num = helper.getView().findViewById(R.id.zan_num);
                zan_num.setText(item.getClick());
                // State "1" marks a liked comment and shows zan_1; any other value shows zan_2.
                if (item.getState().equals("1")) {
                    Drawable nav_up = getResources().getDrawable(R.mipmap.zan_1);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());//设定图片大小
                    zan_num.setCompoundDrawables(nav_up, null, null, null);
                } else {
                    Drawable nav_up = getResources().getDrawable(R.mipmap.zan_2);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());//设定图片大小
                    zan_num.setCompoundDrawables(nav_up, null, null, null);
                }
                helper.setOnClickListener(R.id.zan_num, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap removes the like when the state is "1" and adds one otherwise.
                        // Both requests send the comment id and the comment author's user_id.
                        if (item.getState().equals("1")) {
                            HttpJsonRusult.httpFoodFabulous_Del(getActivity(), item.getId(), item.getUser_id(), 100, new HttpManager.OnHttpResponseListener() {
                                @Override
                                public void onHttpRequestSuccess(int requestCode, int resultCode, String resultData, String resultJson) {
                                    if (requestCode == 100) {
                                        LoadingDialog.guanbi();
                                        try {
                                            JSONObject obj = new JSONObject(resultJson);
                                            if (obj.getString("status").equals("10001")) {
                                                // Only after status 10001 is the shown count
                                                // lowered, for example "5" to "4". The new value is
                                                // copied into the item so the row shows it again
                                                // when rebound.
                                                zan_num.setText((Integer.parseInt(zan_num.getText().toString()) - 1) + "");
                                                item.setClick(zan_num.getText().toString());
                                                Drawable nav_up = getResources().getDrawable(R.mipmap.zan_2);
                                                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());//设定图片大小
                                                zan_num.setCompoundDrawables(nav_up, null, null, null);
                                                // Flips the state to "0" so the next tap sends the
                                                // add request.
                                                item.setState("0");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onHttpRequestError(int requestCode, Exception exception) {

                                }
                            });

                        } else {
                            HttpJsonRusult.httpFoodFabulous_Add(getActivity(), item.getId(), item.getUser_id(),100, new HttpManager.OnHttpResponseListener() {
                                @Override
                                public void onHttpRequestSuccess(int requestCode, int resultCode, String resultData, String resultJson) {
                                    if (requestCode == 100) {
                                        LoadingDialog.guanbi();
                                        Log.e("result+100", resultJson);
                                        try {
                                            JSONObject obj = new JSONObject(resultJson);
                                            if (obj.getString("status").equals("10001")) {
                                                // The add path mirrors removal: status 10001 raises
                                                // the count, for example "4" to "5".
                                                zan_num.setText((Integer.parseInt(zan_num.getText().toString()) + 1) + "");
                                                item.setClick(zan_num.getText().toString());
                                                Drawable nav_up = getResources().getDrawable(R.mipmap.zan_1);
                                                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());//设定图片大小
                                                zan_num.setCompoundDrawables(nav_up, null, null, null);
                                                // Flips the state to "1" so the next tap sends the
                                                // remove request.
                                                item.setState("1");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                @Override
                                public void onHttpRequestError(int requestCode, Exception exception) {

                                }
                            });
                        }
                    }
                });
            }
        };
        // The header was added in initView before this call, so it appears above the rows.
        xListView.setAdapter(mAdapter);
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, int resultCode, String resultData, String resultJson) {
        // Code 100 is the item detail. Its JSON is parsed with Gson into homeVideoMoreBean, then
        // setBean fills the screen.
        if (requestCode == 100) {
            Log.e("result+100", resultJson);
            Gson gson = new Gson();
            homeVideoMoreBean = gson.fromJson(resultJson, HomeVideoMoreBean.class);
            setBean();
        } else {
            try {
                // The other codes parse the reply as JSON first; a JSONException is logged and the
                // reply is ignored.
                JSONObject obj = new JSONObject(resultJson);
                if (requestCode == 200) {
                    Log.e("result+200", resultJson);
                    LoadingDialog.guanbi();
                    if (obj.getString("status").equals("10001")) {
                        // The branch depends on the local state before the toggle. "0" means the
                        // request collected the item, so the icon, state and count change; for
                        // example, collect "7" becomes "8" in both the label and the bean.
                        if (homeVideoMoreBean.getResult().getShoucang().equals("0")){
                            DialogToast.toast("收藏成功",this);
                            Drawable nav_up = getResources().getDrawable(R.mipmap.shoucang2);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());//设定图片大小
                            shoucang.setCompoundDrawables(nav_up,null,null,null);
                            homeVideoMoreBean.getResult().setShoucang("1");
                            xing.setText((Integer.parseInt(homeVideoMoreBean.getResult().getCollect()) +1)+"");
                            homeVideoMoreBean.getResult().setCollect((Integer.parseInt(homeVideoMoreBean.getResult().getCollect()) +1)+"");
                        }else if (homeVideoMoreBean.getResult().getShoucang().equals("1")){
                            DialogToast.toast("取消收藏成功",this);
                            Drawable nav_up = getResources().getDrawable(R.mipmap.shoucang1);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());//设定图片大小
                            shoucang.setCompoundDrawables(nav_up,null,null,null);
                            homeVideoMoreBean.getResult().setShoucang("0");
                            xing.setText((Integer.parseInt(homeVideoMoreBean.getResult().getCollect()) -1)+"");
                            homeVideoMoreBean.getResult().setCollect((Integer.parseInt(homeVideoMoreBean.getResult().getCollect()) -1)+"");
                        }
                    }
                } else if(requestCode == 300) {
                    Log.e("result+300", resultJson);
                    Gson gson = new Gson();
                    plBean = gson.fromJson(resultJson, HomeVideoPLBean.class);
                    // Each page is appended to both mList and the adapter, so mList indexes keep
                    // matching the list rows below the headers.
                    mList.addAll(plBean.getResult());
                    mAdapter.addAll(plBean.getResult());
                    // The comments label is hidden only when nothing has loaded, such as an empty
                    // first page. Nothing here shows it again.
                    if (mList.size() == 0){
                        pinglun_text.setVisibility(View.GONE);
                    }
                } else if (requestCode == 400){
                    Log.e("result+400", resultJson);
                    if (obj.getString("status").equals("10001")){
                        // A successful forward raises the shown share count by one, parsed from
                        // the label's current text.
                        share.setText((Integer.parseInt(share.getText().toString()) +1)+"");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles errors for requests that used the activity as listener: closes the loading dialog
     * and shows a network-failure toast.
     */
    @Override
    public void onHttpRequestError(int requestCode, Exception exception) {
        LoadingDialog.guanbi();
        DialogToast.toast("网络连接失败", this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_left_btn:
                finish();
                break;
            case R.id.pinglun:
                // Without a stored login_id, the user is sent to Login with "where" set to "1",
                // and no comment dialog opens.
                if (PreferenceUtils.getPrefString(getActivity(), "login_id", "").equals("")){
                    CommonUtil.toActivity(getActivity(), new Intent(getActivity(), Login.class).putExtra("where", "1"), true);
                    return;
                }
                user_id = PreferenceUtils.getPrefString(this, "login_id", "");
                updateEditTextBodyVisible(View.VISIBLE);
                break;
            case R.id.shoucang:
                if (PreferenceUtils.getPrefString(getActivity(), "login_id", "").equals("")){
                    CommonUtil.toActivity(getActivity(), new Intent(getActivity(), Login.class).putExtra("where", "1"), true);
                    return;
                }
                // Sends action "1" when the item is not collected and "2" when it is. The code 200
                // reply then flips the local state in onHttpRequestSuccess.
                if (!homeVideoMoreBean.getResult().getShoucang().equals("1")){
                    user_id = PreferenceUtils.getPrefString(this, "login_id", "");
                    HttpJsonRusult.httpFoodCollect(this,homeVideoMoreBean.getResult().getId(),user_id,"1",200,this);
                }else {
                    user_id = PreferenceUtils.getPrefString(this, "login_id", "");
                    HttpJsonRusult.httpFoodCollect(this,homeVideoMoreBean.getResult().getId(),user_id,"2",200,this);
                }
                break;
            case R.id.zhuanfa:
                popuwindow(v);
                break;
        }
    }

    /**
     * Kept in a field so the post callback can dismiss the same dialog it opened.
     */
    private KeyMapDailog dialog;

    /**
     * Opens the comment input dialog. Sent text is Base64-encoded and posted for this item. On
     * success, page resets to 1, both lists are emptied, the first page is re-requested and the
     * dialog closes.
     */
    public void updateEditTextBodyVisible(int visibility) {
        dialog = new KeyMapDailog("评论：", new KeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(final String inputText) {

                // The Handler uses the current thread's looper, so with zero delay the post runs
                // after sendBack returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Text is encoded with the platform default charset and NO_WRAP, matching
                        // the NO_WRAP decode in convert.
                        String s = Base64.encodeToString(inputText.getBytes(), Base64.NO_WRAP);
                        HttpJsonRusult.httpFoodReview(HomeVideoMore.this, homeVideoMoreBean.getResult().getId(), user_id, s, 100, new HttpManager.OnHttpResponseListener() {
                            @Override
                            public void onHttpRequestSuccess(int requestCode, int resultCode, String resultData, String resultJson) {
                                if (requestCode == 100) {
                                    SimpleHUD.dismiss();
                                    Log.e("result+100", resultJson);
                                    // Reloading from page 1, instead of inserting locally, shows
                                    // the new comment in the server's order.
                                    page =1;
                                    mList.clear();
                                    mAdapter.clear();
                                    HttpJsonRusult.httpFoodReviewLst(getActivity(), id, user_id,page+"", 300, HomeVideoMore.this);
                                    // The dialog closes only on a code 100 reply; the error
                                    // callback leaves it open.
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onHttpRequestError(int requestCode, Exception exception) {

                            }
                        });
                    }
                }, 0);
            }
        });

        dialog.show(getSupportFragmentManager(), "dialog");

    }
    /**
     * Builds a focusable bottom popup with two share targets and dims the activity while it is
     * shown.
     */
    private void popuwindow(View v){

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.mine_fenxiang_popu,
                null);
        TextView weixin = (TextView) contentView.findViewById(R.id.popu_weixin);
        TextView pengyouquan = (TextView) contentView.findViewById(R.id.popu_pengyouquan);

        popu = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        // The popup fills the screen width and a quarter of its height, since 5/20 = 1/4; for
        // example, a 1920 px tall display gives 480 px.
        popu.setHeight(height * 5 / 20);
        popu.setWidth(width);
        popu.setTouchable(true);
        popu.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                Log.i("popdemo", "onTouch : ");
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The forward-count request (code 400) goes out before sharing starts and does not
                // depend on the share callback's result.
                HttpJsonRusult.httpFoodForward(HomeVideoMore.this, homeVideoMoreBean.getResult().getId(),400, HomeVideoMore.this);
                // The shared link is the URL from StringUrl entry 18 followed by the item id, with
                // the content name as title and description and the thumbnail as image.
                String url = StringUrl.getStringUrl(18) + homeVideoMoreBean.getResult().getId();
                UMWeb web = new UMWeb(url);
                web.setTitle(homeVideoMoreBean.getResult().getContent_name());
                UMImage thumb =  new UMImage(getActivity(), homeVideoMoreBean.getResult().getThumbimg());
                web.setThumb(thumb);
                web.setDescription(homeVideoMoreBean.getResult().getContent_name());
                // Targets SHARE_MEDIA.WEIXIN. The second button is identical except for its
                // platform constant.
                new ShareAction(getActivity()).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        pengyouquan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HttpJsonRusult.httpFoodForward(HomeVideoMore.this, homeVideoMoreBean.getResult().getId(),400, HomeVideoMore.this);
                String url = StringUrl.getStringUrl(18) + homeVideoMoreBean.getResult().getId();
                UMWeb web = new UMWeb(url);
                web.setTitle(homeVideoMoreBean.getResult().getContent_name());
                UMImage thumb =  new UMImage(getActivity(), homeVideoMoreBean.getResult().getThumbimg());
                web.setThumb(thumb);
                web.setDescription(homeVideoMoreBean.getResult().getContent_name());
                // Same payload as the first button, sent to SHARE_MEDIA.WEIXIN_CIRCLE.
                new ShareAction(getActivity()).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        popu.setBackgroundDrawable(getResources().getDrawable(R.mipmap.touming));
        popu.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the activity window to half opacity; the dismiss listener restores it to 1.
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        popu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }
    /**
     * Share outcomes are only logged: the platform on success and the message on error; start and
     * cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API's resources held for this activity.
        UMShareAPI.get(getActivity()).release();
    }
    /**
     * pos is the comment's index in mList, id is the comment id and user_id is the current user.
     * The sheet fills the width and closes on outside taps.
     */
    private void showSheetDialog(int pos,String id,String user_id) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.home_pinglun_shanchu, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // x is 0, y is the display height, and the width below is MATCH_PARENT, all applied
        // through onWindowAttributesChanged.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The btn_to_camera button deletes the comment; btn_to_photo and btn_to_cancel only close
        // the sheet.
        Button btnDelete = view.findViewById(R.id.btn_to_camera);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the request, so the user sees no pending state while it
                // runs.
                dialog.dismiss();
                HttpJsonRusult.httpFoodReview_Del(getActivity(), id, user_id, 100, new HttpManager.OnHttpResponseListener() {
                    @Override
                    public void onHttpRequestSuccess(int requestCode, int resultCode, String resultData, String resultJson) {
                        if (requestCode == 100){
                            LoadingDialog.guanbi();
                            try {
                                JSONObject obj = new JSONObject(resultJson);
                                if (obj.getString("status").equals("10001")){
                                    // With status 10001, the same index is removed from mList and
                                    // the adapter so both stay aligned, then the list redraws.
                                    mList.remove(pos);
                                    mAdapter.remove(pos);
                                    mAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onHttpRequestError(int requestCode, Exception exception) {

                    }
                });
            }
        });

        Button btnPhoto = view.findViewById(R.id.btn_to_photo);
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button btnCancel = view.findViewById(R.id.btn_to_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
