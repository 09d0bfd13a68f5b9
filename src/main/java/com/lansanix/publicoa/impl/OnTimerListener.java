/*
 * Timer callback: onTick receives a long count, and onFinish marks the end.
 */
package com.lansanix.publicoa.impl;

public interface OnTimerListener {
    public void onTick(long second);
    public void onFinish();
}
