package com.belmenix.meidiyuan.bean.entitymdy.member;

public class UserCoreBean {

    private String is_read;
    private String phone;
    private int not_pay;
    private int not_deliver;
    private int not_receiving;
    private MemberBean member;

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getNot_pay() {
        return not_pay;
    }

    public void setNot_pay(int not_pay) {
        this.not_pay = not_pay;
    }

    public int getNot_deliver() {
        return not_deliver;
    }

    public void setNot_deliver(int not_deliver) {
        this.not_deliver = not_deliver;
    }

    public int getNot_receiving() {
        return not_receiving;
    }

    public void setNot_receiving(int not_receiving) {
        this.not_receiving = not_receiving;
    }

    public MemberBean getMember() {
        return member;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    public static class MemberBean {

        private String id;
        private String nickName;
        private String avatar;
        private String level;
        private String level_name;
        private String level_explain;
        private String bonusMoney;
        private String integral;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public String getLevel_explain() {
            return level_explain;
        }

        public void setLevel_explain(String level_explain) {
            this.level_explain = level_explain;
        }

        public String getBonusMoney() {
            return bonusMoney;
        }

        public void setBonusMoney(String bonusMoney) {
            this.bonusMoney = bonusMoney;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }
    }
}
