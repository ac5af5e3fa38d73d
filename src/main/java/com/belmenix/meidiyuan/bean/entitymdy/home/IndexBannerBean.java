/*
 * Aggregates several lists in one read-only object: banner image and url pairs, article titles, a
 * member_goods list, a goods block that pairs category id and name entries with goods items, and
 * two name strings. Both goods item types extend IndexGoodsSearchItemBean without adding anything,
 * so they share its id, name, price, order_number and image getters.
 */
package com.belmenix.meidiyuan.bean.entitymdy.home;

import java.util.List;

public class IndexBannerBean {

    private List<BannerBean> banner;
    private List<ArticleBean> article;
    private List<MemberGoodsBean> member_goods;
    /**
     * goods is a single GoodsBeanX object, not a list; the lists live inside it as cate and goods.
     */
    private GoodsBeanX goods;
    private String member_goods_name;
    private String goods_name;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<ArticleBean> getArticle() {
        return article;
    }

    public List<MemberGoodsBean> getMember_goods() {
        return member_goods;
    }

    public GoodsBeanX getGoods() {
        return goods;
    }

    public String getMember_goods_name() {
        return member_goods_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public static class BannerBean {

        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class ArticleBean {

        private String title;

        public String getTitle() {
            return title;
        }
    }

    /**
     * Subclass with no members, so any code that takes an IndexGoodsSearchItemBean also accepts
     * these entries.
     */
    public static class MemberGoodsBean extends IndexGoodsSearchItemBean {

    }

    /**
     * Groups the category list with the goods list under one object.
     */
    public static class GoodsBeanX {

        private List<CateBean> cate;
        private List<GoodsBean> goods;

        public List<CateBean> getCate() {
            return cate;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class CateBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Like MemberGoodsBean, an empty subclass of IndexGoodsSearchItemBean.
         */
        public static class GoodsBean extends IndexGoodsSearchItemBean {

        }
    }
}
