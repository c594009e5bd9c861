/*
 * Builds the profile tab as a list whose header holds the avatar, the user name, settings and edit
 * entries, and an empty-state panel, with the user's collected items paged below. User id, name
 * and avatar URL come from preferences. Request code 200 fetches the profile and writes the name
 * and image back to preferences, and code 100 fetches one page of the collection, the reverse of
 * the codes the home tab uses. EventBus "change" and "login" messages refresh the header, and
 * "login" also reloads the collection from page 1.
 */
package com.fenrevik.project.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.joooonho.SelectableRoundedImageView;
import com.umeng.analytics.MobclickAgent;
import com.fenrevik.project.R;
import com.fenrevik.project.activity.home.home.HomeVideoMore;
import com.fenrevik.project.activity.home.login.Login;
import com.fenrevik.project.activity.home.mine.MineChange;
import com.fenrevik.project.activity.home.mine.MineSetting;
import com.fenrevik.project.adapter.baseadapter.BaseAdapterHelper;
import com.fenrevik.project.adapter.baseadapter.QuickAdapter;
import com.fenrevik.project.bean.CollectlstBean;
import com.fenrevik.project.bean.UserInfoBean;
import com.fenrevik.project.utils.DialogToast;
import com.fenrevik.project.utils.Event;
import com.fenrevik.project.utils.HttpJsonRusult;
import com.fenrevik.project.utils.TitleBarUtils;
import com.fenrevik.project.view.LoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.CircleImageView;
import zuo.biao.library.ui.XListView;
import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.util.PreferenceUtils;

public class MineFragment extends BaseFragment implements View.OnClickListener, HttpManager.OnHttpResponseListener {
    private TextView mine_setting;
    private TextView mine_change;

    private CircleImageView head_img;
    private TextView user_name;
    private XListView xListView;

    private CollectlstBean collectlstBean;
    private QuickAdapter<CollectlstBean.ResultBean> mAdapter;
    private List<CollectlstBean.ResultBean> mList;
    private RelativeLayout is_kong;
    private View header;

