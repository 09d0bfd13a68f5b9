/*
 * Collects one travel detail line (a name, unit, quantity and remark) and returns it to the caller
 * as a ProductBean under "info" with result code 100. open() passes an existing bean to show it
 * read-only, or null for a blank form. initData sets mCreateProduct from that, and initView relies
 * on the flag and on the views bound in findView. Because the form has no price field, the
 * returned bean always carries "0" for price and total.
 */
package com.lansanix.publicoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.bean.ProductBean;
import com.lansanix.publicoa.util.SystemUtil;
import com.lansanix.publicoa.util.ToastUtil;

public class AddTravelReimburseDetailActivity extends BaseConfigTitleActivity {

	/**
	 * Holds the bean passed under "info", or null for a new entry. Only setShowView reads it.
	 */
	private ProductBean mBean;
	// 标记是否是新增
	private boolean mCreateProduct;
	private EditText mNameEdit;
	private EditText mUnitEdit;
	private EditText mQtyEdit;
	private EditText mRemarkEdit;  // 备注

	public static void open(Activity act) {
		open(act, null);
	}

	public static void open(Activity act, ProductBean bean) {
		Intent intent = new Intent(act, AddTravelReimburseDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", bean);
		intent.putExtras(bundle);
		act.startActivityForResult(intent, 100);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_reimburse_detail);
	}

	@Override
	protected String getTitleString() {
		return "出差明细表";
	}

	@Override
	protected String getRightTitleString() {
		return "确定";
	}

	@Override
	protected void clickRightImage(View right) {
		super.clickRightImage(right);
		if (validate()) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", getBean());
			intent.putExtras(bundle);
			// Result code 100, not RESULT_OK, reaches the caller along with a freshly built bean.
			setResult(100, intent);
			SystemUtil.hideSoftKeyBoard(this);
			finish();
		} else {
			ToastUtil.showMsg("请完善明细信息");
		}
	}

	@Override
	protected void findView() {
		super.findView();
		mNameEdit = (EditText) findViewById(R.id.et_comname);
		mUnitEdit = (EditText) findViewById(R.id.et_unit);
		mQtyEdit = (EditText) findViewById(R.id.et_qty);
		mRemarkEdit = (EditText) findViewById(R.id.et_remark);
	}

	@Override
	protected void initData() {
		super.initData();
		// Relies on the extras bundle open() always adds; a missing bundle would make getExtras()
		// null.
		mBean = (ProductBean) getIntent().getExtras().getSerializable("info");
		mCreateProduct = (mBean == null);
	}

	@Override
	protected void initView() {
		super.initView();
		if (!mCreateProduct) {
			setShowView();
		} else {
			SystemUtil.showInputMethodManager(mNameEdit, 200, null);
		}
	}

	/**
	 * Shows only name, unit, quantity and remark. Any spec, price or total in the passed bean is
	 * not displayed.
	 */
	private void setShowView() {
		mNameEdit.setText(mBean.getComName());
		mUnitEdit.setText(mBean.getUnit());
		mQtyEdit.setText(mBean.getQty());
		mRemarkEdit.setText(mBean.getRemarks());

		mRemarkEdit.setHint("");

		mNameEdit.setEnabled(false);
		mUnitEdit.setEnabled(false);
		mQtyEdit.setEnabled(false);
		mRemarkEdit.setEnabled(false);
		// Blanks and disables the confirm title so the read-only screen cannot return a result.
		setRightEnable(false);
		setRightText("");
	}

	private ProductBean getBean() {
		ProductBean bean = new ProductBean();
		bean.setComName(mNameEdit.getText().toString());
		bean.setUnit(mUnitEdit.getText().toString());
		bean.setQty(mQtyEdit.getText().toString());
		// The unit text is reused as the spec. For example, unit "day" gives spec "day".
		bean.setSpec(mUnitEdit.getText().toString());   //规格
		// Price and total are fixed at "0" whatever the quantity, since this form has no price
		// input.
		bean.setPrice("0");
		bean.setTotalPrice("0");
		bean.setRemarks(mRemarkEdit.getText().toString());
		return bean;
	}

	/**
	 * Name, unit and quantity must be non-empty; the remark is optional, and the quantity is not
	 * parsed as a number.
	 */
	private boolean validate() {
		if (TextUtils.isEmpty(mNameEdit.getText().toString())) {
			return false;
		} else if (TextUtils.isEmpty(mUnitEdit.getText().toString())) {
			return false;
		} else if (TextUtils.isEmpty(mQtyEdit.getText().toString())) {
			return false;
		}
		return true;
	}
}
