/*
 * Shows the weekly meeting list in a pull-to-refresh view and, on a tap, downloads that meeting's
 * file and opens it. MeetingController fetches the list when the view is created and on each pull,
 * then calls onHttpSuccess, which hands the list to update(). update() refills the one mList
 * instance, rebinds it and toggles the empty view. A tap shows a round progress dialog, downloads
 * the file from MainApplication.IP plus the record's file path into Constants.getFileDir(), then
 * opens it with FileUtils.showFile.
 */
package com.lansanix.publicoa.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.application.MainApplication;
import com.lansanix.publicoa.bean.WeekMeetingBean;
import com.lansanix.publicoa.constant.Constants;
import com.lansanix.publicoa.controller.MeetingController;
import com.lansanix.publicoa.dialog.RoundProgressDialog;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.listview.WeekMeetingListView;
import com.lansanix.publicoa.util.FileUtils;
import com.lansanix.publicoa.util.HttpUtil;
import com.lansanix.publicoa.util.ToastUtil;
import com.lansanix.publicoa.view.PullToRefreshLayout;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WeekMeetingFragment extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshLayout.OnPullListener,OnHttpSuccessListener {

    private MeetingController     mController;
    /**
     * Created up front so the adapter bound in onCreateView has a list before the first response;
     * update() refills this same instance.
     */
    private List<WeekMeetingBean> mList      = new ArrayList<>();
    private WeekMeetingListView   mListView;
    private PullToRefreshLayout   mLayout;
    private TextView              mEmptyView;
    private RoundProgressDialog mRoundDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mController = new MeetingController(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week_meeting_list, null);
        mLayout = (PullToRefreshLayout)view.findViewById(R.id.layout);
        mListView = (WeekMeetingListView)view.findViewById(R.id.listview);
        mEmptyView = (TextView)view.findViewById(R.id.empty);
        mListView.setAdapter(mList);
        mListView.setOnItemClickListener(this);
        mLayout.setOnPullListener(this);
        // Requested here rather than in onCreate, so the list is fetched again each time the view
        // is rebuilt.
        mController.getWeekMeetingList(true,this);
        return view;
    }

    public void update(List<WeekMeetingBean> list){
        if(mList == null){
            mList = new ArrayList<>();
        }else{
            // Clearing before addAll makes a repeated response replace the rows instead of
            // appending to them.
            mList.clear();
        }
        mList.addAll(list);
        mListView.setAdapter(mList);
        if(mList == null || mList.size() == 0){
            mEmptyView.setVisibility(View.VISIBLE);
        }else{
            mEmptyView.setVisibility(View.GONE);
        }
        if(mLayout != null) {
            // Finishes the pull header only when a pull started this load.
            if (mLayout.getState() == PullToRefreshLayout.REFRESHING) {
                mLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
        }
    }

    private void showRoundDialog(){
        // Built once and reused across taps, so inProgress updates whichever download is currently
        // showing it.
        if(mRoundDialog == null){
            mRoundDialog = new RoundProgressDialog(getActivity());
        }
        mRoundDialog.show();
    }

    private void dismissRoundDialog(){
        // Checks isShowing so a call after the dialog is already gone does nothing.
        if(mRoundDialog != null && mRoundDialog.isShowing()){
            mRoundDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        showRoundDialog();
        // The path is read now: a reload during the download may change mList.
        final String fileUrl = mList.get(position).getWMFileUrl();
        // The full URL is the base MainApplication.IP followed by the record's relative path; the
        // file is saved under Constants.getFileDir() with the last path segment as its name.
        HttpUtil.getInstance(getActivity()).download(MainApplication.IP + mList.get(position).getWMFileUrl(), new FileCallBack(Constants.getFileDir(),getFileName(mList.get(position).getWMFileUrl())) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissRoundDialog();
                ToastUtil.showMsg("下载失败");
            }

            @Override
            public void onResponse(File response, int id) {
                dismissRoundDialog();
                try{
                    // Opens the file at the same directory plus name the FileCallBack saved it to;
                    // if showFile throws, for example when no installed app handles the type, a
                    // toast says so.
                    FileUtils.showFile(getActivity(), Constants.getFileDir() + getFileName(fileUrl));
                }catch (Exception e){
                    ToastUtil.showMsg("没有打开该文件的应用");
                }
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                if(mRoundDialog != null) {
                    // Casts total and progress to int before setting the dialog's maximum and
                    // current value.
                    mRoundDialog.setMax((int) total);
                    mRoundDialog.setProgress((int) progress);
                }
            }
        });
    }

    private String getFileName(String path){
        // Returns everything after the last "/", so "docs/week/plan.doc" gives "plan.doc". A path
        // with no "/" comes back whole because lastIndexOf returns -1, and a null or empty path
        // gives "".
        return TextUtils.isEmpty(path)?"":path.substring(path.lastIndexOf("/") + 1,path.length());
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mController.getWeekMeetingList(false,this);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onHttpSuccess(Object object, String type) {
        // Expects the controller's result to be a List of WeekMeetingBean; the tag is not used.
        update((List<WeekMeetingBean>) object);
    }
}
