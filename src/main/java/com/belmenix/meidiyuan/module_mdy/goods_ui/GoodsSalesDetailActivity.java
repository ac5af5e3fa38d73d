/*
 * Shows one promotional goods item. initData reads the goods id from the intent and wires the
 * toolbar, the share action and the copy-link button. doBusiness closes the page when there is no
 * id; otherwise it requests details through the overridable getGoodsDetailApi. On success,
 * setToUiGoodsInfo stores mInfoBean and fills the text, price, QR code and image banner; share is
 * refused until mInfoBean is set. Clicks require login and then open the base class's purchase
 * dialog in the getAttrType mode, and the base reports back through setGoodsAttrName and
 * setPointsMallCartNum.
 */
package com.belmenix.meidiyuan.module_mdy.goods_ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.belmenix.meidiyuan.MyApp;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.database.BundleSerialData;
import com.belmenix.meidiyuan.bean.entitymdy.goods.MemberGoodsDetailsBean;
import com.belmenix.meidiyuan.module_mdy.activity.LoginEnterActivity;
import com.belmenix.meidiyuan.module_mdy.base.BaseGoodsDetailActivity;
import com.quavifen.module.Flag;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.util.BaseEventData;
import com.quavifen.module.widget.FaAppBannerImgLoader;
import com.quavifen.module.widget.FaAppTitleView;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 促销商品详情（积分商品）
 * 视图由 GoodsSalesDetailActivity_ViewBinding 绑定；GoodsChoiceDetailActivity 复用本页布局与绑定。
 */
public class GoodsSalesDetailActivity extends BaseGoodsDetailActivity {

    /**
     * Left non-private so the generated binding class in this package can assign them, and so the
     * subclass can hide the cart and toolbar items.
     */
    Banner mBannerGoods;
    TextView mTvBannerCount;
    TextView mTvGoodsName;
    TextView mTvGoodsPrice;
    TextView mTvGoodsDesc;
    FaAppTitleView mToolBar;
    NestedScrollView mNestedScrollView;
    TextView mTvGoAttrSelect;
    LinearLayout mLayoutGoAttrSelect;
    TextView mTvGoCallServer;
    FrameLayout mLlGoCart;
    Button mBtnAddCart;
    Button mBtnBuyPreview;

    private TextView mTvCartNum;
    private ImageView mIvQrCode;
    private String mGoodsId;
    private MemberGoodsDetailsBean mInfoBean;
    /**
     * 本次浏览加入购物车的数量
     */
    private int mCartNum;

    @Override
    public int intiLayout() {
        return R.layout.mdy_activity_goods_detail;
    }

