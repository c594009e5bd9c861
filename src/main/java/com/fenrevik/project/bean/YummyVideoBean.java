/*
 * One video list item: its URL, cover image, title and duration, all strings.
 */
package com.fenrevik.project.bean;

/**
 * 视频列表项
 */
public class YummyVideoBean {
    private String video_url;
    private String video_img;
    private String video_title;
    private String video_time;

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_img() {
        return video_img;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_time() {
        return video_time;
    }
}
