/*
 * Meizu badge implementation that sets no badge: every call to setIconBadgeNum throws an Exception
 * carrying the message below.
 */
package com.belmenix.meidiyuan.module.notification.badges;

import android.app.Application;
import android.app.Notification;

/**
 * 说明: 魅族应用角标设置的实现
 */
public class MeizuModelImpl implements IconBadgeNumModel {


    /**
     * Message of the exception thrown on each call.
     */
    private static final String NOTIFICATION_ERROR =    "not support : meizu";

    public MeizuModelImpl() {
    }

    @Override
    public Notification setIconBadgeNum(Application application, Notification notification, int iconBadgeNumber) throws Exception {
        throw new Exception(NOTIFICATION_ERROR);
    }
}
