/*
 * Lists CommisionBean task records for the "type" argument in a pull-to-refresh view, loaded
 * through TaskController with this fragment receiving each result. Loads run on the first
 * onViewShown, on refresh(), on a pull and after an opened screen returns RESULT_OK. onHttpSuccess
 * sorts each new list newest-first before binding it and toggling the empty view. Tapping a row
 * opens TaskDetailActivity for that record.
 */
package com.lansanix.publicoa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.activity.TaskDetailActivity;
import com.lansanix.publicoa.bean.CommisionBean;
import com.lansanix.publicoa.controller.TaskController;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.listview.TaskListView;
import com.lansanix.publicoa.view.PullToRefreshLayout;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TaskFragment extends Fragment implements OnHttpSuccessListener, AdapterView.OnItemClickListener, PullToRefreshLayout.OnPullListener{

    private PullToRefreshLayout   mLayout;
    private TaskListView mListView;
    /**
     * Holds the list in its sorted order, so a row position from the list view points at the same
     * record here.
     */
    private List<CommisionBean>   mList;
    private String                mType;
    private TaskController        mController;
    private TextView              mEmptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mController = new TaskController(getActivity());
        // getArguments() must hold a "type" string; it is passed to the list view and to every
        // request.
        mType = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_listview, null);
        mListView = (TaskListView)view.findViewById(R.id.listview);
        mLayout = (PullToRefreshLayout)view.findViewById(R.id.layout);
        mEmptyView = (TextView)view.findViewById(R.id.empty);

        mListView.setType(mType);
        mListView.setOnItemClickListener(this);
        mLayout.setOnPullListener(this);
        return view;
    }

    public void onViewShown(){
        if(mList == null){
            mController.getList(mType,true,this);
        }
    }

    public void update(){

    }

    @Override
    public void onHttpSuccess(Object object, String type) {
        mList = (List)object;
        // Sorts in place before the adapter sees the list, so the rows and mList share one order.
        sort(mList);
        mListView.setAdapter(mList);
        if(mList == null || mList.size() == 0){
            mEmptyView.setVisibility(View.VISIBLE);
        }else{
            mEmptyView.setVisibility(View.GONE);
        }
        if(mLayout != null) {
            if (mLayout.getState() == PullToRefreshLayout.REFRESHING) {
                // Finishes the pull header only if a pull started this load.
                mLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
        }
    }

    /**
     * Orders by getCreateDate, latest first: the comparator compares rhs to lhs, so when lhs has
     * the later date the result is negative and lhs goes first. Collections.sort is stable, so
     * records with equal dates keep their response order.
     */
    private void sort(List<CommisionBean> list){
        Collections.sort(list, new Comparator<CommisionBean>() {
            @Override
            public int compare(CommisionBean lhs, CommisionBean rhs) {
                return rhs.getCreateDate().compareTo(lhs.getCreateDate());
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Copies the record's id into its gmid before the bean goes to the detail screen.
        mList.get(position).setGmid(mList.get(position).getId());
        TaskDetailActivity.open(getActivity(),mList.get(position),mType,mList.get(position).getCreateUserName(),mList.get(position).getCreateDate());
    }

    public void refresh(){
        // Guarded so a call before onCreate has built the controller does nothing.
        if(mController != null) {
            mController.getList(mType, true, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the opened screen reports RESULT_OK; otherwise the current list stays.
        if(resultCode == Activity.RESULT_OK){
            mController.getList(mType,true,this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A pull passes false instead of true as the second argument of the same request.
        mController.getList(mType,false,this);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }
}
