/*
 * Holds the parsed discover-page data: a banner list and a list of food classes. Both are nested
 * under result.
 */
package com.fenrevik.project.bean;

import java.util.List;

/**
 * 发现：轮播图和菜品分类
 */
public class DiscoverBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<BannerBean> banner;
        private List<FoodclassBean> foodclass;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<FoodclassBean> getFoodclass() {
            return foodclass;
        }

        /**
         * Reuses the home banner fields (id, thumbimg), so these banners can be passed to
         * UltraPagerAdapter.
         */
        public static class BannerBean extends FoodBean.ResultBean.BannerBean {
        }

        /**
         * One food class; SearchGridViewAdapter shows its name in each grid cell.
         */
        public static class FoodclassBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
