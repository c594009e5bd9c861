/*
 * Full-screen image pager. onCreate colours the status bar, finds the pager, then reads a start
 * index and a list of image paths from the launching Intent and gives them to the inner
 * PagerAdapter. The adapter inflates one zoomable PhotoView page per path and loads it through the
 * universal image loader. It also attaches a PhotoViewAttacher whose tap callback is this
 * activity, so a single tap on any image finishes the screen. The pager creates and destroys pages
 * on demand, and the mPhotoView and mAttacher fields only hold whichever page was built most
 * recently.
 */
package com.fenrevik.project.selecting.photo;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenrevik.project.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import zuo.biao.library.manager.SystemBarTintManager;

public class PhotoviewActivity extends Activity implements PhotoViewAttacher.OnViewTapListener {

    private PhotoViewPager mViewPager;
    /**
     * Reassigned by instantiateItem for every page, so after paging it refers to the last inflated
     * page, not the one on screen.
     */
    private PhotoView mPhotoView;
    private PhotoViewAdapter mAdapter;
    /**
     * Set for each new page and nulled in destroyItem whichever page is removed; it keeps no
     * mapping from page to attacher.
     */
    private PhotoViewAttacher mAttacher;

    /**
     * Backing list for the adapter; it must be non-null before the pager asks getCount.
     */
    private List<String> mImgUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photo_viewpager);

        // API 21 and up can set the status bar colour directly. API 19 and 20 only support a
        // translucent bar, so the tint library paints bg_bottom behind it instead. Below 19 the
        // default bars stay.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager
                        .LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                // Lets content lay out under the status and navigation bars while the bar
                // background is drawn in bg_bottom.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.bg_bottom));
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setTintResource(R.color.bg_bottom);
                tintManager.setNavigationBarTintEnabled(true);
            }
        }
        // setupView must run first because setupData uses mViewPager.
        setupView();
        setupData();
    }

    private void setupView() {
        mViewPager = (PhotoViewPager) findViewById(R.id.view_pager);
        // 图片PhotoView
        mPhotoView = (PhotoView) findViewById(R.id.photo);
    }

    private void setupData() {
        // Defaults to the first page when no index extra was sent.
        int currentIndex = getIntent().getIntExtra("index", 0);
        // The extra must be a serialized List of String paths; without it getCount dereferences
        // null.
        mImgUrls = (List<String>) getIntent().getSerializableExtra("datalist");

        mAdapter = new PhotoViewAdapter();
        mViewPager.setAdapter(mAdapter);
        // Called after setAdapter so the pager already knows the page count when it jumps to the
        // index.
        mViewPager.setCurrentItem(currentIndex);

    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // Every page's attacher reports taps here, so a single tap on any image closes the viewer.
        finish();

    }

    //    设置图片
    public void setImageUrl(ImageView imageView, String imageUrl, int emptyImgId) {
        // 加载URL类型的图片
        ImageLoader.getInstance().displayImage(imageUrl, imageView,
                DisplayImageOptionsUtil.defaultOptions);
    }

    /**
     * init PhotoViewAdapter for PhotoViewPager
     */
    class PhotoViewAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = ViewGroup.inflate(PhotoviewActivity.this, R.layout.item_photo_view, null);
            mPhotoView = (PhotoView) view.findViewById(R.id.photo);
            String path = mImgUrls.get(position);
            if (path.startsWith("http")) {
                setImageUrl(mPhotoView, path, R.mipmap.no_img_high);
            } else {
                setImageUrl(mPhotoView, "file://" + path, R.mipmap.no_img_high);
            }
            // Created after the image request so the new page gets pinch-zoom and tap detection.
            mAttacher = new PhotoViewAttacher(mPhotoView);
            mAttacher.setOnViewTapListener(PhotoviewActivity.this);
            // The inflated view is both added to the container and returned as the key object,
            // which isViewFromObject compares by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mAttacher = null;
            // Removes the same view that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mImgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
