/*
 * Read-only id and name string pair, with getters and no setters.
 */
package com.belmenix.meidiyuan.bean.entitymdy.address;

public class AddressProvinceBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
