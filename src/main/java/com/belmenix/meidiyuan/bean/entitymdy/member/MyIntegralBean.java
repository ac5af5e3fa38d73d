/*
 * Pairs a my_integral String with a list of MyIntegralItemBean entries; the list is stored exactly
 * as passed to the setter and returned as the same reference, so changes a caller makes to it are
 * visible here.
 */
package com.belmenix.meidiyuan.bean.entitymdy.member;

import java.util.List;

public class MyIntegralBean {

    private String my_integral;
    private List<MyIntegralItemBean> integral;

    public String getMy_integral() {
        return my_integral;
    }

    public void setMy_integral(String my_integral) {
        this.my_integral = my_integral;
    }

    public List<MyIntegralItemBean> getIntegral() {
        return integral;
    }

    public void setIntegral(List<MyIntegralItemBean> integral) {
        this.integral = integral;
    }
}
