/*
 * Read-only holder for a single name string.
 */
package com.belmenix.meidiyuan.bean.entitymdy.member;

public class BankCardSelBean {

    private String name;

    public String getName() {
        return name;
    }
}
