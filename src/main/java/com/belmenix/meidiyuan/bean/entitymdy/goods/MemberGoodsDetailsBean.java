package com.belmenix.meidiyuan.bean.entitymdy.goods;

import java.util.List;

public class MemberGoodsDetailsBean {

    private String id;
    private String goodsName;
    private String goodsImage;
    private String goodsPrice;
    private String order_number;
    private String goodsDesc;
    private List<String> goodsImages;
    private List<GoodsSpecsBean> goods_specs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public List<String> getGoodsImages() {
        return goodsImages;
    }

    public void setGoodsImages(List<String> goodsImages) {
        this.goodsImages = goodsImages;
    }

    public List<GoodsSpecsBean> getGoods_specs() {
        return goods_specs;
    }

    public void setGoods_specs(List<GoodsSpecsBean> goods_specs) {
        this.goods_specs = goods_specs;
    }

    public static class GoodsSpecsBean {

        private String name;
        private List<String> value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getValue() {
            return value;
        }

        public void setValue(List<String> value) {
            this.value = value;
        }
    }
}
