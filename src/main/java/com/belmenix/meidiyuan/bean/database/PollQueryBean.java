/*
 * Read-only holder with getters and no setters: message, status, state and logistics strings plus
 * a list of DataBean entries, each holding an ftime string and a context string. Any field that is
 * never populated reads as null, including the list itself.
 */
package com.belmenix.meidiyuan.bean.database;

import java.util.List;

public class PollQueryBean {

    private String message;
    private String status;
    private String state;
    private String logistics;
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getState() {
        return state;
    }

    public String getLogistics() {
        return logistics;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String ftime;
        private String context;

        public String getFtime() {
            return ftime;
        }

        public String getContext() {
            return context;
        }
    }
}
