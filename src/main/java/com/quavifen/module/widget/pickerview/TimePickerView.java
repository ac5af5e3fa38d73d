/*
 * Builds a picker of six numeric wheels, year through second, and adds it to a container view when
 * shown. The builder collects options; the constructor inflates the layout, styles each wheel,
 * resolves the start and end dates and seeds the wheels through setTime. The year and month wheels
 * call updateMonth and updateDay on change, so the month and day ranges follow the chosen year and
 * the date limits. Confirm reads each wheel's value through getValue, builds a Date in getTime and
 * passes it with the view given to show.
 */
package com.quavifen.module.widget.pickerview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavifen.module.R;
import com.quavifen.module.util.string.StringSubUtil;
import com.quavifen.module.widget.pickerview.adapter.WheelAdapter;
import com.quavifen.module.widget.pickerview.lib.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器: 年 月 日 时 分 秒 六个滚轮 (setType 决定显示哪些), 从底部弹出,
 * 点 "确定" 回调 onTimeSelect(选中的时间, show 时传入的 View).
 * 年月日受 setRangDate 的起止日期限制.
 */
public class TimePickerView implements View.OnClickListener {
    /**
     * Limits used when setRangDate leaves a side null.
     */
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final OnTimeSelectListener timeSelectListener;
    private final ViewGroup decorView;
    private final ViewGroup rootView;
    private final WheelView wvYear, wvMonth, wvDay, wvHour, wvMin, wvSecond;
    /**
     * 起止日期, 月从 1 开始
     */
    private int startYear, startMonth, startDay, endYear, endMonth, endDay;
    private View clickView;

