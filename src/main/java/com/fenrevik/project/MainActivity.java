/*
 * Hosts a four-tab bottom navigation whose pages are fragments in a non-swiping view pager.
 * onCreate builds the views first, and then initListener creates the Home, Recommend, Discover and
 * Mine fragments in that order, so the list index, the pager page and the tab index all agree.
 * Tapping a tab's text view moves the pager. The pager's page-selected callback then highlights
 * the tab and logs an analytics event, so highlighting follows the pager rather than the click.
 * The Mine page is reached only when a stored login id exists; otherwise the login screen opens.
 * Back must be pressed twice within two seconds to exit.
 */
package com.fenrevik.project;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenrevik.project.activity.home.login.Login;
import com.fenrevik.project.adapt.MyPagerAdapter;
import com.fenrevik.project.fragment.DiscoverFragment;
import com.fenrevik.project.fragment.HomeFragment;
import com.fenrevik.project.fragment.MineFragment;
import com.fenrevik.project.fragment.RecommendFragment;
import com.fenrevik.project.utils.Gone_input;
import com.fenrevik.project.view.DecoratorViewPagerNoScroll;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.util.PreferenceUtils;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvHome, tvRecommend, tvCenter,tvDiscover;
    /**
     * Static reference to the live instance. It is set in initView and cleared in onDestroy only
     * while it still points here, so destroying an older instance does not wipe a newer one.
     */
    public static MainActivity mainActivity;
    private DecoratorViewPagerNoScroll vpStatus;
    private FragmentManager manager;
    private RecommendFragment recommendFragment;
    private DiscoverFragment discoverFragment;
    private MineFragment mineFragment;
    private HomeFragment homeFragment;
    /**
     * Page order is fixed by the order of the add calls in initListener. onClick and handView both
     * assume 0 is home, 1 recommend, 2 discover and 3 mine.
     */
    private List<Fragment> fragmentList;
    FragmentTransaction ft;
    MyPagerAdapter adapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.setDebugMode(true);
        setContentView(R.layout.activity_main);
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_space);
        ll.setBackgroundColor(Color.WHITE);
        setImmersiveStatusBar(true, Color.WHITE, ll);
        // initView must run before initListener, which fills fragmentList and attaches listeners
        // to the text views found here.
        initView();
        initData();
        initListener();
    }

    @Override
    @NonNull
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public void initView() {
        mainActivity = this;
        Gone_input.jianpan(MainActivity.this);
        tvHome = (TextView) findViewById(R.id.tv_home_text);
        tvRecommend = (TextView) findViewById(R.id.tv_recommend_text);
        tvDiscover = (TextView) findViewById(R.id.tv_search_text);
        tvCenter = (TextView) findViewById(R.id.tv_mine_text);
        //碎片管理器
        manager = getActivity().getSupportFragmentManager();
        vpStatus = $(R.id.flBottomTabFragmentContainer);
        //碎片对象
        fragmentList = new ArrayList<>();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        tvHome.setOnClickListener(this);
        tvRecommend.setOnClickListener(this);
        tvDiscover.setOnClickListener(this);
        tvCenter.setOnClickListener(this);
        // Home starts highlighted to match page 0, the pager's first page.
        tvHome.setSelected(true);
        homeFragment = new HomeFragment();
        recommendFragment = new RecommendFragment();
        discoverFragment = new DiscoverFragment();
        mineFragment = new MineFragment();
        fragmentList.add(homeFragment);
        fragmentList.add(recommendFragment);
        fragmentList.add(discoverFragment);
        fragmentList.add(mineFragment);

        adapter = new MyPagerAdapter(manager, fragmentList);
        vpStatus.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every page other than the current one alive, so
        // fragments are not torn down when switching tabs.
        vpStatus.setOffscreenPageLimit(3);
        vpStatus.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                handView(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 makes
     * the first press always show the hint.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("ActionBar", "OnKey事件");
        boolean t = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //根据双击判断是否直接退出程序，如果不是双击退出程序再提示用户双击退出程序
                long secondTime = System.currentTimeMillis();
                // Example: a press at 10,000 ms stores 10,000. A second press at 11,500 ms gives
                // 1,500, which is not over 2,000, so the app exits. Had it come at 13,000 ms, the
                // hint would show again and 13,000 would become the new reference.
                if (secondTime - firstTime > 2000) {
                 /*使用吐司进行提示*/
                    showShortToast("再按一次退出");
                    firstTime = secondTime;// 更新firstTime
                } else {
                    // Analytics is told of the process kill before the task goes to the background
                    // and the process exits.
                    MobclickAgent.onKillProcess(this);
                    this.moveTaskToBack(false);
                    System.exit(0); // 退出APP
                }
                break;
            default:
                // Keys other than back keep their default handling and result.
                t = super.onKeyDown(keyCode, event);
                break;
        }
        return t;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainActivity == this) {
            mainActivity = null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        FragmentTransaction transaction = manager.beginTransaction();
        switch (view.getId()) {
            case R.id.tv_home_text:
                vpStatus.setCurrentItem(0);
                break;
            case R.id.tv_recommend_text:
                vpStatus.setCurrentItem(1);
                break;
            case R.id.tv_search_text:
                vpStatus.setCurrentItem(2);
                break;
            case R.id.tv_mine_text:
                // An empty or missing stored login id counts as logged out. The login screen then
                // opens with the extra where set to "1", and the pager stays on its current page.
                if (PreferenceUtils.getPrefString(getActivity(), "login_id", "").equals("")) {//判断登陆状态
                    CommonUtil.toActivity(getActivity(), new Intent(getActivity(), Login.class).putExtra("where", "1"), true);//登陆页面
                } else {
                    vpStatus.setCurrentItem(3);
                }
                break;
        }
        transaction.commit();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void handView(int where) {
        tvHome.setSelected(false);
        tvRecommend.setSelected(false);
        tvDiscover.setSelected(false);
        tvCenter.setSelected(false);
        switch (where) {
            case 0:
                MobclickAgent.onEvent(getActivity(), "Home");
                tvHome.setSelected(true);
                break;
            case 1:
                MobclickAgent.onEvent(getActivity(), "Recommend");
                tvRecommend.setSelected(true);
                break;
            case 2:
                MobclickAgent.onEvent(getActivity(), "Find");
                tvDiscover.setSelected(true);
                break;
            case 3:
                MobclickAgent.onEvent(getActivity(), "Mine");
                tvCenter.setSelected(true);
                break;
        }
    }
}
