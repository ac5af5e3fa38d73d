/*
 * The outer class holds no fields; only the nested GoodsOptionValueBean carries data, a
 * price_prefix string and a price string.
 */
package com.belmenix.meidiyuan.bean.entitymdy;

public class GoodsInfoBean {

    public static class GoodsOptionValueBean {

        private String price_prefix;
        private String price;

        public String getPrice_prefix() {
            return price_prefix;
        }

        public String getPrice() {
            return price;
        }
    }
}
