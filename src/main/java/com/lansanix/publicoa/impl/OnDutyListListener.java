/*
 * Callback delivering a list of DutyBean records to its implementer.
 */
package com.lansanix.publicoa.impl;

import com.lansanix.publicoa.bean.DutyBean;

import java.util.List;

public interface OnDutyListListener {

    public void onDutyList(List<DutyBean> duties);
}
