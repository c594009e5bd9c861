/*
 * Holds one parsed recommendation cover with its title, description, name, thumbnail and content.
 */
package com.fenrevik.project.bean;

/**
 * 推荐封面
 */
public class RecommendBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        /**
         * foodid is separate from id, so the cover's own id and the food it points to can differ.
         */
        private String foodid;
        private String title;
        private String describe;
        private String content_name;
        private String thumbimg;
        private String content;

        public String getId() {
            return id;
        }

        public String getFoodid() {
            return foodid;
        }

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getContent_name() {
            return content_name;
        }

        public String getThumbimg() {
            return thumbimg;
        }

        public String getContent() {
            return content;
        }
    }
}
