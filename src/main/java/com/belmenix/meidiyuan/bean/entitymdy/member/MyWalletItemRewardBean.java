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

    public void setType(String type) {
        this.type = type;
    }

    public String getReward_money() {
        return reward_money;
    }

    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
