/*
 * Feeds a grid of chosen images followed by a trailing add cell, up to selectImgNum (9) entries.
 * getCount reserves one extra position while there are fewer than nine paths, and getView draws
 * the add icon at position pathList.size() and each path's image elsewhere. Images load through
 * Universal Image Loader, using one options object built lazily on the first call. An optional
 * delete listener set by the caller is shared by every delete button, and each button carries its
 * position as its tag.
 */
package com.fenrevik.project.selecting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.fenrevik.project.R;

import java.util.List;

import zuo.biao.library.util.LogCatUtils;

/**
 * 用来操作选择图片的适配器
 */
public class SelectGridAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater listContainer; // 视图容器
    private boolean shape;
    private List<String> pathList; //图片路径列表
    private int selectedPosition = -1;// 有状态的item
    private DisplayImageOptions options;
    /**
     * Limit on grid images; reaching it removes the extra add cell from getCount.
     */
    private int selectImgNum = 9; // 最大选择数量
    private View.OnClickListener DelOnClickListener;
    private int mode = 0;//模式（为1时使用白色背景）

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    public SelectGridAdapter(Context context, List<String> pathList, int mode) {
        this.mContext = context;
        this.listContainer = LayoutInflater.from(context);
        this.pathList = pathList;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // Example: 3 paths give 4 cells, the last being the add cell; 9 paths give exactly 9 cells
        // and no add cell.
        return (pathList.size() < selectImgNum) ? pathList.size() + 1 : pathList.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null here and id 0 below for every position, so callers must index pathList
        // themselves.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * ListView Item设置
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 设置图片删除回调
     *
     * @param DelOnClickListener
     */
    public void setDelOnClickListener(View.OnClickListener DelOnClickListener) {
        this.DelOnClickListener = DelOnClickListener;
    }

    /**
     * ListView Item设置
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Holder pattern: a recycled view reuses the widgets cached in its tag instead of calling
        // findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = listContainer.inflate(R.layout.activity_app_pic_grid_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.bt = (Button) convertView.findViewById(R.id.item_grida_bt);
            holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.item_grida_relate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Mode 1 only sets the background to white; other modes keep the layout's own background.
        if (mode == 1) {
            holder.relativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        // The position just past the last path is the add cell, and its delete button is hidden.
        if (position == pathList.size()) {
            //显示添加按钮
            holder.image.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.addimg));
            holder.bt.setVisibility(View.GONE);
            if (position == selectImgNum) {
                //已经到了最大数量时，隐藏添加按钮
                holder.image.setVisibility(View.GONE);
            }
        } else {
            // 图片设置
            //判断是不是网络url
            if (pathList.get(position).startsWith("http")) {
                setImageUrl(holder.image, pathList.get(position), R.mipmap.no_img_high, 10);
                LogCatUtils.i("pathList::http::", pathList.get(position));
            } else {
                //拼接file:/
                setImageUrl(holder.image, "file://" + pathList.get(position), R.mipmap.no_img_high, 10);
                LogCatUtils.i("pathList::file::", pathList.get(position));
            }

            // The tag holds the position so the shared delete listener can read which path was
            // tapped via getTag; without a listener the button is hidden.
            holder.bt.setTag(position);
            if (DelOnClickListener != null) {
                holder.bt.setVisibility(View.VISIBLE);
                holder.bt.setOnClickListener(DelOnClickListener);
            } else {
                holder.bt.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public class ViewHolder {
        public RelativeLayout relativeLayout;
        public ImageView image;
        public Button bt;
    }

    /**
     * 设置图片的 options （下载前显示，错误显示）
     *
     */
    public void setImageUrl(ImageView imageView, String imageUrl, int emptyImgId, int roundNum) {
        // Options are built once and cached, so only the first call's emptyImgId and roundNum take
        // effect and later values are ignored. One placeholder serves for loading, empty URI and
        // failure; images are cached in memory and on disk, EXIF orientation is respected, RGB_565
        // uses 2 bytes per pixel, and corners are rounded by roundNum pixels.
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(emptyImgId) // resource or drawable
                    .showImageForEmptyUri(emptyImgId) // resource or drawable
                    .showImageOnFail(emptyImgId) // resource or drawable
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(roundNum)) //圆角
                    .build();
        }
        ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
    }
}
