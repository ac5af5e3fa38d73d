/*
 * Page of wallet log entries: an int count_page plus a list of MyWalletItemLogBean items, read
 * through getters.
 */
package com.belmenix.meidiyuan.bean.entitymdy.member;

import java.util.List;

public class MoneyLogListBean {

    private int count_page;
    private List<MyWalletItemLogBean> moneylog;

    public int getCount_page() {
        return count_page;
    }

    public List<MyWalletItemLogBean> getMoneylog() {
        return moneylog;
    }
}
