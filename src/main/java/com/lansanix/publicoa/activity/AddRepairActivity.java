/*
 * Collects a name, spec, amount and remark and returns them to the caller as a ProductBean under
 * "info" with result code 100. open() passes an existing bean to show it read-only, or null to
 * start a blank form. initData derives mCreateProduct from that, and initView needs both the flag
 * and the views bound in findView. The single amount field is copied into quantity, price and
 * total in the returned bean, and no total is computed here.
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

public class AddRepairActivity extends BaseConfigTitleActivity {

	/**
	 * Holds the bean passed under "info", or null for a new entry. It is read only by setShowView.
	 */
	private ProductBean mBean;
	// 标记是否是新增
	private boolean mCreateProduct;
	private EditText mNameEdit;
	private EditText mTypeEdit;
	private EditText mPriceEdit;
	private EditText mRemarkEdit;

	public static void open(Activity act) {
		open(act, null);
	}

	public static void open(Activity act, ProductBean bean) {
		Intent intent = new Intent(act, AddRepairActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", bean);
		intent.putExtras(bundle);
		act.startActivityForResult(intent, 100);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Because the layout comes from the overridable getLayoutId, any replacement layout must
		// still provide et_name, et_type, et_price and et_remark for findView.
		setContentView(getLayoutId());
	}

	/**
	 * The form's layout: the same four fields under labels of the caller's choosing.
	 */
	protected int getLayoutId() {
		return R.layout.activity_add_repair;
	}

	/**
	 * Shown when a required field is empty.
	 */
	protected String getIncompleteMessage() {
		return "请完善商品信息";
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
			// Uses result code 100, not RESULT_OK, and returns a bean built from the current
			// fields.
			setResult(100, intent);
			SystemUtil.hideSoftKeyBoard(this);
			finish();
		} else {
			ToastUtil.showMsg(getIncompleteMessage());
		}
	}

	@Override
	protected void findView() {
		super.findView();
		mNameEdit = (EditText) findViewById(R.id.et_name);
		mTypeEdit = (EditText) findViewById(R.id.et_type);
		mPriceEdit = (EditText) findViewById(R.id.et_price);
		mRemarkEdit = (EditText) findViewById(R.id.et_remark);
	}

	@Override
	protected void initData() {
		super.initData();
		// Relies on the extras bundle that open() always adds; a null bean marks a new entry.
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
		// Shows the stored total in the amount field, which matches getBean writing that field
		// into total price.
		mPriceEdit.setText(mBean.getTotalPrice());
		mRemarkEdit.setText(mBean.getRemarks());

		mRemarkEdit.setHint("");

		mNameEdit.setEnabled(false);
		mTypeEdit.setEnabled(false);
		mPriceEdit.setEnabled(false);
		mRemarkEdit.setEnabled(false);
		setRightEnable(false);
		setRightText("");
	}

	/**
	 * The unit is always empty, and the amount text fills qty, price and total alike. For example,
	 * "80" yields qty "80", price "80" and total "80".
	 */
	private ProductBean getBean() {
		ProductBean bean = new ProductBean();
		bean.setComName(mNameEdit.getText().toString());
		bean.setSpec(mTypeEdit.getText().toString());
		bean.setUnit("");
		bean.setQty(mPriceEdit.getText().toString());
		bean.setPrice(mPriceEdit.getText().toString());
		bean.setTotalPrice(mPriceEdit.getText().toString());
		bean.setRemarks(mRemarkEdit.getText().toString());
		return bean;
	}

	/**
	 * Only name, spec and amount must be non-empty; the remark is optional and the amount is not
	 * parsed.
	 */
	private boolean validate() {
		if (TextUtils.isEmpty(mNameEdit.getText().toString())) {
			return false;
		} else if (TextUtils.isEmpty(mTypeEdit.getText().toString())) {
			return false;
		} else if (TextUtils.isEmpty(mPriceEdit.getText().toString())) {
			return false;
		}
		return true;
	}
}
