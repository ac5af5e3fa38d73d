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

    public void setStyle(String style) {
        this.style = style;
    }

    public String getAffectMoney() {
        return affectMoney;
    }

    public void setAffectMoney(String affectMoney) {
        this.affectMoney = affectMoney;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAccountMoney() {
        return accountMoney;
    }

    public void setAccountMoney(String accountMoney) {
        this.accountMoney = accountMoney;
    }
}
