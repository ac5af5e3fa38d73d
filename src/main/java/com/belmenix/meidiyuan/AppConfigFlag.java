/*
 * Shared constants: MMKV keys for login and user state, third-party share and login app
 * identifiers, a success code string, the banner delay in milliseconds, a default image resource
 * and integer status codes.
 */
package com.belmenix.meidiyuan;

public interface AppConfigFlag {


    /**
     * On logout, MainActivity.logoutToLogin writes false under this key in the default MMKV store.
     */
    String LOGIN = "login";//登录
    String USER_AVATAR ="userAvatar";
    /**
     * Set to an empty string on logout, next to LOGIN.
     */
    String USER_TOKEN = "userToken";
    String USER_NAME = "userName";
    String USER_ID = "userId";
    String USER_PHONE = "userPhone";
    String USER_IS_AGENT = "isAgent";          //是否是分销商
    String USER_IS_DOCTOR = "isDoctor";        //是否是医生
    String TAG_ENTER_NEW = "guideAppWelcome";

    String USER_IS_APPLY = "isApply";//申请入住，true 是  false 否
    /*用户登录名*/
    String Login_Name = "loginUserName";

    //=====================
    //三方分享登录
    String WX_APP_ID = "YOUR_WX_APP_ID";
    String WX_AppSecret = "YOUR_WX_APP_SECRET";
    String QQ_APP_ID = "YOUR_QQ_APP_ID";
    String QQ_AppSecret = "YOUR_QQ_APP_SECRET";


    //==================================
    String SUCCESS_OK = "200";


    //banner广告展示时长
    int Banner_Timestamp_Delay = 3000;
    //fragment default picture
    int Default_Pic = R.mipmap.ic_launcher;


    //token获取
    int FETCH_TOKEN_SUCCESS = 2000;
    //人脸验证状态码
    int VERIFY_CONSISTENT = 9000;//一致：
    //登录验证Flag
    int CODE_LOGIN_SUCCESS = 6000;
    int CODE_LOGIN_FAILED = 6001;
    //用户协议政策权限
    String App_PrivacyPolicyState = "AppPrivacyState";

}
