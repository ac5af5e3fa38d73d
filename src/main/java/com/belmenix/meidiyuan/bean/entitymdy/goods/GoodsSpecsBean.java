/*
 * Read-only id, selling_price and goods_stock, all kept as Strings, so price and stock must be
 * parsed before comparison or math.
 */
package com.belmenix.meidiyuan.bean.entitymdy.goods;

public class GoodsSpecsBean {

    private String id;
    private String selling_price;
    private String goods_stock;

    public String getId() {
        return id;
    }

    public String getSelling_price() {
        return selling_price;
    }

    public String getGoods_stock() {
        return goods_stock;
    }
}
