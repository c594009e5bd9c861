/*
 * Builds the one shared set of Universal Image Loader display options for the large-image viewer.
 */
package com.fenrevik.project.selecting.photo;

import android.graphics.Bitmap;

import com.fenrevik.project.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 大图浏览的ImageLoader显示设置
 */
public class DisplayImageOptionsUtil {
    /**
     * Uses the same image while loading, for empty URIs and on failure. It caches in memory and on
     * disk, and rotates using EXIF data. RGB_565 uses 2 bytes per pixel instead of 4 with
     * ARGB_8888, which halves bitmap memory but drops transparency.
     */
    public static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.no_img_high)
            .showImageForEmptyUri(R.mipmap.no_img_high)
            .showImageOnFail(R.mipmap.no_img_high)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
}
