/*
 * Holds five order-summary rows, such as sub_total and shipping, each a TotalBean holding title,
 * text and value Strings. The outer class stores and returns each row reference unchanged and
 * computes nothing, so total is not derived from sub_total and shipping here and can disagree with
 * them.
 */
package com.belmenix.meidiyuan.bean.entitymdy.order;

public class PreviewOrderTotalBean {

    private TotalBean sub_total;
    private TotalBean shipping;
    private TotalBean total;
    private TotalBean points;
    private TotalBean points_money;


    public TotalBean getSub_total() {
        return sub_total;
    }

    public void setSub_total(TotalBean sub_total) {
        this.sub_total = sub_total;
    }

    public TotalBean getShipping() {
        return shipping;
    }

    public void setShipping(TotalBean shipping) {
        this.shipping = shipping;
    }

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    public TotalBean getPoints() {
        return points;
    }

    public void setPoints(TotalBean points) {
        this.points = points;
    }

    public TotalBean getPoints_money() {
        return points_money;
    }

    public void setPoints_money(TotalBean points_money) {
        this.points_money = points_money;
    }


    /**
     * Static nested row type whose text and value are separate Strings, so one row can carry two
     * differing renderings, and neither is parsed.
     */
    public static class TotalBean {

        private String title;
        private String text;
        private String value;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
