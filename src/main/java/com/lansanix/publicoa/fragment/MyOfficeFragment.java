/*
 * Builds the office page from two parts: a fixed set of module entries wired to their screens in
 * onClick, and a form menu fetched through MyOfficeController, with one row per form. Each form
 * row opens the application screen for that form. Unread badges are set through the public
 * updateUnread, which may run before the view exists. Its JSON is therefore cached in mUnreadJson
 * and applied again in onCreateView once the badge views are mapped.
 */
package com.lansanix.publicoa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.activity.ApplyAbsentNewActivity;
import com.lansanix.publicoa.activity.FileManageActivity;
import com.lansanix.publicoa.activity.MeetingListActivity;
import com.lansanix.publicoa.activity.OnDutyActivity;
import com.lansanix.publicoa.activity.PredealActivity;
import com.lansanix.publicoa.activity.RegisterManageActivity;
import com.lansanix.publicoa.activity.ScheduleActivity;
import com.lansanix.publicoa.activity.SeeApproveActivity;
import com.lansanix.publicoa.activity.TaskActivity;
import com.lansanix.publicoa.bean.FormBean;
import com.lansanix.publicoa.controller.MyOfficeController;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的办公：可申请的表单及各办公模块入口，入口上显示未读数
 */
public class MyOfficeFragment extends Fragment implements OnHttpSuccessListener, View.OnClickListener {

    private MyOfficeController mController;
    private LinearLayout mMenuLayout;
    //未读数类型 -> 入口上的角标
    private Map<String, TextView> mUnreadViews = new HashMap<>();
    /**
     * This holds the last unread JSON passed to updateUnread, so it can be applied again when the
     * view is created or recreated.
     */
    private String mUnreadJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mController = new MyOfficeController(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_office, null);
        mMenuLayout = (LinearLayout) view.findViewById(R.id.ll_button);
        // Every id here must also have a case in onClick, or tapping that entry does nothing.
        int[] entries = {R.id.rl_predeal_manage, R.id.rl_file_manage, R.id.rl_apply_absent, R.id.look_layout,
                R.id.rl_schedule, R.id.rl_my_task, R.id.rl_meeting_manage, R.id.rl_work_time};
        for (int id : entries) {
            view.findViewById(id).setOnClickListener(this);
        }
        // The keys must equal the Type strings in MarkList. A Type with no key here is ignored.
        mUnreadViews.put("待办管理", (TextView) view.findViewById(R.id.unread_predeal));
        mUnreadViews.put("公文管理", (TextView) view.findViewById(R.id.unread_file));
        mUnreadViews.put("任务", (TextView) view.findViewById(R.id.unread_task));
        mUnreadViews.put("会议", (TextView) view.findViewById(R.id.unread_meeting));
        // This applies unread counts that arrived before the badge views existed.
        if (mUnreadJson != null) {
            updateUnread(mUnreadJson);
        }
        // This must run after mMenuLayout is set, since onViewShown skips loading while it is
        // null.
        onViewShown();
        return view;
    }

    /**
     * 显示时加载表单菜单
     */
    public void onViewShown() {
        // mMenuLayout stays null until onCreateView, so early calls are ignored.
        if (mMenuLayout != null) {
            mController.getOfficeMenu(false, this);
        }
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        // This is the only request sent with this listener, so the tag is not checked. Old rows
        // are cleared first so that repeated loads do not stack menus, and a null list leaves the
        // menu empty.
        List<FormBean> list = (List<FormBean>) object;
        mMenuLayout.removeAllViews();
        if (list == null) {
            return;
        }
        for (final FormBean bean : list) {
            // The row is inflated with mMenuLayout as parent but not attached, so it gets that
            // layout's params and is added explicitly below.
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_office_menu, mMenuLayout, false);
            ((TextView) item.findViewById(R.id.m_text)).setText(bean.getSchemeName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bean is final per iteration, so each row opens its own form.
                    ApplyAbsentNewActivity.open(getActivity(), bean.getKeyID(), bean.getSchemeCode(), bean.getSchemeName(), bean.getKeyID());
                }
            });
            mMenuLayout.addView(item);
        }
    }

    /**
     * 设置各入口的未读数
     *
     * @param json {"MarkList":[{"Type":入口名,"MarkNum":n}]}
     */
    public void updateUnread(String json) {
        // The JSON is cached before parsing. Before onCreateView the map is empty, every lookup
        // gives null, and the cached copy is applied later.
        mUnreadJson = json;
        try {
            JSONArray array = new JSONObject(json).getJSONArray("MarkList");
            for (int i = 0; i < array.length(); i++) {
                TextView unread = mUnreadViews.get(array.getJSONObject(i).getString("Type"));
                // For example, {"MarkList":[{"Type":"任务","MarkNum":3}]} shows "3" on the task
                // badge, and a MarkNum of 0 hides it. A missing or non-numeric MarkNum throws and
                // stops the loop, but badges already set are kept.
                int count = array.getJSONObject(i).getInt("MarkNum");
                if (unread != null) {
                    unread.setText(String.valueOf(count));
                    unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_predeal_manage:
                PredealActivity.open(getActivity());
                break;
            case R.id.rl_file_manage:
                FileManageActivity.open(getActivity());
                break;
            case R.id.rl_apply_absent:
                RegisterManageActivity.open(getActivity());
                break;
            case R.id.look_layout:
                SeeApproveActivity.open(getActivity());
                break;
            case R.id.rl_schedule:
                ScheduleActivity.open(getActivity());
                break;
            case R.id.rl_my_task:
                startActivity(new Intent(getActivity(), TaskActivity.class));
                break;
            case R.id.rl_meeting_manage:
                startActivity(new Intent(getActivity(), MeetingListActivity.class));
                break;
            case R.id.rl_work_time:
                OnDutyActivity.open(getActivity());
                break;
        }
    }
}
