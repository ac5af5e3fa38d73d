/*
 * Logs the user in with a phone number plus either a password or an SMS code, and saves the
 * outcome in the default MMKV store. initData first reads the stored login flag and jumps straight
 * to MainActivity when it is set. Otherwise it prepares the screen in password mode and fills in
 * the last saved user name. mLoginType, set by setShowLoginTypeView, decides which field
 * initNetDataLogin reads and is sent with the request. A one-minute timer locks the SMS button
 * after each accepted send. Forgot-password and register are opened with request code 2011, and a
 * RESULT_OK from either also ends on MainActivity.
 */
package com.belmenix.meidiyuan.module_mdy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.belmenix.meidiyuan.MainActivity;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.register.LoginOpenBean;
import com.belmenix.meidiyuan.bean.entitymdy.register.LoginRegisterBean;
import com.belmenix.meidiyuan.bean.entitymdy.register.LoginSendSmsBean;
import com.quavifen.module.base.BaseActivity;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.util.AppManager;
import com.quavifen.module.widget.FaAppTitleView;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * 登录
 */
public class LoginEnterActivity extends BaseActivity {
  @BindView(R.id.edt_account)
  AppCompatEditText mEdtAccount;
  @BindView(R.id.edt_code)
  EditText mEdtCode;
  @BindView(R.id.edt_password)
  AppCompatEditText mEdtPassword;
  @BindView(R.id.tv_go_forget)
  TextView mTvGoForget;
  @BindView(R.id.tv_go_check)
  TextView mTvGoCheck;
  @BindView(R.id.tv_go_register)
  TextView mTvGoRegister;
  @BindView(R.id.fa_title_view)
  FaAppTitleView mToolBar;
  @BindView(R.id.tv_loginType1)
  TextView mTvLoginType1;
  @BindView(R.id.tv_loginType2)
  TextView mTvLoginType2;
  @BindView(R.id.tv_loginTypeLine1)
  View mTvLoginTypeLine1;
  @BindView(R.id.tv_loginTypeLine2)
  View mTvLoginTypeLine2;
  @BindView(R.id.tv_send_sms)
  TextView mTvSendSms;


  @BindView(R.id.loginTypeLinear1)
  LinearLayout mLoginTypeLinear1;
  @BindView(R.id.loginTypeLinear2)
  LinearLayout mLoginTypeLinear2;


  /**
   * Sent unchanged as the type argument of loginLogin. setShowLoginTypeView treats any value other
   * than 2 as mode 1.
   */
  private int mLoginType;//1 密码登录，2 短信验证码登录

  @Override
  public int intiLayout() {
    return R.layout.mdy_activity_login_enter;
  }

  @Override
  public void doBusiness() {

  }

  @Override
  public void initData() {
    // "login" is written as true only after a successful login response below. When the key is
    // absent, it defaults to false.
    boolean blLogin = MMKV.defaultMMKV().decodeBool("login", false);
    if (blLogin) {
      //已经登录，直接进入主页
      startAct(LoginEnterActivity.this, MainActivity.class);
      finish();
      // The return skips all view setup, because the activity is already finishing.
      return;
    }
    AppManager.getAppManager().finishOtherActivity(LoginEnterActivity.class);
    mToolBar.setTxtTitleName("登录");
    mToolBar.setBgTransparent();
    mToolBar.setTxtTitleNameColor("#FFFFFF");
    mToolBar.setShowIcon(true, false);//判断是否显示左侧图标
    mToolBar.setTitleEdtColor(ContextCompat.getColor(LoginEnterActivity.this, R.color.color_theme_white));
    mToolBar.setTxtTitleBackIconLeft(R.mipmap.icon_return_w, "", view -> finish());
    // Prefills the account field with the text saved under "loginUserName" at the last successful
    // login.
    String loginUserName = MMKV.defaultMMKV().decodeString("loginUserName");
    if (!TextUtils.isEmpty(loginUserName)) {
      mEdtAccount.setText(loginUserName);
    }
    setShowLoginTypeView(1);
  }

  /**
   * Mode 2 shows the SMS-code panel and the second underline, and highlights the second tab. Any
   * other value shows the password panel and highlights the first tab.
   */
  private void setShowLoginTypeView(int loginType) {
    mLoginType = loginType;
    if (loginType == 2) {
      mTvLoginTypeLine1.setVisibility(View.GONE);
      mTvLoginTypeLine2.setVisibility(View.VISIBLE);
      mTvLoginType1.setTextColor(ContextCompat.getColor(getAty(), R.color.mdy_color_tv_gray));
      mTvLoginType2.setTextColor(ContextCompat.getColor(getAty(), R.color.color_theme_sys));
      mLoginTypeLinear1.setVisibility(View.GONE);
      mLoginTypeLinear2.setVisibility(View.VISIBLE);

    } else {
      mTvLoginTypeLine1.setVisibility(View.VISIBLE);
      mTvLoginTypeLine2.setVisibility(View.INVISIBLE);
      mTvLoginType1.setTextColor(ContextCompat.getColor(getAty(), R.color.color_theme_sys));
      mTvLoginType2.setTextColor(ContextCompat.getColor(getAty(), R.color.mdy_color_tv_gray));
      mLoginTypeLinear1.setVisibility(View.VISIBLE);
      mLoginTypeLinear2.setVisibility(View.GONE);
    }
  }

