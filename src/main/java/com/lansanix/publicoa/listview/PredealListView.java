/*
 * A pullable list of pending-approval items. The type set with setType decides the default status
 * text and its colour for every row. Because the type is read each time a row binds, setType
 * should come before setAdapter, or be followed by a refresh.
 */
package com.lansanix.publicoa.listview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.adapter.RowAdapter;
import com.lansanix.publicoa.bean.CommisionBean;
import com.lansanix.publicoa.view.PullableListView;

import java.util.List;

/**
 * 待办列表（type "0" 待审核，"1" 已审核）
 */
public class PredealListView extends PullableListView {

    /**
     * Any value other than "0", null included, is treated as the reviewed type.
     */
    private String mType;
    /**
     * The state shown for type "0" and for any other type, when a row has no isFinishName.
     */
    protected String[] mStates = {"待审核", "已审核"};
    private final RowAdapter<CommisionBean> mAdapter = new RowAdapter<CommisionBean>(R.layout.item_predeal) {
        @Override
        protected void bind(View row, CommisionBean bean, int position) {
            boolean pending = TextUtils.equals("0", mType);
            setText(row, R.id.title, bean.getCustomName());
            setText(row, R.id.creater, bean.getCreateUserName());
            setText(row, R.id.createDate, bean.getCreateDate());
            TextView status = (TextView) row.findViewById(R.id.status);
            // For example, type "0" with an empty isFinishName shows "待审核" in orange. Type "1"
            // with isFinishName "X" shows "X" in grey.
            status.setText(TextUtils.isEmpty(bean.getIsFinishName()) ? mStates[pending ? 0 : 1] : bean.getIsFinishName());
            status.setTextColor(getResources().getColor(pending ? R.color.orange_FF6C00 : R.color.grey_999));
        }
    };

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
        mAdapter.show(this, list);
    }
}
