/*
 * Opens the inherited AddProductActivity form under this class name, so only the launch target
 * differs. Both overloads start it for a result with request code 100 and put the bean, or null
 * for a new row, under "info".
 */
package com.lansanix.publicoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lansanix.publicoa.bean.ProductBean;

/**
 * Valuable goods row: the same item form as AddProductActivity (name, spec, unit, quantity, unit
 * price, the total worked out from them, and remark), opened under its own name. It is read-only
 * when opened with a bean.
 */
public class AddExpensiveGoodsActivity extends AddProductActivity {

	public static void open(Activity act) {
		open(act, null);
	}

	public static void open(Activity act, ProductBean bean) {
		Intent intent = new Intent(act, AddExpensiveGoodsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", bean);
		intent.putExtras(bundle);
		act.startActivityForResult(intent, 100);
	}
}
