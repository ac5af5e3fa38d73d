/*
 * Page of orders: a page count string and a list of OrderBean summaries, each with id, status,
 * order_no, shipment number and company code, goods_price, good_type and its OrderListGoodsBean
 * items. OrderBean is a shorter view than OrderDetailsBean and carries the shipment codes
 * directly.
 */
package com.belmenix.meidiyuan.bean.entitymdy.member;

import java.util.List;

/**
 * page holds the total page count as a String.
 */
public class OrderListBean {

    /**
     * Unlike the int count_page of the other list beans, this must be parsed before any paging
     * math.
     */
    private String page;
    private List<OrderBean> order;

    public String getPage() {
        return page;
    }

    public List<OrderBean> getOrder() {
        return order;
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

        public String getStatus() {
            return status;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getSend_no() {
            return send_no;
        }

        public String getSend_company_code() {
            return send_company_code;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGood_type() {
            return good_type;
        }

        public List<OrderListGoodsBean> getGoods() {
            return goods;
        }
    }
}
