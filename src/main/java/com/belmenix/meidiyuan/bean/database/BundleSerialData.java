package com.belmenix.meidiyuan.bean.database;

import java.io.Serializable;

/**
 * Intent payload handed to startAct and read back with getSerializableExtra("Data").
 */
public class BundleSerialData implements Serializable {

    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
