/*
 * Sample fragment with two date pickers: a month-date dialog that is built once and reused, and a
 * time picker whose selectable range depends on a position code and an optional date text. Each
 * show method first records its position argument in a field so the selection callbacks can read
 * it later. The page lifecycle hooks are empty, and the layout id returned is 0.
 */
package com.belmenix.meidiyuan.module.sample;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.view.dialog.FaAppMonthDateDialog;
import com.quavifen.module.widget.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * 代码示例
 */
class SampleDyDateFragment extends FaAppContentPage {

    private FaAppMonthDateDialog mDialogChoose;
    /**
     * Position codes saved by the show methods for the callbacks to read.
     */
    private int mDateWhere;
    private int mTimeWhere;

    private TimePickerView pvTime;

    @Override
    protected int intiLayout() {
        return 0;
    }

    @Override
    protected void onViewReallyCreated(View view) {

    }

    @Override
    public void doBusiness() {

    }

    private void showDialogDateChoose(int wherePosition) {
        mDateWhere = wherePosition;
        // Built once and reused; later calls only update mDateWhere and show the same dialog.
        if (mDialogChoose == null) {
            mDialogChoose = new FaAppMonthDateDialog(mContext, new FaAppMonthDateDialog.CallBack() {

                @Override
                public void select(String yer, String month, String day) {
                }
            }).setDialogCancel(true)
                    .setSelectModel(true, true)
                    .setLifecycle(getLifecycle());
        }
        mDialogChoose.show();
    }


    private void initTimePicker(View v, String timeText, int where) {
        mTimeWhere = where;
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are 0-based, so a tempMonth of 0 means January; the cases below build
        // their ranges from these values.
        int tempYear = Calendar.getInstance().get(Calendar.YEAR);
        int tempMonth = Calendar.getInstance().get(Calendar.MONTH);
        int tempDay = Calendar.getInstance().get(Calendar.DATE);
        switch (where) {
            // Position 1: with no text, the range runs from January 1 of this year to today's
            // month and day next year; with text, it runs from today to the same day two years
            // ahead.
            case 1:
                if (TextUtils.isEmpty(timeText)) {
                    startDate.set(tempYear, 0, 1);
                    endDate.set(tempYear + 1, tempMonth, tempDay);
                } else {
                    startDate.set(tempYear, tempMonth, tempDay);
                    endDate.set(tempYear + 2, tempMonth, tempDay);
                }
                break;
            case 2:
                if (TextUtils.isEmpty(timeText)) {
                    startDate.set(tempYear, 0, 1);
                    endDate.set(tempYear + 1, tempMonth, tempDay);
                } else {
                    // The text is read as yyyy-MM-dd: characters 0-3 are the year, 5-6 the month
                    // and 8-9 the day, and month text 05 becomes 4 because months are 0-based. A
                    // parse failure keeps any values already parsed, so a bad month keeps the
                    // parsed year with today's month and day.
                    try {
                        //解析 日期 yyyy-MM-dd
                        tempYear = Integer.parseInt(timeText.substring(0, 4));
                        tempMonth = Integer.parseInt(timeText.substring(5, 7)) - 1;
                        tempDay = Integer.parseInt(timeText.substring(8, 10));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startDate.set(tempYear, tempMonth, tempDay);
                    // The range starts at the parsed day and ends exactly one year later.
                    endDate.set(tempYear + 1, tempMonth, tempDay);
                }
                break;

            default:
                startDate.set(tempYear, 0, 1);
                endDate.set(tempYear + 1, tempMonth, tempDay);
                break;
        }
        //时间选择器
        pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (mTimeWhere ==1) {
                }else{
                }
            }
        }).setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.BLACK)
                .setContentSize(21)
                .setDate(Calendar.getInstance())
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();

        pvTime.show(v);
    }


}
