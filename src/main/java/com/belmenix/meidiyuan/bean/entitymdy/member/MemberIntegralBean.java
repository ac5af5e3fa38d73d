package com.belmenix.meidiyuan.bean.entitymdy.member;

import java.util.List;

public class MemberIntegralBean {

    private int count_page;
    private List<MyIntegralItemBean> integral;

    public int getCount_page() {
        return count_page;
    }

    public void setCount_page(int count_page) {
        this.count_page = count_page;
    }

    public List<MyIntegralItemBean> getIntegral() {
        return integral;
    }

    public void setIntegral(List<MyIntegralItemBean> integral) {
        this.integral = integral;
    }
}
