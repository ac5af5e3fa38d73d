/*
 * Holds one list of AreaBean entries under alarmTypeJson; the setter stores the list it is given
 * and the getter returns that same reference.
 */
package com.belmenix.meidiyuan.bean.common;

import com.quavifen.module.view.bean.AreaBean;

import java.util.List;

public class AlarmTypeJsonBean  {

    private List<AreaBean> alarmTypeJson;

    public List<AreaBean> getAlarmTypeJson() {
        return alarmTypeJson;
    }

    public void setAlarmTypeJson(List<AreaBean> alarmTypeJson) {
        this.alarmTypeJson = alarmTypeJson;
    }

}
