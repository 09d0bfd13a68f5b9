/*
 * Vertical container that finds its child calendar by id on every call and passes expand or fold,
 * and the day-change listener, straight through to it.
 */
package com.lansanix.publicoa.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lansanix.publicoa.R;

import java.util.Calendar;

/**
 * 日历的容器：展开或收起其中的 AutoScrollCalendarView（id calendar_auto），转发选中日期的变化
 */
public class AutoScrollCalendarParentLayout extends LinearLayout {

    public interface OnSelectedDayCalendarChangeListener {
        void onSelectedDayChanged(Calendar newCalendar);
    }

    public AutoScrollCalendarParentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private AutoScrollCalendarView getCalendarView() {
        // The child with id calendar_auto must already be in place, because both callers use this
        // result without a null check.
        return (AutoScrollCalendarView) findViewById(R.id.calendar_auto);
    }

    /**
     * true shows the whole month, false folds it to the week of the selected day.
     */
    public void showScrollCalendar(boolean show) {
        getCalendarView().setExpanded(show);
    }

    /**
     * Called with the new day each time the user picks one in the calendar.
     */
    public void setSelectedDayChangedListener(OnSelectedDayCalendarChangeListener listener) {
        // Writes the view's package-private field directly. A new call replaces the previous
        // listener, and null stops notifications.
        getCalendarView().mListener = listener;
    }
}
