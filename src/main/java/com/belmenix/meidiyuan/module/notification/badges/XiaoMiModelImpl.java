/*
 * Sets the launcher badge count on Xiaomi devices by reflection on the Notification passed in. It
 * reads the notification's extraNotification field, calls setMessageCount(int) on that object with
 * the count, and returns the same notification instance. A null notification is rejected with an
 * exception, and any reflection failure propagates to the caller.
 */
package com.belmenix.meidiyuan.module.notification.badges;

import android.app.Application;
import android.app.Notification;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 说明: 小米应用角标设置的实现
 */
public class XiaoMiModelImpl implements IconBadgeNumModel {


    private static final String NOTIFICATION_ERROR = "Xiaomi phones must send notification";

    public XiaoMiModelImpl() {
    }

    @Override
    public Notification setIconBadgeNum(Application application, Notification notification, int iconBadgeNumber) throws Exception {
        if (notification!=null){
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount",
                    int.class);
            method.invoke(extraNotification, iconBadgeNumber);

        }else {
            throw new Exception(NOTIFICATION_ERROR);
        }

        return notification;
    }

}
