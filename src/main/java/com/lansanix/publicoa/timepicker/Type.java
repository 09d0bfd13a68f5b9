/*
 * Chooses which picker wheels are shown and whether hour and minute go into the result.
 */
package com.lansanix.publicoa.timepicker;

/**
 * 时间选择器显示的列：ALL 为年月日时分，YEAR_MONTH_DAY 为年月日
 */
public enum Type {
    ALL,
    YEAR_MONTH_DAY
}
