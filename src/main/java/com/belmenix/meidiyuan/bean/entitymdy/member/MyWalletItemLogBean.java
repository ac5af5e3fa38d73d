/*
 * Read-only wallet log entry of style, affectMoney, info, add_time and accountMoney, all Strings,
 * so the amounts must be parsed before any arithmetic.
 */
package com.belmenix.meidiyuan.bean.entitymdy.member;

/**
 * style is "1" for income, anything else for spending.
 */
public class MyWalletItemLogBean {

    private String style;
    private String affectMoney;
    private String info;
    private String add_time;
    private String accountMoney;

    public String getStyle() {
        return style;
    }

    public String getAffectMoney() {
        return affectMoney;
    }

    public String getInfo() {
        return info;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getAccountMoney() {
        return accountMoney;
    }
}
