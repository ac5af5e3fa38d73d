package com.belmenix.meidiyuan.bean.entitymdy.cart;

import java.util.List;

public class CartListBean {

    private List<OrderCartBean> order_cart;

    public List<OrderCartBean> getOrder_cart() {
        return order_cart;
    }

    public void setOrder_cart(List<OrderCartBean> order_cart) {
        this.order_cart = order_cart;
    }

    /**
     * select is the local check state of the row; the server does not send it.
     */
    public static class OrderCartBean {

        private String id;
        private String goods_id;
        private String goods_title;
        private String goods_logo;
        private String goods_spec;
        private String spec;
        private String price;
        private String number;
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getGoods_logo() {
            return goods_logo;
        }

        public void setGoods_logo(String goods_logo) {
            this.goods_logo = goods_logo;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public void setGoods_spec(String goods_spec) {
            this.goods_spec = goods_spec;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
