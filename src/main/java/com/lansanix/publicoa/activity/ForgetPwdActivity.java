/*
 * Resets a password in two steps. Requesting a code goes through PhoneCodeController; on success,
 * ForgetPwdController runs a 60-second timer whose ticks rewrite the code button. Confirming
 * checks that the three fields pass checkInput, that both passwords match and that verifyCode
 * accepts the code, then calls changePwd. A successful HTTP reply finishes the screen.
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
import com.lansanix.publicoa.controller.ForgetPwdController;
import com.lansanix.publicoa.controller.PhoneCodeController;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.impl.OnTimerListener;
import com.lansanix.publicoa.util.ToastUtil;

/**
 * Description:找回密码
 */
public class ForgetPwdActivity extends BaseConfigTitleActivity implements View.OnClickListener, OnHttpSuccessListener
        , OnTimerListener, PhoneCodeController.GetCodeSuccessListener{
    private Button mBtn; //确定按钮
    private ForgetPwdController mController;
    private Button mCodeBtn;

    private EditText mPhoneEdit;
    private EditText mCodeEdit;
    private EditText mNewEdit;
    private EditText mConfirmEdit;
    private PhoneCodeController mPhoneCodeController;

    @Override
    protected String getTitleString() {
        return "找回密码";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        // Runs after setContentView, so both controllers exist before any click; onDestroy relies
        // on mController being set.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick updates the button after the activity is destroyed.
        mController.cancelTimer();
    }

    @Override
    protected void findView() {
        mBtn = (Button)findViewById(R.id.btn);
        mCodeBtn = (Button) findViewById(R.id.btn_code);

        mPhoneEdit = (EditText) findViewById(R.id.et_phone);
        mCodeEdit = (EditText) findViewById(R.id.et_code);
        mNewEdit = (EditText) findViewById(R.id.et_pwd1);
        mConfirmEdit = (EditText) findViewById(R.id.et_pwd2);
    }

    @Override
    protected void setListener() {
        mBtn.setOnClickListener(this);
        mCodeBtn.setOnClickListener(this);
    }

    private void init() {
        mController = new ForgetPwdController(this);
        mController.setOnHttpSuccessListener(this);
        mController.setOnTimerListener(this);
        mPhoneCodeController = new PhoneCodeController(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // The phone field is not checked here; the checks short-circuit in order: code,
                // new password, then confirmation.
                if (mController.checkInput(mCodeEdit) && mController.checkInput(mNewEdit)
                        && mController.checkInput(mConfirmEdit)) {
                    if (!TextUtils.equals(mNewEdit.getText().toString(), mConfirmEdit.getText().toString())) {
                        ToastUtil.showMsg("两次输入的密码不一致");
                    } else if(mPhoneCodeController.verifyCode(mCodeEdit.getText().toString())){
                        //修改密码接口
                        mController.changePwd(UserInfo.getInstance().getUserId(),mNewEdit.getText().toString());
                    }
                }
                break;
            case R.id.btn_code:
                // The "type" extra from the launching intent is passed through unchanged, and this
                // activity receives onCodeSuccess.
                mPhoneCodeController.getCode(mPhoneEdit.getText().toString(),getIntent().getStringExtra("type"),this);
                break;
        }
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        finish();
    }

    @Override
    public void onTick(long timeMillis) {
        // Whole seconds come from integer division, so 59500 ms shows as "59后重发".
        mCodeBtn.setText((timeMillis / 1000) + "后重发");
    }

    @Override
    public void onFinish() {
        mCodeBtn.setText("发送验证码");
    }

    @Override
    public void onCodeSuccess() {
        // The countdown starts only after the code request succeeds; 60000 ms is 60 seconds.
        mController.startTimer(60000L);
    }
}
