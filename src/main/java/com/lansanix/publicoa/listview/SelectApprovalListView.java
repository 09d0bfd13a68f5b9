/*
 * Lists the candidate approvers, with a tick box on each row that a tap toggles. The rows come
 * from three lists of ids, names and head icon URLs, matched by index. Ticks are kept by id in
 * mChecked, not by row, so they survive a new list, such as a search result, for the same bean. A
 * different bean resets the ticks from its stored ids and names, and getBean writes the current
 * ticks back into the bean.
 */
package com.lansanix.publicoa.listview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.adapter.RowAdapter;
import com.lansanix.publicoa.bean.FormCheckBean;
import com.lansanix.publicoa.view.HeadView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 审核人选择列表：点一行勾选或取消
 */
public class SelectApprovalListView extends ListView {

    private FormCheckBean mBean;
    /**
     * These lists are matched by index to the ids passed to the adapter, and must be at least as
     * long as the ids.
     */
    private List<String> mNames;
    private List<String> mHeadUrls;
    /**
     * Ticked ids and their names, in tick order. Kept across setAdapter calls, so a search
     * filter does not drop ticks.
     */
    private final Map<String, String> mChecked = new LinkedHashMap<>();

    private final RowAdapter<String> mAdapter = new RowAdapter<String>(R.layout.item_select_approval) {
        @Override
        protected void bind(View row, String id, int position) {
            ((HeadView) row.findViewById(R.id.headview)).setHeadView(mHeadUrls.get(position), mNames.get(position));
            setText(row, R.id.name, mNames.get(position));
            ((CheckBox) row.findViewById(R.id.checkbox)).setChecked(mChecked.containsKey(id));
        }
    };

    public SelectApprovalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added, so the click position is the adapter index. remove
                // returns null when the id was not ticked, and the id is then ticked with its
                // displayed name.
                String personId = (String) mAdapter.getItem(position);
                if (mChecked.remove(personId) == null) {
                    mChecked.put(personId, mNames.get(position));
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * ids, names and headUrls are the people shown, paired by index. A new bean starts with the
     * people its CheckPeopleIDs and CheckPeopleNames already hold ticked.
     */
    public void setAdapter(FormCheckBean bean, List<String> ids, List<String> names, List<String> headUrls) {
        // The check is by identity. Passing the same bean again, as a search does, keeps the
        // ticks, while any other instance resets them. bean must not be null.
        if (mBean != bean) {
            mBean = bean;
            mChecked.clear();
            // For example, ids "a,b" with names ["A"] tick a as "A" and b as "". Empty ids leave
            // nothing ticked.
            if (!TextUtils.isEmpty(bean.getCheckPeopleIDs())) {
                String[] checked = bean.getCheckPeopleIDs().split(",");
                List<String> checkedNames = bean.getCheckPeopleNames();
                for (int i = 0; i < checked.length; i++) {
                    mChecked.put(checked[i], checkedNames != null && checkedNames.size() > i ? checkedNames.get(i) : "");
                }
            }
        }
        mNames = names;
        mHeadUrls = headUrls;
        mAdapter.show(this, ids);
    }

    /**
     * The bean with CheckPeopleIDs set to the ticked ids joined by "," and CheckPeopleNames to
     * their names; null before setAdapter.
     */
    public FormCheckBean getBean() {
        if (mBean != null) {
            // LinkedHashMap keeps the tick order, so ids and names line up. Ticking b and then a
            // gives "b,a" with [B, A]. With no ticks, join gives "".
            mBean.setCheckPeopleIDs(TextUtils.join(",", mChecked.keySet()));
            mBean.setCheckPeopleNames(new ArrayList<>(mChecked.values()));
        }
        return mBean;
    }
}
