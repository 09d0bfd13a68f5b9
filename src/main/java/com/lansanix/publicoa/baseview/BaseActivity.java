/*
 * Base activity that hides the window title, tints the status bar, and restarts from the splash
 * screen instead of rebuilding from saved state. onCreate requests no title and calls
 * setTranslucentStatus with a fixed colour resource. On KitKat and later this makes the status and
 * navigation bars translucent and passes the colour to a SystemStatusManager. When state is saved,
 * the UserInfo singleton is stored only if it has a user id. When state is restored, the activity
 * calls SplashActivity.open and finishes itself.
 */
package com.lansanix.publicoa.baseview;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.activity.SplashActivity;
import com.lansanix.publicoa.bean.UserInfo;

public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set, so subclasses have to call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setTranslucentStatus(getResources().getColor(R.color.blue_45ACFF));
	}

	@SuppressLint("NewApi")
	public void setTranslucentStatus(int color){
		if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(color);
			// With translucent bars, fitting system windows pads the content so it starts below
			// the bars rather than under them.
			getWindow().getDecorView().setFitsSystemWindows(true);
		}
	}
	
	@SuppressLint("NewApi")
	public void setTranslucentStatus(){
		if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// Saving is skipped when there is no singleton or its user id is null or empty.
		if (UserInfo.getInstance() != null&&!TextUtils.isEmpty(UserInfo.getInstance().getUserId())) {
			outState.putSerializable("info", UserInfo.getInstance());
		}

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		
		// By the time state is restored, onCreate and onStart have already run, so the restored
		// screen is replaced by a fresh splash launch and then closed.
		SplashActivity.open(this);
		
		finish();
		
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	
	

}
