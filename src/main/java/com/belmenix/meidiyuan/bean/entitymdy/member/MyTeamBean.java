/*
 * Holds a team summary: one user as a UserBean, total member_count and member_order as ints, and a
 * list of MemberBean rows. Each MemberBean repeats the UserBean fields and adds regTime plus its
 * own member_count and member_order strings. Everything is read through getters only.
 */
package com.belmenix.meidiyuan.bean.entitymdy.member;

import java.util.List;

/**
 * member_count and member_order are ints here but Strings in MemberBean.
 */
public class MyTeamBean {

    private UserBean user;
    /**
     * Primitive int, so an absent total reads 0 rather than null.
     */
    private int member_count;
    private int member_order;
    private List<MemberBean> member;

    public UserBean getUser() {
        return user;
    }

    public int getMember_count() {
        return member_count;
    }

    public int getMember_order() {
        return member_order;
    }

    public List<MemberBean> getMember() {
        return member;
    }

    /**
     * UserBean and MemberBean are unrelated classes, so a UserBean cannot be passed where a
     * MemberBean is expected even though most of their fields match.
     */
    public static class UserBean {

        private String id;
        private String nickName;
        private String phone;
        private String level;
        private String avatar;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public String getLevel() {
            return level;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public static class MemberBean {

        private String id;
        private String nickName;
        private String phone;
        private String level;
        private String regTime;
        private String avatar;
        /**
         * A String per member, unlike the int totals on the outer class; parse it before comparing
         * the two.
         */
        private String member_count;
        private String member_order;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public String getLevel() {
            return level;
        }

        public String getRegTime() {
            return regTime;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMember_count() {
            return member_count;
        }

        public String getMember_order() {
            return member_order;
        }
    }
}
