package com.lansanix.publicoa.listview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanix.publicoa.R;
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

    private SelectAdapter mAdapter;
    private FormCheckBean mBean;
    private List<String> mIds;
    private List<String> mNames;
    private List<String> mHeadUrls;
    /**
     * Ticked ids and their names, in tick order. Kept across setAdapter calls, so a search
     * filter does not drop ticks.
     */
    private final Map<String, String> mChecked = new LinkedHashMap<>();

    public SelectApprovalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ids, names and headUrls are the people shown, paired by index. A new bean starts with the
     * people its CheckPeopleIDs and CheckPeopleNames already hold ticked.
     */
    public void setAdapter(FormCheckBean bean, List<String> ids, List<String> names, List<String> headUrls) {
        if (mBean != bean) {
            mBean = bean;
            mChecked.clear();
            if (!TextUtils.isEmpty(bean.getCheckPeopleIDs())) {
                String[] checked = bean.getCheckPeopleIDs().split(",");
                List<String> checkedNames = bean.getCheckPeopleNames();
                for (int i = 0; i < checked.length; i++) {
                    mChecked.put(checked[i], checkedNames != null && checkedNames.size() > i ? checkedNames.get(i) : "");
                }
            }
        }
        mIds = ids;
        mNames = names;
        mHeadUrls = headUrls;
        if (mAdapter == null) {
            mAdapter = new SelectAdapter();
            setAdapter(mAdapter);
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String personId = mIds.get(position);
                    if (mChecked.remove(personId) == null) {
                        mChecked.put(personId, mNames.get(position));
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The bean with CheckPeopleIDs set to the ticked ids joined by "," and CheckPeopleNames to
     * their names; null before setAdapter.
     */
    public FormCheckBean getBean() {
        if (mBean != null) {
            mBean.setCheckPeopleIDs(TextUtils.join(",", mChecked.keySet()));
            mBean.setCheckPeopleNames(new ArrayList<>(mChecked.values()));
        }
        return mBean;
    }

    class ViewHolder {
        HeadView headView;
        TextView name;
        CheckBox checkBox;
    }

    class SelectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mIds == null ? 0 : mIds.size();
        }

        @Override
        public Object getItem(int i) {
            return mIds.get(i);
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
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_select_approval, viewGroup, false);
                holder.headView = (HeadView) view.findViewById(R.id.headview);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.headView.setHeadView(mHeadUrls.get(i), mNames.get(i));
            holder.name.setText(mNames.get(i));
            holder.checkBox.setChecked(mChecked.containsKey(mIds.get(i)));
            return view;
        }
    }
}
