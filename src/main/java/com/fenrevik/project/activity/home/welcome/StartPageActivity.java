/*
 * Shows a three-page swipeable guide with a row of dot indicators, and leads to the main screen
 * from a button on the last page. onCreate calls initView, initData and initListener in that
 * order. Views are looked up first, then the page views and dots are built, then the adapter and
 * page listener are attached, and these depend on both earlier steps. The dot row and the page
 * list are kept in step by index, so dot i stands for page i. Tapping the enter button opens the
 * main activity and saves is_first as false, which the welcome screen reads to skip this guide
 * next time.
 */
package com.fenrevik.project.activity.home.welcome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevik.project.MainActivity;
import com.fenrevik.project.R;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.util.PreferenceUtils;

public class StartPageActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    /**
     * Page views in display order. The adapter, the dot row and the page listener all index into
     * this list.
     */
    List<View> views;
    LinearLayout layout;
    TextView jinru;
    /**
     * One shared layout params object for every dot, so all dots get the same side margins.
     */
    LinearLayout.LayoutParams params;

    @NonNull
    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_layout_main);
        LinearLayout ll_space = (LinearLayout) findViewById(R.id.ll_space);
        ll_space.setBackgroundColor(Color.TRANSPARENT);
        // ll_space is given to the library's immersive status bar setup along with a transparent
        // colour.
        setImmersiveStatusBar(true, Color.TRANSPARENT, ll_space);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) $(R.id.pager);
        layout = (LinearLayout) $(R.id.bottom_id);
        // The two-argument lookup also registers this activity as the click listener, which is how
        // taps on the enter button reach onClick.
        jinru = (TextView) $(R.id.img_btn, this);
    }

    @Override
    public void initData() {
        float density = getResources().getDisplayMetrics().density;
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels, so 10dp is scaled by density. At density 2.0 each dot gets 20px
        // on the left and on the right.
        params.setMargins((int) (density * 10), 0, (int) (density * 10), 0);
        views = new ArrayList<View>();
        // Inflated with no parent, because the adapter adds each view to the pager itself.
        views.add(getLayoutInflater().inflate(R.layout.guide_layout_main_01,
                null));
        views.add(getLayoutInflater().inflate(R.layout.guide_layout_main_02,
                null));
        views.add(getLayoutInflater().inflate(R.layout.guide_layout_main_03,
                null));
        // Must run after the views list is filled, because it makes one dot per page.
        addDotView();
    }

    @Override
    public void initListener() {
        viewPager.setAdapter(new MyPagerAdapter());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Only the dot whose index matches the selected page is highlighted. Child i of
                // the dot row is the ImageView made for page i.
                for (int i = 0; i < views.size(); i++) {
                    ImageView view = (ImageView) layout.getChildAt(i);
                    if (i == position) {
                        view.setImageResource(R.mipmap.zl_guide_page_sel);
                    } else {
                        view.setImageResource(R.mipmap.zl_guide_page);
                    }
                }
                // The enter button shows only on the third page, the last of the three, and
                // swiping back hides it again.
                if (position == 2) {
                    jinru.setVisibility(View.VISIBLE);
                } else {
                    jinru.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn:
                CommonUtil.toActivity(StartPageActivity.this,
                        new Intent(StartPageActivity.this, MainActivity.class),
                        true);
                // 把is_first变为false ，判断是不是第一次登录
                PreferenceUtils.setPrefBoolean(StartPageActivity.this,
                        "is_first", false);
                // Closes the guide after navigating so it is removed from the back stack.
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Serves the prebuilt page views directly. Each page object is its own view, which is why
     * isViewFromObject compares by identity.
     */
    class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view but keeps it in the list, so it can be added again when the page
            // comes back into range.
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private void addDotView() {
        int count = views.size();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getApplicationContext());
            // The tag holds the page index, which is read back on click to jump the pager to that
            // page.
            imageView.setTag(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    viewPager.setCurrentItem(index);
                }
            });
            // Dot 0 starts selected to match the pager's first page before any onPageSelected
            // call.
            if (i == 0) {
                imageView.setImageResource(R.mipmap.zl_guide_page_sel);
            } else {
                imageView.setImageResource(R.mipmap.zl_guide_page);
            }
            layout.addView(imageView, params);
        }
    }
}
