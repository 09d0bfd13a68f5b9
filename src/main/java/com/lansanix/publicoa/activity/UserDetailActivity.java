/*
 * Shows a contact's profile. open passes the user id and the department name, and findView caches
 * the text views. initData writes the department at once and asks UserDetailController for the
 * rest by user id. onHttpSuccess then fills in the avatar, name, post, gender, birthday, phones
 * and email from the returned UserDetailBean. Because initData writes to mDepartment, findView has
 * to run before it.
 */
package com.lansanix.publicoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.bean.UserDetailBean;
import com.lansanix.publicoa.controller.UserDetailController;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.view.HeadView;

/**
 * 人员详情
 */
public class UserDetailActivity extends BaseConfigTitleActivity implements OnHttpSuccessListener {

    private HeadView mHeadView;
    /**
     * These views are cached once in findView; mTelephone is bound to main_phone and mPhone to
     * phone.
     */
    private TextView mRealName, mDepartment, mPosition, mGender, mBirthday, mPhone, mTelephone, mEmail;

    /**
     * @param department 所在部门名称（通讯录中的分组）
     */
    public static void open(Context context, String userId, String department) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("UserId", userId);
        intent.putExtra("department", department);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
    }

    @Override
    protected String getTitleString() {
        return "详细资料";
    }

    @Override
    protected void findView() {
        super.findView();
        mHeadView = (HeadView) findViewById(R.id.head_view);
        mRealName = (TextView) findViewById(R.id.realname);
        mDepartment = (TextView) findViewById(R.id.department);
        mPosition = (TextView) findViewById(R.id.position);
        mGender = (TextView) findViewById(R.id.gender);
        mBirthday = (TextView) findViewById(R.id.birthday);
        mPhone = (TextView) findViewById(R.id.phone);
        mTelephone = (TextView) findViewById(R.id.main_phone);
        mEmail = (TextView) findViewById(R.id.email);
    }

    @Override
    protected void initData() {
        super.initData();
        // The department comes from the caller, not from the server response, so it is shown
        // before the request returns.
        mDepartment.setText(getIntent().getStringExtra("department"));
        UserDetailController controller = new UserDetailController(this);
        controller.setOnHttpSuccessListener(this);
        controller.getData(getIntent().getStringExtra("UserId"));
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        // The controller here only ever loads the detail, so the object is cast without looking at
        // tag.
        UserDetailBean bean = (UserDetailBean) object;
        // HeadView gets both the icon and the real name.
        mHeadView.setHeadView(bean.getHeadIcon(), bean.getRealName());
        mRealName.setText(bean.getRealName());
        mPosition.setText(bean.getPostName());
        mGender.setText(bean.getGender());
        mBirthday.setText(bean.getBirthday());
        mPhone.setText(bean.getMobile());
        mTelephone.setText(bean.getTelephone());
        mEmail.setText(bean.getEmail());
    }
}
