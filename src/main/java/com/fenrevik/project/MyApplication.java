/*
 * Sets up the ImageLoader singleton with its default configuration when the process starts, so it
 * is ready before any screen or adapter loads an image.
 */
package com.fenrevik.project;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：初始化ImageLoader
 */
public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
