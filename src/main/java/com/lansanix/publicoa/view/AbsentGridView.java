/*
 * Shows the approvers of a form as a grid, with one cell per FormCheckBean. A bean whose managerId
 * is empty or a single id has it copied into checkPeopleIDs. A comma-separated managerId means the
 * user must choose: the cell shows a prompt or the chosen names, and tapping the head opens
 * SelectApprovalActivity. The tapped position is kept so that setData can swap in the bean that
 * comes back and redraw.
 */
package com.lansanix.publicoa.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.activity.SelectApprovalActivity;
import com.lansanix.publicoa.bean.FormCheckBean;
import com.lansanix.publicoa.receiver.ActivityLifeUtil;

import java.util.List;

/**
 * 审核人控件
 */
public class AbsentGridView extends MyGridView {

    /**
     * Created once, by the first setAdapter call; later calls only notify it.
     */
    private AbsentGridAdapter mAdapter;

    /**
     * A value of -1 means no cell has been tapped yet, and setData ignores calls in that state.
     */
    private int mSelectIndex = -1;

    /**
     * Kept by reference, so getList returns the caller's list, including the checkPeopleIDs that
     * getView has filled in for rendered cells.
     */
    private List<FormCheckBean> mList;

    public AbsentGridView(Context context) {
        super(context);
    }

    public AbsentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsentGridView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * This overload takes a list; the call to setAdapter with mAdapter resolves to the inherited
     * GridView method.
     */
    public void setAdapter(List<FormCheckBean> list) {
        this.mList = list;
        if (mAdapter == null) {
            mAdapter = new AbsentGridAdapter();
           setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    public AbsentGridAdapter getAdapter(){
        return mAdapter;
    }

    class ViewHolder {
        TextView title;
        HeadView headView;
        ImageView arrow;
    }

    class AbsentGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return mList == null ? 0 : mList.size();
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
                // The layout is inflated with the current activity and a null root, so the layout
                // parameters of the item's root element are not applied.
                view = LayoutInflater.from(ActivityLifeUtil.getCurrentActivity()).inflate(R.layout.item_absent_gridview, null);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.headView = (HeadView) view.findViewById(R.id.headview);
                holder.arrow = (ImageView) view.findViewById(R.id.arrow);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.title.setText(mList.get(i).getCreateUserName());
            holder.headView.setHeadView(mList.get(i).getHeadIcon(), mList.get(i).getCreateUserName());
            // Recycled views may still carry another position's click listener, so it is cleared
            // first and set again only for cells that need a choice.
            holder.headView.setOnClickListener(null);
            // For example, managerId "12" or an empty value is copied directly, while "12,15"
            // requires the user to pick.
            if (TextUtils.isEmpty(mList.get(i).getManagerId()) || !mList.get(i).getManagerId().contains(",")) {
                mList.get(i).setCheckPeopleIDs(mList.get(i).getManagerId());
            } else {
                //需要用户选择
                if (TextUtils.isEmpty(mList.get(i).getCheckPeopleIDs())) {
                    holder.title.setText("请选择审核人");
                    holder.headView.setImageResource(R.drawable.icon_select_approval);
                } else {
                    // For example, the names ["Ann", "Bob"] give the title "Ann、Bob" and the head
                    // text "A,B".
                    StringBuilder sb = new StringBuilder();
                    StringBuilder imageName = new StringBuilder();
                    for (int j = 0; j < mList.get(i).getCheckPeopleNames().size(); j++) {
                        sb.append(mList.get(i).getCheckPeopleNames().get(j)).append("、");
                        imageName.append(mList.get(i).getCheckPeopleNames().get(j).substring(0, 1)).append(",");
                    }
                    // Each separator is one character, so deleting the last character removes the
                    // trailing separator; this runs only when at least one name was added.
                    if (sb.length() > 0) {
                        sb.delete(sb.toString().length() - 1, sb.length());
                        imageName.delete(imageName.toString().length() - 1, imageName.length());
                    }
                    holder.title.setText(sb.toString());
                    // An empty url makes HeadView show the text rather than load an image.
                    holder.headView.setHeadView("", imageName.toString());
                }
                holder.headView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index is remembered so that setData knows which entry to replace
                        // when the selection returns.
                        mSelectIndex = i;
                        // The cast requires the view's context to be an Activity.
                        SelectApprovalActivity.open((Activity) getContext(), mList.get(i));
                    }
                });

            }
            // Every cell except the last shows the arrow.
            if (i == mList.size() - 1) {
                holder.arrow.setVisibility(INVISIBLE);
            } else {
                holder.arrow.setVisibility(VISIBLE);
            }
            return view;
        }
    }

    /**
     * 替换当前选中项的数据
     */
    public void setData(FormCheckBean formCheckBean) {
        // Does nothing until a cell has been tapped and an adapter exists.
        if (mSelectIndex == -1 || mAdapter == null)
            return;
        // Writes into the caller's list itself, not into a copy.
        mList.set(mSelectIndex, formCheckBean);
        mAdapter.notifyDataSetChanged();

    }

    public List<FormCheckBean> getList() {
        return mList;
    }
}