    /**
     * Values cached from preferences; the request methods read them again before use.
     */
    String username = "";
    String headimg = "";
    String user_id = "";
    /**
     * One-based page number of the collection list, sent as a string with code 100.
     */
    int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mine_fragment_activity, null);
        TitleBarUtils.initSpace(view, R.id.ll_space);
        initView();
        initData();
        initListener();
        return view;
    }


    @Override
    public void initView() {
        // Registration here is matched by unregistration in onDestroyView, so each created view
        // registers once.
        EventBus.getDefault().register(this);

        xListView = (XListView) $(R.id.xlv_show);
        // onDestroyView nulls header, so a recreated view gets a fresh header, while this check
        // stops a second header from being added to one list.
        if (header == null) {
            header = View.inflate(getActivity(), R.layout.header_carousel_viewpager_community, null);
            xListView.addHeaderView(header, null, false);
        }
        is_kong = (RelativeLayout) header.findViewById(R.id.is_kong);
        mine_setting = (TextView) header.findViewById(R.id.mine_setting);
        mine_change = (TextView) header.findViewById(R.id.mine_change);
        head_img = (CircleImageView) header.findViewById(R.id.head_img);
        user_name = (TextView) header.findViewById(R.id.user_name);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        header = null;
    }

    @Override
    public void initData() {
        user_id = PreferenceUtils.getPrefString(getActivity(), "login_id", "");
        // With no stored name, the header shows the default "好好吃" until the profile response
        // arrives.
        username = PreferenceUtils.getPrefString(getActivity(), "login_username", "好好吃");
        user_name.setText(username);
        headimg = PreferenceUtils.getPrefString(getActivity(), "login_img", "");
        // The cached avatar shows at once, with touming as placeholder and logo_img on error,
        // before the profile request answers.
        Glide.with(getActivity())
                .load(headimg).placeholder(R.mipmap.touming)
                .dontAnimate().error(R.mipmap.logo_img).into(head_img);

        // Code 200 is the profile request and code 100 is the collection page; both answers arrive
        // in onHttpRequestSuccess.
        HttpJsonRusult.httpFoodUser_Info(getActivity(), user_id, 200, this);
        HttpJsonRusult.httpFoodCollectlst(getActivity(), user_id, "" + page, 100, this);
        mList = new ArrayList<CollectlstBean.ResultBean>();
        xinwen();
    }

    private void xinwen() {
        // Each row shows the item's thumbnail, with no_image as placeholder and error image, and
        // its name.
        mAdapter = new QuickAdapter<CollectlstBean.ResultBean>(getActivity(), R.layout.minefragment_listview_item, mList) {
            @Override
            protected void convert(BaseAdapterHelper helper, CollectlstBean.ResultBean item) {
                SelectableRoundedImageView imageView = (SelectableRoundedImageView) helper.getView().findViewById(R.id.life_service_iv_main);
                Glide.with(context).load(item.getThumbimg()).placeholder(R.mipmap.no_image)
                        .dontAnimate().error(R.mipmap.no_image).into(imageView);

                helper.setText(R.id.listview_name, item.getContent_name());
            }
        };
        xListView.setAdapter(mAdapter);

    }


    @Override
    public void initListener() {
        is_kong.setOnClickListener(this);
        mine_setting.setOnClickListener(this);
        mine_change.setOnClickListener(this);

        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                xListView.setPullLoadEnable(true);
                // The login values are read again from preferences, so a refresh after a login or
                // logout requests the current user's data.
                user_id = PreferenceUtils.getPrefString(getActivity(), "login_id", "");
                username = PreferenceUtils.getPrefString(getActivity(), "login_username", "好好吃");
                headimg = PreferenceUtils.getPrefString(getActivity(), "login_img", "");
                HttpJsonRusult.httpFoodUser_Info(getActivity(), user_id, 200, MineFragment.this);

                page = 1;
                mList.clear();
                mAdapter.clear();
                HttpJsonRusult.httpFoodCollectlst(getActivity(), user_id, "" + page, 100, MineFragment.this);
                // onLoadEnd runs right after the requests are issued, so the indicators stop
                // without waiting for the responses.
                onLoadEnd();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request, e.g. page 1 asks for "2"; a failed code
                // 100 request lowers it again.
                page++;
                HttpJsonRusult.httpFoodCollectlst(getActivity(), user_id, "" + page, 100, MineFragment.this);
                onLoadEnd();
            }
        });

        // For example, a click on row position 2 opens the item at mList index 0.
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // two header rows precede the list data
                CommonUtil.toActivity(getActivity(), new Intent(getActivity(), HomeVideoMore.class).putExtra("id", mList.get(position - 2).getId()), true);
            }
        });
    }

    /**
     * xListView停止刷新和加载更多
     */
    private void onLoadEnd() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_setting:
                CommonUtil.toActivity(getActivity(), new Intent(getActivity(), MineSetting.class), true);
                break;
            case R.id.mine_change:
                // An empty stored login id sends the user to Login. Otherwise an "Edit" analytics
                // event is recorded and the edit screen opens.
                if (PreferenceUtils.getPrefString(getActivity(), "login_id", "").equals("")) {
                    CommonUtil.toActivity(getActivity(), new Intent(getActivity(), Login.class), true);
                } else {
                    MobclickAgent.onEvent(getActivity(),"Edit");
                    CommonUtil.toActivity(getActivity(), new Intent(getActivity(), MineChange.class), true);
                }

                break;
            case R.id.is_kong:
                // A tap on the empty-state panel reloads the collection from page 1 with the
                // current preference values; the profile is not requested again.
                page = 1;
                mList.clear();
                mAdapter.clear();
                user_id = PreferenceUtils.getPrefString(getActivity(), "login_id", "");
                username = PreferenceUtils.getPrefString(getActivity(), "login_username", "好好吃");
                headimg = PreferenceUtils.getPrefString(getActivity(), "login_img", "");
                HttpJsonRusult.httpFoodCollectlst(getActivity(), user_id, "" + page, 100, this);
                break;
        }
    }


    /**
     * EventBus delivers events to this onEvent method. On "change" only the avatar and name are
     * reloaded, with an empty name when none is stored. On "login" the user id is read too and the
     * collection restarts from page 1.
     */
    public void onEvent(Event event) {
        String msg = "onEventMainThread收到了消息：" + event.getMsg();
        Log.d("harvic", msg);
        if (event.getMsg().equals("change")) {
            headimg = PreferenceUtils.getPrefString(getActivity(), "login_img", "");
            username = PreferenceUtils.getPrefString(getActivity(), "login_username", "");

            Glide.with(getActivity())
                    .load(headimg)
                    .error(R.mipmap.logo_img).into(head_img);
            user_name.setText(username);
        } else if (event.getMsg().equals("login")) {
            headimg = PreferenceUtils.getPrefString(getActivity(), "login_img", "");
            username = PreferenceUtils.getPrefString(getActivity(), "login_username", "");
            user_id = PreferenceUtils.getPrefString(getActivity(), "login_id", "");

            Glide.with(getActivity())
                    .load(headimg)
                    .error(R.mipmap.logo_img).into(head_img);
            user_name.setText(username);
            page = 1;
            mList.clear();
            mAdapter.clear();

            HttpJsonRusult.httpFoodCollectlst(getActivity(), user_id, "" + page, 100, this);
        }
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, int resultCode, String resultData, String resultJson) {
        try {
            // The response is parsed as a JSONObject first to check "status" before Gson maps it
            // to a bean. A JSONException is only printed.
            JSONObject jsonObject = new JSONObject(resultJson);
            if (requestCode == 100) {
                LoadingDialog.guanbi();
                if (jsonObject.getString("status").equals("10001")) {
                    Log.e("result+100", resultJson);
                    Gson gson = new Gson();
                    collectlstBean = gson.fromJson(resultJson, CollectlstBean.class);
                    mList.addAll(collectlstBean.getResult());
                    mAdapter.addAll(collectlstBean.getResult());

                    // For example, a first page with 0 items shows the empty panel with footer
                    // false; a later page with 0 items hides it with footer true. A non-empty page
                    // gives footer true below 10 items and false at 10 or more.
                    if (collectlstBean.getResult().size() == 0) {
                        if (page == 1) {
                            is_kong.setVisibility(View.VISIBLE);
                            xListView.showFooter(false);

                        } else {
                            is_kong.setVisibility(View.GONE);
                            xListView.showFooter(true);
                        }
                    } else {
                        is_kong.setVisibility(View.GONE);
                        if (collectlstBean.getResult().size() < 10) {
                            xListView.showFooter(true);
                        } else {
                            xListView.showFooter(false);
                        }
                    }
                } else {
                    // Any status other than "10001" shows the empty panel and hides the footer.
                    is_kong.setVisibility(View.VISIBLE);
                    xListView.showFooter(false);
                }
            } else if (requestCode == 200) {
                Log.e("result+200", resultJson);
                LoadingDialog.guanbi();
                if (jsonObject.getString("status").equals("10001")) {
                    Gson gson = new Gson();
                    UserInfoBean userInfoBean = gson.fromJson(resultJson, UserInfoBean.class);
                    // The fetched image and name are stored in preferences and read back, so the
                    // values here match those used by onEvent and the refresh handler.
                    PreferenceUtils.setPrefString(getActivity(), "login_img", userInfoBean.getResult().getImg());
                    PreferenceUtils.setPrefString(getActivity(), "login_username", userInfoBean.getResult().getUsername());

                    headimg = PreferenceUtils.getPrefString(getActivity(), "login_img", "");
                    username = PreferenceUtils.getPrefString(getActivity(), "login_username", "");

                    Glide.with(getActivity())
                            .load(headimg)
                            .error(R.mipmap.logo_img).into(head_img);
                    user_name.setText(username);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, Exception exception) {
        // Only a failed collection request (code 100) lowers the page, e.g. a failed load of page
        // 3 puts it back to 2.
        LoadingDialog.guanbi();
        DialogToast.toast("网络连接失败", getActivity());
        if (requestCode == 100) {
            page--;
        }
    }
}
