package com.belmenix.meidiyuan.bean.entitymdy.member;

import java.util.List;

/**
 * page holds the total page count as a String.
 */
public class OrderListBean {

    private String page;
    private List<OrderBean> order;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public List<OrderBean> getOrder() {
        return order;
    }

    public void setOrder(List<OrderBean> order) {
        this.order = order;
    }

    public static class OrderBean {

        private String id;
        private String status;
        private String order_no;
        private String send_no;
        private String send_company_code;
        private String goods_price;
        private String good_type;
        private List<OrderListGoodsBean> goods;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getSend_no() {
            return send_no;
        }

        public void setSend_no(String send_no) {
            this.send_no = send_no;
        }

        public String getSend_company_code() {
            return send_company_code;
        }

        public void setSend_company_code(String send_company_code) {
            this.send_company_code = send_company_code;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGood_type() {
            return good_type;
        }

        public void setGood_type(String good_type) {
            this.good_type = good_type;
        }

        public List<OrderListGoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<OrderListGoodsBean> goods) {
            this.goods = goods;
        }
    }
}
