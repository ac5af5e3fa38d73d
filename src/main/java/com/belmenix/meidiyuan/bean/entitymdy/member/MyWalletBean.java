/*
 * Holds four String fields for level and amounts, plus a moneylog list of MyWalletItemLogBean and
 * a partner_reward list of MyWalletItemRewardBean, each behind a getter and setter. Amounts are
 * text, so any arithmetic on balance, reward_money or bonusMoney needs parsing first.
 */
package com.belmenix.meidiyuan.bean.entitymdy.member;

import java.util.List;

public class MyWalletBean {

    private String level;
    private String reward_money;
    private String balance;
    private String bonusMoney;
    private List<MyWalletItemLogBean> moneylog;
    /**
     * Uses the same element type as PartnerRewardBean's partner_reward list, so entries from
     * either source can be handled by the same code.
     */
    private List<MyWalletItemRewardBean> partner_reward;

    public MyWalletBean() {
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getReward_money() {
        return reward_money;
    }

    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBonusMoney() {
        return bonusMoney;
    }

    public void setBonusMoney(String bonusMoney) {
        this.bonusMoney = bonusMoney;
    }

    public List<MyWalletItemLogBean> getMoneylog() {
        return moneylog;
    }

    public void setMoneylog(List<MyWalletItemLogBean> moneylog) {
        this.moneylog = moneylog;
    }

    public List<MyWalletItemRewardBean> getPartner_reward() {
        return partner_reward;
    }

    public void setPartner_reward(List<MyWalletItemRewardBean> partner_reward) {
        this.partner_reward = partner_reward;
    }
}
