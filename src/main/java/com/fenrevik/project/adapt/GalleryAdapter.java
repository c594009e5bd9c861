/*
 * Binds a list of recommended food items to a RecyclerView, with each row showing a rounded
 * thumbnail loaded by Glide and a name. onCreateViewHolder inflates a row and looks up its two
 * views once. onBindViewHolder fills them for a position and sets the image tap to open the video
 * detail screen with that item's id. The adapter keeps the caller's list itself, so the list's
 * size at each call decides the item count.
 */
package com.fenrevik.project.adapt;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;
import com.fenrevik.project.R;
import com.fenrevik.project.activity.home.home.HomeVideoMore;
import com.fenrevik.project.bean.FoodBean;

import java.util.List;

import zuo.biao.library.util.CommonUtil;

/**
 * description：Recyclerview 适配器
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<FoodBean.ResultBean.RecommendBean.InfoBean> list;
    private Activity activity;

    public GalleryAdapter(Activity context, List<FoodBean.ResultBean.RecommendBean.InfoBean> list) {
        this.activity = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Its fields are filled in by onCreateViewHolder rather than by the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        SelectableRoundedImageView mImg;
        TextView mTxt;

        public ViewHolder(View arg0) {
            super(arg0);
        }
    }

    @Override
    public GalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.activity_recycler_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImg = (SelectableRoundedImageView) view.findViewById(R.id.id_index_gallery_item_image);
        viewHolder.mTxt = (TextView) view.findViewById(R.id.id_index_gallery_item_text);
        return viewHolder;
    }

    /**
     * 绑定我们的数据
     */
    @Override
    public void onBindViewHolder(final GalleryAdapter.ViewHolder viewHolder, final int i) {
        // The no_image picture shows while loading and on failure, and dontAnimate shows the
        // result without a transition.
        Glide.with(mInflater.getContext()).
                load(list.get(i).getThumbimg())
                .placeholder(R.mipmap.no_image)
                .dontAnimate()
                .error(R.mipmap.no_image)
                .into(viewHolder.mImg);
        viewHolder.mTxt.setText(list.get(i).getContent_name());
        viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bound item's id as the id extra to the detail screen.
                CommonUtil.toActivity(activity,
                        new Intent(activity, HomeVideoMore.class)
                                .putExtra("id", list.get(i).getId()), true);
            }
        });
    }
}
