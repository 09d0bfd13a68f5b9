/*
 * Callback with two no-argument share methods: one for chat, one for timeline.
 */
package com.lansanix.publicoa.impl;

public interface OnShareWeixinListener {
    public void shareWeixin();
    public void shareWxTimeLine();
}
