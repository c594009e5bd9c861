/*
 * Holds the parsed food list; each entry adds a video time to the common food-item fields.
 */
package com.fenrevik.project.bean;

import java.util.List;

/**
 * 菜品列表
 */
public class FoodLstBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean extends FoodBean.ResultBean.RecommendBean.InfoBean {
        /**
         * The video time is a string, kept as received.
         */
        private String video_time;

        public String getVideo_time() {
            return video_time;
        }
    }
}
