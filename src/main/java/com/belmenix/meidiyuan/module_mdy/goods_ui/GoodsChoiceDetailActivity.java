/*
 * Shows a member-area goods item by reusing the promotional goods page and changing only what
 * differs. initData runs the parent setup first and then hides the cart, add-to-cart and share
 * controls. The overridden detail request and purchase mode feed the parent's loading and display
 * path.
 */
package com.belmenix.meidiyuan.module_mdy.goods_ui;

import android.view.View;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.goods.MemberGoodsDetailsBean;

import io.reactivex.Observable;

/**
 * 精选商品详情（会员专区）
 * 没有自己的 _ViewBinding：ButterKnife 沿父类找到 GoodsSalesDetailActivity_ViewBinding，
 * 所以这里不能声明 @BindView。会员商品不能加入购物车，购物车入口隐藏；链接只打开促销商品，分享也隐藏。
 */
public class GoodsChoiceDetailActivity extends GoodsSalesDetailActivity {

    @Override
    public void initData() {
        super.initData();
        // These fields are assigned by the parent's binding, so super.initData() must run before
        // they are touched.
        mLlGoCart.setVisibility(View.GONE);
        mBtnAddCart.setVisibility(View.GONE);
        //链接只能打开促销商品，会员商品不分享
        mToolBar.setShowIcon(true, false);
        findViewById(R.id.layout_goods_share).setVisibility(View.GONE);
    }

    @Override
    protected Observable<DyResponseObjBean<MemberGoodsDetailsBean>> getGoodsDetailApi(String goodsId) {
        return LoaderAppMdyApi.getInstance().goodsMember_goods_details(goodsId);
    }

    @Override
    protected String getAttrType() {
        // The parent compares this exact string to choose money formatting over points, so the two
        // literals must stay identical.
        return "1精选";
    }
}
