/*
 * Read-only price, balance and withdrawal strings; all three are text, so parse them before
 * comparing amounts.
 */
package com.belmenix.meidiyuan.bean.entitymdy.member;

public class WithdrawalBean {

    private String price;
    private String balance;
    private String withdrawal;

    public String getPrice() {
        return price;
    }

    public String getBalance() {
        return balance;
    }

    public String getWithdrawal() {
        return withdrawal;
    }
}
