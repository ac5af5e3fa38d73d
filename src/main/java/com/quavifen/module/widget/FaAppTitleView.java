/*
 * Title bar that inflates its layout into this vertical LinearLayout and exposes setters for a
 * centre title, a back text, an edt text and a container for a custom right-hand view. A top
 * spacer can take the system status bar height so the bar sits below it. Background setters paint
 * the inner title container, and most also show or hide the bottom divider line. Every setter
 * reads views from the inflated layout, which the constructors create through initView.
 */
package com.quavifen.module.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.quavifen.module.R;
import com.qmuiteam.qmui.util.QMUIDeviceHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class FaAppTitleView extends LinearLayout {
    private TextView mTxtName;
    private TextView mTxtEdt;
    private TextView mTxtBack;
    private LinearLayout mRightLl;

    public FaAppTitleView(Context context) {
        this(context, null);
    }

    public FaAppTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaAppTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Spacer sized to the status bar; isStatusShow defaults to true, so the call in initView shows
     * it unless a later call turns it off.
     */
    private View statusBarView;
    private boolean isStatusShow = true;

    /**
     * Hides the spacer when asked, below API 19, or on a device the QMUI device check excludes;
     * otherwise sizes it to the height QMUIStatusBarHelper reports. The flag is stored even when
     * the spacer is null.
     */
    public void showStatusBarHeight(boolean isShow) {
        isStatusShow = isShow;
        if (statusBarView != null) {
            if (!isStatusShow || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || QMUIDeviceHelper.isEssentialPhone()) {
                statusBarView.setVisibility(GONE);
            } else {
                statusBarView.setVisibility(VISIBLE);
                // The cast needs the spacer's parent in the layout to be a LinearLayout; any other
                // parent type throws ClassCastException here.
                LayoutParams layoutParams = (LayoutParams) statusBarView.getLayoutParams();
                layoutParams.height = QMUIStatusBarHelper.getStatusbarHeight(getContext());
                statusBarView.setLayoutParams(layoutParams);
            }
        }
    }

    public void setStatusBarShow(boolean isShow) {
        showStatusBarHeight(isShow);
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflation must come first, because every findViewById below and in the setters reads
        // from this layout.
        inflate(getContext(), R.layout.fa_title_text, this);
        statusBarView = findViewById(R.id.title_status_bar);
        statusBarView.setVisibility(GONE);
        showStatusBarHeight(isStatusShow);

        mTxtName = findViewById(R.id.titleBarTitle);
        mTxtBack = findViewById(R.id.title_bar_back);
        mRightLl = findViewById(R.id.fa_app_title_right_ll);
        mTxtEdt = findViewById(R.id.title_bar_edt);
        mTxtBack.setTag(1);
        mTxtEdt.setTag(3);
        // If the colour lookup throws, the stack trace is logged and the container keeps the
        // background from its layout.
        try {
            findViewById(R.id.fa_app_title_ll).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_theme_white));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTxtEdt.setVisibility(GONE);
    }

    /**
     * Color.parseColor takes forms such as #RRGGBB or #AARRGGBB and throws
     * IllegalArgumentException on other input, which is not caught here.
     */
    public void setTitleBgColor(String color) {
        findViewById(R.id.fa_app_title_ll).setBackgroundColor(Color.parseColor(color));
    }


    /**
     * Paints this view and the inner container and shows the bottom line, whereas setBgTransparent
     * and setTitleBgRes hide that line.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        findViewById(R.id.fa_app_title_ll).setBackgroundColor(color);
        findViewById(R.id.fa_app_title_line).setVisibility(VISIBLE);
    }

    /**
     * 设置背景透明
     */
    public void setBgTransparent() {
        findViewById(R.id.fa_app_title_ll).setBackgroundColor(Color.parseColor("#00000000"));
        findViewById(R.id.fa_app_title_line).setVisibility(GONE);
    }

    public void setTitleBgRes(int res) {
        findViewById(R.id.fa_app_title_ll).setBackgroundResource(res);
        findViewById(R.id.fa_app_title_line).setVisibility(GONE);
    }

    public void setBottomLineVisibility(boolean isVisibility) {
        if (isVisibility) {
            findViewById(R.id.fa_app_title_line).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.fa_app_title_line).setVisibility(GONE);
        }
    }

    /**
     * Unlike setBackgroundColor, this leaves the bottom line unchanged and logs any exception
     * instead of throwing it.
     */
    public void setBgTitleBarColor(@ColorInt int color) {
        try {
            findViewById(R.id.fa_app_title_ll).setBackgroundColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Replaces whatever the right container holds, and null just clears it; nothing happens if the
     * layout has no such container.
     */
    public void setRightView(View view) {
        if (mRightLl == null) {
            return;
        }
        mRightLl.removeAllViews();
        if (view != null) {
            mRightLl.addView(view);
        }
    }

    public void setTxtTitleBackIconLeft(int resId, String title, OnClickListener listener) {
        setTxtTitleBackIconLeft(resId, title, false, listener);
    }

    /**
     * Puts the icon left of the back text, turns a null or empty title into an empty string, and
     * picks white or dark text by isWhite.
     */
    public void setTxtTitleBackIconLeft(int resId, String title, boolean isWhite, OnClickListener listener) {
        setTextDrwName(mTxtBack, resId);
        mTxtBack.setText(textDealWithStr(title));
        mTxtBack.setOnClickListener(listener);
        if (isWhite) {
            mTxtBack.setTextColor(Color.parseColor("#ffffff"));
        } else {
            mTxtBack.setTextColor(Color.parseColor("#232323"));
        }

    }

    /**
     * Like the left-icon version, but the icon goes on the right and the text colour is left as it
     * is.
     */
    public void setTxtTitleBackIconR(int resId, String title, OnClickListener listener) {
        setTextDrwNameRight(mTxtBack, resId);
        mTxtBack.setText(textDealWithStr(title));
        mTxtBack.setOnClickListener(listener);
    }

    public void setTitleIconR(int resId, String title) {
        setTextDrwNameRight(mTxtName, resId);
        mTxtName.setText(textDealWithStr(title));
    }

    public void setTxtTitleEdtR(int resId, String title, OnClickListener listener) {
        setTextDrwNameRight(mTxtEdt, resId);
        mTxtEdt.setText(textDealWithStr(title));
        mTxtEdt.setOnClickListener(listener);
    }

    /**
     * Overload without a listener, so a click listener set earlier stays attached.
     */
    public void setTxtTitleEdtR(int resId, String title) {
        setTextDrwNameRight(mTxtEdt, resId);
        mTxtEdt.setText(textDealWithStr(title));
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so bounds come from the minimum size;
     * resId 0 removes the icon. All four slots are replaced, which also clears any right icon.
     */
    private void setTextDrwName(TextView textView, int resId) {
        Drawable drawable = null;
        if (resId != 0) {
            drawable = getResources().getDrawable(resId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
        }

        textView.setCompoundDrawables(drawable, null, null, null);
    }

    private void setTextDrwNameRight(TextView textView, int resId) {
        Drawable drawable = null;
        if (resId != 0) {
            drawable = getResources().getDrawable(resId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
        }
        // Only the right slot is filled, so a left icon set earlier on this view is removed.
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    public void setImageTitle(int resid) {
        ImageView iv = findViewById(R.id.fa_iv_title);
        iv.setImageResource(resid);
    }

    public void setTxtTitleName(String title) {
        mTxtName.setText(textDealWithStr(title));
    }

    public void setTxtTitleNameColor(String colorStr) {
        mTxtName.setTextColor(Color.parseColor(colorStr));
    }

    public void setTxtTitleNameGravity(String title) {
        mTxtName.setText(textDealWithStr(title));
        mTxtName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    /**
     * Takes a string resource ID rather than text, so the empty-string substitution does not
     * apply.
     */
    public void setTitleName(int title) {
        mTxtName.setText(title);
    }

    public void setTitleEdtName(String title) {
        mTxtEdt.setText(textDealWithStr(title));
    }

    /**
     * Expects a packed ARGB colour value, not a colour resource ID.
     */
    public void setTitleEdtColor(int color) {
        mTxtEdt.setTextColor(color);
    }

    /**
     * Maps null or empty input to "": null gives "" and "Home" stays "Home", so the text setters
     * never pass null.
     */
    private String textDealWithStr(String txt) {
        String tText = "";
        if (!TextUtils.isEmpty(txt)) {
            tText = txt;
        }
        return tText;
    }

    /**
     * Each flag switches its own view between VISIBLE and GONE, and GONE views take no layout
     * space.
     */
    public void setShowIcon(boolean isBackShow, boolean isEdtShow) {
        if (isBackShow) {
            mTxtBack.setVisibility(VISIBLE);
        } else {
            mTxtBack.setVisibility(GONE);
        }
        if (isEdtShow) {
            mTxtEdt.setVisibility(VISIBLE);
        } else {
            mTxtEdt.setVisibility(GONE);
        }
    }

}
