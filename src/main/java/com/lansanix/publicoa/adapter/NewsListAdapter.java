/*
 * Lists notices by binding each NewsBean's title and release time into item_newslist rows through
 * RowAdapter. The list is held by reference: the constructor and notifyDataSetChanged(List) both
 * replace the field rather than copy the list.
 */
package com.lansanix.publicoa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.bean.NewsBean;

import java.util.List;

/**
 * 通知公告列表：标题、发布时间，未读的显示红点（IsRead 为 "1" 表示已读）
 */
public class NewsListAdapter extends RowAdapter<NewsBean> {

    public NewsListAdapter(Context context, List<NewsBean> list) {
        super(R.layout.item_newslist);
        mList = list;
    }

    /**
     * 换成新的列表并刷新
     */
    public void notifyDataSetChanged(List<NewsBean> list) {
        // Replaces the reference and then refreshes; passing null leaves zero rows, because
        // getCount treats null as empty.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    protected void bind(View row, NewsBean bean, int position) {
        setText(row, R.id.title, bean.getFullHead());
        setText(row, R.id.time, bean.getReleaseTime());
        // The red dot is hidden only when IsRead equals "1"; null or any other value shows it.
        row.findViewById(R.id.unread).setVisibility(TextUtils.equals("1", bean.getIsRead()) ? View.GONE : View.VISIBLE);
    }
}
