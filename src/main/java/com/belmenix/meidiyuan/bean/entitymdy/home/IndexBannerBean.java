package com.belmenix.meidiyuan.bean.entitymdy.home;

import java.util.List;

public class IndexBannerBean {

    private List<BannerBean> banner;
    private List<ArticleBean> article;
    private List<MemberGoodsBean> member_goods;
    private GoodsBeanX goods;
    private String member_goods_name;
    private String goods_name;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<ArticleBean> getArticle() {
        return article;
    }

    public void setArticle(List<ArticleBean> article) {
        this.article = article;
    }

    public List<MemberGoodsBean> getMember_goods() {
        return member_goods;
    }

    public void setMember_goods(List<MemberGoodsBean> member_goods) {
        this.member_goods = member_goods;
    }

    public GoodsBeanX getGoods() {
        return goods;
    }

    public void setGoods(GoodsBeanX goods) {
        this.goods = goods;
    }

    public String getMember_goods_name() {
        return member_goods_name;
    }

    public void setMember_goods_name(String member_goods_name) {
        this.member_goods_name = member_goods_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public static class BannerBean {

        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class ArticleBean {

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class MemberGoodsBean extends IndexGoodsSearchItemBean {

    }

    public static class GoodsBeanX {

        private List<CateBean> cate;
        private List<GoodsBean> goods;

        public List<CateBean> getCate() {
            return cate;
        }

        public void setCate(List<CateBean> cate) {
            this.cate = cate;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public static class CateBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class GoodsBean extends IndexGoodsSearchItemBean {

        }
    }
}
