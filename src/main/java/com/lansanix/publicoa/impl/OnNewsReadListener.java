/*
 * Callback delivering NewsReadBean lists, one method for read entries and one for unread.
 */
package com.lansanix.publicoa.impl;

import com.lansanix.publicoa.bean.NewsReadBean;

import java.util.List;

public interface OnNewsReadListener {

    public void onReadList(List<NewsReadBean> beans);
    public void onUnReadList(List<NewsReadBean> beans);
}
