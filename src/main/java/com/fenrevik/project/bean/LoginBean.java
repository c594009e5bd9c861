/*
 * Holds the parsed login response: the user's id, avatar image, name and token.
 */
package com.fenrevik.project.bean;

/**
 * 登录返回
 */
public class LoginBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String img;
        private String username;
        /**
         * The token is the only field here that is not shown in the UI.
         */
        private String token;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getUsername() {
            return username;
        }

        public String getToken() {
            return token;
        }
    }
}
