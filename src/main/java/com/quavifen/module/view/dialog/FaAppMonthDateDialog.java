/*
 * Shows a centered dialog with year, month and optional day wheels, and reports the picked values
 * as strings through CallBack. The constructor inflates the layout and seeds year, month and day
 * from today. It fills the year wheel at once, and delayed Handler messages then fill the month
 * wheel and the day wheel in turn. Wheel listeners keep the shared fields year, month, day and
 * strYear, strMonth, strDay current. The OK button pads month and day to two digits before calling
 * back, and setSelectModel and setSelectDay change which wheels show and whether the delayed fills
 * run.
 */
package com.quavifen.module.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.StringUtils;
import com.quavifen.module.R;
import com.quavifen.module.util.MyLogger;
import com.quavifen.module.util.date.DateUtil;
import com.quavifen.module.util.string.StringSubUtil;
import com.quavifen.module.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 单一选择时间. 年月日
 */
public class FaAppMonthDateDialog extends Dialog implements LifecycleObserver {
    private Context context;
    /**
     * strMonth holds the selected month text.
     */
    private String cancel, ok, strYear = "", strMonth = "", strDay = "";
    /**
     * When true, picking a month rebuilds the day wheel, and initMonthWheel queues the day fill;
     * it is read at each of those moments, so later changes affect the next month pick.
     */
    private boolean isSelectDay = false;
    /**
     * Read only when message 1 is handled; if false by then, the month wheel keeps just its empty
     * placeholder item.
     */
    private boolean isSelectMonth = true;
    private List<String> monthList, yearList, dayList;
    private TextView mTvYear, mTvMonth;
    private View mViewMonth, mViewDay, mViewPlaceHolder;
    private FaAppMonthDateDialog.CallBack callBack;
    /**
     * Current selection as numbers, seeded from today; month is 1-based, so month 3 maps to month
     * wheel index 2.
     */
    private int year, month, day;
    private WheelView wvMonth, wvYear, wvDay;


    public FaAppMonthDateDialog(Context context, CallBack callBack) {
        super(context, R.style.dialog_center);
        this.callBack = callBack;
        this.context = context;
        initDialogView();
    }

    public FaAppMonthDateDialog(Context context, CallBack callBack, String ok) {
        super(context, R.style.dialog_center);
        this.callBack = callBack;
        this.context = context;
        this.ok = ok;
        initDialogView();
    }

    /**
     * cancel and ok replace the layout's button texts only when non-empty, and they are assigned
     * before initDialogView because that method reads them.
     */
    public FaAppMonthDateDialog(Context context, CallBack callBack, String cancel, String ok) {
        super(context, R.style.dialog_center);
        this.callBack = callBack;
        this.context = context;
        this.cancel = cancel;
        this.ok = ok;
        initDialogView();
    }

