/*
 * One item in an order preview: name, price, image, spec name, spec id and quantity, all Strings.
 * Only the quantity has a setter, so it is the one field that can change after creation.
 */
package com.belmenix.meidiyuan.bean.entitymdy.order;

/**
 * number is a String; parse it before counting.
 */
public class PreviewOrderGoodsBean {

    private String goodsName;
    private String goodsPrice;
    private String goodsImage;
    private String spec_name;
    private String spec_id;
    private String number;

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Stores the given text as-is with no check, so callers must pass a parseable count such as
     * "2".
     */
    public void setNumber(String number) {
        this.number = number;
    }
}
