/*
 * Read-only detail record for one item: id, name, main image, price, order_number and description
 * strings, a list of image strings, and a goods_specs list of nested spec entries. Every field is
 * exposed through getters only and reads null until populated.
 */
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
    /**
     * Inside this class the name GoodsSpecsBean resolves to the nested class below, not to the
     * top-level goods.GoodsSpecsBean in the same package.
     */
    private List<GoodsSpecsBean> goods_specs;

    public String getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public List<String> getGoodsImages() {
        return goodsImages;
    }

    public List<GoodsSpecsBean> getGoods_specs() {
        return goods_specs;
    }

    /**
     * Pairs a spec name with the list of its value strings; it shares only its simple name with
     * the top-level GoodsSpecsBean, which has id, price and stock instead.
     */
    public static class GoodsSpecsBean {

        private String name;
        private List<String> value;

        public String getName() {
            return name;
        }

        public List<String> getValue() {
            return value;
        }
    }
}
