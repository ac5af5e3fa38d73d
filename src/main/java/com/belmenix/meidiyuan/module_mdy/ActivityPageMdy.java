/*
 * Hosts a content page described by a FaAppPageContentEntity and styles its title bar by the page
 * name. Two page names get a dark green bar with a white back icon. Four get a white bar whose
 * right-side action opens either a filter dialog on the page's fragment or a type-selection
 * dialog. Every other name gets a plain white bar. Tencent activity results are passed on to the
 * share listener, and key presses go to the Jzvd video player first.
 */
package com.belmenix.meidiyuan.module_mdy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.jzvd.Jzvd;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.module_mdy.mine_ui.MyScoreListFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.MyWalletListFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.MyWalletRewardFragment;
import com.quavifen.module.base.FaAppContentActivity;
import com.quavifen.module.base.FaAppContentFragment;
import com.quavifen.module.util.AppManager;
import com.quavifen.module.util.string.StringSubUtil;
import com.quavifen.module.view.dialog.SelectDialog;
import com.quavifen.module.widget.FaAppPageContentEntity;
import com.quavifen.module.widget.FaAppPageContentIntentData;
import com.quavifen.module.widget.FaAppTitleView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

public class ActivityPageMdy extends FaAppContentActivity {
  /**
   * Receives the share outcome that Tencent.onActivityResultData reports from onActivityResult.
   */
  private BaseUiListener mQqShareListener;

  /**
   * Created on the first showDialogState call and reused after that, so its option list is built
   * only once per activity.
   */
  private SelectDialog mDialogState;

