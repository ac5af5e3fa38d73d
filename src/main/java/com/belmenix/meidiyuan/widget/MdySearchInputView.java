/*
 * A composite search bar that inflates a layout holding a back icon, an input field, an action
 * label and a clear icon, and reports search text through OnEditWatchListener.onResult.
 * setOnEditWatchListener chooses between two modes. In auto mode the action label is hidden and
 * afterTextChanged reports changes. In manual mode a tap on the action label reports the trimmed
 * text. The mIsExecuteOne flag is shared by the text watcher, the action label and setSearchInfo,
 * and it decides whether a text change triggers a callback.
 */
package com.belmenix.meidiyuan.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmenix.meidiyuan.R;
import com.quavifen.module.util.MyLogger;

/**
 * 搜索输入框。
 */
public class MdySearchInputView extends LinearLayout {

    public MdySearchInputView(Context context) {
        this(context, null);
    }

    public MdySearchInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so initView has looked up the child views before any public
     * setter can run.
     */
    public MdySearchInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private ImageView mIvFinish;
    private EditText mEdtName;
    private TextView mTvOperate;

    /**
     * Selects the mode: true means text changes report on their own, and false means only the
     * action label reports.
     */
    private boolean mIsAuto;
    private String mHintInfo;
    /**
     * Set once a non-empty value has been reported or text was set from code. In auto mode it is
     * cleared when the field becomes empty, and it suppresses further non-empty callbacks until
     * then.
     */
    private boolean mIsExecuteOne;
    private OnEditWatchListener mListener;//回调。

    /**
     * Only logs focus changes and does not change any state.
     */
    private OnFocusChangeListener mFocusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            showLog("密码焦点" + hasFocus);
        }
    };

    /**
     * 使用此控件前 调用此设置一些属性。
     *
     * @param isAuto          是否自动搜索：自动搜索，匹配中取消键没有。
     * @param hintInfo        提示
     * @param filterListener  监听
     */
    public MdySearchInputView setOnEditWatchListener(boolean isAuto, String hintInfo, OnEditWatchListener filterListener) {
        this.mIsAuto = isAuto;
        this.mHintInfo = hintInfo;
        this.mListener = filterListener;

        if (mEdtName == null)
            return this;

        mEdtName.setHint(hintInfo);

        // Only the action label's visibility differs between the modes; both branches show the
        // back icon.
        if (mIsAuto) {
            mTvOperate.setVisibility(View.GONE);
            mIvFinish.setVisibility(View.VISIBLE);

        } else {
            mTvOperate.setVisibility(View.VISIBLE);
            mIvFinish.setVisibility(View.VISIBLE);
        }

        // Returns the same view so that calls can be chained.
        return MdySearchInputView.this;
    }

    /**
     * 设置返回点击
     *
     * @param backClick
     */
    public void setViewBackClick(View.OnClickListener backClick) {
        if (mIvFinish != null) mIvFinish.setOnClickListener(backClick);
    }

    /**
     * 设置搜索内容
     *
     * @param info
     */
    public void setSearchInfo(String info) {
        if (mEdtName != null) {
            // The flag is set before setText so that auto mode's watcher skips the non-empty
            // callback. For example, setSearchInfo("abc") shows the text and calls nothing. An
            // empty info instead clears the flag and reports "".
            mIsExecuteOne = true;
            mEdtName.setText(info);
        }
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);//设置排列方式垂直。
        // Passing this as the root attaches the inflated children to this view, so findViewById
        // below can locate them.
        inflate(getContext(), R.layout.mdy_view_search_input, this);

        mIvFinish = findViewById(R.id.filter_iv_finish);
        mEdtName = findViewById(R.id.filter_edt_name);
        mTvOperate = findViewById(R.id.filter_tv_do);
        mIvClearText = findViewById(R.id.filter_iv_clear);

        mIvClearText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEdtName != null) {
                    // Clearing the text runs afterTextChanged's empty branch, which hides this
                    // icon and, in auto mode, may report "".
                    mEdtName.setText("");
                }
            }
        });

        mTvOperate.setOnClickListener(view -> {
            if (mEdtName == null || mListener == null)
                return;

            // The text is trimmed before it is reported, so "  " reaches the listener as "". Only
            // a non-empty value sets the flag.
            String info = mEdtName.getText().toString().trim();
            if (TextUtils.isEmpty(info)) {
                mListener.onResult(info);
            } else {
                mIsExecuteOne = true;
                mListener.onResult(info);
            }
        });

        mEdtName.setOnFocusChangeListener(mFocusListener);

        // 设置TextChangedListener，监听文本的输入和删除，切换图标状态
        mEdtName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // Shows the clear icon and resets the action label for every non-empty edit.
                    setEditState(true);

                    if (mIsAuto && mListener != null) {
                        // Only the first non-empty state after an empty field is reported. Typing
                        // "a" and then "ab" calls onResult("a") once.
                        if (!mIsExecuteOne) {
                            mIsExecuteOne = true;
                            mListener.onResult(s.toString());
                        }
                    }

                } else {
                    setEditState(false);

                    if (mIsAuto && mListener != null) {//自动才需要执行此，非自动此内有搜索。
                        if (mIsExecuteOne) {
                            mIsExecuteOne = false;
                            mListener.onResult("");
                        }
                    }
                }

            }
        });
    }

    protected void showLog(String message) {
        MyLogger.dLog().d(message);
    }

    private ImageView mIvClearText;

    /**
     * 设置切换状态，主要控制提示文字和清空图标按钮
     *
     * @param enabled 清空按钮状态
     */
    private void setEditState(boolean enabled) {
        if (mEdtName == null || mIvClearText == null)
            return;

        if (enabled) {
            mIvClearText.setVisibility(View.VISIBLE);
            // Sets the action label to the search caption each time the text becomes non-empty.
            mTvOperate.setText("搜索");
        } else {
            mIvClearText.setVisibility(View.GONE);
        }
    }


    private Drawable mDrwIconFind;

    /**
     * Loads the drawable once and caches it in mDrwIconFind for later calls.
     */
    private Drawable getDrawableFind() {
        if (mDrwIconFind == null) {
            mDrwIconFind = getResources().getDrawable(R.mipmap.fa_app_ic_sou);
            //必须设置图片大小，否则不显示
            mDrwIconFind.setBounds(0, 0, mDrwIconFind.getMinimumWidth(), mDrwIconFind.getMinimumHeight());
        }
        return mDrwIconFind;
    }

    /**
     * Applies the first style to characters 0 through splitIndex and the second style to the rest.
     * For text "12abc" with splitIndex 2, "12" takes the first style. splitIndex must lie between
     * 0 and the text length.
     */
    private void setTextStyleWork(TextView tv, String text, int splitIndex) {
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.text_15_color333), 0, splitIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Because the span is exclusive-inclusive, its style also covers text inserted at the end.
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.text_11_color999), splitIndex, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(ss);
    }

    /**
     * The callback receives either the entered search text or an empty string when the field is
     * cleared.
     */
    public interface OnEditWatchListener {
        /**
         * 结束
         */
        void onFinish();

        /**
         * 修改结果回调
         *
         * @param searchInfo
         */
        void onResult(String searchInfo);

    }
}
