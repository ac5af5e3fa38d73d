/*
 * Read-only reward entry of type, reward_money, info and addtime strings; reward_money stays text
 * until it is parsed.
 */
package com.belmenix.meidiyuan.bean.entitymdy.member;

/**
 * The time key is addtime, without an underscore.
 */
public class MyWalletItemRewardBean {

    private String type;
    private String reward_money;
    private String info;
    private String addtime;

    public String getType() {
        return type;
    }

    public String getReward_money() {
        return reward_money;
    }

    public String getInfo() {
        return info;
    }

    public String getAddtime() {
        return addtime;
    }
}
