/*
 * Holds the parsed favourites list; each entry has the id, thumbimg and content_name fields of a
 * recommended food item.
 */
package com.fenrevik.project.bean;

import java.util.List;

/**
 * 收藏列表
 */
public class CollectlstBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean extends FoodBean.ResultBean.RecommendBean.InfoBean {
    }
}
