/*
 * Holds the parsed food-detail response: names, video and thumbnail, the text content, and four
 * counters or flags. All of them are strings.
 */
package com.fenrevik.project.bean;

/**
 * 菜品详情
 */
public class HomeVideoMoreBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String content_name;
        private String video;
        private String thumbimg;
        /**
         * review, collect, forward and shoucang are all strings, so any counting or comparison has
         * to parse them first.
         */
        private String review;
        private String collect;
        private String forward;
        private String shoucang;
        private String content;

        public String getId() {
            return id;
        }

        public String getContent_name() {
            return content_name;
        }

        public String getVideo() {
            return video;
        }

        public String getThumbimg() {
            return thumbimg;
        }

        public String getReview() {
            return review;
        }

        public String getCollect() {
            return collect;
        }

        /**
         * Only collect and shoucang have setters, so they are the only detail fields that code can
         * change in place after parsing.
         */
        public void setCollect(String collect) {
            this.collect = collect;
        }

        public String getForward() {
            return forward;
        }

        public String getShoucang() {
            return shoucang;
        }

        public void setShoucang(String shoucang) {
            this.shoucang = shoucang;
        }

        public String getContent() {
            return content;
        }
    }
}
