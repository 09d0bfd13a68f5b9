/*
 * Shows the current user's head icon, real name and department, and opens the profile, collection,
 * settings and feedback screens. The views are looked up once in onCreateView and then filled from
 * the shared UserInfo instance. They are refilled whenever onViewShown or updateUserInfo is
 * called, and both do nothing until the view exists.
 */
package com.lansanix.publicoa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.activity.FeedbackActivity;
import com.lansanix.publicoa.activity.MyCollectActivity;
import com.lansanix.publicoa.activity.MyDataActivity;
import com.lansanix.publicoa.activity.SettingActivity;
import com.lansanix.publicoa.bean.UserInfo;
import com.lansanix.publicoa.view.HeadView;

/**
 * 我的：当前用户的头像、姓名、部门，及我的资料、我的收藏、设置、意见反馈入口
 */
public class MeFragment extends Fragment implements View.OnClickListener {

    private HeadView mHeadView;
    private TextView mRealName;
    private TextView mDepartment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, null);
        mHeadView = (HeadView) view.findViewById(R.id.head_view);
        mRealName = (TextView) view.findViewById(R.id.realname);
        mDepartment = (TextView) view.findViewById(R.id.department);
        view.findViewById(R.id.rl_my_data).setOnClickListener(this);
        view.findViewById(R.id.rl_collect).setOnClickListener(this);
        view.findViewById(R.id.rl_setting).setOnClickListener(this);
        view.findViewById(R.id.rl_feedback).setOnClickListener(this);
        // This runs after the three views are assigned, because updateUserInfo treats a null
        // mHeadView as "view not created yet".
        updateUserInfo();
        return view;
    }

    /**
     * This re-reads the shared UserInfo each time it is called, so edits made elsewhere show up
     * without recreating the view.
     */
    public void onViewShown() {
        updateUserInfo();
    }

    /**
     * 按当前用户刷新显示，界面未创建时不处理
     */
    public void updateUserInfo() {
        // mHeadView stands in for all three views, since onCreateView assigns them together.
        if (mHeadView == null) {
            return;
        }
        UserInfo info = UserInfo.getInstance();
        mHeadView.setHeadView(info.getHeadIcon(), info.getRealName());
        mRealName.setText(info.getRealName());
        mDepartment.setText(info.getDepartmentName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_my_data:
                // Only this entry opens through its activity's own open helper; the other three
                // start their activity with a plain Intent.
                MyDataActivity.open(getActivity());
                break;
            case R.id.rl_collect:
                startActivity(new Intent(getActivity(), MyCollectActivity.class));
                break;
            case R.id.rl_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
        }
    }
}
