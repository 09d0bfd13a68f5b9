/*
 * Shows a pull-to-refresh list of CommisionBean records for the category in the "type" argument,
 * fetched through PredealController with this fragment as the result callback. A load runs the
 * first time onViewShown is called, on refresh(), on a pull, and when an opened screen returns
 * RESULT_OK. Every result lands in onHttpSuccess, which replaces mList, rebinds the adapter and
 * toggles the empty view. Tapping a row opens VerifyProcessActivity for that record.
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
import com.lansanix.publicoa.activity.VerifyProcessActivity;
import com.lansanix.publicoa.bean.CommisionBean;
import com.lansanix.publicoa.controller.PredealController;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.listview.PredealListView;
import com.lansanix.publicoa.view.PullToRefreshLayout;

import java.util.List;

public class PredealFragment extends Fragment implements OnHttpSuccessListener, AdapterView.OnItemClickListener, PullToRefreshLayout.OnPullListener{

    private PullToRefreshLayout   mLayout;
    private PredealListView       mListView;
    /**
     * Null until the first response arrives; onViewShown uses that to fetch only once, and
     * onItemClick indexes into it by row position.
     */
    private List<CommisionBean>   mList;
    private String                mType;
    private PredealController     mController;
    private TextView              mEmptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mController = new PredealController(getActivity());
        // getArguments() must hold a "type" string; the same value goes to the list view and to
        // every request.
        mType = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_predeal_listview, null);
        mListView = (PredealListView)view.findViewById(R.id.listview);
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
        mListView.setAdapter((List) object);
        if(mList == null || mList.size() == 0){
            mEmptyView.setVisibility(View.VISIBLE);
        }else{
            mEmptyView.setVisibility(View.GONE);
        }
        // Closes the pull header only when a pull started this load; loads from onViewShown or
        // refresh() leave its state alone.
        if(mLayout != null) {
            if (mLayout.getState() == PullToRefreshLayout.REFRESHING) {
                mLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Copies the record's id into its gmid before the bean is handed to the detail screen.
        mList.get(position).setGmid(mList.get(position).getId());
        VerifyProcessActivity.open(getActivity(),mList.get(position),mType,mList.get(position).getCreateUserName(),mList.get(position).getCreateDate());
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A pull requests the same list but passes false instead of true as the second argument.
        mController.getList(mType,false,this);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    public void refresh(){
        // Guarded so that calling refresh() before onCreate has built the controller does nothing.
        if(mController != null) {
            mController.getList(mType, true, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the opened screen reports RESULT_OK; any other result keeps the
        // current list.
        if(resultCode == Activity.RESULT_OK){
            mController.getList(mType,true,this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