  @OnClick({R.id.tv_go_forget, R.id.tv_go_check, R.id.tv_go_register, R.id.tv_loginType1, R.id.tv_loginType2, R.id.tv_send_sms})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_go_forget://修改密码
        // Register uses the same code 2011, so onActivityResult cannot tell the two screens apart.
        // A RESULT_OK from either one moves on to MainActivity.
        startAct(LoginEnterActivity.this, LoginForgotActivity.class, null, 2011);
        break;
      case R.id.tv_loginType1://正常登录
        setShowLoginTypeView(1);
        break;
      case R.id.tv_loginType2://临时登陆
        setShowLoginTypeView(2);
        break;
      case R.id.tv_send_sms:
        initNetDataSms();
        break;
      case R.id.tv_go_check://登录检查
        initNetDataLogin();
        break;
      case R.id.tv_go_register://注册
        startAct(LoginEnterActivity.this, LoginRegisterActivity.class, null, 2011);
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 2011 && resultCode == Activity.RESULT_OK) {
      startAct(LoginEnterActivity.this, MainActivity.class);
      finish();
    }
  }

  /**
   * Checks run in order: empty account, then the empty field for the current mode. Each check
   * stops at the first failure with a toast. Only then is the request sent.
   */
  private void initNetDataLogin() {
    String stUserName = mEdtAccount.getText().toString().trim();
    if (TextUtils.isEmpty(stUserName)) {
      toastMessage("请输入手机号码");
      return;
    }
    // One variable carries the SMS code in mode 2 and the password otherwise. mLoginType is the
    // only thing that tells the server which one it is.
    String stPWD = "";
    if (mLoginType == 2) {
      stPWD = mEdtCode.getText().toString().trim();
      if (TextUtils.isEmpty(stPWD)) {
        toastMessage("请输入短信验证码");
        return;
      }
    } else {
      stPWD = mEdtPassword.getText().toString().trim();
      if (TextUtils.isEmpty(stPWD)) {
        toastMessage("请输入密码");
        return;
      }
    }
    loadingApi(LoaderAppMdyApi.getInstance().loginLogin(stUserName, mLoginType, stPWD), new HttpListener<DyResponseObjBean<LoginRegisterBean>>() {
      @Override
      public void success(DyResponseObjBean<LoginRegisterBean> item) {
        // Success is decided by the status string "200", not by the HTTP result. Any other status
        // shows the server's message and keeps the user on this screen.
        if (TextUtils.equals(item.getStatus(), "200")) {
          MMKV.defaultMMKV().encode("loginUserName", mEdtAccount.getText().toString());
          // These keys are what initData and later requests rely on. initData reads "login" to
          // skip this screen next time.
          MMKV.defaultMMKV().encode("login", true);
          MMKV.defaultMMKV().encode("userToken", item.getInfo().getToken());
          MMKV.defaultMMKV().encode("userId", item.getInfo().getUser_id());
          startAct(LoginEnterActivity.this, MainActivity.class);
          finish();
        } else {
          toastMessage(item.getMessage());
        }
      }

      @Override
      public void error(Throwable e) {
        toastWarning("登录失败，" + e.getMessage());
      }
    });
  }

  /**
   * Cancelling stops onTick from updating mTvSendSms after the activity has been destroyed.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  /**
   * 获取短线验证码 接口
   */
  private void initNetDataSms() {
    // The phone number must be non-empty and must pass RegexUtils.isMobileSimple before any
    // request is made.
    String stPhone = mEdtAccount.getText().toString().trim();
    if (TextUtils.isEmpty(stPhone)) {
      toastMessage("请输入手机号码");
      return;
    }
    if (!RegexUtils.isMobileSimple(stPhone)) {
      toastMessage("手机号码格式不正确");
      return;
    }
    loadingApi(LoaderAppMdyApi.getInstance().loginSend_sms(stPhone), new HttpListener<DyResponseObjBean<LoginSendSmsBean>>() {
      @Override
      public void success(DyResponseObjBean<LoginSendSmsBean> item) {
        if (TextUtils.equals(item.getStatus(), "200")) {
          toastSuccess(item.getMessage());
          // The countdown starts only after the server accepts the send. A failed send leaves the
          // button clickable.
          countDownTimer.start();
        } else {
          toastWarning(item.getMessage());
        }
      }

      @Override
      public void error(Throwable e) {
        toastError(e.getMessage());
      }
    });
  }

  /**
   * The timer runs 60 000 ms with 1 000 ms ticks. Integer division truncates, so a tick at 59 980
   * ms shows "59秒后可重发". The button stays unclickable on each tick until onFinish restores "获取验证码"
   * and re-enables clicks.
   */
  private CountDownTimer countDownTimer = new CountDownTimer(1 * 60 * 1000, 1 * 1000) {
    @Override
    public void onTick(long millisUntilFinished) {
      long time = millisUntilFinished / 1000;
      setSmsSendView(time + "秒后可重发", false);
    }

    @Override
    public void onFinish() {
      setSmsSendView("获取验证码", true);
    }
  };

  /**
   * Resets the text colour on every call, so each state shows in black.
   */
  private void setSmsSendView(String name, boolean clickable) {
    mTvSendSms.setTextColor(ContextCompat.getColor(LoginEnterActivity.this, R.color.text_color_black));
    mTvSendSms.setText(name);
    mTvSendSms.setClickable(clickable);
  }

  /**
   * 开屏接口 接口
   */
  private void initNetDataOpen() {
    loadingApi(LoaderAppMdyApi.getInstance().loginOpen(), new HttpListener<DyResponseObjBean<List<LoginOpenBean>>>() {
      @Override
      public void success(DyResponseObjBean<List<LoginOpenBean>> item) {
        if (TextUtils.equals(item.getStatus(), "200")) {
          toastSuccess(item.getMessage());
          countDownTimer.start();
        } else {
          toastWarning(item.getMessage());
        }
      }

      @Override
      public void error(Throwable e) {
        toastError(e.getMessage());
      }
    });


  }
}