    @Override
    public void initData() {
        // Any other intent payload leaves mGoodsId null, and doBusiness then closes the page.
        if (getIntentData() instanceof BundleSerialData) {
            mGoodsId = ((BundleSerialData) getIntentData()).getCode();
        }
        mToolBar.setTxtTitleName("商品详情");
        // The second setShowIcon call below, made right before the share action is added, is the
        // one GoodsChoiceDetailActivity reverses.
        mToolBar.setShowIcon(true, false);
        mToolBar.setTxtTitleBackIconLeft(R.mipmap.icon_return_black, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvCartNum = findViewById(R.id.tv_cart_num);
        mTvCartNum.setVisibility(View.GONE);
        //分享商品链接
        mToolBar.setShowIcon(true, true);
        mToolBar.setTxtTitleEdtR(0, "分享", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share needs the loaded name, description and image, so a tap before the detail
                // request succeeds only shows a toast.
                if (mInfoBean == null) {
                    toastMessage("正在加载商品信息");
                    return;
                }
                String img = mInfoBean.getGoodsImage();
                // Relative image paths get the host URL prepended; paths starting with "http" also
                // cover "https" and are used as they are.
                if (!TextUtils.isEmpty(img) && !img.startsWith("http")) {
                    img = MyApp.getInstance().getHostUrl() + img;
                }
                setShareDialog(mInfoBean.getGoodsName(), mInfoBean.getGoodsDesc(), getGoodsLink(), img);
            }
        });
        mIvQrCode = findViewById(R.id.iv_qr_code);
        findViewById(R.id.tv_copy_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCopyData(getGoodsLink());
            }
        });
    }

    /**
     * 商品链接，MainActivity 按 goodsType=1 打开促销商品
     */
    protected String getGoodsLink() {
        // GoodsChoiceDetailActivity does not override this, so its QR code and copied link also
        // carry goodsType=1.
        return "meidiyuan://goods?goodsType=1&goodsId=" + mGoodsId;
    }

    @Override
    public void doBusiness() {
        // Checked here rather than in initData, so a missing id closes the page before any request
        // is sent.
        if (TextUtils.isEmpty(mGoodsId)) {
            toastMessage("商品不存在");
            finish();
            return;
        }
        initNetDataDetail();
    }

    /**
     * 商品详情接口
     */
    protected Observable<DyResponseObjBean<MemberGoodsDetailsBean>> getGoodsDetailApi(String goodsId) {
        return LoaderAppMdyApi.getInstance().goodsGoodsDetails(goodsId);
    }

    /**
     * 购买弹窗的模式
     */
    protected String getAttrType() {
        return "促销";
    }

    private void initNetDataDetail() {
        loadingApi(getGoodsDetailApi(mGoodsId), new HttpListener<DyResponseObjBean<MemberGoodsDetailsBean>>() {
            @Override
            public void success(DyResponseObjBean<MemberGoodsDetailsBean> data) {
                // A status other than "200", or a missing info object, closes the page, while a
                // network error below only shows a toast and leaves the page open.
                if (TextUtils.equals("200", data.getStatus()) && data.getInfo() != null) {
                    setToUiGoodsInfo(data.getInfo());
                } else {
                    toastMessage(data.getMessage());
                    finish();
                }
            }

            @Override
            public void error(Throwable e) {
                toastError("网络异常！");
            }
        });
    }

    private void setToUiGoodsInfo(MemberGoodsDetailsBean bean) {
        mInfoBean = bean;
        mTvGoodsName.setText(strNull(bean.getGoodsName()));
        // Selects the formatting by comparing against the subclass's purchase mode: "1精选" shows a
        // money price, and every other mode shows points.
        if (TextUtils.equals("1精选", getAttrType())) {
            mTvGoodsPrice.setText(getTextStyleMoney(strNull(bean.getGoodsPrice())));
        } else {
            mTvGoodsPrice.setText(getTextStylePoints(strNull(bean.getGoodsPrice())));
        }
        mTvGoodsDesc.setText(strNull(bean.getGoodsDesc()));
        // Encodes the same link that share and copy use; when generation returns null, the image
        // view keeps whatever the layout gave it.
        Bitmap qrCode = getCreateQrCode(getGoodsLink());
        if (qrCode != null) {
            mIvQrCode.setImageBitmap(qrCode);
        }

        //轮播图，没有图集时用主图
        List<String> listImg = new ArrayList<>();
        // Blank entries are dropped so the banner never shows an empty page.
        if (bean.getGoodsImages() != null) {
            for (String img : bean.getGoodsImages()) {
                if (!TextUtils.isEmpty(img)) {
                    listImg.add(img);
                }
            }
        }
        // When the gallery yields nothing, the single main image is used; if that is blank too,
        // size is 0 and the counter is hidden.
        if (listImg.isEmpty() && !TextUtils.isEmpty(bean.getGoodsImage())) {
            listImg.add(bean.getGoodsImage());
        }
        final int size = listImg.size();
        mTvBannerCount.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        // Starts at the first page; for example, with 3 images the counter reads "1/3".
        mTvBannerCount.setText("1/" + size);
        mBannerGoods.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A position past the last image wraps back; for example, with size 3, position 4
                // gives 4 % 3 + 1 = 2 and shows "2/3". Math.max keeps the modulo away from zero
                // when there are no images.
                mTvBannerCount.setText((position % Math.max(size, 1) + 1) + "/" + size);
            }
        });
        mBannerGoods.setImageLoader(new FaAppBannerImgLoader())
                .setImages(listImg)
                .start();
    }

    public void onViewClicked(View view) {
        // Every button, including the cart shortcut, is gated on login before the switch is
        // reached.
        if (!MyApp.isLogin()) {
            startAct(LoginEnterActivity.class, null);
            return;
        }
        switch (view.getId()) {
            case R.id.layout_go_attr_select:
            case R.id.btn_add_cart:
            case R.id.btn_buy_preview:
                // Attribute selection, add-to-cart and buy all open the same base-class dialog;
                // only the mode string decides how it behaves.
                showDialogSelectOperate(mInfoBean, getAttrType());
                break;
            case R.id.ll_go_cart:
                //回到首页购物车
                EventBus.getDefault().post(new BaseEventData<>(Flag.Event.JUMP_TAB1));
                break;
        }
    }

    @Override
    protected void setGoodsAttrName(String name) {
        mTvGoAttrSelect.setText(name);
    }

    @Override
    protected void setPointsMallCartNum(String num) {
        // Counts accumulate over this visit only; for example, 98 already added plus "3" gives
        // 101, which displays as "99+".
        mCartNum += Integer.parseInt(num);
        mTvCartNum.setText(mCartNum > 99 ? "99+" : String.valueOf(mCartNum));
        mTvCartNum.setVisibility(mCartNum > 0 ? View.VISIBLE : View.GONE);
    }
}
