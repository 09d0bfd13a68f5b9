/*
 * Measures, draws and handles touches by itself. The selected Calendar alone decides which month
 * is shown, and mExpanded decides whether every week row is laid out or only the row that holds
 * the selected day. Every change of day goes through setSelectedDayCalendar. On finger-up,
 * onTouchEvent sorts the gesture into a tap, a horizontal swipe or a vertical drag, and taps and
 * swipes notify mListener through select. Marks are read from MainApplication.dateList on each
 * draw, so refresh() must be called after that list changes.
 */
package com.lansanix.publicoa.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lansanix.publicoa.application.MainApplication;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 月历：画出选中日所在的月（周日在前），标出 MainApplication.dateList 中的日期，点击选中某天。
 * 左右滑动换月（收起时换周），上滑收起为一周，下滑展开整月。
 */
public class AutoScrollCalendarView extends View implements ICalendarView {

    /**
     * Told of every day the user picks; set by AutoScrollCalendarParentLayout.
     */
    AutoScrollCalendarParentLayout.OnSelectedDayCalendarChangeListener mListener;
    /**
     * Stored and handed out only as clones, so no caller can change the shown day without going
     * through setSelectedDayCalendar.
     */
    private Calendar mSelected = Calendar.getInstance();
    private boolean mExpanded = true;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    /**
     * 44 dp, which is 132 px at density 3. It is both the height of a week row and, times 7, the
     * preferred width.
     */
    private final int mRowHeight;
    /**
     * A gesture that moves less than this on both axes counts as a tap.
     */
    private final int mTouchSlop;
    private float mDownX, mDownY;

    public AutoScrollCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mRowHeight = (int) (44 * mDensity);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void setSelectedDayCalendar(Calendar calendar) {
        // requestLayout is needed as well as invalidate, because a new month can need a different
        // number of rows, for example 5 instead of 6.
        mSelected = (Calendar) calendar.clone();
        requestLayout();
        invalidate();
    }

    @Override
    public Calendar getSelectedDayCalendar() {
        return (Calendar) mSelected.clone();
    }

    /**
     * Draws again, with the marks of the current MainApplication.dateList.
     */
    public void refresh() {
        invalidate();
    }

    /**
     * 展开整月
     */
    public void expandScrollView() {
        setExpanded(true);
    }

    /**
     * true shows the whole month, false only the week of the selected day.
     */
    void setExpanded(boolean expanded) {
        mExpanded = expanded;
        requestLayout();
        invalidate();
    }

    private void select(Calendar calendar) {
        setSelectedDayCalendar(calendar);
        if (mListener != null) {
            // The listener receives a separate clone, so changing it does not move the selection.
            mListener.onSelectedDayChanged(getSelectedDayCalendar());
        }
    }

