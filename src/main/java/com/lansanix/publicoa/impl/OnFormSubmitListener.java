/*
 * Callback passing a submitted form's title, summary and remark strings.
 */
package com.lansanix.publicoa.impl;

public interface OnFormSubmitListener {
    public void onSubmit(String title,String summary,String remark);
}
