/*
 * Adds a public info list of AreaBean entries to the message and status strings inherited from
 * BaseData.
 */
package com.belmenix.meidiyuan.bean.common;

import com.quavifen.module.view.bean.AreaBean;

import java.util.List;

public class AreaListBean  extends BaseData {

    public List<AreaBean> info;

}
