/*
 * Empty subclass of BaseData that adds no fields or methods of its own.
 */
package com.belmenix.meidiyuan.bean;

import com.belmenix.meidiyuan.bean.common.BaseData;

public class CommonResponseBean extends BaseData {

}
