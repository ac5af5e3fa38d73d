/*
 * Shows a bottom popup with a text field and a send button. When it appears it applies an optional
 * hint. Tapping send closes the popup and passes the typed text to the callback given at
 * construction.
 */
package com.belmenix.meidiyuan.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.belmenix.meidiyuan.R;
import com.lxj.xpopup.core.BottomPopupView;

public class CustomEditTextBottomPopup extends BottomPopupView {

    private ChatMsgCallBack chatMsgCallBack;
    /**
     * Null when the two-argument constructor is used; onShow then leaves the layout's own hint
     * unchanged.
     */
    private String hintText;

    public CustomEditTextBottomPopup(Context context, ChatMsgCallBack chatMsgCallBack) {
        super(context);
        this.chatMsgCallBack = chatMsgCallBack;
    }

    public CustomEditTextBottomPopup(Context context, ChatMsgCallBack chatMsgCallBack, String hintText) {
        super(context);
        this.chatMsgCallBack = chatMsgCallBack;
        this.hintText = hintText;
    }

    //此方法返回 填充 BottomPopupView 的布局文件。
    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_edittext_bottom_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    //Popup生命周期回调
    @Override
    protected void onShow() {
        super.onShow();

        if (!TextUtils.isEmpty(hintText)) {
            ((EditText) findViewById(R.id.edit_msg)).setHint(hintText);
        }

        // The listener is set in onShow, so it is attached again each time the popup is shown. The
        // text is still read after dismiss because getComment looks up the same view.
        findViewById(R.id.tv_send).setOnClickListener(v -> {

            dismiss();
            chatMsgCallBack.getMsg(getComment());
        });

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    public String getComment() {
        // Returns an empty string when nothing was typed, so the callback can get empty text.
        return ((EditText) findViewById(R.id.edit_msg)).getText().toString();
    }

    public interface ChatMsgCallBack {
        void getMsg(String msg);
    }
}
