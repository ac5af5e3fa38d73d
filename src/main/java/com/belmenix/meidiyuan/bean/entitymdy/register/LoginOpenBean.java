/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.belmenix.meidiyuan.bean.entitymdy.register;

public class LoginOpenBean {

}
