/*
 * Shows one document list, whose kind comes from the "type" argument, loaded through
 * FileController with this fragment as the target for replies. The first load waits for
 * onViewShown and happens only once. After that, pull-to-refresh and each String event on the
 * default EventBus reload the list. Tapping a row asks the controller to mark it as read and
 * immediately opens VerifyProcessActivity; when the marking succeeds, the event reaches every
 * registered instance.
 */
package com.lansanix.publicoa.fragment;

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
import com.lansanix.publicoa.adapter.RowAdapter;
import com.lansanix.publicoa.bean.CommisionBean;
import com.lansanix.publicoa.controller.FileController;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.view.PullToRefreshLayout;
import com.lansanix.publicoa.view.PullableListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * 公文列表（"type"：0 未读，1 已读）；首次加载等 onViewShown，打开一项即标为已读
 */
public class FileFragment extends Fragment implements OnHttpSuccessListener, AdapterView.OnItemClickListener, PullToRefreshLayout.OnPullListener {

    private PullToRefreshLayout mLayout;
    private PullableListView mListView;
    private TextView mEmptyView;
    /**
     * Stays null until the first reply; onViewShown and the event handler use this to tell whether
     * a first load has happened.
     */
    private List<CommisionBean> mList;
    private String mType;
    private FileController mController;
    /**
     * Binds views by id, so item_file must contain the views title, name, creater and time.
     */
    private final RowAdapter<CommisionBean> mAdapter = new RowAdapter<CommisionBean>(R.layout.item_file) {
        @Override
        protected void bind(View row, CommisionBean bean, int position) {
            setText(row, R.id.title, bean.getCustomName());
            setText(row, R.id.name, bean.getSchemeName());
            setText(row, R.id.creater, bean.getCreateUserName());
            setText(row, R.id.time, bean.getCreateDate());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mController = new FileController(getActivity());
        // The "type" string must be in the arguments before the fragment is created, because
        // getArguments() is used without a null check.
        mType = getArguments().getString("type");
        // Registered in onCreate and removed in onDestroy, so events arrive for the fragment's
        // whole life, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file, null);
        mLayout = (PullToRefreshLayout) view.findViewById(R.id.layout);
        mListView = (PullableListView) view.findViewById(R.id.listview);
        mEmptyView = (TextView) view.findViewById(R.id.empty);
        mListView.setOnItemClickListener(this);
        mLayout.setOnPullListener(this);
        return view;
    }

    public void onViewShown() {
        // Loads once, with the first-show flag; later visits keep the data until a refresh or an
        // event reloads it.
        if (mList == null) {
            mController.getList(mType, true, this);
        }
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        mList = (List<CommisionBean>) object;
        mAdapter.show(mListView, mList);
        // An empty reply shows the empty-text view in place of the rows.
        mEmptyView.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
        if (mLayout.getState() == PullToRefreshLayout.REFRESHING) {
            mLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mList, the same list that was last passed to the adapter.
        CommisionBean bean = mList.get(position);
        // The read request and the opening of the detail page run side by side; the page does not
        // wait for the reply.
        mController.readProcessInstance(bean.getId());
        VerifyProcessActivity.open(getActivity(), bean, "1", bean.getCreateUserName(), bean.getCreateDate());
    }

    /**
     * ReadProcessInstance 成功后 FileController 发出的流程id：两个列表都重新加载
     */
    @Subscribe
    public void onEventMainThread(String processId) {
        // Only a list that has already loaded is reloaded; one not yet shown keeps waiting for
        // onViewShown. The id carried by the event is not used, so any String posted on the
        // default bus triggers a reload.
        if (mList != null) {
            mController.getList(mType, false, this);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Reloads without the first-show flag; onHttpSuccess then ends the refreshing state.
        mController.getList(mType, false, this);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }
}
