/*
 * Collects one item line (name, spec, unit, quantity, unit price, total, remark) and returns it to
 * the launching activity as a ProductBean. open() starts this screen for a result and passes a
 * bean under "info", or null for a new entry. initData reads that key, and initView then shows
 * either an editable form with a live total or a read-only view of the passed bean. On confirm,
 * validate gates getBean, and the built bean goes back with result code 100 before the activity
 * finishes.
 */
package com.lansanix.publicoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.bean.ProductBean;
import com.lansanix.publicoa.util.SystemUtil;
import com.lansanix.publicoa.util.ToastUtil;

public class AddMachineActivity extends BaseConfigTitleActivity implements
		TextWatcher {

	/**
	 * The bean passed in under "info", where null means a new entry. It is only read to fill the
	 * read-only view; confirming always builds a fresh bean from the fields.
	 */
	private ProductBean mBean;
	// 标记是否是新增
	private boolean mCreateProduct;
	private EditText mNameEdit;
	private EditText mTypeEdit;
	private EditText mUnitEdit;
	private EditText mNumEdit;
	private EditText mPriceEdit;
	/**
	 * The total is a TextView. It is filled only by afterTextChanged for a new entry, or from the
	 * bean in read-only mode. validate still requires it, so a new entry needs a numeric price and
	 * quantity before confirm succeeds.
	 */
	private TextView mTotalPriceText;
	private EditText mRemarkEdit;

	public static void open(Activity act) {
		open(act, null);
	}

	/**
	 * The caller's onActivityResult sees request code 100. A null bean is still stored under
	 * "info", so initData finds a bundle and getSerializable returns null.
	 */
	public static void open(Activity act, ProductBean bean) {
		Intent intent = new Intent(act, AddMachineActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", bean);
		intent.putExtras(bundle);
		act.startActivityForResult(intent, 100);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_machine);
	}

	@Override
	protected String getTitleString() {
		return "新增物品";
	}

	@Override
	protected String getRightTitleString() {
		return "确定";
	}

	@Override
	protected void clickRightImage(View right) {
		super.clickRightImage(right);
		// The result code is 100 rather than RESULT_OK, so the caller must test for 100. The
		// returned bean is rebuilt from the current field text, not taken from mBean.
		if (validate()) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", getBean());
			intent.putExtras(bundle);
			setResult(100, intent);
			SystemUtil.hideSoftKeyBoard(this);
			finish();
		} else {
			ToastUtil.showMsg("请完善物品信息");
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
		mTotalPriceText = (TextView) findViewById(R.id.et_total_price);
		mRemarkEdit = (EditText) findViewById(R.id.et_remark);
	}

	@Override
	protected void initData() {
		super.initData();
		// Relies on the extras bundle that open() always adds; launching another way can leave
		// getExtras() null.
		mBean = (ProductBean) getIntent().getExtras().getSerializable("info");
		mCreateProduct = (mBean == null);
	}

	@Override
	protected void initView() {
		super.initView();
		// Needs mCreateProduct from initData and the views bound in findView. Watchers are
		// attached only for new entries, so setShowView's setText calls never recompute the total
		// and the stored total shows as is.
		if (!mCreateProduct) {
			setShowView();
		} else {
			mPriceEdit.addTextChangedListener(this);
			mNumEdit.addTextChangedListener(this);
			SystemUtil.showInputMethodManager(mNameEdit, 200, null);
		}
	}

	private void setShowView() {
		mNameEdit.setText(mBean.getComName());
		mTypeEdit.setText(mBean.getSpec());
		mUnitEdit.setText(mBean.getUnit());
		mNumEdit.setText(mBean.getQty());
		mPriceEdit.setText(mBean.getPrice());
		mTotalPriceText.setText(mBean.getTotalPrice());
		mRemarkEdit.setText(mBean.getRemarks());

		// Clears the hint so an empty remark shows no prompt text on the read-only screen.
		mRemarkEdit.setHint("");

		mNameEdit.setEnabled(false);
		mTypeEdit.setEnabled(false);
		mUnitEdit.setEnabled(false);
		mNumEdit.setEnabled(false);
		mPriceEdit.setEnabled(false);
		mTotalPriceText.setEnabled(false);
		mRemarkEdit.setEnabled(false);

		// Blanks and disables the confirm title, leaving the read-only screen with no confirm
		// action.
		setRightEnable(false);
		setRightText("");
	}

	/**
	 * Copies each field's text exactly as shown, including an empty remark. Quantity, price and
	 * total stay strings.
	 */
	private ProductBean getBean() {
		ProductBean bean = new ProductBean();
		bean.setComName(mNameEdit.getText().toString());
		bean.setSpec(mTypeEdit.getText().toString());
		bean.setUnit(mUnitEdit.getText().toString());
		bean.setQty(mNumEdit.getText().toString());
		bean.setPrice(mPriceEdit.getText().toString());
		bean.setTotalPrice(mTotalPriceText.getText().toString());
		bean.setRemarks(mRemarkEdit.getText().toString());
		return bean;
	}

	/**
	 * Checks the fields in order and stops at the first empty one. The remark is optional, and
	 * only emptiness is tested here, not numeric form.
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
		} else if (TextUtils.isEmpty(mTotalPriceText.getText().toString())) {
			return false;
		}
		return true;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Both fields share this watcher, so both are reread whatever changed. For example, price
		// 12.5 and quantity 3 give "37.50". If either field is empty or not a number (a lone "."),
		// the total is cleared, which makes validate fail.
		if (!TextUtils.isEmpty(mPriceEdit.getText().toString()) && !TextUtils.isEmpty(mNumEdit.getText().toString())) {
			try {
				float price = Float.parseFloat(mPriceEdit.getText().toString());
				// A quantity outside the int range, e.g. 3000000000, also throws
				// NumberFormatException, and the catch below clears the total.
				int num = Integer.parseInt(mNumEdit.getText().toString());
				float totalPrice = price * num;
				mTotalPriceText.setText(String.format("%.2f", totalPrice));
			} catch (NumberFormatException e) {
				mTotalPriceText.setText("");
			}
		} else {
			mTotalPriceText.setText("");
		}
	}
}
