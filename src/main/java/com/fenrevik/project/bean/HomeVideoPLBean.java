/*
 * Holds a parsed comment list. Each comment carries its author's id, name and image, the text, the
 * creation time, a click value and a state.
 */
package com.fenrevik.project.bean;

import java.util.List;

/**
 * 评论列表
 */
public class HomeVideoPLBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String user_id;
        private String username;
        private String img;
        private String content;
        private String create_time;
        /**
         * click and state are the only fields with setters, so a comment's click and state can be
         * updated in place without reloading the list.
         */
        private String click;
        private String state;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }

        public String getImg() {
            return img;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getClick() {
            return click;
        }

        public void setClick(String click) {
            this.click = click;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