    /**
     * Cells before the 1st of the month in its first week.
     */
    private int getFirstOffset() {
        Calendar first = (Calendar) mSelected.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Sunday is always the first column, whatever the locale. Example: if the 1st is a
        // Wednesday, DAY_OF_WEEK is 4 and SUNDAY is 1, which gives 3 blank cells.
        return first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int getSelectedRow() {
        // Zero-based week row of the selected day: with an offset of 3, the 12th is cell 3+12-1 =
        // 14, which is row 2.
        return (getFirstOffset() + mSelected.get(Calendar.DAY_OF_MONTH) - 1) / 7;
    }

    /**
     * The days of the shown month listed in MainApplication.dateList (null marks none).
     */
    private Set<Integer> getMarkedDays() {
        // Rebuilt on every draw. Only dates in the selected day's year and month count, and a date
        // listed twice is marked once because the days go into a set.
        Set<Integer> days = new HashSet<>();
        if (MainApplication.dateList != null) {
            Calendar c = Calendar.getInstance();
            for (Date date : MainApplication.dateList) {
                c.setTime(date);
                if (c.get(Calendar.YEAR) == mSelected.get(Calendar.YEAR) && c.get(Calendar.MONTH) == mSelected.get(Calendar.MONTH)) {
                    days.add(c.get(Calendar.DAY_OF_MONTH));
                }
            }
        }
        return days;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rounds up to whole weeks: an offset of 3 with 31 days gives (3+31+6)/7 = 5 rows, and an
        // offset of 6 with 31 days gives 6.
        int rows = (getFirstOffset() + mSelected.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        // The width follows the parent's spec, with seven rows' worth as the wish. The height
        // ignores heightMeasureSpec: all rows when expanded, one row when folded.
        setMeasuredDimension(resolveSize(7 * mRowHeight, widthMeasureSpec), mRowHeight * (mExpanded ? rows : 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int offset = getFirstOffset();
        // When folded, every row is shifted up so that the selected day's week is drawn as row 0.
        int firstRow = mExpanded ? 0 : getSelectedRow();
        float cellWidth = getWidth() / 7f;
        Calendar today = Calendar.getInstance();
        boolean thisMonth = today.get(Calendar.YEAR) == mSelected.get(Calendar.YEAR) && today.get(Calendar.MONTH) == mSelected.get(Calendar.MONTH);
        Set<Integer> marked = getMarkedDays();
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down and centres the digits on cy instead of sitting them above it.
        float textOffset = (mPaint.ascent() + mPaint.descent()) / 2;
        for (int day = 1; day <= mSelected.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            int cell = offset + day - 1;
            int row = cell / 7 - firstRow;
            // Skips the rows above the shown one, and when folded, every row below it as well.
            if (row < 0 || (!mExpanded && row > 0)) {
                continue;
            }
            // Column is cell % 7, and centres sit half a cell in: column 3 on a 700 px width is at
            // x = 3.5 * 100 = 350.
            float cx = (cell % 7 + 0.5f) * cellWidth;
            float cy = (row + 0.5f) * mRowHeight;
            boolean selected = day == mSelected.get(Calendar.DAY_OF_MONTH);
            if (selected) {
                mPaint.setColor(0xFF45ACFF);
                canvas.drawCircle(cx, cy, mRowHeight * 0.4f, mPaint);
            }
            // Today is blue, the selected day white on blue, a marked day has a dot below.
            mPaint.setColor(selected ? 0xFFFFFFFF : thisMonth && day == today.get(Calendar.DAY_OF_MONTH) ? 0xFF45ACFF : 0xFF333333);
            canvas.drawText(String.valueOf(day), cx, cy - textOffset, mPaint);
            if (marked.contains(day)) {
                mPaint.setColor(selected ? 0xFFFFFFFF : 0xFFFF6C00);
                canvas.drawCircle(cx, cy + mRowHeight * 0.28f, 2.5f * mDensity, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - mDownX;
            float dy = event.getY() - mDownY;
            Calendar calendar = getSelectedDayCalendar();
            if (Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop) {
                // Maps the touch back to a cell: x = 350 on a 700 px width gives 350*7/700 = 3.5,
                // which truncates to column 3.
                int col = (int) (event.getX() * 7 / getWidth());
                // When folded, the only drawn row is the selected one, so its real row index is
                // added back.
                int row = (int) (event.getY() / mRowHeight) + (mExpanded ? 0 : getSelectedRow());
                // Inverse of the drawing formula: an offset of 3 with row 2 and column 2 gives
                // 2*7+2-3+1 = 14.
                int day = row * 7 + col - getFirstOffset() + 1;
                // Blank cells before the 1st and after the last day pick nothing.
                if (day >= 1 && day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    select(calendar);
                }
            } else if (Math.abs(dx) > Math.abs(dy)) {
                // A swipe left goes forward, right goes back, keeping the day of the month.
                calendar.add(mExpanded ? Calendar.MONTH : Calendar.WEEK_OF_YEAR, dx < 0 ? 1 : -1);
                // Calendar.add has already clamped the day when the target month is shorter, so 31
                // January plus one month becomes the last day of February.
                select(calendar);
            } else {
                // The drag is mostly vertical here: dragging down (dy > 0) expands the calendar
                // and dragging up folds it; the listener is not called.
                setExpanded(dy > 0);
            }
        }
        // Every event is consumed, including ACTION_DOWN, which Android requires for ACTION_UP to
        // reach this view later.
        return true;
    }
}
