/*
 * Sends free-text feedback to the "FeedbackInfor" endpoint through VolleyNetWorkUtils with a POST
 * request, together with the user id and a timestamp, and closes the screen when the server
 * answers "true". The score row opens app evaluation through SystemUtil, and the question row has
 * no action.
 */
package com.lansanix.publicoa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.bean.UserInfo;
import com.lansanix.publicoa.util.SystemUtil;
import com.lansanix.publicoa.util.ToastUtil;
import com.lansanix.publicoa.util.VolleyNetWorkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:意见反馈
 */
public class FeedbackActivity extends BaseConfigTitleActivity implements View.OnClickListener{
    private EditText mEditText;
    private Button mSubmit;

    @Override
    protected String getTitleString() {
        return "意见反馈";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void findView() {
        mEditText = (EditText) findViewById(R.id.et_suggest);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.rl_score).setOnClickListener(this);
        findViewById(R.id.rl_question).setOnClickListener(this);
    }

    private void uploadSuggest() {
        // Form fields sent: the feedback text, the current user id and saveName.
        Map<String,String> map = new HashMap<>();
        map.put("ContentInfor",mEditText.getText().toString());
        map.put("UserId", UserInfo.getInstance().getUserId());
        // saveName is the current time in milliseconds written as a decimal string.
        map.put("saveName",System.currentTimeMillis()+"");
        VolleyNetWorkUtils.getInstance().setIndicator(this)
                .getStringByPostRequest("FeedbackInfor",map)
                .registerListener(new VolleyNetWorkUtils.OnNetworkListener() {
                    @Override
                    public void onSuccessListener(String data) {
                        // Only the exact body "true" counts as success; any other body, including
                        // "false" or an empty one, shows the failure toast and keeps the screen
                        // open.
                        if ("true".equals(data)){
                            FeedbackActivity.this.finish();
                            ToastUtil.showMsg("意见反馈上传成功");
                        }else{
                            ToastUtil.showMsg("意见反馈上传失败");
                        }

                    }

                    @Override
                    public void onFailerListener() {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_submit:
                // Only an empty field is rejected; text made of spaces is still uploaded.
                if (!TextUtils.isEmpty(mEditText.getText().toString())) {
                    uploadSuggest();
                } else {
                    ToastUtil.showMsg("请输入意见反馈");
                }
                break;
            case R.id.rl_score:
                SystemUtil.startEvaluationApplication(this);
                break;
            // Tapping this row does nothing.
            case R.id.rl_question:
                break;
        }
    }
}
