/*
 * Builds a list adapter for video rows. Each row's item is cast to YummyVideoBean and its video
 * URL is handed to the JC player. Only when the player accepts the URL is the cover image loaded
 * into the player's thumbnail with Glide. The title and time text are filled in either way.
 */
package com.fenrevik.project.utils;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenrevik.project.R;
import com.fenrevik.project.adapter.baseadapter.BaseAdapterHelper;
import com.fenrevik.project.adapter.baseadapter.QuickAdapter;
import com.fenrevik.project.bean.YummyVideoBean;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class AdapterUtil<T> {
    public QuickAdapter<T> getYummyVideoAdapter(final Activity context, List<T> list) {

        return new QuickAdapter<T>(context, R.layout.item_swimvideo, list) {
            @Override
            protected void convert(BaseAdapterHelper helper, T item) {
                // T is unchecked, so an item of any other type fails here with ClassCastException.
                YummyVideoBean swimVideoBean= (YummyVideoBean) item;
                JCVideoPlayerStandard jcVideoPlayerStandard= (JCVideoPlayerStandard) helper.getView(R.id.videoplayer);
                // Passes position 0 and an empty title; the boolean result decides whether a
                // thumbnail is loaded.
                boolean setUp = jcVideoPlayerStandard.setUp(swimVideoBean.
                        getVideo_url(), 0, "");
                if (setUp) {
                    // Caches both source and transformed images on disk, and shows img3 if the
                    // cover fails to load.
                    Glide.with(context)
                            .load(swimVideoBean.getVideo_img())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .error(R.mipmap.img3)
                            .crossFade()
                            .into(jcVideoPlayerStandard.thumbImageView);
                }
                helper.setText(R.id.tv_title,swimVideoBean.getVideo_title());
                helper.setText(R.id.tv_time,swimVideoBean.getVideo_time());
            }
        };

    }
}
