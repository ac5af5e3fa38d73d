package com.quavifen.module;

/**
 * 全局标识
 */
public class Flag {

    /**
     * EventBus 事件的 key，与 BaseEventData.key 比较
     */
    public static class Event {
        //账号失效，重新登录
        public static final int JUMP_LOGIN = 1001;
        //修改手机号/密码后退出登录
        public static final int JUMP_LOGIN_EXIT = 1002;
        //回到首页并切换tab
        public static final int JUMP_TAB1 = 1003;
    }
}
