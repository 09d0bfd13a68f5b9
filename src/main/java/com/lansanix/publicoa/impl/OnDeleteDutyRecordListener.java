/*
 * Callback handing one DutyBean to its implementer for record deletion.
 */
package com.lansanix.publicoa.impl;

import com.lansanix.publicoa.bean.DutyBean;

public interface OnDeleteDutyRecordListener {

    public void onDeleteDutyRecord(DutyBean dutyBean);
}
