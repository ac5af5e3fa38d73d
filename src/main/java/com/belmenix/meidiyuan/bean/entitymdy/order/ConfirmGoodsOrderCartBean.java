/*
 * Wraps one read-only list of PreviewOrderGoodsBean items under goods.
 */
package com.belmenix.meidiyuan.bean.entitymdy.order;

import java.util.List;

public class ConfirmGoodsOrderCartBean {

    private List<PreviewOrderGoodsBean> goods;

    public List<PreviewOrderGoodsBean> getGoods() {
        return goods;
    }
}
