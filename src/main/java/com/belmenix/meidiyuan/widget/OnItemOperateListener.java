package com.belmenix.meidiyuan.widget;

/**
 * Callback reporting an operation on the item at a position.
 */
public interface OnItemOperateListener {

    /**
     * 点击动作
     *
     * @param position
     * @param oper
     * @param info
     */
    void instruct(int position, String oper, String info);

}
