/*
 * Stand-in for com.tmall.ultraviewpager.UltraViewPager (Alibaba's banner pager, which no
 * registry serves): a ViewPager in a frame with a dot indicator, page ratio, multi-screen
 * padding and auto-scroll. setInfiniteLoop refreshes the pages and lets auto-scroll wrap.
 */
package com.tmall.ultraviewpager;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Unlike UltraViewPager, this stub ignores setScrollMode, so pages only ever scroll horizontally.
 * Infinite loop also adds no extra pages here: it only lets auto-scroll step from the last page
 * back to the first, and swipes still stop at either end, where the library lets the user swipe
 * round endlessly.
 */
public class UltraViewPager extends FrameLayout {

    public enum Orientation {HORIZONTAL, VERTICAL}

    public enum ScrollMode {HORIZONTAL, VERTICAL}

    private final ViewPager viewPager;
    private LinearLayout indicator;
    private int focusResId, normalResId;
    private int radius = 8;
    private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private int[] margin = new int[4];
    private boolean infiniteLoop;
    private boolean autoMeasureHeight;
    private double itemRatio;
    private float multiScreen = 1f;
    private int autoScrollInterval;
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            int next = viewPager.getCurrentItem() + 1;
            if (count > 1 && (next < count || infiniteLoop)) {
                viewPager.setCurrentItem(next % count);
            }
            postDelayed(this, autoScrollInterval);
        }
    };

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    /** 这里只横向滚动，ViewPager 本来就是横向的 */
    public void setScrollMode(ScrollMode mode) {
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        updateIndicator();
    }

    public void setAutoMeasureHeight(boolean autoMeasureHeight) {
        this.autoMeasureHeight = autoMeasureHeight;
        requestLayout();
    }

    /** 每页宽高比 */
    public void setItemRatio(double itemRatio) {
        this.itemRatio = itemRatio;
        requestLayout();
    }

    /** 每页占宽度的比例 (0.1-1.0)，两边露出相邻的页 */
    public void setMultiScreen(float ratio) {
        multiScreen = ratio;
        viewPager.setClipToPadding(false);
        requestLayout();
    }

    public void setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
        updateIndicator();
    }

    public void setAutoScroll(int intervalInMillis) {
        autoScrollInterval = intervalInMillis;
        removeCallbacks(autoScroll);
        postDelayed(autoScroll, intervalInMillis);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrollInterval > 0) {
            setAutoScroll(autoScrollInterval);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int side = (int) (width * (1 - multiScreen) / 2);
        viewPager.setPadding(side, 0, side, 0);
        if (itemRatio > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((width - 2 * side) / itemRatio), MeasureSpec.EXACTLY);
        } else if (autoMeasureHeight && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int lowest = 0;
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                View page = viewPager.getChildAt(i);
                page.measure(MeasureSpec.makeMeasureSpec(width - 2 * side, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
                if (lowest == 0 || page.getMeasuredHeight() < lowest) {
                    lowest = page.getMeasuredHeight();
                }
            }
            if (lowest > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(lowest, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void initIndicator() {
        if (indicator == null) {
            indicator = new LinearLayout(getContext());
            indicator.setOrientation(LinearLayout.HORIZONTAL);
        }
    }

    public IUltraIndicatorBuilder getIndicator() {
        return indicatorBuilder;
    }

    private final Indicator indicatorBuilder = new Indicator();

    private class Indicator implements IUltraIndicatorBuilder {
        @Override
        public IUltraIndicatorBuilder setOrientation(Orientation orientation) {
            indicator.setOrientation(orientation == Orientation.HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setFocusResId(int focusResId) {
            UltraViewPager.this.focusResId = focusResId;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setNormalResId(int normalResId) {
            UltraViewPager.this.normalResId = normalResId;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setRadius(int radius) {
            UltraViewPager.this.radius = radius;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setGravity(int gravity) {
            UltraViewPager.this.gravity = gravity;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setMargin(int left, int top, int right, int bottom) {
            margin = new int[]{left, top, right, bottom};
            return this;
        }

        @Override
        public void build() {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
            params.setMargins(margin[0], margin[1], margin[2], margin[3]);
            removeView(indicator);
            addView(indicator, params);
            updateIndicator();
        }
    }

    private void updateIndicator() {
        if (indicator == null || indicator.getParent() == null) {
            return;
        }
        indicator.removeAllViews();
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            boolean focused = i == viewPager.getCurrentItem();
            ImageView dot = new ImageView(getContext());
            int res = focused ? focusResId : normalResId;
            if (res != 0) {
                dot.setImageResource(res);
            } else {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setSize(radius * 2, radius * 2);
                circle.setColor(focused ? 0xffffffff : 0x88ffffff);
                dot.setImageDrawable(circle);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(radius * 2, radius * 2);
            lp.setMargins(radius / 2, radius / 2, radius / 2, radius / 2);
            indicator.addView(dot, lp);
        }
    }
}
