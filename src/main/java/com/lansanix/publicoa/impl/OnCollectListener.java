/*
 * Callback reporting whether a collect or an uncollect request succeeded.
 */
package com.lansanix.publicoa.impl;

public interface OnCollectListener {

    public void onCollect(boolean result);
    public void onUncollect(boolean result);
}
