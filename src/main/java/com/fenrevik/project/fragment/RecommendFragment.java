/*
 * Shows one recommended article as the header of a pull-to-refresh list, and lets the user open
 * its related item or share it. Creating the view inflates the layout, binds the header widgets,
 * sends request code 100 and attaches an adapter over an empty list. The success callback parses
 * that reply into recommendBean and fills the header and its web view. Clicking share sends
 * request code 400, and when that reply's status is "10001" a bottom popup offers two share
 * targets. recommendBean is shared state: clicks are ignored until it is set, and the popup
 * buttons read it when tapped.
 */
package com.fenrevik.project.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.joooonho.SelectableRoundedImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.fenrevik.project.R;
import com.fenrevik.project.activity.home.home.HomeVideoMore;
import com.fenrevik.project.adapter.baseadapter.BaseAdapterHelper;
import com.fenrevik.project.adapter.baseadapter.QuickAdapter;
import com.fenrevik.project.bean.FoodLstBean;
import com.fenrevik.project.bean.RecommendBean;
import com.fenrevik.project.utils.DialogToast;
import com.fenrevik.project.utils.HttpJsonRusult;
import com.fenrevik.project.utils.StringUrl;
import com.fenrevik.project.utils.TitleBarUtils;
import com.fenrevik.project.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.XListView;
import zuo.biao.library.util.Base64Utils;
import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.util.SimpleHUD;

public class RecommendFragment extends BaseFragment implements HttpManager.OnHttpResponseListener,View.OnClickListener {