    /**
     * Registers the dialog as an observer so destroy() dismisses it when the given lifecycle
     * reaches ON_DESTROY; returns this for chaining.
     */
    public FaAppMonthDateDialog setLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        return this;
    }

    /**
     * 设置弹窗外部是否可点击
     */
    public FaAppMonthDateDialog setDialogCancel(boolean bool) {
        // One flag controls both back-press cancelling and cancelling by touching outside.
        this.setCancelable(bool);
        this.setCanceledOnTouchOutside(bool);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
            }
        });
        return this;
    }

    /**
     * 是否选择日
     */
    public FaAppMonthDateDialog setSelectDay(boolean bool) {
        this.isSelectDay = bool;
        // The views exist once the constructor has run; the month label stays INVISIBLE, keeping
        // its space, when days show, and GONE otherwise.
        if (mViewDay != null) {
            mViewDay.setVisibility(isSelectDay ? View.VISIBLE : View.GONE);
            mTvMonth.setVisibility(isSelectDay ? View.INVISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * Call before message 1 is handled, about 60 ms after construction, so the delayed month and
     * day fills follow the new flags; with months off, the month area is INVISIBLE and the
     * placeholder keeps its space.
     */
    public FaAppMonthDateDialog setSelectModel(boolean bool, boolean isSelectDay) {
        this.isSelectMonth = bool;

        if (mViewMonth != null) {
            mViewMonth.setVisibility(isSelectMonth ? View.VISIBLE : View.INVISIBLE);
            mTvMonth.setVisibility(View.GONE);
            mTvYear.setVisibility(isSelectMonth ? View.INVISIBLE : View.GONE);
        }
        if (mViewPlaceHolder != null) {
            mViewPlaceHolder.setVisibility(isSelectMonth ? View.GONE : View.INVISIBLE);
        }
        setSelectDay(isSelectDay);
        return this;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy() {
        MyLogger.dLog().e("Lifecycle.Event：ON_DESTROY");
        this.dismiss();
    }

    /**
     * 初始化dialog
     */
    private void initDialogView() {
        View mView = LayoutInflater.from(context).inflate(R.layout.fa_app_dialog_moth_date, null);
        //布局文件定义
        final TextView tvOk = mView.findViewById(R.id.fa_app_dialog_ok);
        final TextView tvNo = mView.findViewById(R.id.fa_app_dialog_no);
        mViewPlaceHolder = mView.findViewById(R.id.fa_app_fl_placeholder);
        mTvYear = mView.findViewById(R.id.fa_tv_year);
        mTvMonth = mView.findViewById(R.id.fa_tv_month);
        wvYear = mView.findViewById(R.id.fa_app_wheel1);
        wvMonth = mView.findViewById(R.id.fa_app_wheel2);
        wvDay = mView.findViewById(R.id.fa_app_wheel3);
        mViewMonth = mView.findViewById(R.id.fa_app_fl_month);
        mViewDay = mView.findViewById(R.id.fa_app_fl_day);

        if (!StringUtils.isEmpty(cancel)) {
            tvNo.setText(cancel);
        }
        if (!StringUtils.isEmpty(ok)) {
            tvOk.setText(ok);
        }
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs after the dialog closes, using the last values written by the
                // wheel listeners and the fills.
                cancel();
                FaAppMonthDateDialog.this.dismiss();
                if (callBack != null) {
                    // Single-digit picks are zero-padded, so "3" becomes "03"; an empty strDay,
                    // left when the day wheel was never filled, is passed on as empty.
                    if (strMonth.length() == 1) {
                        strMonth = "0" + strMonth;
                    }
                    if (strDay.length() == 1) {
                        strDay = "0" + strDay;
                    }
                    callBack.select(strYear, strMonth, strDay);
                }
            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaAppMonthDateDialog.this.dismiss();
            }
        });
        // The dialog starts out cancelable by back press and outside touch; callers can change
        // this afterwards.
        this.setDialogCancel(true);

        this.setContentView(mView);

        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        dayList = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        //年
        year = c.get(Calendar.YEAR);
        //月
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DATE);

        // Each list starts with one empty item, so the wheels have content before the delayed
        // fills; the month and day listeners map an empty item back to the current month or day.
        monthList.add("");
        dayList.add("");

        mViewDay.setVisibility(isSelectDay ? View.VISIBLE : View.GONE);
        /*滑动年监听*/
        wvYear.setOffset(1);
        wvYear.setItems(yearList);
        wvYear.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Picking a year rebuilds the month wheel at the current month, and in day mode
                // that queues a day refill, so the day count is recomputed for the new year.
                monthList.clear();
                dayList.clear();
                year = Integer.parseInt(item);
                strYear = item;
                initMonthWheel(month - 1);
            }
        });
        wvMonth.setOffset(1);
        wvMonth.setItems(monthList);
        wvMonth.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {

                if (item.length() < 1) {
                    item = month + "";
                }
                strMonth = item;
                dayList.clear();
                // In day mode, a month pick rebuilds the day wheel and keeps the current day where
                // it fits.
                month = Integer.parseInt(item);

                if (isSelectDay) {
                    initDayWheel(year, month, day);
                }
            }
        });

        wvDay.setOffset(1);
        wvDay.setItems(dayList);
        wvDay.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (item.length() < 1) {
                    item = day + "";
                }
                strDay = item;
                day = Integer.parseInt(item);
                // Clamped to the last day of the month; dayList may be empty while it is rebuilt.
                if (day > DateUtil.getMaxDay(year, month)) {
                    day = DateUtil.getMaxDay(year, month);
                    strDay = String.valueOf(day);
                }
            }
        });
        initYearWheel(year);
    }

    /**
     * 初始化年份滚轮控件
     *
     * @param year
     */
    private void initYearWheel(int year) {
        // Lists every year from 1900 through StringSubUtil.getCurrentYear() and selects the given
        // one, so 1990 gives index 90; a year outside that range leaves start at 0 and selects
        // 1900.
        yearList.clear();
        int start = 0;
        //起始时间
        int startYear = 1900;
        //终止时间
        int stopYear = StringSubUtil.getCurrentYear();
        for (int i = startYear; i <= stopYear; i++) {
            if (i == year) {
                start = i - startYear;
            }
            yearList.add(i + "");
        }
        wvYear.setItems(yearList);
        strYear = yearList.get(start);
        wvYear.setSeletion(start);
        // The wheels fill in a chain after 60 ms each: message 1 fills the month wheel, and
        // initMonthWheel then sends message 2 to fill the day wheel.
        handler.sendEmptyMessageDelayed(1, 60);
    }

    /**
     * 设置月份
     *
     * @param startPosition
     */
    private void initMonthWheel(int startPosition) {
        // The list is replaced with twelve items, "1" to "12", so valid positions run from 0 to
        // 11.
        if (startPosition < 0) startPosition = 0;
        monthList.clear();
        monthList = new ArrayList<>();

        for (int i = 1; i < 13; i++) {
            monthList.add(i + "");
        }
        strMonth = monthList.get(startPosition);

        wvMonth.setItems(monthList);
        wvMonth.setSeletion(startPosition);
        // The day fill is queued only if day mode is on at this moment.
        if (isSelectDay) {
            handler.sendEmptyMessageDelayed(2, 60);
        }
    }

    /**
     * 设置天
     *
     * @param year
     * @param month
     * @param startPosition
     */
    private void initDayWheel(int year, int month, int startPosition) {
        // Builds "1" up to DateUtil.getMaxDay for the month and selects the 1-based day at index
        // startPosition - 1; callers pass the day field, so day 31 in a 30-day month is cut to 30
        // and index 29 is selected.
        dayList.clear();
        dayList = new ArrayList<>();
        int maxDay = DateUtil.getMaxDay(year, month);
        for (int i = 1; i <= maxDay; i++) {
            dayList.add(i + "");
        }
        wvDay.setItems(dayList);

        //设置初始值
        if (day > dayList.size()) {
            day = dayList.size();
            startPosition = dayList.size();
        }

        strDay = dayList.get(startPosition - 1);
        wvDay.setSeletion(startPosition - 1);
    }

    /**
     * Field initializers run before the constructor body, so this handler already exists when
     * initDialogView calls initYearWheel.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Month mode is checked when this message arrives, so turning months off skips
                    // this fill and the day fill it would chain.
                    if (!isSelectMonth) return;
                    initMonthWheel(month - 1);
                    break;
                case 2:
                    // Only initMonthWheel sends this message, and the fill uses the stored year,
                    // month and day fields.
                    initDayWheel(year, month, day);
                    break;
            }
        }
    };

    //选择结果回调
    public interface CallBack {
        /**
         * Year arrives as the wheel text; month and day are zero-padded to two digits, and day is
         * empty when no day was chosen.
         */
        void select(String year, String month, String day);
    }
}
