/*
 * Holds the parsed user info: avatar image and user name.
 */
package com.fenrevik.project.bean;

/**
 * 用户信息
 */
public class UserInfoBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String img;
        private String username;

        public String getImg() {
            return img;
        }

        public String getUsername() {
            return username;
        }
    }
}
