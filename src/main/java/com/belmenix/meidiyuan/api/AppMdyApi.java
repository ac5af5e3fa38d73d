/*
 * Declares the backend HTTP endpoints as a Retrofit interface. Each method maps to one POST path,
 * relative to the base URL of whichever Retrofit instance creates it, and returns an RxJava
 * Observable of DyResponseObjBean wrapping that endpoint's payload type. No request is sent until
 * the Observable is subscribed. Arguments travel as URL query parameters, named with @Query or
 * passed as a HashMap through @QueryMap, so the request body stays empty except for the multipart
 * image upload. The map-based methods leave every key to the caller, so whoever builds the map
 * must use the parameter names the server expects.
 */
package com.belmenix.meidiyuan.api;

import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.database.PollQueryBean;
import com.belmenix.meidiyuan.bean.entitymdy.address.AddressProvinceBean;
import com.belmenix.meidiyuan.bean.entitymdy.address.MemberAddressBean;
import com.belmenix.meidiyuan.bean.entitymdy.article.ArticleDetailsBean;
import com.belmenix.meidiyuan.bean.entitymdy.article.ArticleListBean;
import com.belmenix.meidiyuan.bean.entitymdy.article.MessageDetailsBean;
import com.belmenix.meidiyuan.bean.entitymdy.article.MessageListBean;
import com.belmenix.meidiyuan.bean.entitymdy.cart.CartListBean;
import com.belmenix.meidiyuan.bean.entitymdy.colleges.CollegesDetailsBean;
import com.belmenix.meidiyuan.bean.entitymdy.colleges.CollegesIndexBean;
import com.belmenix.meidiyuan.bean.entitymdy.common.CommonMemberBean;
import com.belmenix.meidiyuan.bean.entitymdy.common.CommonUploadsBean;
import com.belmenix.meidiyuan.bean.entitymdy.goods.GoodsSpecsBean;
import com.belmenix.meidiyuan.bean.entitymdy.goods.MemberGoodsDetailsBean;
import com.belmenix.meidiyuan.bean.entitymdy.home.IndexBannerBean;
import com.belmenix.meidiyuan.bean.entitymdy.home.IndexGoodsSearchBean;
import com.belmenix.meidiyuan.bean.entitymdy.home.IndexMemberGoodsSearchBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.AboutUsContentBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.BankCardSelBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.MemberAboutUsBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.MemberBankCardBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.MemberIntegralBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.MoneyLogListBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.MyIntegralBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.MyTeamBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.MyWalletBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.OrderDetailsBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.OrderListBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.PartnerRewardBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.QrCodeBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.UpdCardBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.UserCoreBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.UserInformationBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.WithdrawalBean;
import com.belmenix.meidiyuan.bean.entitymdy.order.AddMemberGoodsOrderBean;
import com.belmenix.meidiyuan.bean.entitymdy.order.ConfirmGoodsOrderCartBean;
import com.belmenix.meidiyuan.bean.entitymdy.order.PreviewOrderGoodsBean;
import com.belmenix.meidiyuan.bean.entitymdy.register.LoginOpenBean;
import com.belmenix.meidiyuan.bean.entitymdy.register.LoginRegisterBean;
import com.belmenix.meidiyuan.bean.entitymdy.register.LoginSendSmsBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface AppMdyApi {

    /**
     * 初始化
     */
    @POST("api/login/open")
    Observable<DyResponseObjBean<List<LoginOpenBean>>> loginOpen();

    /**
     * 发送验证码
     *
     * @param phoneNumber 手机号码
     */
    @POST("api/login/send_sms")
    Observable<DyResponseObjBean<LoginSendSmsBean>> loginSend_sms(@Query("phone") String phoneNumber);

    /**
     * 注册
     */
    @POST("api/login/register")
    Observable<DyResponseObjBean<LoginRegisterBean>> loginRegister(@QueryMap HashMap<String, Object> map);

    /**
     * 登录
     */
    @POST("api/login/login")
    Observable<DyResponseObjBean<LoginRegisterBean>> loginLogin(@QueryMap HashMap<String, Object> map);

    /**
     * 忘记密码
     */
    @POST("api/login/forget_pass")
    Observable<DyResponseObjBean<Object>> loginForget_pass(@Query("phone") String phone, @Query("code") String code);

    /**
     * 修改密码
     */
    @POST("api/login/set_pass")
    Observable<DyResponseObjBean<Object>> loginSet_pass(@QueryMap HashMap<String, Object> map);

    /**
     * 用户协议
     */
    @POST("api/login/user_agreement")
    Observable<DyResponseObjBean<String>> loginUser_agreement();

    /**
     * 省份
     */
    @POST("api/address/province")
    Observable<DyResponseObjBean<List<AddressProvinceBean>>> addressProvince(@QueryMap HashMap<String, Object> map);

    /**
     * 市区
     */
    @POST("api/address/city")
    Observable<DyResponseObjBean<List<AddressProvinceBean>>> addressCity(@QueryMap HashMap<String, Object> map);

    /**
     * 区县
     */
    @POST("api/address/district")
    Observable<DyResponseObjBean<List<AddressProvinceBean>>> addressDistrict(@QueryMap HashMap<String, Object> map);

    /**
     * 添加地址
     */
    @POST("api/address/add_address")
    Observable<DyResponseObjBean<Object>> addressAddAddress(@QueryMap HashMap<String, Object> map);

    /**
     * 编辑地址
     */
    @POST("api/address/edit_address")
    Observable<DyResponseObjBean<Object>> addressEditAddress(@QueryMap HashMap<String, Object> map);

    /**
     * 编辑默认地址
     */
    @POST("api/address/edit_default")
    Observable<DyResponseObjBean<Object>> addressEdit_default(@QueryMap HashMap<String, Object> map);

    /**
     * 选择地址
     */
    @POST("api/address/choice_address")
    Observable<DyResponseObjBean<MemberAddressBean>> addressChoice_address(@Query("token") String token,
                                                                           @Query("address_id") String address_id);

    /**
     * 删除地址
     */
    @POST("api/address/del_address")
    Observable<DyResponseObjBean<Object>> addressDelAddress(@QueryMap HashMap<String, Object> map);

    /**
     * 用户地址列表
     */
    @POST("api/address/member_address")
    Observable<DyResponseObjBean<List<MemberAddressBean>>> addressMember_address(@QueryMap HashMap<String, Object> map);

    /**
     * 返回用户信息、个人资料认证信息、银行卡信息总数
     */
    @POST("api/Common/member")
    Observable<DyResponseObjBean<CommonMemberBean>> commonMember(@Query("token") String token);

    /**
     * 图片上传
     */
    @Multipart
    @POST("api/Common/uploads")
    Observable<DyResponseObjBean<CommonUploadsBean>> commonUploads(@Part List<MultipartBody.Part> parts);

    /**
     * 合伙人学院列表
     */
    @POST("api/Colleges/index")
    Observable<DyResponseObjBean<CollegesIndexBean>> collegesIndex(@QueryMap HashMap<String, Object> map);

    /**
     * 合伙人学院详情
     */
    @POST("api/Colleges/colleges_details")
    Observable<DyResponseObjBean<CollegesDetailsBean>> collegesDetails(@QueryMap HashMap<String, Object> map);

    /**
     * 轮播
     */
    @POST("api/index/banner")
    Observable<DyResponseObjBean<IndexBannerBean>> indexBanner(@QueryMap HashMap<String, Object> map);

    /**
     * 商品搜索
     */
    @POST("api/index/goods_search")
    Observable<DyResponseObjBean<IndexGoodsSearchBean>> indexGoods_search(@QueryMap HashMap<String, Object> map);

    /**
     * 关于我们
     */
    @POST("api/Member/aboutus")
    Observable<DyResponseObjBean<MemberAboutUsBean>> aboutUs(@Query("token") String token);

    /**
     * 关于我们——内容
     */
    @POST("api/Member/aboutusContent")
    Observable<DyResponseObjBean<AboutUsContentBean>> aboutUsContent(@Query("token") String token);

    /**
     * 会员专区商品
     */
    @POST("api/index/member_goods_search")
    Observable<DyResponseObjBean<IndexMemberGoodsSearchBean>> indexMember_goods_search(@QueryMap HashMap<String, Object> map);


    /**
     * 商品详情
     */
    @POST("api/goods/goods_details")
    Observable<DyResponseObjBean<MemberGoodsDetailsBean>> goodsGoodsDetails(@QueryMap HashMap<String, Object> map);

    /**
     * 商品规格选择
     */
    @POST("api/goods/goods_specs")
    Observable<DyResponseObjBean<GoodsSpecsBean>> goodsSpecs(@QueryMap HashMap<String, Object> map);

    /**
     * 物流查询
     */
    @POST("api/Express/express")
    Observable<DyResponseObjBean<PollQueryBean>> express(@QueryMap HashMap<String, Object> map);

    /**
     * 购物车
     */
    @POST("api/Cart/cart_list")
    Observable<DyResponseObjBean<CartListBean>> cartList(@QueryMap HashMap<String, Object> map);

    /**
     * 意见反馈
     */
    @POST("api/Member/feedback")
    Observable<DyResponseObjBean<Object>> feedback(@QueryMap HashMap<String, Object> map);


    /**
     * 升级分享码
     */
    @POST("api/Member/qrcode")
    Observable<DyResponseObjBean<QrCodeBean>> qrCode(@QueryMap HashMap<String, Object> map);


    /**
     * 会员资金收入（增加）
     */
    @POST("api/Member/money")
    Observable<DyResponseObjBean<Object>> memberMoney(@QueryMap HashMap<String, Object> map);


    /**
     * 修改手机（第一步）
     */
    @POST("api/Member/upd_phone1")
    Observable<DyResponseObjBean<Object>> upd_phone1(@QueryMap HashMap<String, Object> map);


    /**
     * 修改新手机
     */
    @POST("api/Member/upd_phone2")
    Observable<DyResponseObjBean<Object>> upd_phone2(@QueryMap HashMap<String, Object> map);


    /**
     * 修改密码
     */
    @POST("api/Member/upd_pass")
    Observable<DyResponseObjBean<Object>> upd_pass(@QueryMap HashMap<String, Object> map);


    /**
     * 修改资料
     */
    @POST("api/Member/upd_data")
    Observable<DyResponseObjBean<Object>> memberUpdData(@QueryMap HashMap<String, Object> map);


    /**
     * 用户资讯列表
     */
    @POST("api/article/article_list")
    Observable<DyResponseObjBean<ArticleListBean>> article_list(@QueryMap HashMap<String, Object> map);

    /**
     * 文章详情
     */
    @POST("api/article/article_details")
    Observable<DyResponseObjBean<ArticleDetailsBean>> article_details(@QueryMap HashMap<String, Object> map);

    /**
     * 消息列表
     */
    @POST("api/article/message_list")
    Observable<DyResponseObjBean<MessageListBean>> messageList(@QueryMap HashMap<String, Object> map);

    /**
     * 消息详情
     */
    @POST("api/article/message_details")
    Observable<DyResponseObjBean<MessageDetailsBean>> messageDetails(@QueryMap HashMap<String, Object> map);


    /**
     * 购物车商品数量修改
     */
    @POST("api/Cart/upd_number")
    Observable<DyResponseObjBean<Object>> cartUpdNumber(@QueryMap HashMap<String, Object> map);


    /**
     * 删除购物车商品
     */
    @POST("api/cart/cart_del")
    Observable<DyResponseObjBean<Object>> cartCart_del(@QueryMap HashMap<String, Object> map);


    /**
     * 加入购物车
     */
    @POST("api/Cart/add_order_goods")
    Observable<DyResponseObjBean<Object>> add_order_goods(@QueryMap HashMap<String, Object> map);


    /**
     * 我的-会员中心
     */
    @POST("api/Member/member_integral")
    Observable<DyResponseObjBean<MemberIntegralBean>> memberIntegral(@QueryMap HashMap<String, Object> map);

    /**
     * 资金记录
     */
    @POST("api/Member/moneylog_list")
    Observable<DyResponseObjBean<MoneyLogListBean>> moneyLogList(@QueryMap HashMap<String, Object> map);


    /**
     * 我的推广—我的推广列表
     */
    @POST("api/Member/partner_reward")
    Observable<DyResponseObjBean<PartnerRewardBean>> partnerReward(@QueryMap HashMap<String, Object> map);


    /**
     * 修改卡信息
     */
    @POST("api/Member/upd_card")
    Observable<DyResponseObjBean<UpdCardBean>> upd_card(@QueryMap HashMap<String, Object> map);


    /**
     * 会员专区-商品详情
     */
    @POST("api/goods/member_goods_deteils")
    Observable<DyResponseObjBean<MemberGoodsDetailsBean>> goodsMember_goods_details(@QueryMap HashMap<String, Object> map);


    /**
     * 添加会员商品订单
     */
    @POST("api/Order/add_member_goods_order")
    Observable<DyResponseObjBean<AddMemberGoodsOrderBean>> add_member_goods_order(@QueryMap HashMap<String, Object> map);


    /**
     * 确认会员商品订单
     */
    @POST("api/Order/confirm_member_goods_order")
    Observable<DyResponseObjBean<PreviewOrderGoodsBean>> confirm_member_goods_order(@QueryMap HashMap<String, Object> map);

    /**
     * 确认商品订单
     */
    @POST("api/Order/confirm_goods_order")
    Observable<DyResponseObjBean<PreviewOrderGoodsBean>> confirm_goods_order(@QueryMap HashMap<String, Object> map);

    /**
     * 添加商品订单
     */
    @POST("api/Order/add_goods_order")
    Observable<DyResponseObjBean<AddMemberGoodsOrderBean>> add_goods_order(@QueryMap HashMap<String, Object> map);

    /**
     * 购物车确认订单
     */
    @POST("api/Order/confirm_goods_order_cart")
    Observable<DyResponseObjBean<ConfirmGoodsOrderCartBean>> confirm_goods_order_cart(@QueryMap HashMap<String, Object> map);

    /**
     * 购物车添加订单
     */
    @POST("api/Order/add_goods_order_cart")
    Observable<DyResponseObjBean<AddMemberGoodsOrderBean>> add_goods_order_cart(@QueryMap HashMap<String, Object> map);

    /**
     * 返回用户累积积分、上周积分业绩、本周积分业绩、积分明细
     */
    @POST("api/Member/my_integral")
    Observable<DyResponseObjBean<MyIntegralBean>> myIntegral(@Query("token") String token);

    /**
     * 提现明细列表
     */
    @POST("api/Member/withdrawal")
    Observable<DyResponseObjBean<WithdrawalBean>> withdrawal(@Query("token") String token);

    /**
     * 会员银行卡信息
     */
    @POST("api/Member/bank_card")
    Observable<DyResponseObjBean<MemberBankCardBean>> memberBankCard(@Query("token") String token);

    /**
     * 删除会员银行卡信息
     */
    @POST("api/Member/del_bank_card")
    Observable<DyResponseObjBean<Object>> del_bank_card(@Query("token") String token);


    /**
     * 会员积分、钱包
     */
    @POST("api/Member/user_core")
    Observable<DyResponseObjBean<UserCoreBean>> memberUser_core(@QueryMap HashMap<String, Object> map);


    /**
     * 会员资料
     */
    @POST("api/Member/user_information")
    Observable<DyResponseObjBean<UserInformationBean>> memberUser_information(@QueryMap HashMap<String, Object> map);

    /**
     * 返回会员银行卡信息列表
     */
    @POST("api/Member/bank_card_sel")
    Observable<DyResponseObjBean<List<BankCardSelBean>>> bankCardSel(@Query("token") String token);

    /**
     * 添加银行卡
     */
    @POST("api/Member/add_bank_card")
    Observable<DyResponseObjBean<Object>> addBankCard(@QueryMap HashMap<String, Object> map);


    /**
     * 返回用户所有、本周、上周的团队信息
     */
    @POST("api/Member/my_team")
    Observable<DyResponseObjBean<MyTeamBean>> my_team(@Query("token") String token, @Query("title") String title);


    /**
     * 返回指定用户的团队信息
     */
    @POST("api/Member/my_team")
    Observable<DyResponseObjBean<MyTeamBean>> my_team(@Query("token") String token, @Query("user_id") String user_id, @Query("title") String title);


    /**
     * 返回用户账户信息列表、获得账户信息总和、收入总和、提现总和
     */
    @POST("api/Member/my_wallet")
    Observable<DyResponseObjBean<MyWalletBean>> my_wallet(@Query("token") String token);

    /**
     * 修改银行卡信息
     */
    @POST("api/Member/upd_bank_card")
    Observable<DyResponseObjBean<Object>> updBankCard(@QueryMap HashMap<String, Object> map);

    /**
     * 订单列表信息
     */
    @POST("api/Member/order_list")
    Observable<DyResponseObjBean<OrderListBean>> memberOrderList(@QueryMap HashMap<String, Object> map);

    /**
     * 确认收货
     */
    @POST("api/Member/confirm_receipt")
    Observable<DyResponseObjBean<Object>> confirmReceipt(@Query("token") String token, @Query("id") String id);


    /**
     * 获得订单详情
     */
    @POST("api/Member/order_details")
    Observable<DyResponseObjBean<OrderDetailsBean>> memberOrderDetails(@Query("token") String token, @Query("id") String id);

}
