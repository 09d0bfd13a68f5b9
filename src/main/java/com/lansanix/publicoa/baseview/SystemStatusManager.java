/*
 * Colors the status bar area by inserting a plain view, as tall as the system status bar, at index
 * 0 of the window's decor view, so that it lies beneath the content. It stays hidden until
 * setStatusBarTintEnabled(true) is called.
 */
package com.lansanix.publicoa.baseview;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 状态栏着色：在窗口顶部放一块状态栏高度的色块，置于内容之下，不遮挡标题栏
 */
public class SystemStatusManager {

	private final View mStatusBarTintView;

	public SystemStatusManager(Activity activity) {
		Resources res = activity.getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		// If the framework dimen is not found, the lookup returns 0 and the tint view gets zero
		// height, so it shows nothing even when enabled.
		int height = id > 0 ? res.getDimensionPixelSize(id) : 0;
		mStatusBarTintView = new View(activity);
		mStatusBarTintView.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
		mStatusBarTintView.setVisibility(View.GONE);
		((ViewGroup) activity.getWindow().getDecorView()).addView(mStatusBarTintView, 0);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintColor(int color) {
		mStatusBarTintView.setBackgroundColor(color);
	}
}
