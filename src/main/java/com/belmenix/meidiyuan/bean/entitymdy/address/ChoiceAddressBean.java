/*
 * Seven private fields with no accessors or constructor, so code outside the class can read or set
 * them only through reflection.
 */
package com.belmenix.meidiyuan.bean.entitymdy.address;

public class ChoiceAddressBean {

    private int id;
    private String realname;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String address;
}
