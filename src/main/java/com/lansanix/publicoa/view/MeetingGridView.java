/*
 * Shows attendee or host avatars in a grid, pairing each entry of the URL list with the name at
 * the same position in the name list, and shows at most 12 cells.
 */
package com.lansanix.publicoa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.receiver.ActivityLifeUtil;

import java.util.List;

/**
 * 出席人\主持人控件
 */
public class MeetingGridView extends MyGridView {

    private MeetingAdapter mAdapter;
    private List<String> mList;
    /**
     * Must be at least as long as the displayed part of mList, because getView reads the same
     * index from both lists.
     */
    private List<String> mNameList;

    public MeetingGridView(Context context) {
        super(context);
    }

    public MeetingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeetingGridView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * The first call creates and attaches the adapter; later calls swap the lists and notify it.
     */
    public void setAdapter(List<String> list, List<String> nameList) {
        this.mList = list;
        this.mNameList = nameList;
        if (mAdapter == null) {
            mAdapter = new MeetingAdapter();
            setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }



    class ViewHolder {
        HeadView headView;
    }

    class MeetingAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // For example, 20 entries give 12 cells and 5 entries give 5 cells.
            return mList == null ? 0 : (mList.size() <= 12 ?  mList.size() :12);
        }

        @Override
        public Object getItem(int i) {
            return mList == null ? 0 : mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                // A null root means the layout parameters of the item's root element are not
                // applied.
                view = LayoutInflater.from(ActivityLifeUtil.getCurrentActivity()).inflate(R.layout.item_meeting_detail, null);
                holder.headView = (HeadView) view.findViewById(R.id.headview);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Each mList entry is an image URL, relative or absolute. HeadView falls back to the
            // name when the URL is empty or fails to load.
            holder.headView.setHeadView(mList.get(i),mNameList.get(i));
            return view;
        }
    }


}
