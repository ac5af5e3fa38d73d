/*
 * Shared base for screens that share a link to WeChat or QQ, copy text to the clipboard, show a
 * reminder dialog or draw a QR code bitmap. A subclass calls setShareDialog, which fills in
 * default values, stores the title, description, URL and optional image URL in fields, and opens a
 * bottom dialog. Taps in that dialog go through shareDialogClick to shareThreeSoftTx, which reads
 * those stored fields. A QQ share keeps its listener in mQqShareListener, so onActivityResult can
 * pass the result back to the Tencent SDK and trigger the success or failure toast.
 */
package com.belmenix.meidiyuan.module_mdy.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.utils.WeChatUtils;
import com.belmenix.meidiyuan.utils.WechatShareManager;
import com.quavifen.module.base.BaseActivity;
import com.quavifen.module.util.DialogUtils;
import com.quavifen.module.view.DialogInterface;
import com.quavifen.module.view.dialog.RemindDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public abstract class BaseShareActivity extends BaseActivity {
  /**
   * 微信管理辅助类
   */
  private WechatShareManager mWxManager;
  /**
   * Share values written by setShareDialog and read later by shareThreeSoftTx when the user picks
   * a target.
   */
  private String dataTitle;
  private String dataDesc;
  private String mShareUrl;
  /**
   * Only the four-argument setShareDialog sets this and nothing clears it, so a later
   * three-argument call reuses the previous image URL.
   */
  private String dataShareImgUrl;
  /**
   * Null until the first QQ share, then replaced on each QQ share, so onActivityResult always
   * forwards to the most recent listener.
   */
  private BaseUiListener mQqShareListener;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mWxManager = WechatShareManager.getInstance(this);
  }

  protected void toastDialogRemind(String content, DialogInterface callback) {
    new RemindDialog(this, content).setFaCallBack(callback).setLifecycle(getLifecycle()).show();
  }

  /**
   * Copies the text as a plain-text clip. A null clipboard service and any thrown exception both
   * end in an error toast rather than a crash.
   */
  protected void setCopyData(String copyData) {
    try {
      ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
      ClipData mClipData = ClipData.newPlainText("Label", copyData);
      if (cm != null) {
        cm.setPrimaryClip(mClipData);
        toastSuccess("已复制到剪切板");
      } else {
        toastError("复制到剪切板失败!");
      }
    } catch (Exception e) {
      toastError("复制到剪切板失败");
    }
  }

  /**
   * Stores the image URL before delegating; only the QQ branch of shareThreeSoftTx reads it.
   */
  protected void setShareDialog(String dataTitle, String dataDesc, String mShareUrl,
      String shareImgUrl) {
    this.dataShareImgUrl = shareImgUrl;
    this.setShareDialog(dataTitle, dataDesc, mShareUrl);
  }

  protected void setShareDialog(String dataTitle, String dataDesc, String mShareUrl) {
    // An empty or null title falls back to the app name and an empty description falls back to a
    // fixed text; the URL is stored as given, with no default.
    if (TextUtils.isEmpty(dataTitle)) {
      this.dataTitle = getString(R.string.app_name);
    } else {
      this.dataTitle = dataTitle;
    }
    if (TextUtils.isEmpty(dataDesc)) {
      this.dataDesc = "推荐有福利";
    } else {
      this.dataDesc = dataDesc;
    }
    this.mShareUrl = mShareUrl;
    // Every clickable child uses the same listener, including the background view and the cancel
    // button, which only close the dialog.
    DialogUtils.getInstance()
        .with(this)
        .setlayoutPosition(Gravity.BOTTOM)
        .setlayoutPading(0, 0, 0, 0)
        .setlayoutAnimaType(0)
        .setlayoutId(R.layout.dialog_share_type)
        .setOnChildViewclickListener(new DialogUtils.ViewInterface() {
          @Override public void getChildView(View view, int layoutResId) {
            view.findViewById(R.id.view).setOnClickListener(shareDialogClick);
            view.findViewById(R.id.tv_share_wx).setOnClickListener(shareDialogClick);
            view.findViewById(R.id.tv_share_wx2).setOnClickListener(shareDialogClick);
            view.findViewById(R.id.tv_share_qq).setOnClickListener(shareDialogClick);
            view.findViewById(R.id.tv_share_qZone).setOnClickListener(shareDialogClick);
            view.findViewById(R.id.tv_cancel).setOnClickListener(shareDialogClick);
          }
        })
        .show(true);
  }

  private View.OnClickListener shareDialogClick = new View.OnClickListener() {
    @Override public void onClick(View v) {
      // Each branch closes the dialog first, then starts the share. WeChat friend maps to 1 and
      // WeChat moments to 2; both QQ targets pass 0, so both go to shareToQQ.
      switch (v.getId()) {
        //微信好友
        case R.id.tv_share_wx:
          DialogUtils.dismiss();
          shareThreeSoftTx(1);
          break;
        //微信朋友圈
        case R.id.tv_share_wx2:
          DialogUtils.dismiss();
          shareThreeSoftTx(2);
          break;
        //QQ
        case R.id.tv_share_qq:
          DialogUtils.dismiss();
          shareThreeSoftTx(0);
          break;
        //QQ空间
        case R.id.tv_share_qZone:
          DialogUtils.dismiss();
          shareThreeSoftTx(0);
          break;
        case R.id.tv_cancel:
        case R.id.view:
          DialogUtils.dismiss();
          break;
      }
    }
  };

  /**
   * 参数0 qq，1 微信，2 朋友圈
   *
   * @param shareType
   */
  private void shareThreeSoftTx(int shareType) {
    // Values 1 and 2 share an HTML page through WeChatUtils with the launcher icon, passing 1 or 0
    // as the last argument; for example, tapping tv_share_wx2 gives 2 and then shareHtml(..., 0).
    // Every other value goes to the QQ branch.
    if (shareType == 1) {
      WeChatUtils weChatUtils = new WeChatUtils(this);
      weChatUtils.shareHtml(dataTitle,   /*标题*/
          dataDesc,   /*描述*/
          mShareUrl,   /*链接*/
          R.mipmap.ic_launcher, 1);
    } else if (shareType == 2) {
      WeChatUtils weChatUtils = new WeChatUtils(this);
      weChatUtils.shareHtml(dataTitle,   /*标题*/
          dataDesc,   /*描述*/
          mShareUrl,   /*链接*/
          R.mipmap.ic_launcher, 0);
    } else {
      // A new Tencent instance and parameter bundle are built on each call. Any exception is
      // printed and swallowed, so the user sees no toast.
      try {
        //分享qq
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, dataTitle);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, dataDesc);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, mShareUrl);
        // The image key is added only when a non-empty image URL was stored.
        if (!TextUtils.isEmpty(dataShareImgUrl)) {
          params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, dataShareImgUrl);
        }
        mQqShareListener = new BaseUiListener();
        // Only the value 3 selects shareToQzone; any other value reaching this branch uses
        // shareToQQ.
        if (shareType == 3) {
          mTencent.shareToQzone(this, params, mQqShareListener);
        } else {
          mTencent.shareToQQ(this, params, mQqShareListener);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every activity result goes to the Tencent SDK with the current listener, so QQ share results
    // reach BaseUiListener. The listener is null if no QQ share has run.
    Tencent.onActivityResultData(requestCode, resultCode, data, mQqShareListener);
  }

  /**
   * Turns QQ share results into toasts; a cancel shows nothing.
   */
  private class BaseUiListener implements IUiListener {
    @Override public void onComplete(Object response) {
      toastMessage("分享成功");
    }

    @Override public void onError(UiError e) {
      toastMessage("分享失败");
    }

    @Override public void onCancel() {

    }
  }

  protected Bitmap getCreateQrCode(String stringInfo) {
    // Fixed 600×600 pixel size.
    return createCode(600, 600, stringInfo);
  }

  /**
   * Encodes the text as a QR matrix and copies it into a row-major pixel array, with set modules
   * stored as 0 (black in RGB_565) and the rest as white. For example, with width 600, x=5 and y=2
   * lands at index 2*600+5=1205. On a WriterException the stack trace is printed and the method
   * returns null. An IllegalArgumentException also returns null.
   */
  private Bitmap createCode(int width, int height, String stringInfo) {
    MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
    Bitmap bitmap = null;
    try {
      BitMatrix bitMatrix = multiFormatWriter.encode(stringInfo, BarcodeFormat.QR_CODE, width, height);
      int[] pixels = new int[width * height];
      for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
          if (bitMatrix.get(x, y)) {
            pixels[(y * width) + x] = 0;
          } else {
            pixels[(y * width) + x] = Color.WHITE;
          }
        }
      }
      bitmap =
          Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
    } catch (WriterException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException iae) {
      return null;
    }
    return bitmap;
  }
}
