/*
 * Shows date or date-time picker dialogs and hands the chosen time, formatted as text, to a
 * caller's listener together with the TextView it belongs to. Each of the three dialogs is built
 * lazily on its first use and then reused, so its range, starting value and listener are fixed by
 * that first call. The TextView is kept in a shared field that every call overwrites and every
 * callback reads, which lets one cached dialog serve different target views. The context must be a
 * FragmentActivity, because show casts it to reach the support fragment manager.
 */
package com.lansanix.publicoa.controller;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.lansanix.publicoa.timepicker.OnDateSetListener;
import com.lansanix.publicoa.timepicker.TimePickerDialog;
import com.lansanix.publicoa.timepicker.Type;
import com.lansanix.publicoa.util.DateUtil;

/**
 * 时间选择器
 **/
public class TimePickerController {

    private Context mContext;
    /**
     * Cached dialogs, one per show method. Each is null until its method first runs and is never
     * rebuilt after that.
     */
    private TimePickerDialog mTimePickerView, mDayPickerView, mBirthdayPickerView;

    /**
     * Target for the next selection. The callbacks read it when a date is set, not when the dialog
     * was built, so they always report the view passed to the latest show call.
     */
    private TextView mTargetView;

    public TimePickerController(Context context){
        mContext = context;
    }

    /**
     * 年、月、日、时、分
     * @param targetView
     * @param listener
     */
    public void showAll(TextView targetView, final AbsentController.OnTimeSelectListener listener){
        mTargetView = targetView;
        // Later calls skip this block. A listener passed after the first call is therefore not
        // attached to the dialog, and the first one keeps receiving selections.
        if (mTimePickerView == null) {
            // The 100L keeps the product in long arithmetic: 100 * 365 * 86,400,000 =
            // 3,153,600,000,000 ms, far past the int limit of about 2.1 billion. It counts 365-day
            // years with no leap days.
            long hundredYearMillis = 100L * 365 * 1000 * 60 * 60 * 24;
            mTimePickerView = new TimePickerDialog.Builder()
                    .setType(Type.ALL)
                    .setMinMillseconds(System.currentTimeMillis() - hundredYearMillis)
                    .setCurrentMillseconds(System.currentTimeMillis())
                    .setMaxMillseconds(System.currentTimeMillis() + hundredYearMillis)
                    .setCallBack(new OnDateSetListener() {
                        @Override
                        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                            // The full date-time string and the raw milliseconds both go to the
                            // listener, so callers can display one and store the other.
                            if (listener != null)
                                listener.onSelect(mTargetView, DateUtil.getTimeStringByTimemillis(millseconds), millseconds);
                        }
                    })
                    .build();
        }
        // All three dialogs are shown under the same fragment tag.
        mTimePickerView.show(((FragmentActivity) mContext).getSupportFragmentManager(), "timepicker");

    }

    /**
     * 年、月、日
     * @param targetView
     * @param listener
     */
    public void showYearMonthDay(TextView targetView, final AbsentController.OnTimeSelectListener listener){
        mTargetView = targetView;
        if (mDayPickerView == null) {
            long hundredYearMillis = 100L * 365 * 1000 * 60 * 60 * 24;
            mDayPickerView = new TimePickerDialog.Builder()
                    .setType(Type.YEAR_MONTH_DAY)
                    .setMinMillseconds(System.currentTimeMillis() - hundredYearMillis)
                    .setCurrentMillseconds(System.currentTimeMillis())
                    .setMaxMillseconds(System.currentTimeMillis() + hundredYearMillis)
                    .setCallBack(new OnDateSetListener() {
                        @Override
                        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                            if (listener != null)
                                listener.onSelect(mTargetView, DateUtil.getYMDByTimemillis(millseconds), millseconds);
                        }
                    })
                    .build();
        }
        mDayPickerView.show(((FragmentActivity) mContext).getSupportFragmentManager(), "timepicker");

    }

    public void showBirthdayPicker(TextView targetView, final AbsentController.OnTimeSelectListener listener){
        mTargetView = targetView;
        if (mBirthdayPickerView == null) {
            long hundredYearMillis = 100L * 365 * 1000 * 60 * 60 * 24;
            mBirthdayPickerView = new TimePickerDialog.Builder()
                    .setType(Type.YEAR_MONTH_DAY)
                    .setMinMillseconds(System.currentTimeMillis() - hundredYearMillis)
                    .setCurrentMillseconds(System.currentTimeMillis())
                    .setMaxMillseconds(System.currentTimeMillis())
                    .setCallBack(new OnDateSetListener() {
                        @Override
                        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                            if (listener != null)
                                listener.onSelect(mTargetView, DateUtil.getYMDByTimemillis(millseconds), millseconds);
                        }
                    })
                    .build();
        }
        mBirthdayPickerView.show(((FragmentActivity) mContext).getSupportFragmentManager(), "timepicker");

    }
}
