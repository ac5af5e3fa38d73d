package com.belmenix.meidiyuan.bean;

/**
 * Envelope of every AppMdyApi answer: status "200" is success, "500" means the login
 * has expired. info is null for any status other than "200".
 */
public class DyResponseObjBean<T> {

    private String status;
    private String message;
    private T info;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getInfo() {
        return info;
    }
}
