/*
 * Shows one meeting, fetched by the "MeetingID" extra, and lets the user sign in. initData creates
 * the controller and requests the detail. onHttpSuccess stores the bean, fills the text fields,
 * writes each group's head count into its tab label and draws the grid for the selected tab.
 * Switching tabs redraws from the stored bean without a new request. A successful sign-in fetches
 * the detail again, so the counts and both lists update.
 */
package com.lansanix.publicoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.bean.MeetingBean;
import com.lansanix.publicoa.controller.MeetingController;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.impl.OnSignMeetingListener;
import com.lansanix.publicoa.view.MeetingGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 会议详情：会议信息，已签到/未签到人员（名字、头像以逗号分隔），签到
 */
public class MeetingDetailActivity extends BaseConfigTitleActivity implements OnHttpSuccessListener, OnSignMeetingListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private MeetingController mController;
    private MeetingBean mBean;
    private TextView mName, mTime, mAddress, mContent, mCreater;
    private RadioButton mHaveSign, mNotSign;
    private MeetingGridView mGridView;

    /**
     * The id travels as the "MeetingID" extra and is read back from the intent for the detail
     * request, the sign-in and the re-fetch.
     */
    public static void open(Context context, String meetingId) {
        Intent intent = new Intent(context, MeetingDetailActivity.class);
        intent.putExtra("MeetingID", meetingId);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return "会议详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_detail);
    }

    @Override
    protected void findView() {
        mName = (TextView) findViewById(R.id.name);
        mTime = (TextView) findViewById(R.id.time);
        mAddress = (TextView) findViewById(R.id.address);
        mContent = (TextView) findViewById(R.id.content);
        mCreater = (TextView) findViewById(R.id.creater);
        mHaveSign = (RadioButton) findViewById(R.id.rb_have_sign);
        mNotSign = (RadioButton) findViewById(R.id.rb_not_sign);
        mGridView = (MeetingGridView) findViewById(R.id.gridview);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.sign).setOnClickListener(this);
        mHaveSign.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        mController = new MeetingController(this);
        mController.getDetail(getIntent().getStringExtra("MeetingID"), this);
    }

    @Override
    public void onHttpSuccess(Object object, String type) {
        // Each response replaces mBean. The counts come from splitting the comma lists, so "a,b,c"
        // in the signed list gives 已签到(3), and a null or empty list gives (0).
        mBean = (MeetingBean) object;
        mName.setText(mBean.getMeetingName());
        mTime.setText(mBean.getStartDate() + " 至 " + mBean.getEndDate());
        mAddress.setText(mBean.getAds());
        mContent.setText(mBean.getScheduleContent());
        mCreater.setText(mBean.getCreateUserName());
        mHaveSign.setText("已签到(" + split(mBean.getYqdParticipant()).size() + ")");
        mNotSign.setText("未签到(" + split(mBean.getWqdParticipant()).size() + ")");
        showSignList();
    }

    /**
     * 显示选中分组的人员，头像与名字按下标配对
     */
    private void showSignList() {
        // The grid shows the signed group when mHaveSign is checked and the unsigned group
        // otherwise.
        boolean have = mHaveSign.isChecked();
        List<String> names = split(have ? mBean.getYqdParticipant() : mBean.getWqdParticipant());
        List<String> icons = split(have ? mBean.getYqdHeadIconList() : mBean.getWqdHeadIconList());
        List<String> heads = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            // Names set the row count. With names "a,b,c" and icons "x,y", heads become x, y and
            // "", so the third person gets an empty icon and extra icons are dropped.
            heads.add(i < icons.size() ? icons.get(i) : "");
        }
        mGridView.setAdapter(heads, names);
    }

    private static List<String> split(String text) {
        // A limit of -1 keeps trailing empty parts, so "a," yields two entries. Null or "" yields
        // an empty list rather than one blank name.
        return TextUtils.isEmpty(text) ? new ArrayList<String>() : Arrays.asList(text.split(",", -1));
    }

    /**
     * Only mHaveSign is registered, so this fires both when it is checked and when it is
     * unchecked. The mBean check skips tab changes made before the detail has arrived.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mBean != null) {
            showSignList();
        }
    }

    /**
     * Only the sign view has this listener, so the clicked view is not inspected.
     */
    @Override
    public void onClick(View v) {
        mController.signMeeting(getIntent().getStringExtra("MeetingID"), this);
    }

    /**
     * The detail is re-requested with the same id, and onHttpSuccess redraws the counts and the
     * grid.
     */
    @Override
    public void signMeetingSuccess() {
        mController.getDetail(getIntent().getStringExtra("MeetingID"), this);
    }
}
