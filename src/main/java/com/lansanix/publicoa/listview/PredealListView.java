package com.lansanix.publicoa.listview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.bean.CommisionBean;
import com.lansanix.publicoa.view.PullableListView;

import java.util.List;

/**
 * 待办列表（type "0" 待审核，"1" 已审核）
 */
public class PredealListView extends PullableListView {

    private PredealAdapter mAdapter;
    private List<CommisionBean> mList;
    private String mType;
    /**
     * The state shown for type "0" and for any other type, when a row has no isFinishName.
     */
    protected String[] mStates = {"待审核", "已审核"};

    public PredealListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(String type) {
        mType = type;
    }

    /**
     * The list is kept by reference. The first call installs the adapter; later calls refresh it.
     */
    public void setAdapter(List<CommisionBean> list) {
        this.mList = list;
        if (mAdapter == null) {
            mAdapter = new PredealAdapter();
            setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    class ViewHolder {
        TextView title;
        TextView creater;
        TextView createDate;
        TextView status;
    }

    class PredealAdapter extends BaseAdapter {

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
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_predeal, viewGroup, false);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.creater = (TextView) view.findViewById(R.id.creater);
                holder.createDate = (TextView) view.findViewById(R.id.createDate);
                holder.status = (TextView) view.findViewById(R.id.status);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            CommisionBean bean = mList.get(i);
            boolean pending = TextUtils.equals("0", mType);
            holder.title.setText(bean.getCustomName());
            holder.creater.setText(bean.getCreateUserName());
            holder.createDate.setText(bean.getCreateDate());
            holder.status.setText(TextUtils.isEmpty(bean.getIsFinishName()) ? mStates[pending ? 0 : 1] : bean.getIsFinishName());
            holder.status.setTextColor(getResources().getColor(pending ? R.color.orange_FF6C00 : R.color.grey_999));
            return view;
        }
    }
}
