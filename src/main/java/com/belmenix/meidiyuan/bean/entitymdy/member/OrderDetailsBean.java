/*
 * Read-only detail of one order: identifiers, the status and is_pay flags, goods_price and
 * good_type, the item list, an ExpressBean with recipient address and shipment codes, and four
 * timestamp strings for creation, payment, end and cancellation. Every field is a String or an
 * object, so an absent value reads as null, and statuses and prices must be compared as text or
 * parsed first.
 */
package com.belmenix.meidiyuan.bean.entitymdy.member;

import java.util.List;

public class OrderDetailsBean {

    private String id;
    private String order_no;
    private String status;
    private String is_pay;
    private String goods_price;
    private String good_type;
    /**
     * The element type OrderListGoodsBean is shared with OrderListBean.OrderBean, so list rows and
     * detail rows hold the same item shape.
     */
    private List<OrderListGoodsBean> goods;
    private ExpressBean express;
    private String create_at;
    private String pay_at;
    private String end_at;
    private String cancel_at;

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getStatus() {
        return status;
    }

    public String getIs_pay() {
        return is_pay;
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

    public ExpressBean getExpress() {
        return express;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getPay_at() {
        return pay_at;
    }

    public String getEnd_at() {
        return end_at;
    }

    public String getCancel_at() {
        return cancel_at;
    }

    public static class ExpressBean {

        private String username;
        private String phone;
        private String province;
        private String city;
        /**
         * The district-level field is named area here, while MemberAddressBean calls it district.
         */
        private String area;
        private String address;
        /**
         * send_no and send_company_code also appear directly on OrderListBean.OrderBean rather
         * than inside an express object.
         */
        private String send_no;
        private String send_company_code;

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public String getSend_no() {
            return send_no;
        }

        public String getSend_company_code() {
            return send_company_code;
        }
    }
}
