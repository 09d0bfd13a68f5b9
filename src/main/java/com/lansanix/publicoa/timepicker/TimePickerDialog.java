/*
 * Shows a bottom-anchored dialog with year, month, day, hour and minute wheels, and reports the
 * chosen moment in milliseconds. Builder writes the limits, start time, unit suffixes, type and
 * callback straight into one dialog instance. onCreateDialog later reads them to size and preset
 * the wheels. Changing year or month resets the day wheel's maximum. Confirm rebuilds a Calendar
 * from the wheels, clamps it into the min/max range and hands it to the callback; both buttons
 * dismiss.
 */
package com.lansanix.publicoa.timepicker;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.lansanix.publicoa.R;

import java.util.Calendar;

/**
 * 时间选择对话框：年、月、日（、时、分）滚轮，确定后回调所选时间；所选时间限定在最小与最大时间之间
 */
public class TimePickerDialog extends DialogFragment implements View.OnClickListener {

    private Type mType = Type.ALL;
    /**
     * All three default to 0, so a dialog built without limits gives a one-year wheel and clamps
     * every result to 0.
     */
    private long mMinMillseconds, mCurrentMillseconds, mMaxMillseconds;
    /**
     * Suffix drawn after each wheel's number; an empty string shows digits only.
     */
    private String mYearText = "", mMonthText = "", mDayText = "", mHourText = "", mMinuteText = "";
    private OnDateSetListener mCallBack;
    private NumberPicker mYear, mMonth, mDay, mHour, mMinute;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_NoTitle);
        dialog.setContentView(R.layout.timepicker_layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.tv_sure).setOnClickListener(this);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(mMinMillseconds);
        int minYear = c.get(Calendar.YEAR);
        c.setTimeInMillis(mMaxMillseconds);
        int maxYear = c.get(Calendar.YEAR);
        c.setTimeInMillis(mCurrentMillseconds);
        mYear = initWheel(dialog, R.id.year, minYear, maxYear, c.get(Calendar.YEAR), mYearText);
        // Calendar months are 0-based while the wheel shows 1 to 12, hence the +1 here and the -1
        // when reading back.
        mMonth = initWheel(dialog, R.id.month, 1, 12, c.get(Calendar.MONTH) + 1, mMonthText);
        // The day wheel starts sized to the start month, for example 29 for February in a leap
        // year.
        mDay = initWheel(dialog, R.id.day, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_MONTH), mDayText);
        mHour = initWheel(dialog, R.id.hour, 0, 23, c.get(Calendar.HOUR_OF_DAY), mHourText);
        mMinute = initWheel(dialog, R.id.minute, 0, 59, c.get(Calendar.MINUTE), mMinuteText);
        // Hidden hour and minute wheels still hold values, but onClick ignores them for
        // YEAR_MONTH_DAY, so the result falls at local midnight.
        if (mType == Type.YEAR_MONTH_DAY) {
            mHour.setVisibility(View.GONE);
            mMinute.setVisibility(View.GONE);
        }
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // 年、月改变后，日的范围跟着当月天数变
                Calendar month = Calendar.getInstance();
                // clear() drops the current time-of-day, and day 1 keeps set from rolling into the
                // next month before its length is asked for.
                month.clear();
                month.set(mYear.getValue(), mMonth.getValue() - 1, 1);
                // NumberPicker pulls a value above the new maximum down to it, so a day of 31
                // becomes 30 when the month changes to April.
                mDay.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        mYear.setOnValueChangedListener(dayRange);
        mMonth.setOnValueChangedListener(dayRange);
        return dialog;
    }

    private NumberPicker initWheel(Dialog dialog, int id, int min, int max, int value, final String unit) {
        NumberPicker picker = (NumberPicker) dialog.findViewById(id);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Pads single digits; for example, 5 with unit "h" shows "05h".
                return (value < 10 ? "0" + value : String.valueOf(value)) + unit;
            }
        });
        // Stops the wheel's inner text field from taking focus, so values change only by scrolling
        // and no keyboard opens.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure) {
            Calendar c = Calendar.getInstance();
            // clear() zeroes seconds and milliseconds, so every result falls on a whole minute.
            c.clear();
            c.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue());
            if (mType == Type.ALL) {
                c.set(Calendar.HOUR_OF_DAY, mHour.getValue());
                c.set(Calendar.MINUTE, mMinute.getValue());
            }
            // The clamp returns the limit itself and does not round to a wheel step. With min at
            // noon on some day and YEAR_MONTH_DAY picking that day, midnight is below min, so the
            // callback gets the noon value.
            mCurrentMillseconds = Math.max(mMinMillseconds, Math.min(mMaxMillseconds, c.getTimeInMillis()));
            if (mCallBack != null) {
                mCallBack.onDateSet(this, mCurrentMillseconds);
            }
        }
        // Cancel reaches this line directly; confirm dismisses only after the callback has run.
        dismiss();
    }

    public static class Builder {
        /**
         * Each Builder holds exactly one dialog, and build returns that same instance, so setter
         * calls made after build still change it.
         */
        private TimePickerDialog mDialog = new TimePickerDialog();

        public Builder setType(Type type) {
            mDialog.mType = type;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            mDialog.mMinMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            mDialog.mCurrentMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            mDialog.mMaxMillseconds = millseconds;
            return this;
        }

        public Builder setYearText(String text) {
            mDialog.mYearText = text;
            return this;
        }

        public Builder setMonthText(String text) {
            mDialog.mMonthText = text;
            return this;
        }

        public Builder setDayText(String text) {
            mDialog.mDayText = text;
            return this;
        }

        public Builder setHourText(String text) {
            mDialog.mHourText = text;
            return this;
        }

        public Builder setMinuteText(String text) {
            mDialog.mMinuteText = text;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            mDialog.mCallBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            return mDialog;
        }
    }
}
