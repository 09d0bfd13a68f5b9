/*
 * Lists the duty members, each row showing a head icon, name, phone number and duty type. The list
 * measures itself at the full height of all its rows, so every member shows without the list
 * scrolling on its own.
 */
package com.lansanix.publicoa.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.adapter.RowAdapter;
import com.lansanix.publicoa.bean.DutyMemberBean;
import com.lansanix.publicoa.view.HeadView;

import java.util.List;

/**
 * 值班人列表，全部行展开（放在值班表的头部中）
 */
public class DutyMemberListView extends ListView {

    /**
     * The head view gets both the icon and the real name for each member.
     */
    private final RowAdapter<DutyMemberBean.MemberListBean> mAdapter = new RowAdapter<DutyMemberBean.MemberListBean>(R.layout.item_duty_member) {
        @Override
        protected void bind(View row, DutyMemberBean.MemberListBean bean, int position) {
            ((HeadView) row.findViewById(R.id.headview)).setHeadView(bean.getCHeadIcon(), bean.getCRealName());
            setText(row, R.id.name, bean.getCRealName());
            setText(row, R.id.phone, bean.getCTelephone());
            setText(row, R.id.title, bean.getCTypeName());
        }
    };

    public DutyMemberListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null shows no rows. The first call installs the adapter; later calls refresh it.
     */
    public void setAdapter(List<DutyMemberBean.MemberListBean> list) {
        mAdapter.show(this, list);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size makes the ListView measure every row and take their total
        // height. Integer.MAX_VALUE >> 2 is 536870911, which fits in MeasureSpec's 30 size bits,
        // leaving the top two bits for the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
