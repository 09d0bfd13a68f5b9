/*
 * Callback delivering a single DutyMemberBean to its implementer.
 */
package com.lansanix.publicoa.impl;

import com.lansanix.publicoa.bean.DutyMemberBean;

public interface OnDutyMemberListener {

    public void onDutyMember(DutyMemberBean memberBean);
}
