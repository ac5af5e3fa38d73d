package com.belmenix.meidiyuan.bean.database;

/**
 * One cell of the grid on the Mine tab. msgNum stays null until set.
 */
public class MeTabBean {

    private int drawIcon;
    private String name;
    private String msgNum;

    public MeTabBean(int drawIcon, String name) {
        this.drawIcon = drawIcon;
        this.name = name;
    }

    public int getDrawIcon() {
        return drawIcon;
    }

    public String getName() {
        return name;
    }

    public String getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(String msgNum) {
        this.msgNum = msgNum;
    }
}
