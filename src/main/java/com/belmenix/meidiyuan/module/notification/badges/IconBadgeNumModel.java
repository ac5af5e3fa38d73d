package com.belmenix.meidiyuan.module.notification.badges;

import android.app.Application;
import android.app.Notification;

/**
 * 不同品牌应用角标设置的实现接口
 */
public interface IconBadgeNumModel {
    /**
     *  应用角标设置各自的实现
     * @param notification 只有在小米手机需要传 Notification
     * @param  iconBadgeNumber 角标数量
     * */
    Notification setIconBadgeNum(Application application, Notification notification, int iconBadgeNumber) throws Exception;
}
