/*
 * Search-style filter input made of an EditText, a hint label that can lie over it, and an action
 * text. Every text change, and each tap on the action when the trimmed text is not blank, passes
 * the current text to the OnEditWatchListener. A listener therefore gets both live updates and
 * explicit submits. setEditState switches between an editing look and an idle look. The editing
 * look has a search icon, start-aligned text and the hint. The idle look shows the label, centres
 * the text and hides the action.
 */
package com.belmenix.meidiyuan.module_mdy.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmenix.meidiyuan.R;
import com.quavifen.module.util.MyLogger;

/**
 * 筛选输入框
 */

public class EditFilterInputView extends LinearLayout {

    private TextView mTvHint;
    private TextView mTvDoThing;
    private EditText mEdtName;
    private Drawable mDrwIconFind;
    /**
     * Set only through setOnEditWatchListener; while it is null, text changes are not reported.
     */
    private OnEditWatchListener mListener;
    /**
     * Kept so setEditState can restore the hint after the idle state clears it.
     */
    private String mHintInfo;

    public EditFilterInputView(Context context) {
        this(context, null);
    }

    public EditFilterInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditFilterInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setOnEditWatchListener(String hintInfo, OnEditWatchListener l) {
        this.mHintInfo = hintInfo;
        this.mListener = l;
        // The listener and hint are stored before this check, so they take effect even when the
        // views are missing.
        if (mTvHint == null) return;
        mEdtName.setHint(mHintInfo);
        mTvHint.setText(mHintInfo);
        // Hiding the label lets the field's own hint show; the search icon appears only after
        // setEditState(true).
        mTvHint.setVisibility(View.GONE);
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflates into this view itself, so findViewById below finds the three children here.
        inflate(getContext(), R.layout.mdy_edit_filter_gray, this);
        mEdtName = findViewById(R.id.filter_edt_name);
        mTvHint = findViewById(R.id.filter_tv_hint);
        mTvDoThing = findViewById(R.id.filter_tv_do);

        mTvDoThing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or space-only text is ignored, yet the listener receives the untrimmed
                // text.
                if (TextUtils.isEmpty(mEdtName.getText().toString().trim())) {
                    return;
                }
                if (mListener != null)
                    mListener.onResult(mEdtName.getText().toString());
                setEditState(true);
            }
        });
        // mFocusListener is a field initializer, which runs after super() and before initView(),
        // so it is already set here.
        mEdtName.setOnFocusChangeListener(mFocusListener);
        mTvHint.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                showLog("输入框触碰");
                setEditState(true);
                // Returning false leaves the touch unconsumed, so the label's own touch handling
                // still runs.
                return false;
            }
        });
        /**
         * 设置编辑框监听
         */
        mEdtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires for every change, including setText, so the listener also receives text
                // set in code.
                if (null != mListener) {
                    mListener.onResult(editable.toString());
                }
            }
        });
    }

    protected void showLog(String desc) {
        MyLogger.dLog().d(desc);
    }

    private void setEditState(boolean editState) {
        // Returns without doing anything if either view is missing.
        if (mEdtName == null || mTvHint == null) return;
        if (editState) {
            mTvHint.setVisibility(View.GONE);
            mEdtName.setCompoundDrawables(getDrawableFind(), null, null, null);
            mEdtName.setGravity(Gravity.CENTER_VERTICAL);
            mEdtName.setHint(mHintInfo);
        } else {
            mTvHint.setVisibility(View.VISIBLE);
            mEdtName.setCompoundDrawables(null, null, null, null);
            mEdtName.setGravity(Gravity.CENTER);
            // The hint is cleared so that only the label's text shows in the idle state.
            mEdtName.setHint("");
            //隐藏按钮
            mTvDoThing.setVisibility(View.GONE);
        }
    }

    private Drawable getDrawableFind() {
        if (mDrwIconFind == null) {
            // The drawable is loaded once and cached. setBounds is required because
            // setCompoundDrawables draws using the bounds the drawable already has.
            mDrwIconFind = getResources().getDrawable(R.mipmap.sou_suot);
            mDrwIconFind.setBounds(0, 0, mDrwIconFind.getMinimumWidth(), mDrwIconFind.getMinimumHeight());
        }
        return mDrwIconFind;
    }

    /**
     * 编辑焦点监听
     */
    private OnFocusChangeListener mFocusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Only logs the change; gaining or losing focus does not switch the edit state.
            showLog("密码焦点" + hasFocus);
        }
    };

    /**
     * splitIndex must lie in 0..workInfo.length(), or setSpan throws. For
     * example, "Name12" with 4 gives "Name" in the 15 style and "12" in the 11 style.
     */
    private void setTextStyleWork(TextView tvWork, String workInfo, int splitIndex) {
        SpannableString spannableString = new SpannableString(workInfo);
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_15_color333), 0, splitIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_11_color999), splitIndex, workInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvWork.setText(spannableString);
    }

    public interface OnEditWatchListener {
        /**
         * Receives the field's full text, either live on each change or when the action is tapped.
         */
        void onResult(String msg);
    }
}
