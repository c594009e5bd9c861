/*
 * Holds the parsed home-page response. result holds a banner list and a list of recommendation
 * groups. Each group has a name and a list of InfoBean items. BannerBean and InfoBean are base
 * classes for the banner and item types of DiscoverBean, CollectlstBean and FoodLstBean, so those
 * lists reuse these fields.
 */
package com.fenrevik.project.bean;

import java.util.List;

/**
 * 首页：轮播图和推荐
 */
public class FoodBean {
    /**
     * The status is kept as a string, not parsed into a number.
     */
    private String status;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<BannerBean> banner;
        private List<RecommendBean> recommend;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        /**
         * A banner's id is what UltraPagerAdapter passes as the "id" extra when the banner is
         * tapped.
         */
        public static class BannerBean {
            private String id;
            private String thumbimg;

            public String getId() {
                return id;
            }

            public String getThumbimg() {
                return thumbimg;
            }
        }

        /**
         * A named group of recommended items, so the home page can show one titled section per
         * group.
         */
        public static class RecommendBean {
            private String name;
            private List<InfoBean> info;

            public String getName() {
                return name;
            }

            public List<InfoBean> getInfo() {
                return info;
            }

            /**
             * One food item with id, thumbnail and name; favourites and food-list entries extend
             * this type.
             */
            public static class InfoBean {
                private String id;
                private String thumbimg;
                private String content_name;

                public String getId() {
                    return id;
                }

                public String getThumbimg() {
                    return thumbimg;
                }

                public String getContent_name() {
                    return content_name;
                }
            }
        }
    }
}
