/*
 * Base type with public message and status strings; it is Serializable, so subclasses such as
 * AreaListBean inherit that marker.
 */
package com.belmenix.meidiyuan.bean.common;

import java.io.Serializable;

public class BaseData implements Serializable {
    public String message;
    public String status;


}
