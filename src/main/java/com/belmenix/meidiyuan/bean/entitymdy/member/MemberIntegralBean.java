/*
 * Page of integral records: an int count_page plus a list of MyIntegralItemBean entries, read
 * through getters.
 */
package com.belmenix.meidiyuan.bean.entitymdy.member;

import java.util.List;

public class MemberIntegralBean {

    private int count_page;
    private List<MyIntegralItemBean> integral;

    public int getCount_page() {
        return count_page;
    }

    public List<MyIntegralItemBean> getIntegral() {
        return integral;
    }
}