    private View headerview;
    private ImageView recommend_share;
    private XListView xListView;
    /**
     * Page index, set back to 1 on every pull-to-refresh.
     */
    int page = 1;
    private WebView webView;
    /**
     * Last parsed reply to request 100; null until the first success, which is why onClick returns
     * early.
     */
    private RecommendBean recommendBean;
    private LinearLayout recommend_linaer;
    private TextView time, desc,content_name;
    private SelectableRoundedImageView img;
    private QuickAdapter<FoodLstBean.ResultBean> mAdapter;
    private List<FoodLstBean.ResultBean> mList;
    //popu
    private PopupWindow popu;
    /**
     * Share callback for both popup buttons; it logs the platform on success and the error message
     * on failure, while start and cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d("plat", "platform" + share_media);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (throwable != null) {
                Log.d("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.recommend_fragment_activity, null);
        TitleBarUtils.initSpace(view, R.id.ll_space);
        // Order matters: initView must bind the list before initData attaches the adapter and
        // initListener configures it.
        initView();
        initData();
        initListener();
        return view;
    }

    @Override
    public void initView() {
        xListView = (XListView) $(R.id.xlv_show);
        // The header is added once per view lifetime; onDestroyView nulls it so a recreated view
        // adds a fresh header to its new list, and passing false makes the header row
        // unselectable.
        if (headerview == null) {
            headerview = View.inflate(getActivity(), R.layout.recommend_listview_headerview, null);
            xListView.addHeaderView(headerview, null, false);
        }
        //headerview
        recommend_linaer = (LinearLayout) headerview.findViewById(R.id.recommend_linaer);
        recommend_linaer.setOnClickListener(this);

        time = (TextView) headerview.findViewById(R.id.recommend_time);
        desc = (TextView) headerview.findViewById(R.id.recommend_desc);
        content_name = (TextView) headerview.findViewById(R.id.recommend_content_name);
        img = (SelectableRoundedImageView) headerview.findViewById(R.id.life_service_iv_main);

        // 获取屏幕的宽度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) img.getLayoutParams();
        //图片的宽和高比例为 335:220
        params.height = width * 220 / 335;
        img.setLayoutParams(params);

        webView = (WebView) headerview.findViewById(R.id.webview);
        recommend_share = (ImageView) headerview.findViewById(R.id.recommend_share);
        recommend_share.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Request code 100 fetches the recommended article; onHttpRequestSuccess routes the reply
        // back by this code.
        HttpJsonRusult.httpFoodCover_Lst(getActivity(), 100, this);
        //initList
        mList = new ArrayList<FoodLstBean.ResultBean>();
        // Must run after mList is created, because the adapter is constructed with it.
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
        xListView.setFooterGone();
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        // Refresh re-enables loading more, resets the page, empties the list and adapter and
        // re-sends request 100, whose reply redraws the header; it then stops both indicators at
        // once.
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                xListView.setPullLoadEnable(true);
                page = 1;
                mList.clear();
                mAdapter.clear();
                HttpJsonRusult.httpFoodCover_Lst(getActivity(), 100, RecommendFragment.this);
                onLoadEnd();
            }

            @Override
            public void onLoadMore() {
                onLoadEnd();
            }
        });
    }

    //停止刷新
    private void onLoadEnd() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }

    /**
     * Fills the header from recommendBean.getResult(), so it must only run after request 100 has
     * been parsed. The thumbnail shows no_image while loading and on failure, and dontAnimate
     * skips Glide's crossfade.
     */
    private void setBean() {
        time.setText(recommendBean.getResult().getTitle());
        desc.setText(recommendBean.getResult().getDescribe());
        content_name.setText(recommendBean.getResult().getContent_name());
        Glide.with(this).load(recommendBean.getResult().getThumbimg()).placeholder(R.mipmap.no_image).dontAnimate().error(R.mipmap.no_image).into(img);
        //wenzhangneirong
        WebSettings ws = webView.getSettings();
        /**
         * 设置是否支持JavaScript
         */
        ws.setJavaScriptEnabled(false);
        /**
         * 设置允许访问文件数据
         */
        ws.setAllowFileAccess(true);
        /**
         * 设置支持缩放
         */
        ws.setBuiltInZoomControls(false);
        /**
         * 设置或获取对任意比例缩放的支持
         */
        ws.setSupportZoom(false);
        /**
         * 设置单列布局
         */
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        /**
         * 设置系统的编码格式
         */
        ws.setDefaultTextEncodingName("utf-8");
        /**
         * 启用应用缓存
         */

        ws.setAppCacheEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The article body arrives Base64-encoded; it is decoded to HTML and loaded as UTF-8 with
        // a null base URL.
        String str = recommendBean.getResult().getContent();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Closes the SimpleHUD progress indicator once the page has rendered.
                SimpleHUD.dismiss();
            }
        });

        webView.loadDataWithBaseURL(null, Base64Utils.base64Decode(str), "text/html", "utf-8", null);
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, int resultCode, String resultData, String resultJson) {
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            // Runs after the reply has parsed as JSON, for both request codes.
            LoadingDialog.guanbi();
            if (requestCode == 100) {
                Log.e("reuslt+100", resultJson);
                Gson gson = new Gson();
                // Gson maps the whole reply into RecommendBean, and setBean then reads getResult()
                // from it.
                recommendBean = gson.fromJson(resultJson, RecommendBean.class);
                setBean();
            } else if (requestCode == 400) {
                Log.e("result+400", resultJson);
                // Only status "10001" opens the share popup; any other status does nothing. A
                // missing status key throws JSONException, which the catch only prints.
                if (jsonObject.getString("status").equals("10001")) {
                    // view holds the share button stored by onClick, so the popup anchors to that
                    // button's window.
                    popuwindow(view);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, Exception e) {
        // Shown for every failed request, whatever its code.
        DialogToast.toast("网络连接失败", getActivity());
    }


    @Override
    public void onClick(View v) {
        // Both targets need the article's ids, so taps before the first reply to request 100 are
        // ignored.
        if (recommendBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.recommend_linaer:
                // Opens HomeVideoMore with the article's foodid as the "id" extra.
                CommonUtil.toActivity(getActivity(), new Intent(getActivity(), HomeVideoMore.class).putExtra("id", recommendBean.getResult().getFoodid()), true);
                break;
            case R.id.recommend_share:
                // The popup is not shown here; it waits for the reply to request 400, which
                // carries the article id.
                HttpJsonRusult.httpFoodForward(getActivity(), recommendBean.getResult().getId(), 400, this);
                // Saved so onHttpRequestSuccess can anchor the popup to the clicked button.
                view = v;
                break;
        }
    }

    private void popuwindow(View v) {
        //根布局view
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.mine_fenxiang_popu, null);
        //点击分享
        TextView weixin, pengyouquan;
        weixin = (TextView) contentView.findViewById(R.id.popu_weixin);
        pengyouquan = (TextView) contentView.findViewById(R.id.popu_pengyouquan);

        // The last argument makes the popup focusable, so it takes key and touch focus while
        // shown.
        popu = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // The popup spans the full width and a quarter of the height; on a 1920 px tall screen
        // that is 1920*5/20 = 480 px.
        popu.setHeight(height * 5 / 20);
        popu.setWidth(width);
        popu.setTouchable(true);
        popu.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("mengdd", "onTouch : ");
                // Returning false lets every touch continue to the popup's normal handling; the
                // interceptor only logs.
                return false;
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share link is the base from StringUrl.getStringUrl(18) followed by the
                // article id; this target uses the article's remote thumbnail.
                String url = StringUrl.getStringUrl(18) + recommendBean.getResult().getId();
                UMWeb web = new UMWeb(url);
                web.setTitle(recommendBean.getResult().getTitle());
                UMImage thumb = new UMImage(getActivity(), recommendBean.getResult().getThumbimg());
                web.setThumb(thumb);
                web.setDescription(recommendBean.getResult().getDescribe());
                new ShareAction(getActivity()).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener).share();
            }
        });
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = StringUrl.getStringUrl(18) + recommendBean.getResult().getId();
                UMWeb web = new UMWeb(url);
                web.setTitle(recommendBean.getResult().getTitle());
                // Unlike the WEIXIN target, the WEIXIN_CIRCLE share uses the bundled log_img
                // resource as its thumbnail.
                UMImage thumb = new UMImage(getActivity(), R.mipmap.log_img);
                web.setThumb(thumb);
                web.setDescription(recommendBean.getResult().getDescribe());
                new ShareAction(getActivity()).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).share();
            }
        });
        // A background drawable is set so that touches outside the popup can dismiss it, as
        // PopupWindow requires on older platforms.
        popu.setBackgroundDrawable(getResources().getDrawable(R.mipmap.touming));
        popu.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the activity window to half opacity while the popup is up; the dismiss listener
        // below restores full opacity, so every way of closing the popup undoes the dimming.
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        //添加pop窗口关闭事件
        popu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the next initView inflate and attach a new header instead of skipping the add.
        headerview = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance obtained for this activity when the fragment is
        // destroyed.
        UMShareAPI.get(getActivity()).release();
    }
}
