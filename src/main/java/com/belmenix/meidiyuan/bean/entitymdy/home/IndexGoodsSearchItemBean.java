/*
 * Read-only goods summary of id, goodsName, goodsPrice, order_number and goodsImage strings.
 * IndexBannerBean's MemberGoodsBean and GoodsBean extend it without changes, so all three share
 * these getters.
 */
package com.belmenix.meidiyuan.bean.entitymdy.home;

public class IndexGoodsSearchItemBean {

    private String id;
    private String goodsName;
    private String goodsPrice;
    private String order_number;
    private String goodsImage;

    public String getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getGoodsImage() {
        return goodsImage;
    }
}
