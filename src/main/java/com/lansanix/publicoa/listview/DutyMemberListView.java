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
import com.lansanix.publicoa.bean.DutyMemberBean;
import com.lansanix.publicoa.view.HeadView;

import java.util.List;

/**
 * 值班人列表，全部行展开（放在值班表的头部中）
 */
public class DutyMemberListView extends ListView {

    private MemberAdapter mAdapter;
    private List<DutyMemberBean.MemberListBean> mList;

    public DutyMemberListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null shows no rows. The first call installs the adapter; later calls refresh it.
     */
    public void setAdapter(List<DutyMemberBean.MemberListBean> list) {
        this.mList = list;
        if (mAdapter == null) {
            mAdapter = new MemberAdapter();
            setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    class ViewHolder {
        HeadView headView;
        TextView name;
        TextView phone;
        TextView title;
    }

    class MemberAdapter extends BaseAdapter {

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
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_duty_member, viewGroup, false);
                holder.headView = (HeadView) view.findViewById(R.id.headview);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.phone = (TextView) view.findViewById(R.id.phone);
                holder.title = (TextView) view.findViewById(R.id.title);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            DutyMemberBean.MemberListBean bean = mList.get(i);
            holder.headView.setHeadView(bean.getCHeadIcon(), bean.getCRealName());
            holder.name.setText(bean.getCRealName());
            holder.phone.setText(bean.getCTelephone());
            holder.title.setText(bean.getCTypeName());
            return view;
        }
    }
}
