/*
 * Wraps a list of cart rows. Each OrderCartBean carries strings for ids, title, logo, spec, price
 * and quantity, plus a boolean select flag. Only number and select have setters, so quantity edits
 * and check toggles change a row in place while every other field stays as received.
 */
package com.belmenix.meidiyuan.bean.entitymdy.cart;

import java.util.List;

public class CartListBean {

    private List<OrderCartBean> order_cart;

    public List<OrderCartBean> getOrder_cart() {
        return order_cart;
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
        /**
         * Quantity is kept as a String, so parse it before arithmetic and write it back as text
         * through setNumber.
         */
        private String number;
        /**
         * Primitive boolean, so every row starts unselected (false) until setSelect is called.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getGoods_logo() {
            return goods_logo;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public String getSpec() {
            return spec;
        }

        public String getPrice() {
            return price;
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
