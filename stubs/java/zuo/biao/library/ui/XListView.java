/*
 * Stand-in for zuo.biao.library.ui.XListView (ZBLibrary), which no registry serves.
 * A ListView that adds its own pull-refresh header row first (so the app's own header is
 * row 1 and its data follows) and a footer: pulling down at the top calls onRefresh, pulling
 * up at the bottom or tapping the footer calls onLoadMore. showFooter(true) shows the
 * no-more-data footer, which loads nothing.
 */
package zuo.biao.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int PULL_DISTANCE = 100;

    private final TextView header;
    private final TextView footer;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean noMore;
    private boolean footerGone;
    private String refreshTime = "";
    private float downY;
    private float pulled;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 30, 0, 30);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        addFooterView(footer, null, false);
        updateFooter();
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            noMore = false;
        }
        updateFooter();
    }

    /** @param noMore true：显示“没有更多了”的底部，不再加载 */
    public void showFooter(boolean noMore) {
        this.noMore = noMore;
        footerGone = false;
        updateFooter();
    }

    public void setFooterGone() {
        footerGone = true;
        updateFooter();
    }

    public void stopRefresh() {
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        updateFooter();
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    private void setHeaderHeight(int height) {
        // 只改高度：换掉 LayoutParams 会丢掉 ListView 记下的头部类型
        header.getLayoutParams().height = height;
        header.requestLayout();
        header.setText(height == 0 ? "" : height < PULL_DISTANCE ? "下拉刷新" : "松开刷新");
        if (height > 0 && refreshTime.length() > 0) {
            header.append("\n最后更新：" + refreshTime);
        }
    }

    private void updateFooter() {
        boolean visible = !footerGone && (noMore || pullLoadEnable);
        footer.setVisibility(visible ? VISIBLE : GONE);
        footer.setText(noMore ? "没有更多了" : "查看更多");
    }

    private void loadMore() {
        if (pullLoadEnable && !noMore && listener != null) {
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                pulled = ev.getRawY() - downY;
                if (pullRefreshEnable && pulled > 0 && getFirstVisiblePosition() == 0) {
                    setHeaderHeight((int) pulled);
                }
                break;
            default:
                if (pullRefreshEnable && pulled > PULL_DISTANCE && getFirstVisiblePosition() == 0) {
                    header.setText("正在刷新...");
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (pulled < -PULL_DISTANCE && getLastVisiblePosition() == getCount() - 1) {
                    loadMore();
                } else {
                    setHeaderHeight(0);
                }
                pulled = 0;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
