/*
 * Result callback receiving a response object, which implementers cast, plus a tag.
 */
package com.lansanix.publicoa.impl;

public interface OnHttpSuccessListener {
    public void onHttpSuccess(Object object,String tag);
}
