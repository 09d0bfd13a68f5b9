/*
 * Reuses the AddRepairActivity form and changes only its layout, its title and the toast shown
 * when fields are missing. Both open overloads put the bean, or null for a new row, under "info"
 * and start the form for a result with request code 100.
 */
package com.lansanix.publicoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.bean.ProductBean;

/**
 * Other expense row: the same one-amount form as AddRepairActivity, under the labels item,
 * description, cost and remark. The list's third column shows the quantity, headed 花费 here, so it
 * carries the cost too. It is read-only when opened with a bean.
 */
public class AddBaoxiaoOtherActivity extends AddRepairActivity {

	public static void open(Activity act) {
		open(act, null);
	}

	/**
	 * Even a null bean is put into the bundle, so the opened screen always receives extras holding
	 * the "info" key. The caller must match request code 100 when the result comes back.
	 */
	public static void open(Activity act, ProductBean bean) {
		Intent intent = new Intent(act, AddBaoxiaoOtherActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", bean);
		intent.putExtras(bundle);
		act.startActivityForResult(intent, 100);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_add_baoxiao_other;
	}

	@Override
	protected String getTitleString() {
		return "报销明细";
	}

	@Override
	protected String getIncompleteMessage() {
		return "请完善报销信息";
	}
}
