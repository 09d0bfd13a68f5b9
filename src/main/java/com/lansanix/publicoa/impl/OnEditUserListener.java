/*
 * Callback passing one edited String value back to its implementer.
 */
package com.lansanix.publicoa.impl;

public interface OnEditUserListener {
    public void onEditUser(String value);
}
