/*
 * No-argument callback invoked after a meeting sign-in succeeds.
 */
package com.lansanix.publicoa.impl;

public interface OnSignMeetingListener {

    public void signMeetingSuccess();
}
