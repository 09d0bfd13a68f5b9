/*
 * Base activity that wires a shared title bar each time a layout id is passed to setContentView.
 * After inflation it searches the layout for the title_back, title_tv and title_right views. It
 * then sets their listeners and text from overridable getters and runs the hooks findView,
 * initData, initView and setListener in that order. The right-side setters do nothing until those
 * title views have been found. showLoadingDialog and dismissLoadingDialog share one lazily created
 * LoadingDialog.
 */
package com.lansanix.publicoa.baseview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.dialog.LoadingDialog;

public class BaseConfigTitleActivity extends BaseActivity {

	private View title_back;
	protected TextView title_tv;
	private TextView title_right;
	private ImageView title_image;
	
	protected LoadingDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	/**
	 * Only the layout-id overload is hooked; other setContentView overloads skip title wiring and
	 * the hooks. Title wiring runs first, so the hooks can already use title_tv.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initTitle(layoutResID);
		findView();
		initData();
		initView();
		setListener();
	}

	
	private void initTitle(int layoutResID) {
		// The inflated layout root must be a ViewGroup, because this cast sits outside the try
		// block.
		final ViewGroup v = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content))
				.getChildAt(0);

		// A root with no children gets no wiring, and every title field stays null.
		if (v.getChildCount() >= 1) {
			try {

				if (findTitleViewGroup(v)) {
					if (v.findViewById(R.id.title_back) == null
							|| v.findViewById(R.id.title_tv) == null
							|| v.findViewById(R.id.title_right) == null) {
						return;
					}

					title_back = findViewById(R.id.title_back);
					title_tv = (TextView) findViewById(R.id.title_tv);
					title_right = (TextView) findViewById(R.id.title_right);
					// right_image is not checked above; a layout without it gets no right image.
					title_image = (ImageView) findViewById(R.id.right_image);

					title_back.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							clickBack(v);
						}
					});
					
					if (title_image != null) title_image.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							clickRightImage(v);
						}
					});

					// Taps on the right text go to the same clickRightImage override as the right
					// image.
					title_right.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							clickRightImage(v);
						}
					});
					
					// An empty getter result keeps whatever text the layout itself set.
					if (!TextUtils.isEmpty(getTitleString())) {
						title_tv.setText(getTitleString());
					}
					
					if (!TextUtils.isEmpty(getRightTitleString())) {
						title_right.setText(getRightTitleString());
					}
					
					// A getter result of 0 means no image, so right_image stays in the visibility
					// the layout gave it.
					if (getRightImageDrawId()!=0 && title_image != null) {
						title_image.setImageResource(getRightImageDrawId());
						title_image.setVisibility(View.VISIBLE);
					}

				} else {
					return;

				}
			} catch (Exception e) {
				// Any exception during wiring is printed and swallowed, so the screen still opens
				// with whatever was wired before the failure.
				e.printStackTrace();
			}

		}

	}
	
	
	/**
	 * These setters are no-ops when initTitle found no title bar, so subclasses may call them with
	 * any layout.
	 */
	protected void setRightText(String text){
		if (title_right!=null) {
			title_right.setText(text);
		}
	}
	
	protected void setRightEnable(boolean enable){
		if (title_right!=null) {
			title_right.setEnabled(enable);
		}
	}
	
	/**
	 * GONE hides the image and also removes its space from the row.
	 */
	protected void closeRightView(){
		if (title_image!=null) {
			title_image.setVisibility(View.GONE);
		}
	}
	
	protected void setRightResource(int res){
		if (title_image!=null) {
			title_image.setImageResource(res);
			title_image.setVisibility(View.VISIBLE);
		}
	}
	
	

	/**
	 * 解析配置的title
	 */
	private boolean findTitleViewGroup(View v) {

		// Returns true when all three title ids are found under v, and false for a plain View or
		// an empty group. Otherwise it recurses into each child and returns on the first true.
		boolean isHaveTitleView = false;

		if (v instanceof ViewGroup) {

			ViewGroup vg = (ViewGroup) v;
			if (vg.getChildCount() > 0) {
				if (vg.findViewById(R.id.title_back) != null
						&& vg.findViewById(R.id.title_tv) != null
						&& vg.findViewById(R.id.title_right) != null) {
					isHaveTitleView = true;
					return isHaveTitleView;
				}

				else {
					int j = vg.getChildCount();
					for (int i = 0; i < j; i++) {
						isHaveTitleView = findTitleViewGroup(vg.getChildAt(i));
						if (isHaveTitleView) {
							return isHaveTitleView;
						}
					}
				}

			} else {

				return isHaveTitleView;
			}

		} else {
			return isHaveTitleView;
		}

		return isHaveTitleView;

	}

	/**
	 * Empty hooks that setContentView calls after title wiring, in the order findView, initData,
	 * initView, setListener; override only those needed.
	 */
	protected void findView() {

	}

	protected void setListener() {

	}

	protected void initView() {

	}

	protected void initData() {

	}
	
	/**
	 * By default, back closes the activity; override to add a confirmation or a result.
	 */
	protected void clickBack(View v) {
		finish();
	}

	protected void clickRightImage(View v) {

	}

	/**
	 * Return non-empty text to replace the layout's title; the default empty string leaves it
	 * unchanged.
	 */
	protected String getTitleString(){
		return "";
	}
	
	protected String getRightTitleString(){
		return "";
	}
	
	/**
	 * A non-zero drawable id shows the right image; the default 0 leaves it untouched.
	 */
	protected int getRightImageDrawId(){
		return 0;
	}
	

	/** 显示加载的进度框 */
	protected void showLoadingDialog() {
		// The dialog is created on first use and kept in mDialog; the isShowing check avoids
		// calling show on an already visible dialog.
		if (mDialog == null)
			mDialog = new LoadingDialog(this);
		if (!mDialog.isShowing())
			mDialog.show();
	}

	/** 关闭加载的进度框 */
	protected void dismissLoadingDialog() {
		// Does nothing if the dialog was never created or is already hidden.
		if (mDialog != null && mDialog.isShowing())
			mDialog.dismiss();
	}

}
