/*
 * Models the home-page reply as one DataBean holding three lists: goods for the grid, categories
 * for the button row, and banner slides. The nested static classes match the reply's nesting.
 * MainBeanAdapter and MainButtonAdapter use ShopBean and ClaBean directly as their item types, so
 * changing these classes affects how those grids bind.
 */
package com.bribeza.cars.Main;

import java.util.List;

/**
 * 首页数据（SINDEX）。MainData 直接以 DataBean 作为 data：商品格子、分类按钮和轮播图。
 */
public class MainBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Backs the goods grid. Each element is bound to one cell by MainBeanAdapter.
         */
        private List<ShopBean> shop;
        /**
         * Backs the category buttons. Each element is bound by MainButtonAdapter.
         */
        private List<ClaBean> cla;
        /**
         * Banner slides. Each one carries its own flag that decides how its url is read.
         */
        private List<BannerBean> banner;

        public List<ShopBean> getShop() {
            return shop;
        }

        public List<ClaBean> getCla() {
            return cla;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        /**
         * 首页商品格子的一项；shopid 作为 "gid" 打开商品详情。
         */
        public static class ShopBean {
            private String shopid;
            private String title;
            /**
             * img is relative, and MainBeanAdapter prepends the image address prefix before
             * loading it.
             */
            private String img;
            private String smoney;
            /**
             * ynum is shown as text in the cell's count view without any parsing.
             */
            private String ynum;

            public String getShopid() {
                return shopid;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getSmoney() {
                return smoney;
            }

            public String getYnum() {
                return ynum;
            }
        }

        /**
         * 首页分类按钮；id 作为 "cla" 打开 ShopActivity。
         */
        public static class ClaBean {
            /**
             * Only id leaves the adapter on a tap. name and img are used for display only.
             */
            private String id;
            private String name;
            private String img;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }
        }

        /**
         * 轮播图。isnumber 为 "0" 时 url 是网页地址，否则 url 是商品 id。
         */
        public static class BannerBean {
            private String img;
            private String url;
            /**
             * isnumber is a string flag, so it is compared with "0" as text.
             */
            private String isnumber;

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }

            public String getIsnumber() {
                return isnumber;
            }
        }
    }
}
