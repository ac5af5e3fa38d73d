/*
 * Stores six Strings, arranged as iOS and Android pairs, each with a plain getter and setter that
 * store and return the value unchanged. The explicit empty constructor keeps the no-argument form
 * available alongside the accessors.
 */
package com.belmenix.meidiyuan.bean.entitymdy.member;

public class MemberAboutUsBean {

    /**
     * The bare ios and android values sit beside the prefixed Remark, Ipa and Apk fields below,
     * and all six are independent with no cross-checks.
     */
    private String ios;
    private String android;
    private String iosRemark;
    private String androidRemark;
    private String iosIpa;
    private String androidApk;


    public MemberAboutUsBean() {
    }

    public String getIos() {
        return ios;
    }

    public void setIos(String ios) {
        this.ios = ios;
    }

    public String getAndroid() {
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public String getIosRemark() {
        return iosRemark;
    }

    public void setIosRemark(String iosRemark) {
        this.iosRemark = iosRemark;
    }

    public String getAndroidRemark() {
        return androidRemark;
    }

    public void setAndroidRemark(String androidRemark) {
        this.androidRemark = androidRemark;
    }

    public String getIosIpa() {
        return iosIpa;
    }

    public void setIosIpa(String iosIpa) {
        this.iosIpa = iosIpa;
    }

    public String getAndroidApk() {
        return androidApk;
    }

    public void setAndroidApk(String androidApk) {
        this.androidApk = androidApk;
    }
}
