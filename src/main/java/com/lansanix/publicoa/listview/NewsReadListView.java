/*
 * Lists the people for a news item as rows with a head icon, name, department and read time. The
 * caller passes the list through setAdapter. Unlike the member and product lists, it keeps normal
 * ListView measuring and scrolls on its own.
 */
package com.lansanix.publicoa.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.adapter.RowAdapter;
import com.lansanix.publicoa.bean.NewsReadBean;
import com.lansanix.publicoa.view.HeadView;

import java.util.List;

/**
 * 已读/未读人员列表
 */
public class NewsReadListView extends ListView {

    /**
     * Each row is bound from the bean at its position in the list last passed to setAdapter.
     */
    private final RowAdapter<NewsReadBean> mAdapter = new RowAdapter<NewsReadBean>(R.layout.item_news_read) {
        @Override
        protected void bind(View row, NewsReadBean bean, int position) {
            ((HeadView) row.findViewById(R.id.headview)).setHeadView(bean.getHeadIcon(), bean.getRealName());
            setText(row, R.id.name, bean.getRealName());
            setText(row, R.id.department, bean.getDepartmentName());
            // People who have not read it have no read time.
            setText(row, R.id.time, bean.getReadTime());
        }
    };

    public NewsReadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list is kept by reference. The first call installs the adapter; later calls refresh it.
     */
    public void setAdapter(List<NewsReadBean> list) {
        mAdapter.show(this, list);
    }
}
