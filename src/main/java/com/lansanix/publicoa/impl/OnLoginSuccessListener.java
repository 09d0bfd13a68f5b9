/*
 * No-argument callback invoked to signal that a login succeeded.
 */
package com.lansanix.publicoa.impl;

public interface OnLoginSuccessListener {

    public void onLoginSuccess();
}
