package com.lansanix.publicoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.application.MainApplication;
import com.lansanix.publicoa.baseview.BaseStatusTranslucentActivity;
import com.lansanix.publicoa.constant.UrlConstant;
import com.lansanix.publicoa.controller.LoginController;
import com.lansanix.publicoa.impl.OnEditUserListener;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.impl.OnLoginSuccessListener;
import com.lansanix.publicoa.receiver.ActivityLifeUtil;
import com.lansanix.publicoa.util.DialogUtil;
import com.lansanix.publicoa.util.ImageLoadConfigFactory;
import com.lansanix.publicoa.util.ImageLoaderUtil;
import com.lansanix.publicoa.util.SharedPrefUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 * 
 */
public class LoginActivity extends BaseStatusTranslucentActivity implements
		View.OnClickListener, OnLoginSuccessListener, View.OnLayoutChangeListener, OnHttpSuccessListener {
	private LoginController mLoginController;
	private Button btn_login;
	private TextView tv_forget;
	private EditText username, password;
	private ScrollView mScrollView;
	private ImageView mImageView,mSettingImage;

	public static void open(Activity context) {
		if(!isLoginActivity()){
			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("oauthUrl", "http://auth.campus.example/authserver");
			intent.putExtra("oauthAppId", "YOUR_OAUTH_APP_ID");
			context.startActivityForResult(intent, 1);
			if(MainActivity.mInstance != null){
				MainActivity.mInstance.finish();
			}
		}
	}

	/**
	 * 当前activit是否是LoginActivity
	 *
	 * @return
	 */
	private static boolean isLoginActivity() {
		return ActivityLifeUtil.getCurrentActivity() != null
				&& TextUtils.equals("com.lansanix.publicoa.activity.LoginActivity",
				ActivityLifeUtil.getCurrentActivity().getComponentName()
						.getClassName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_new);
		initView();
	}

	private void initView() {
		findView();
		setListener();
		init();
		UrlConstant.getUrl();
		mLoginController.getLogo(this);
	}


	private void init() {

		mLoginController = new LoginController(this);
		username.setText(SharedPrefUtil.getString(this, "username", ""));
		password.setText(SharedPrefUtil.getString(this, "pwd", ""));
		username.setSelection(username.getText().length());
	}

	private void findView() {
		btn_login = (Button) findViewById(R.id.btn_login);
		mImageView = (ImageView) findViewById(R.id.iv_logo);
		tv_forget = (TextView) findViewById(R.id.tv_forget);
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		mScrollView = (ScrollView) findViewById(R.id.scrollview);
		mSettingImage = (ImageView) findViewById(R.id.iv_setting);
	}

	private void setListener() {
		btn_login.setOnClickListener(this);
		tv_forget.setOnClickListener(this);
		mSettingImage.setOnClickListener(this);
		mScrollView.addOnLayoutChangeListener(this);
	}

	/**
	 * 验证Url是否填写
	 *
	 * @return
	 */
	private boolean isUrlValidate() {
		if (TextUtils.isEmpty(MainApplication.IP)) {
			SettingUrlActivity.open(this);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 弹出对话框以编辑路径
	 */
	private void showUrlDialog() {
		DialogUtil.createSettingUrlDialog(this, new OnEditUserListener() {
			@Override
			public void onEditUser(String result) {
				// sp保存
				SharedPrefUtil.putString(LoginActivity.this, "url", result);
				// 成员变量保存
				UrlConstant.getUrl();
			}
		}).show();
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.btn_login:
			if (isUrlValidate()) {
				mLoginController.login(username.getText().toString(), password
						.getText().toString(), this);
			}
			break;

		case R.id.btn_register:// 注册
			intent.setClass(this, RegisterActivity.class);
			startActivity(intent);
			break;

		case R.id.iv_setting:
			SettingUrlActivity.open(this);
			break;
		
		case R.id.tv_forget:// 忘记密码
			intent.setClass(this, ForgetPwdActivity.class);
			intent.putExtra("type", "1");
			startActivity(intent);
			break;
		
		
		
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 16 && resultCode == Activity.RESULT_OK){
			//Url已修改，重新获取logo
			mLoginController.getLogo(this);
		}
	}

	// 登录成功
	@Override
	public void onLoginSuccess() {
		MainActivity.open(this);
		finish();
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// 软键盘弹出时向上滚动，露出登录按钮
		if (oldBottom != 0 && bottom != 0) {
			int dy = oldBottom - bottom;

			if (dy > getWindowManager().getDefaultDisplay().getHeight() / 3) {

				mScrollView.scrollTo(0, mScrollView.getHeight()
						- btn_login.getHeight() * 4);
			}
		}

	}

	@Override
	public void onHttpSuccess(Object object, String tag) {

		try {
			JSONObject json = new JSONObject(object.toString());
			String logo = json.getString("Logo");
			String name = json.getString("ShortName");
			MainApplication.SCHOOL_NAME = name;
			ImageLoaderUtil.displayImage(MainApplication.IP+logo, mImageView,ImageLoadConfigFactory.LOGO);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