    private TimePickerView(Builder builder) {
        this.timeSelectListener = builder.timeSelectListener;
        // Without an explicit container, the picker goes into the host Activity's content view.
        this.decorView = builder.decorView != null ? builder.decorView : getDefaultDecorView(builder.context);
        // attachToRoot is false so the view is added only in show; passing the container still
        // gives the root layout params that suit it.
        rootView = (ViewGroup) LayoutInflater.from(builder.context).inflate(R.layout.fa_pickerview_time, decorView, false);
        rootView.findViewById(R.id.fa_pv_outmost).setOnClickListener(this);
        rootView.findViewById(R.id.fa_pv_btn_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.fa_pv_btn_submit).setOnClickListener(this);

        wvYear = rootView.findViewById(R.id.fa_pv_year);
        wvMonth = rootView.findViewById(R.id.fa_pv_month);
        wvDay = rootView.findViewById(R.id.fa_pv_day);
        wvHour = rootView.findViewById(R.id.fa_pv_hour);
        wvMin = rootView.findViewById(R.id.fa_pv_min);
        wvSecond = rootView.findViewById(R.id.fa_pv_second);
        // This order must match the builder's type and labels arrays, indexed year, month, day,
        // hour, minute, second, so both need at least six entries.
        WheelView[] wheels = {wvYear, wvMonth, wvDay, wvHour, wvMin, wvSecond};
        for (int i = 0; i < wheels.length; i++) {
            WheelView wheel = wheels[i];
            wheel.setCyclic(false);
            wheel.setLabel(builder.labels[i]);
            wheel.isCenterLabel(builder.isCenterLabel);
            wheel.setDividerColor(builder.dividerColor);
            wheel.setTextSize(builder.contentSize);
            // Hidden wheels are still filled and read by getTime, so a hidden field keeps its
            // initial value, e.g. the seconds of the initial time.
            wheel.setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
        }

        // 起止日期, 未设置时 1900-01-01 到 2100-12-31
        if (builder.startDate != null) {
            startYear = builder.startDate.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added to keep months 1 to 12 in these fields.
            startMonth = builder.startDate.get(Calendar.MONTH) + 1;
            startDay = builder.startDate.get(Calendar.DAY_OF_MONTH);
        } else {
            startYear = DEFAULT_START_YEAR;
            startMonth = 1;
            startDay = 1;
        }
        if (builder.endDate != null) {
            endYear = builder.endDate.get(Calendar.YEAR);
            endMonth = builder.endDate.get(Calendar.MONTH) + 1;
            endDay = builder.endDate.get(Calendar.DAY_OF_MONTH);
        } else {
            endYear = DEFAULT_END_YEAR;
            endMonth = 12;
            endDay = 31;
        }
        // A date outside the range is clamped by setTime instead of being rejected.
        setTime(builder.date != null ? builder.date : Calendar.getInstance());

        // 年或月变化时, 月和日的范围随之变化
        wvYear.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The wheel index becomes the year, e.g. startYear 1900 and index 124 give 2024.
                int year = startYear + index;
                // The month is updated first, so updateDay reads the clamped month.
                updateMonth(year, getValue(wvMonth));
                updateDay(year, getValue(wvMonth), getValue(wvDay));
            }
        });
        wvMonth.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDay(getValue(wvYear), getValue(wvMonth), getValue(wvDay));
            }
        });
    }

    private static ViewGroup getDefaultDecorView(Context context) {
        Context ctx = context;
        // Unwraps ContextWrapper layers, such as a themed wrapper, until an Activity is reached.
        while (!(ctx instanceof Activity) && ctx instanceof ContextWrapper) {
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return ((Activity) ctx).getWindow().getDecorView().findViewById(android.R.id.content);
    }

    private void setTime(Calendar date) {
        // Works on a clone so the caller's Calendar is left untouched.
        Calendar c = (Calendar) date.clone();
        // Example: with a start of 2020-03-15, an initial 2019-01-01 becomes year 2020, the month
        // wheel runs 3 to 12 at 3, and the day wheel starts at 15 with 15 selected.
        int year = Math.max(startYear, Math.min(endYear, c.get(Calendar.YEAR)));
        wvYear.setAdapter(new NumericWheelAdapter(startYear, endYear));
        wvYear.setCurrentItem(year - startYear);
        updateMonth(year, c.get(Calendar.MONTH) + 1);
        // Reads the month back from the wheel because updateMonth may have clamped it.
        updateDay(year, getValue(wvMonth), c.get(Calendar.DAY_OF_MONTH));

        wvHour.setAdapter(new NumericWheelAdapter(0, 23));
        // The index equals the value because these adapters start at 0.
        wvHour.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        wvMin.setAdapter(new NumericWheelAdapter(0, 59));
        wvMin.setCurrentItem(c.get(Calendar.MINUTE));
        wvSecond.setAdapter(new NumericWheelAdapter(0, 59));
        wvSecond.setCurrentItem(c.get(Calendar.SECOND));
    }

    /**
     * 起始年只能从起始月开始, 终止年只能到终止月
     */
    private void updateMonth(int year, int month) {
        // Example: with an end of 2024-06 and year 2024, month 9 is clamped to 6 and the wheel
        // runs 1 to 6.
        int min = year == startYear ? startMonth : 1;
        int max = year == endYear ? endMonth : 12;
        month = Math.max(min, Math.min(max, month));
        wvMonth.setAdapter(new NumericWheelAdapter(min, max));
        wvMonth.setCurrentItem(month - min);
    }

    /**
     * 天数按年月计算, 并受起止日期限制
     */
    private void updateDay(int year, int month, int day) {
        // The count from generateMonthSize is the upper bound unless the end date falls in this
        // month.
        int maxDay = StringSubUtil.generateMonthSize(year, month);
        int min = (year == startYear && month == startMonth) ? startDay : 1;
        // Example: with an end of 2024-02-20 and year 2024, month 2, the wheel stops at day 20
        // even though the month is longer.
        int max = (year == endYear && month == endMonth) ? Math.min(endDay, maxDay) : maxDay;
        day = Math.max(min, Math.min(max, day));
        wvDay.setAdapter(new NumericWheelAdapter(min, max));
        wvDay.setCurrentItem(day - min);
    }

    private int getValue(WheelView wheelView) {
        // Every wheel here gets a NumericWheelAdapter, so the cast holds; the result is the
        // wheel's value, not its index.
        NumericWheelAdapter adapter = (NumericWheelAdapter) wheelView.getAdapter();
        return adapter.getItem(wheelView.getCurrentItem());
    }

    private Date getTime() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the milliseconds and all other fields, so nothing from the current time
        // carries into the Date.
        c.clear();
        // The month wheel holds 1 to 12, while Calendar.set expects a month counted from 0.
        c.set(getValue(wvYear), getValue(wvMonth) - 1, getValue(wvDay),
                getValue(wvHour), getValue(wvMin), getValue(wvSecond));
        return c.getTime();
    }

    /**
     * 弹出选择器, v 会在 onTimeSelect 中传回
     */
    public void show(View v) {
        // Stored even when already shown, so the most recent caller's view is the one reported.
        this.clickView = v;
        // Guards against adding twice, since addView throws for a view that already has a parent.
        if (rootView.getParent() != null) {
            return;
        }
        decorView.addView(rootView);
    }

    private void dismiss() {
        if (rootView.getParent() != null) {
            decorView.removeView(rootView);
        }
    }

    @Override
    public void onClick(View v) {
        // The background, cancel and confirm all close the picker; only confirm reports a time,
        // and only when there is a listener.
        if (v.getId() == R.id.fa_pv_btn_submit && timeSelectListener != null) {
            timeSelectListener.onTimeSelect(getTime(), clickView);
        }
        dismiss();
    }

    /**
     * min 到 max 的整数
     */
    private static class NumericWheelAdapter implements WheelAdapter<Integer> {
        private final int minValue;
        private final int maxValue;

        NumericWheelAdapter(int minValue, int maxValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
        }

        @Override
        public Integer getItem(int index) {
            // An out-of-range index falls back to the minimum instead of throwing, e.g. range 3 to
            // 12 with index 15 gives 3.
            if (index >= 0 && index < getItemsCount()) {
                return minValue + index;
            }
            return minValue;
        }

        @Override
        public int getItemsCount() {
            // Clamped at 0 so a range with min above max gives an empty wheel rather than a
            // negative count.
            return Math.max(0, maxValue - minValue + 1);
        }

        @Override
        public int indexOf(Integer item) {
            // No bounds check: a value outside the range gives an index outside 0 to count minus
            // 1.
            return item - minValue;
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * Collects picker options; fields left unset keep the defaults below, and unset dates fall
     * back to the 1900 to 2100 range and the current time.
     */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        /**
         * 年 月 日 时 分 秒 是否显示
         */
        private boolean[] type = new boolean[]{true, true, true, true, true, true};
        private String[] labels = new String[]{"年", "月", "日", "时", "分", "秒"};
        private boolean isCenterLabel = true;
        private int dividerColor = Color.parseColor("#D5D5D5");
        private int contentSize = 18;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private ViewGroup decorView;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        /**
         * The array is kept as given and read at indexes 0 to 5 by the constructor.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /**
         * 是否只显示中间选中项的 label 文字, false 则每项都带 label
         */
        public Builder isCenterLabel(boolean isCenterLabel) {
            this.isCenterLabel = isCenterLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /**
         * 滚轮文字大小 (sp)
         */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        /**
         * 初始选中的时间, 默认当前时间
         */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * 可选的起止日期
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            // Either may be null, and a null side falls back to its default limit.
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * 选择器加到哪个 ViewGroup, null 为当前 Activity 的 content
         */
        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
