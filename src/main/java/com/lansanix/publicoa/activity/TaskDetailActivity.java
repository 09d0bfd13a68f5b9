/*
 * Shows one assigned task, read from the CommisionBean passed in the intent, and lets the user
 * mark it done when the type extra is "0". initData reads the bean back and initView lays out an
 * info row and a content row from it, so initData must run before initView. Pressing submit opens
 * EditVerifyActivity, and the text it returns is sent with TaskController.updateMyTask. The
 * success callback then closes the screen with RESULT_OK so that the caller started by open can
 * refresh.
 */
package com.lansanix.publicoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.bean.CommisionBean;
import com.lansanix.publicoa.controller.TaskController;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;

/**
 * 任务详情（流程界面）：标题、下达人、时间、状态与任务内容；未完成（type "0"）时点"完成"填写完成情况，
 * 以 UpdateMyTask 标为已完成，成功后以 RESULT_OK 返回列表
 */
public class TaskDetailActivity extends BaseConfigTitleActivity implements OnHttpSuccessListener, View.OnClickListener {

    private CommisionBean mBean;
    private TaskController mController;

    /**
     * The screen is started with request code 0 through startActivityForResult, so the calling
     * activity receives the RESULT_OK set in onHttpSuccess.
     */
    public static void open(Activity context, CommisionBean bean, String type, String createUserName, String createDate) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("model", bean);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, 0);
    }

    @Override
    protected String getTitleString() {
        return "任务详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_process);
    }

    @Override
    protected void initData() {
        mBean = (CommisionBean) getIntent().getSerializableExtra("model");
        mController = new TaskController(this);
    }

    @Override
    protected void initView() {
        // TextUtils.equals treats a missing type extra (null) as not "0", so such a task is shown
        // as finished and without the button bar.
        boolean pending = TextUtils.equals("0", getIntent().getStringExtra("type"));
        LinearLayout content = (LinearLayout) findViewById(R.id.content);
        View info = getLayoutInflater().inflate(R.layout.item_process_info, content, false);
        // The list passes the task's own creator and date, a push passes none: the task's are shown.
        ((TextView) info.findViewById(R.id.title)).setText(mBean.getCustomName());
        ((TextView) info.findViewById(R.id.creater)).setText(mBean.getCreateUserName());
        ((TextView) info.findViewById(R.id.createDate)).setText(mBean.getCreateDate());
        ((TextView) info.findViewById(R.id.status)).setText(pending ? "未完成" : "已完成");
        content.addView(info);
        View description = getLayoutInflater().inflate(R.layout.item_process_textarea, content, false);
        ((TextView) description.findViewById(R.id.key)).setText("任务内容");
        ((TextView) description.findViewById(R.id.value)).setText(mBean.getDescription());
        content.addView(description);
        findViewById(R.id.ll_button).setVisibility(pending ? View.VISIBLE : View.GONE);
        // The layout is shared with the approval screen, and only its submit button is used here,
        // relabelled below.
        findViewById(R.id.refuse).setVisibility(View.GONE);
        findViewById(R.id.refund).setVisibility(View.GONE);
        findViewById(R.id.end_task).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.submit)).setText("完成");
    }

    @Override
    protected void setListener() {
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button has this listener, so every click lands here without a check of
        // the view id; the task is identified to the editor by its Gmid.
        EditVerifyActivity.open(this, 1, mBean.getGmid(), false, mBean.getProcessSchemeId());
    }

    /**
     * EditVerifyActivity 带回完成情况（reason），任务随之标为已完成（IsFlag "1"）
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: a returned intent on request code 1 is what signals that a
        // completion text was entered, and backing out without data sends nothing.
        if (requestCode == 1 && data != null) {
            mController.updateMyTask("", mBean.getGmid(), mBean.getProcessSchemeId(), "1", data.getStringExtra("reason"), this);
        }
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        // updateMyTask is the only request this activity starts, so any success here means the
        // task was marked done.
        setResult(RESULT_OK);
        finish();
    }
}
