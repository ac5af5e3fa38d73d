/*
 * Describes one goods line with six String fields and matching accessors; no field is validated or
 * converted on the way in or out.
 */
package com.belmenix.meidiyuan.bean.entitymdy.member;

public class OrderListGoodsBean {

    /**
     * goods_id is text rather than a number, so ids compare by string equality.
     */
    private String goods_id;
    private String goods_title;
    private String goods_spec;
    private String goods_logo;
    /**
     * selling_price and number are both Strings, so a line total (2 items at 9.50 giving 19.00)
     * must be computed by the caller after parsing.
     */
    private String selling_price;
    private String number;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_spec() {
        return goods_spec;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }

    public String getGoods_logo() {
        return goods_logo;
    }

    public void setGoods_logo(String goods_logo) {
        this.goods_logo = goods_logo;
    }

    public String getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(String selling_price) {
        this.selling_price = selling_price;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
