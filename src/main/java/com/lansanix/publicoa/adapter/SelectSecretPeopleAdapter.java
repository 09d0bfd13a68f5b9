/*
 * Backs an expandable list of departments, each expanding to its users. The selection is a list
 * owned by the adapter and handed out by getSelectList. getChildView only reads it to tick each
 * checkbox, so after the caller adds or removes users it must refresh the list view for the
 * checkboxes to follow.
 */
package com.lansanix.publicoa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.bean.DepartmentInfo;
import com.lansanix.publicoa.bean.UserList;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择人员：部门为组，人员为子项，子项的勾选状态取自选中列表
 */
public class SelectSecretPeopleAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<DepartmentInfo> mList;
    /**
     * Starts empty and is never replaced, so the reference returned by getSelectList stays valid
     * for the adapter's lifetime.
     */
    private List<UserList> mSelectList = new ArrayList<>();

    public SelectSecretPeopleAdapter(Context context, List<DepartmentInfo> list) {
        mContext = context;
        mList = list;
    }

    /**
     * 选中的人员；返回的就是适配器持有的列表，调用方直接增删
     */
    public List<UserList> getSelectList() {
        return mSelectList;
    }

    @Override
    public int getGroupCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A department whose user list is null has no children, which also keeps getChild and
        // getChildView from indexing that list.
        return mList.get(groupPosition).getUserList() == null ? 0 : mList.get(groupPosition).getUserList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getUserList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are positions only, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows show the department name and an arrow that points down when expanded and
        // right when collapsed.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contacts_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(mList.get(groupPosition).getDepartmentName());
        ((ImageView) convertView.findViewById(R.id.arrow)).setImageResource(isExpanded ? R.drawable.arrow_down : R.drawable.arrow_right);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_secret_people, parent, false);
        }
        // The tick is set on every bind, so a recycled row never keeps the previous user's state.
        // contains compares with UserList.equals, so a selected entry must be equal to the row's
        // object to show as ticked.
        UserList user = mList.get(groupPosition).getUserList().get(childPosition);
        ((TextView) convertView.findViewById(R.id.name)).setText(user.getRealName());
        ((CheckBox) convertView.findViewById(R.id.checkbox)).setChecked(mSelectList.contains(user));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable so that child clicks reach the list's listener.
        return true;
    }
}
