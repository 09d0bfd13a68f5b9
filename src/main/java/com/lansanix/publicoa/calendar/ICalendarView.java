/*
 * Defines a view that stores and returns the currently selected day as a Calendar.
 */
package com.lansanix.publicoa.calendar;

import java.util.Calendar;

public interface ICalendarView {

	void setSelectedDayCalendar(Calendar calendar);

	Calendar getSelectedDayCalendar();

}
