/*
 * Wraps one page of partner_reward entries together with paging fields: page held as a String and
 * count_page as an int.
 */
package com.belmenix.meidiyuan.bean.entitymdy.member;

import java.util.List;

public class PartnerRewardBean {

    private String page;
    /**
     * count_page is a primitive int, so it reads 0 when never set rather than null, unlike page.
     */
    private int count_page;
    private List<MyWalletItemRewardBean> partner_reward;


    public PartnerRewardBean() {
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public int getCount_page() {
        return count_page;
    }

    public void setCount_page(int count_page) {
        this.count_page = count_page;
    }

    public List<MyWalletItemRewardBean> getPartner_reward() {
        return partner_reward;
    }

    public void setPartner_reward(List<MyWalletItemRewardBean> partner_reward) {
        this.partner_reward = partner_reward;
    }
}