  /**
   * The page name is compared against fixed strings, and each branch fully configures mTitleView.
   * A null entity stops the method after a log and a toast, and the title is left untouched.
   */
  @Override
  protected void setConfigTitleInfo(FaAppPageContentEntity mFaAppPageContent, FaAppTitleView mTitleView) {
    if (mFaAppPageContent == null) {
      showLog("标题设置失败" + getPackageName());
      toastMessage("出现错误");
      return;
    }
    // Concatenating with an empty string turns a null page name into the text "null" instead of
    // throwing. That text matches no check below, so such a page falls through to the plain white
    // default.
    String stPageName = "" + mFaAppPageContent.getPageName();
    mTitleView.setTxtTitleName(stPageName);
    if (TextUtils.equals("我的积分", stPageName) || TextUtils.equals("我的钱包", stPageName)) {
      mTitleView.setTxtTitleBackIconLeft(R.mipmap.icon_return_w, "", true, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onBackPressed();
        }
      });
      mTitleView.setShowIcon(true, false);
      mTitleView.setTitleBgColor("#105C2E");
      mTitleView.setTxtTitleNameColor("#ffffff");
      // Only the two dark green pages call the base initToolBar with false.
      super.initToolBar(false);
    } else if (TextUtils.equals("钱包明细", mFaAppPageContent.getPageName())) {
      // The filter action casts the fragment of the first entry in getListPages(). If this page
      // name is opened with any other fragment type, the click throws ClassCastException. The same
      // applies to the next two branches.
      setTitleBgWhite(mTitleView, true, R.mipmap.arrow_blackdown, "筛选", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          //筛选
          ((MyWalletListFragment) getListPages().get(0).getFragment()).showDialogFilter();
        }
      });
    } else if (TextUtils.equals("津贴明细", mFaAppPageContent.getPageName())) {
      setTitleBgWhite(mTitleView, true, R.mipmap.arrow_blackdown, "筛选", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          //筛选
          ((MyWalletRewardFragment) getListPages().get(0).getFragment()).showDialogFilter();
        }
      });
    } else if (TextUtils.equals("积分记录", mFaAppPageContent.getPageName())) {
      setTitleBgWhite(mTitleView, true, R.mipmap.arrow_blackdown, "筛选", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          //筛选
          ((MyScoreListFragment) getListPages().get(0).getFragment()).showDialogFilter();
        }
      });
    } else if (TextUtils.equals("积分历史记录", mFaAppPageContent.getPageName())) {
      // Icon 0 shows only the text "全部记录" on the right. A choice made in showDialogState replaces
      // this text.
      setTitleBgWhite(mTitleView, true, 0, "全部记录", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          //筛选 showDialogState
          showDialogState();
        }
      });
    } else {
      if (TextUtils.equals("更换新手机号", mFaAppPageContent.getPageName())) {
        mTitleView.setTxtTitleName("修改手机号");
      }
      if (stPageName.startsWith("商家产品")) {
        // Passes 4 as the start index, which is the length of the prefix "商家产品". For example,
        // "商家产品详情" is shown as "详情".
        mTitleView.setTxtTitleName(StringSubUtil.getSubstring(stPageName, 4, stPageName.length()));
      }
      mTitleView.setShowIcon(true, false);
      mTitleView.setTxtTitleBackIconLeft(R.mipmap.icon_return_black, "", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onBackPressed();
        }
      });
      mTitleView.setTitleBgColor("#ffffff");
      mTitleView.setTxtTitleNameColor("#333333");
    }
  }

  /**
   * Shared white style for the pages that have a right-side action: a black back icon that calls
   * onBackPressed, then the given icon, label and listener on the right.
   */
  private void setTitleBgWhite(FaAppTitleView mTitleView, boolean showIconRight, int iconRes, String name, View.OnClickListener mListenerTitle) {
    mTitleView.setShowIcon(true, showIconRight);
    mTitleView.setTxtTitleBackIconLeft(R.mipmap.icon_return_black, "", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    mTitleView.setTxtTitleEdtR(iconRes, name, mListenerTitle);
    mTitleView.setTitleBgColor("#ffffff");
    mTitleView.setTxtTitleNameColor("#333333");
  }

  protected void setConfigTitleInfo(FaAppPageContentEntity mFaAppPageContent) {

  }

  @Override
  protected int setFaAppBackTimes() {
    return 0;
  }

  /**
   * Passes every result on to the Tencent SDK so that a share started from this page can report
   * back through mQqShareListener.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Tencent.onActivityResultData(requestCode, resultCode, data, mQqShareListener);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Wraps pageName and fragment in a FaAppPageContentIntentData and lets AppManager start aty,
   * passing bundle and requestCode along.
   */
  public void startFaAppContentNew(Class aty, String pageName, Class<? extends FaAppContentFragment> fragment, Bundle bundle, int requestCode) {
    AppManager.getAppManager().startFaAppContentActivity(this, aty, new FaAppPageContentIntentData(pageName, fragment), bundle, requestCode);
  }

  /**
   * Turns a share result into a toast: success and error each show a message, and cancel shows
   * nothing.
   */
  private class BaseUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
      toastMessage("分享成功");
    }

    @Override
    public void onError(UiError uiError) {
      toastMessage("分享失败");
    }

    @Override
    public void onCancel() {

    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // A true result means the video player took the back key, so the activity does not handle it
    // as well.
    if (Jzvd.backPress()) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * 类型选择
   */
  private void showDialogState() {
    if (mDialogState == null) {
      List<String> mData = new ArrayList<>();
      mData.add("全部");
      mData.add("订单操作");
      mData.add("扫码兑换");
      mData.add("邀请奖励");
      mData.add("系统调整");

      mDialogState = new SelectDialog(mContext, new SelectDialog.SelectDialogListener() {
        @Override
        public void onItemTextCallBack(int position, String strItemText) {
          try {
            // The chosen label replaces the right-side title text, so the bar shows the current
            // selection. Any exception here becomes a toast rather than a crash.
            mTitleView.setTitleEdtName(strItemText);
            if (TextUtils.equals("订单操作", strItemText)) {

            } else if (TextUtils.equals("扫码兑换", strItemText)) {

            } else if (TextUtils.equals("邀请奖励", strItemText)) {

            } else if (TextUtils.equals("系统调整", strItemText)) {

            }
          } catch (Exception e) {
            toastMessage("类型选择有误");
          }
        }
      }, "请选择", mData);
      mDialogState.setLifecycle(ActivityPageMdy.this.getLifecycle());
    }
    mDialogState.show();
  }
}
