package com.belmenix.meidiyuan.bean.entitymdy.member;

import java.util.List;

public class MoneyLogListBean {

    private int count_page;
    private List<MyWalletItemLogBean> moneylog;

    public int getCount_page() {
        return count_page;
    }

    public void setCount_page(int count_page) {
        this.count_page = count_page;
    }

    public List<MyWalletItemLogBean> getMoneylog() {
        return moneylog;
    }

    public void setMoneylog(List<MyWalletItemLogBean> moneylog) {
        this.moneylog = moneylog;
    }
}
