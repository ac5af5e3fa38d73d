/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.belmenix.meidiyuan.bean.login;

public class IndexIndexBean {
}
