/*
 * Wraps the app's backend HTTP API as RxJava observables, with one public method per endpoint,
 * grouped into shared, login, home, address, article, goods, college, order and member sections. A
 * lazily created shared loader builds one Retrofit service from the app's host URL. Each method
 * fills a HashMap or an argument list, usually adding the login token read fresh from MMKV, and
 * passes the service call through the inherited observe. Methods that take a map from the caller
 * add the token into that same map before sending it. No login-section call sends a token.
 */
package com.belmenix.meidiyuan.api;

import android.text.TextUtils;

import com.belmenix.meidiyuan.MyApp;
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
import com.quavifen.module.net_api.BaseObjectLoader;
import com.quavifen.module.net_api.RetrofitApiUtil;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LoaderAppMdyApi extends BaseObjectLoader {

    /**
     * Retrofit proxy of AppMdyApi; every endpoint method below ends in exactly one call on it.
     */
    private AppMdyApi reqSer;

    public LoaderAppMdyApi() {
        // The host URL is read from MyApp only here, so the shared instance keeps the host it was
        // first built with; the string argument is passed to RetrofitApiUtil as given.
        reqSer = RetrofitApiUtil.getInstance(MyApp.getInstance().getHostUrl()).create(AppMdyApi.class, "示例应用");
    }

    private static LoaderAppMdyApi loader;

    public static LoaderAppMdyApi getInstance() {
        // Returns the cached loader and creates it only on the first call, so the service is never
        // rebuilt afterwards.
        if (loader == null) {
            loader = new LoaderAppMdyApi();
        }
        return loader;
    }

    private String getLoginToken() {
        // Reads the value stored under userToken on every call, so a token saved after login is
        // used by the next request without rebuilding the loader; with nothing stored, the default
        // empty string is returned.
        return MMKV.defaultMMKV().decodeString("userToken", "");
    }

    //:::::::::::::::::::::::::::::::::::::::::::::::::::  公共  ::::::::::::::::::::::::::::::::::::::::::::::::::

    /*  上传图片 */
    public Observable<DyResponseObjBean<CommonUploadsBean>> commonUploads(String imagePath) {
        // imagePath is a local file path. The file body is read only when the request is
        // written, so a missing file fails at send time, not here.
        List<MultipartBody.Part> parts = new ArrayList<>();
        // new File only wraps the path, and file.getName() supplies the file name of the images
        // part.
        File file = new File(imagePath);
        //表单字段
        parts.add(MultipartBody.Part.createFormData("images", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file)));
        // The token travels as its own form part beside the image, not as a query parameter.
        parts.add(MultipartBody.Part.createFormData("token", getLoginToken()));
        return observe(reqSer.commonUploads(parts));
    }

    public Observable<DyResponseObjBean<CommonMemberBean>> commonMember() {
        // Passes the token as a direct argument rather than inside a map.
        return observe(reqSer.commonMember(getLoginToken()));
    }

    //:::::::::::::::::::::::::::::::::::::::::::::::::::  登录及注册  ::::::::::::::::::::::::::::::::::::::::::::::::::

    public Observable<DyResponseObjBean<List<LoginOpenBean>>> loginOpen() {
        // This and the other login-section calls send no token.
        return observe(reqSer.loginOpen());
    }

    public Observable<DyResponseObjBean<String>> loginUser_agreement() {
        return observe(reqSer.loginUser_agreement());
    }

    public Observable<DyResponseObjBean<LoginSendSmsBean>> loginSend_sms(String phone) {
        return observe(reqSer.loginSend_sms(phone));
    }

    public Observable<DyResponseObjBean<LoginRegisterBean>> loginRegister(String phone, String password, String code, String sysCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("code", code);
        // sysCode is optional: TextUtils.isEmpty is true for null or "", and in that case the key
        // is left out entirely.
        if (!TextUtils.isEmpty(sysCode)) map.put("sysCode", sysCode);
        return observe(reqSer.loginRegister(map));
    }

    public Observable<DyResponseObjBean<LoginRegisterBean>> loginLogin(String phone, int login_type, String password_code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("login_type", login_type);
        // login_type 2 sends the third argument as code, and any other value sends it as password;
        // for example loginLogin(phone, 2, "1234") sends phone, login_type=2 and code=1234.
        if (login_type == 2) {
            map.put("code", password_code);
        } else {
            map.put("password", password_code);
        }
        return observe(reqSer.loginLogin(map));
    }

    public Observable<DyResponseObjBean<Object>> loginForget_pass(String phone, String code) {
        return observe(reqSer.loginForget_pass(phone, code));
    }

    public Observable<DyResponseObjBean<Object>> loginSet_pass(String phone, String password) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        // The same password fills both password and pass, so the two fields always match.
        map.put("pass", password);
        return observe(reqSer.loginSet_pass(map));
    }

    //:::::::::::::::::::::::::::::::::::::::  首页 ::::::::::::::::::::::::::::::::::::::::::::::::::
    /*-------------- 首页 ::::::::::::::::::::::::::::::::::::::::::::::::::   --------------*/
    public Observable<DyResponseObjBean<IndexBannerBean>> indexBanner(String cateId, int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("cate_id", cateId);
        map.put("page", page);
        // Page size is fixed at 10 and sent as an int; only page varies between calls.
        map.put("num", 10);
        return observe(reqSer.indexBanner(map));
    }

    public Observable<DyResponseObjBean<IndexMemberGoodsSearchBean>> indexMember_goods_search(String title, int page) {
        // Unlike indexBanner, this search sends no num field; indexGoods_search below builds the
        // same map for a different endpoint.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("title", title);
        map.put("page", page);
        return observe(reqSer.indexMember_goods_search(map));
    }

    public Observable<DyResponseObjBean<IndexGoodsSearchBean>> indexGoods_search(String title, int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("title", title);
        map.put("page", page);
        return observe(reqSer.indexGoods_search(map));
    }

    //:::::::::::::::::::::::::::::::::::::::  地址 ::::::::::::::::::::::::::::::::::::::::::::::::::
    /*-------------- 地址 ::::::::::::::::::::::::::::::::::::::::::::::::::   --------------*/
    public Observable<DyResponseObjBean<List<MemberAddressBean>>> addressMember_address() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        return observe(reqSer.addressMember_address(map));
    }

    public Observable<DyResponseObjBean<List<AddressProvinceBean>>> addressProvince() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        return observe(reqSer.addressProvince(map));
    }

    public Observable<DyResponseObjBean<List<AddressProvinceBean>>> addressCity(String provinceId) {
        // Has the same request shape as addressDistrict: the token plus the parent id under the
        // key id, with both returning the AddressProvinceBean list type that addressProvince uses.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("id", provinceId);
        return observe(reqSer.addressCity(map));
    }

    public Observable<DyResponseObjBean<List<AddressProvinceBean>>> addressDistrict(String cityId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("id", cityId);
        return observe(reqSer.addressDistrict(map));
    }

    public Observable<DyResponseObjBean<Object>> addressAddAddress(HashMap<String, Object> map) {
        // Puts the token into the caller's own map and sends that map, so the caller's map is
        // changed and any token key it held is overwritten; the other address fields must already
        // be in it.
        map.put("token", getLoginToken());
        return observe(reqSer.addressAddAddress(map));
    }

    public Observable<DyResponseObjBean<Object>> addressEditAddress(HashMap<String, Object> map) {
        // Follows the same contract as addressAddAddress: the caller's map gains the token.
        map.put("token", getLoginToken());
        return observe(reqSer.addressEditAddress(map));
    }

    public Observable<DyResponseObjBean<Object>> addressDelAddress(String addressId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("id", addressId);
        return observe(reqSer.addressDelAddress(map));
    }

    public Observable<DyResponseObjBean<Object>> addressEdit_default(String addressId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("id", addressId);
        return observe(reqSer.addressEdit_default(map));
    }

    public Observable<DyResponseObjBean<MemberAddressBean>> addressChoice_address(String id) {
        // Token and id go to the service as two separate arguments, not a map.
        return observe(reqSer.addressChoice_address(getLoginToken(), id));
    }

    //:::::::::::::::::::::::::::::::::::::::  文章和消息 ::::::::::::::::::::::::::::::::::::::::::::::::::
    /*-------------- 文章和消息 ::::::::::::::::::::::::::::::::::::::::::::::::::   --------------*/
    public Observable<DyResponseObjBean<ArticleListBean>> article_list(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("page", page);
        // num is the String "10" here, while indexBanner, collegesIndex and the member lists put
        // the int 10; the map accepts either because its values are Object.
        map.put("num", "10");
        return observe(reqSer.article_list(map));
    }

    public Observable<DyResponseObjBean<ArticleDetailsBean>> article_details(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("id", id);
        return observe(reqSer.article_details(map));
    }

    public Observable<DyResponseObjBean<MessageListBean>> messageList(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("page", page);
        // Uses the same String "10" page size as article_list.
        map.put("num", "10");
        return observe(reqSer.messageList(map));
    }

    public Observable<DyResponseObjBean<MessageDetailsBean>> messageDetails(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("id", id);
        return observe(reqSer.messageDetails(map));
    }

    //:::::::::::::::::::::::::::::::::::::::  商品详情 ::::::::::::::::::::::::::::::::::::::::::::::::::
    /*-------------- 商品详情 ::::::::::::::::::::::::::::::::::::::::::::::::::   --------------*/
    public Observable<DyResponseObjBean<MemberGoodsDetailsBean>> goodsMember_goods_details(String goodsId) {
        // Sends the same token-and-id request as goodsGoodsDetails but calls a different endpoint;
        // both parse into MemberGoodsDetailsBean.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("id", goodsId);
        return observe(reqSer.goodsMember_goods_details(map));
    }

    public Observable<DyResponseObjBean<MemberGoodsDetailsBean>> goodsGoodsDetails(String goodsId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("id", goodsId);
        return observe(reqSer.goodsGoodsDetails(map));
    }

    public Observable<DyResponseObjBean<GoodsSpecsBean>> goodsSpecs(String goodsId, String spec) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("id", goodsId);
        // spec is passed through unchanged beside the goods id.
        map.put("spec", spec);
        return observe(reqSer.goodsSpecs(map));
    }

    //:::::::::::::::::::::::::::::::::::::::  院校 ::::::::::::::::::::::::::::::::::::::::::::::::::
    /*-------------- 院校 ::::::::::::::::::::::::::::::::::::::::::::::::::   --------------*/
    public Observable<DyResponseObjBean<CollegesIndexBean>> collegesIndex(int page, String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("page", page);
        map.put("num", 10);
        // Pages by 10 like indexBanner and also sends type as given, with no empty check.
        map.put("type", type);
        return observe(reqSer.collegesIndex(map));
    }

    public Observable<DyResponseObjBean<CollegesDetailsBean>> collegesDetails(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("id", id);
        return observe(reqSer.collegesDetails(map));
    }

    //:::::::::::::::::::::::::::::::::::::::  订单 ::::::::::::::::::::::::::::::::::::::::::::::::::
    /*-------------- 订单 ::::::::::::::::::::::::::::::::::::::::::::::::::   --------------*/
    public Observable<DyResponseObjBean<CartListBean>> cartList(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("page", page);
        // The cart list is requested 10 entries per page.
        map.put("num", 10);
        return observe(reqSer.cartList(map));
    }

    public Observable<DyResponseObjBean<Object>> add_order_goods(HashMap<String, Object> map) {
        // Like the other map-taking methods, writes the token into the caller's map before
        // sending.
        map.put("token", getLoginToken());
        return observe(reqSer.add_order_goods(map));
    }

    public Observable<DyResponseObjBean<Object>> cartUpdNumber(HashMap<String, Object> map) {
        // The caller's map is mutated in the same way here.
        map.put("token", getLoginToken());
        return observe(reqSer.cartUpdNumber(map));
    }

    public Observable<DyResponseObjBean<Object>> cartCart_del(String cartId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("id", cartId);
        return observe(reqSer.cartCart_del(map));
    }

    /**
     * number and goods_id are Strings sent unchanged; the response is a PreviewOrderGoodsBean, the
     * same type confirm_goods_order returns.
     */
    public Observable<DyResponseObjBean<PreviewOrderGoodsBean>> confirm_member_goods_order(String number, String goods_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("number", number);
        map.put("goods_id", goods_id);
        return observe(reqSer.confirm_member_goods_order(map));
    }

    public Observable<DyResponseObjBean<AddMemberGoodsOrderBean>> add_member_goods_order(HashMap<String, Object> map) {
        // The caller's map gains the token; the other order fields must already be in it.
        map.put("token", getLoginToken());
        return observe(reqSer.add_member_goods_order(map));
    }

    /**
     * Differs from confirm_member_goods_order only by the extra spec_id and the endpoint it calls.
     */
    public Observable<DyResponseObjBean<PreviewOrderGoodsBean>> confirm_goods_order(String number, String goods_id, String spec_id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("number", number);
        map.put("goods_id", goods_id);
        map.put("spec_id", spec_id);
        return observe(reqSer.confirm_goods_order(map));
    }

    public Observable<DyResponseObjBean<AddMemberGoodsOrderBean>> add_goods_order(HashMap<String, Object> map) {
        map.put("token", getLoginToken());
        return observe(reqSer.add_goods_order(map));
    }

    /**
     * Takes a single id and returns ConfirmGoodsOrderCartBean, unlike the other two confirm calls.
     */
    public Observable<DyResponseObjBean<ConfirmGoodsOrderCartBean>> confirm_goods_order_cart(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("id", id);
        return observe(reqSer.confirm_goods_order_cart(map));
    }

    public Observable<DyResponseObjBean<AddMemberGoodsOrderBean>> add_goods_order_cart(HashMap<String, Object> map) {
        // This method, add_member_goods_order and add_goods_order all return
        // AddMemberGoodsOrderBean and add the token to the caller's map.
        map.put("token", getLoginToken());
        return observe(reqSer.add_goods_order_cart(map));
    }

    //:::::::::::::::::::::::::::::::::::::::  会员 ::::::::::::::::::::::::::::::::::::::::::::::::::
    /*-------------- 会员 ::::::::::::::::::::::::::::::::::::::::::::::::::   --------------*/
    public Observable<DyResponseObjBean<UserCoreBean>> memberUser_core() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        return observe(reqSer.memberUser_core(map));
    }

    public Observable<DyResponseObjBean<UserInformationBean>> memberUser_information() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        return observe(reqSer.memberUser_information(map));
    }

    public Observable<DyResponseObjBean<Object>> memberUpdData(String nickName, String avatar) {
        // Both nickName and avatar are always put, with no empty check like the one in
        // memberIntegral.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("nickName", nickName);
        map.put("avatar", avatar);
        return observe(reqSer.memberUpdData(map));
    }

    public Observable<DyResponseObjBean<MoneyLogListBean>> moneyLogList(int page, String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("page", page);
        map.put("num", 10);
        // type is put even when null or empty, unlike memberIntegral, which drops an empty type.
        map.put("type", type);
        return observe(reqSer.moneyLogList(map));
    }

    public Observable<DyResponseObjBean<MyWalletBean>> my_wallet() {
        return observe(reqSer.my_wallet(getLoginToken()));
    }

    public Observable<DyResponseObjBean<WithdrawalBean>> withdrawal() {
        return observe(reqSer.withdrawal(getLoginToken()));
    }

    public Observable<DyResponseObjBean<Object>> memberMoney(String bank_id, String money) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        // The bank card id goes under the key id, beside the amount in money as a String.
        map.put("id", bank_id);
        map.put("money", money);
        return observe(reqSer.memberMoney(map));
    }

    public Observable<DyResponseObjBean<List<BankCardSelBean>>> bankCardSel() {
        return observe(reqSer.bankCardSel(getLoginToken()));
    }

    public Observable<DyResponseObjBean<MemberBankCardBean>> memberBankCard() {
        return observe(reqSer.memberBankCard(getLoginToken()));
    }

    public Observable<DyResponseObjBean<Object>> addBankCard(HashMap<String, Object> map) {
        // The caller's map is changed because the token is added before sending; updBankCard below
        // does the same.
        map.put("token", getLoginToken());
        return observe(reqSer.addBankCard(map));
    }

    public Observable<DyResponseObjBean<Object>> updBankCard(HashMap<String, Object> map) {
        map.put("token", getLoginToken());
        return observe(reqSer.updBankCard(map));
    }

    public Observable<DyResponseObjBean<Object>> del_bank_card() {
        // Sends only the token, so the request names no card.
        return observe(reqSer.del_bank_card(getLoginToken()));
    }

    public Observable<DyResponseObjBean<MyIntegralBean>> myIntegral() {
        return observe(reqSer.myIntegral(getLoginToken()));
    }

    public Observable<DyResponseObjBean<MemberIntegralBean>> memberIntegral(int page, String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("num", 10);
        map.put("page", page);
        // type is optional: when it is null or empty the request carries only token, num and page.
        if (!TextUtils.isEmpty(type))
            map.put("type", type);
        return observe(reqSer.memberIntegral(map));
    }

    public Observable<DyResponseObjBean<OrderListBean>> memberOrderList(int page, String type, String title) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("page", page);
        map.put("num", 10);
        map.put("type", type);
        // type is always sent, but title is sent only when it is non-empty.
        if (!TextUtils.isEmpty(title))
            map.put("title", title);
        return observe(reqSer.memberOrderList(map));
    }

    public Observable<DyResponseObjBean<OrderDetailsBean>> memberOrderDetails(String id) {
        // Token and order id go as separate arguments; confirmReceipt below uses the same shape.
        return observe(reqSer.memberOrderDetails(getLoginToken(), id));
    }

    public Observable<DyResponseObjBean<Object>> confirmReceipt(String id) {
        return observe(reqSer.confirmReceipt(getLoginToken(), id));
    }

    public Observable<DyResponseObjBean<MyTeamBean>> my_team(String title) {
        return observe(reqSer.my_team(getLoginToken(), title));
    }

    /**
     * This overload adds the user id; the one-argument form sends only token and title.
     */
    public Observable<DyResponseObjBean<MyTeamBean>> my_team(String userId, String title) {
        // Arguments reach the service in the order token, userId, title.
        return observe(reqSer.my_team(getLoginToken(), userId, title));
    }

    public Observable<DyResponseObjBean<Object>> feedback(String content, String phone) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("content", content);
        map.put("phone", phone);
        return observe(reqSer.feedback(map));
    }

    /**
     * upd_phone1 and upd_phone2 build the same token, phone and code map and differ only in the
     * endpoint they call.
     */
    public Observable<DyResponseObjBean<Object>> upd_phone1(String phone, String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("phone", phone);
        map.put("code", code);
        return observe(reqSer.upd_phone1(map));
    }

    public Observable<DyResponseObjBean<Object>> upd_phone2(String phone, String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("phone", phone);
        map.put("code", code);
        return observe(reqSer.upd_phone2(map));
    }

    public Observable<DyResponseObjBean<Object>> upd_pass(String phone, String code, String password) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("phone", phone);
        map.put("code", code);
        map.put("password", password);
        // As in loginSet_pass, one password value fills both password and pass; this call also
        // sends the token and a code.
        map.put("pass", password);
        return observe(reqSer.upd_pass(map));
    }

    public Observable<DyResponseObjBean<MemberAboutUsBean>> aboutUs() {
        return observe(reqSer.aboutUs(getLoginToken()));
    }

    public Observable<DyResponseObjBean<AboutUsContentBean>> aboutUsContent() {
        return observe(reqSer.aboutUsContent(getLoginToken()));
    }

    public Observable<DyResponseObjBean<UpdCardBean>> upd_card() {
        HashMap<String, Object> map = new HashMap<>();
        // Sends only the token, in a map, whereas aboutUs and aboutUsContent pass it as a direct
        // argument.
        map.put("token", getLoginToken());
        return observe(reqSer.upd_card(map));
    }

    public Observable<DyResponseObjBean<PartnerRewardBean>> partnerReward(int page, String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("page", page);
        // Pages by 10 and sends type as given.
        map.put("num", 10);
        map.put("type", type);
        return observe(reqSer.partnerReward(map));
    }

    public Observable<DyResponseObjBean<QrCodeBean>> qrCode() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        return observe(reqSer.qrCode(map));
    }

    public Observable<DyResponseObjBean<PollQueryBean>> express(String com, String num) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", getLoginToken());
        map.put("com", com);
        // Here num carries the caller's second argument, not the page size 10 that other methods
        // put under the same key.
        map.put("num", num);
        return observe(reqSer.express(map));
    }
}
