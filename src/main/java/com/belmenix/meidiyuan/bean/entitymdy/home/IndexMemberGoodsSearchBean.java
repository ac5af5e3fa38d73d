/*
 * Same shape as IndexGoodsSearchBean: an int count_page and a list of IndexGoodsSearchItemBean
 * items, with getters only.
 */
package com.belmenix.meidiyuan.bean.entitymdy.home;

import java.util.List;

public class IndexMemberGoodsSearchBean {

    private int count_page;
    private List<IndexGoodsSearchItemBean> goods;

    public int getCount_page() {
        return count_page;
    }

    public List<IndexGoodsSearchItemBean> getGoods() {
        return goods;
    }
}
