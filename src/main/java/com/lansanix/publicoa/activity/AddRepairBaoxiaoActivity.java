/*
 * Collects a name, spec, unit, quantity, amount and remark and returns them to the caller as a
 * ProductBean under "info" with result code 100. open() passes an existing bean to show it
 * read-only, or null for a blank form. initData sets mCreateProduct from that, and initView uses
 * it together with the views bound in findView. The amount entered is not multiplied by the
 * quantity: the same text becomes both price and total in the returned bean.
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

public class AddRepairBaoxiaoActivity extends BaseConfigTitleActivity {

	/**
	 * Holds the bean from "info", or null for a new entry. It is read only when filling the
	 * read-only view.
	 */
	private ProductBean mBean;
	// 标记是否是新增
	private boolean mCreateProduct;
	private EditText mNameEdit;
	private EditText mTypeEdit;
	private EditText mUnitEdit;
	private EditText mNumEdit;
	private EditText mPriceEdit;
	private EditText mRemarkEdit;

	public static void open(Activity act) {
		open(act, null);
	}

	public static void open(Activity act, ProductBean bean) {
		Intent intent = new Intent(act, AddRepairBaoxiaoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", bean);
		intent.putExtras(bundle);
		// The caller receives request code 100. A null bean is still stored, so initData finds a
		// bundle holding null.
		act.startActivityForResult(intent, 100);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_repair_baoxiao);
	}

	@Override
	protected String getTitleString() {
		return "新增列表";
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
			// Result code 100 rather than RESULT_OK; the caller must match on it.
			setResult(100, intent);
			SystemUtil.hideSoftKeyBoard(this);
			finish();
		} else {
			ToastUtil.showMsg("请完善商品信息");
		}
	}

	@Override
	protected void findView() {
		super.findView();
		mNameEdit = (EditText) findViewById(R.id.et_name);
		mTypeEdit = (EditText) findViewById(R.id.et_type);
		mUnitEdit = (EditText) findViewById(R.id.et_unit);
		mNumEdit = (EditText) findViewById(R.id.et_num);
		mPriceEdit = (EditText) findViewById(R.id.et_price);
		mRemarkEdit = (EditText) findViewById(R.id.et_remark);
	}

	@Override
	protected void initData() {
		super.initData();
		// Needs the bundle open() always provides; getSerializable returns null for a new entry.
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

	private void setShowView() {
		mNameEdit.setText(mBean.getComName());
		mTypeEdit.setText(mBean.getSpec());
		mUnitEdit.setText(mBean.getUnit());
		mNumEdit.setText(mBean.getQty());
		// Fills the amount field from the stored total, the same value getBean writes there.
		mPriceEdit.setText(mBean.getTotalPrice());
		mRemarkEdit.setText(mBean.getRemarks());

		mRemarkEdit.setHint("");

		mNameEdit.setEnabled(false);
		mTypeEdit.setEnabled(false);
		mUnitEdit.setEnabled(false);
		mNumEdit.setEnabled(false);
		mPriceEdit.setEnabled(false);
		mRemarkEdit.setEnabled(false);
		// Clears and disables the confirm title on the read-only screen.
		setRightEnable(false);
		setRightText("");
	}

	/**
	 * Quantity and amount stay independent strings. For example, quantity "2" with amount "50"
	 * returns qty "2", price "50" and total "50", with no product taken.
	 */
	private ProductBean getBean() {
		ProductBean bean = new ProductBean();
		bean.setComName(mNameEdit.getText().toString());
		bean.setSpec(mTypeEdit.getText().toString());
		bean.setUnit(mUnitEdit.getText().toString());
		bean.setQty(mNumEdit.getText().toString());
		bean.setPrice(mPriceEdit.getText().toString());
		bean.setTotalPrice(mPriceEdit.getText().toString());
		bean.setRemarks(mRemarkEdit.getText().toString());
		return bean;
	}

	/**
	 * Stops at the first empty field in order; the remark is optional, and no field is parsed as a
	 * number.
	 */
	private boolean validate() {
		if (TextUtils.isEmpty(mNameEdit.getText().toString())) {
			return false;
		} else if (TextUtils.isEmpty(mTypeEdit.getText().toString())) {
			return false;
		} else if (TextUtils.isEmpty(mUnitEdit.getText().toString())) {
			return false;
		} else if (TextUtils.isEmpty(mNumEdit.getText().toString())) {
			return false;
		} else if (TextUtils.isEmpty(mPriceEdit.getText().toString())) {
			return false;
		}
		return true;
	}
}
