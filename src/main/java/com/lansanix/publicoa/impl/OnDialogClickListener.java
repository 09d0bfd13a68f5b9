/*
 * Single-method callback run when a dialog's confirm action is chosen.
 */
package com.lansanix.publicoa.impl;

public interface OnDialogClickListener {
    public void onDetermine();
}
