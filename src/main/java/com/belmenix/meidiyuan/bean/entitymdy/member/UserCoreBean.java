/*
 * Read-only profile summary: is_read and phone strings, three int order counters, and a nested
 * MemberBean holding id, nickName, avatar, level, level_name, level_explain, bonusMoney and
 * integral strings.
 */
package com.belmenix.meidiyuan.bean.entitymdy.member;

public class UserCoreBean {

    private String is_read;
    private String phone;
    /**
     * The three counters are primitive ints, so a missing value reads 0 and needs no parsing,
     * unlike the String amounts in MemberBean.
     */
    private int not_pay;
    private int not_deliver;
    private int not_receiving;
    private MemberBean member;

    public String getIs_read() {
        return is_read;
    }

    public String getPhone() {
        return phone;
    }

    public int getNot_pay() {
        return not_pay;
    }

    public int getNot_deliver() {
        return not_deliver;
    }

    public int getNot_receiving() {
        return not_receiving;
    }

    public MemberBean getMember() {
        return member;
    }

    /**
     * Distinct from MyTeamBean.MemberBean despite the same simple name; import or qualify the
     * right one.
     */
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

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLevel() {
            return level;
        }

        public String getLevel_name() {
            return level_name;
        }

        public String getLevel_explain() {
            return level_explain;
        }

        public String getBonusMoney() {
            return bonusMoney;
        }

        public String getIntegral() {
            return integral;
        }
    }
}
