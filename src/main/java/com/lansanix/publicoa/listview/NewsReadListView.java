package com.lansanix.publicoa.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.bean.NewsReadBean;
import com.lansanix.publicoa.view.HeadView;

import java.util.List;

/**
 * 已读/未读人员列表
 */
public class NewsReadListView extends ListView {

    private NewsReadAdapter mAdapter;
    private List<NewsReadBean> mList;

    public NewsReadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list is kept by reference. The first call installs the adapter; later calls refresh it.
     */
    public void setAdapter(List<NewsReadBean> list) {
        this.mList = list;
        if (mAdapter == null) {
            mAdapter = new NewsReadAdapter();
            setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    class ViewHolder {
        HeadView headView;
        TextView name;
        TextView department;
        TextView time;
    }

    class NewsReadAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_news_read, viewGroup, false);
                holder.headView = (HeadView) view.findViewById(R.id.headview);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.department = (TextView) view.findViewById(R.id.department);
                holder.time = (TextView) view.findViewById(R.id.time);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            NewsReadBean bean = mList.get(i);
            holder.headView.setHeadView(bean.getHeadIcon(), bean.getRealName());
            holder.name.setText(bean.getRealName());
            holder.department.setText(bean.getDepartmentName());
            // People who have not read it have no read time.
            holder.time.setText(bean.getReadTime());
            return view;
        }
    }
}
