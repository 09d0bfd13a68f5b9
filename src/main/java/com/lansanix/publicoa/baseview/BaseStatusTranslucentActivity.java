/*
 * Base activity that removes the title bar and, from API 19 on, makes the status bar translucent
 * so that content is drawn beneath it.
 */
package com.lansanix.publicoa.baseview;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 无标题、状态栏半透明（内容延伸到状态栏下）的界面基类，登录页使用
 */
public class BaseStatusTranslucentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before subclasses call setContentView, because window features cannot be
		// requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
