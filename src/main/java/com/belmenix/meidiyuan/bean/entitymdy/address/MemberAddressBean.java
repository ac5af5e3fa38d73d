/*
 * Serializable address record whose fields, apart from id, can all be read and replaced through
 * setters. id has a getter only, so an instance built with the no-argument constructor keeps a
 * null id for as long as it lives. Every field is a String, so nothing beyond String itself has to
 * be serializable for the object to serialize.
 */
package com.belmenix.meidiyuan.bean.entitymdy.address;

import java.io.Serializable;

/**
 * is_default is "1" for the default address, "0" otherwise.
 */
public class MemberAddressBean implements Serializable {

    private String id;
    private String realname;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String address;
    private String is_default;

    /**
     * Leaves every field null until the setters run; id cannot be set from this class.
     */
    public MemberAddressBean() {
    }

    /**
     * The only getter without a matching setter.
     */
    public String getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
}
