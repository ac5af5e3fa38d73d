/*
 * Groups per-platform release details into two static nested holders, IosBean and AndroidBean,
 * each reached through its own getter and setter on the outer object. Every detail is stored as a
 * String, including version and size, so any numeric comparison or sorting must parse the text
 * first. Both outer fields stay null until set, so callers must check a platform's holder before
 * reading its fields.
 */
package com.belmenix.meidiyuan.bean.common;

public class VersionIndexBean {

    private IosBean ios;
    private AndroidBean android;

    public IosBean getIos() {
        return ios;
    }

    public void setIos(IosBean ios) {
        this.ios = ios;
    }

    public AndroidBean getAndroid() {
        return android;
    }

    public void setAndroid(AndroidBean android) {
        this.android = android;
    }

    /**
     * Five String fields for the iOS side; because the class is static it can be built without an
     * outer VersionIndexBean instance.
     */
    public static class IosBean {

        private String iosVersion;
        private String iosName;
        private String iosSize;
        private String iosRemark;
        private String iosIpa;

        public String getIosVersion() {
            return iosVersion;
        }

        public void setIosVersion(String iosVersion) {
            this.iosVersion = iosVersion;
        }

        public String getIosName() {
            return iosName;
        }

        public void setIosName(String iosName) {
            this.iosName = iosName;
        }

        public String getIosSize() {
            return iosSize;
        }

        public void setIosSize(String iosSize) {
            this.iosSize = iosSize;
        }

        public String getIosRemark() {
            return iosRemark;
        }

        public void setIosRemark(String iosRemark) {
            this.iosRemark = iosRemark;
        }

        public String getIosIpa() {
            return iosIpa;
        }

        public void setIosIpa(String iosIpa) {
            this.iosIpa = iosIpa;
        }
    }

    /**
     * Mirrors IosBean field for field under android-prefixed names, with androidApk in the place
     * of iosIpa.
     */
    public static class AndroidBean {

        private String androidVersion;
        private String androidName;
        /**
         * Size is kept as free text, so this type fixes no unit and does no check on the value.
         */
        private String androidSize;
        private String androidRemark;
        private String androidApk;

        public String getAndroidVersion() {
            return androidVersion;
        }

        public void setAndroidVersion(String androidVersion) {
            this.androidVersion = androidVersion;
        }

        public String getAndroidName() {
            return androidName;
        }

        public void setAndroidName(String androidName) {
            this.androidName = androidName;
        }

        public String getAndroidSize() {
            return androidSize;
        }

        public void setAndroidSize(String androidSize) {
            this.androidSize = androidSize;
        }

        public String getAndroidRemark() {
            return androidRemark;
        }

        public void setAndroidRemark(String androidRemark) {
            this.androidRemark = androidRemark;
        }

        public String getAndroidApk() {
            return androidApk;
        }

        public void setAndroidApk(String androidApk) {
            this.androidApk = androidApk;
        }
    }
}
