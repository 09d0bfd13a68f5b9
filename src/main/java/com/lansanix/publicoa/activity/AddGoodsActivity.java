/*
 * Collects one goods row and hands it back to the caller as a ProductBean. open puts a bean or
 * null under "info", and initData reads it; null means a new row. For a new row, initView focuses
 * the name field with the keyboard. For a bean, it fills the fields, locks them and blanks the
 * confirm button. Confirm validates the four required fields, builds a fresh bean with price and
 * total fixed at "0", and returns it with result code 100 before finishing.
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

/**
 * Goods row with name, spec, unit, quantity and remark; goods taken out carry no amount. It is
 * read-only when opened with a bean.
 */
public class AddGoodsActivity extends BaseConfigTitleActivity {

	private ProductBean mBean;
	// 标记是否是新增
	private boolean mCreateProduct;
	private EditText mNameEdit;
	private EditText mTypeEdit;
	private EditText mUnitEdit;
	private EditText mNumEdit;
	private EditText mRemarkEdit;

	public static void open(Activity act) {
		open(act, null);
	}

	/**
	 * The "info" key is always written, even when null, so initData can call getExtras without a
	 * null check.
	 */
	public static void open(Activity act, ProductBean bean) {
		Intent intent = new Intent(act, AddGoodsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", bean);
		intent.putExtras(bundle);
		act.startActivityForResult(intent, 100);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_goods);
	}

	@Override
	protected String getTitleString() {
		return "新增物品";
	}

	@Override
	protected String getRightTitleString() {
		return "确定";
	}

	/**
	 * The result code is 100 rather than RESULT_OK, so the caller's onActivityResult must test for
	 * 100. If validation fails, the screen stays open and only a toast is shown.
	 */
	@Override
	protected void clickRightImage(View right) {
		super.clickRightImage(right);
		if (validate()) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", getBean());
			intent.putExtras(bundle);
			setResult(100, intent);
			// The keyboard opened for the name field is hidden before finishing.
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
		mRemarkEdit = (EditText) findViewById(R.id.et_remark);
	}

	@Override
	protected void initData() {
		super.initData();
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
	 * Fills the form from an existing row. The remark hint is cleared so that an empty remark
	 * shows as blank rather than as a prompt. Every field and the right button are then disabled,
	 * and the right text is emptied.
	 */
	private void setShowView() {
		mNameEdit.setText(mBean.getComName());
		mTypeEdit.setText(mBean.getSpec());
		mUnitEdit.setText(mBean.getUnit());
		mNumEdit.setText(mBean.getQty());
		mRemarkEdit.setText(mBean.getRemarks());
		mRemarkEdit.setHint("");

		mNameEdit.setEnabled(false);
		mTypeEdit.setEnabled(false);
		mUnitEdit.setEnabled(false);
		mNumEdit.setEnabled(false);
		mRemarkEdit.setEnabled(false);
		setRightEnable(false);
		setRightText("");
	}

	/**
	 * Always builds a new bean rather than editing mBean. Quantity is kept as the raw typed text
	 * without parsing. Price and total are the literal "0" because goods rows carry no amount.
	 */
	private ProductBean getBean() {
		ProductBean bean = new ProductBean();
		bean.setComName(mNameEdit.getText().toString());
		bean.setSpec(mTypeEdit.getText().toString());
		bean.setUnit(mUnitEdit.getText().toString());
		bean.setQty(mNumEdit.getText().toString());
		bean.setPrice("0");
		bean.setTotalPrice("0");
		bean.setRemarks(mRemarkEdit.getText().toString());
		return bean;
	}

	/**
	 * Remark is optional. Name, spec, unit and quantity are required.
	 */
	private boolean validate() {
		// TextUtils.isEmpty checks only for zero length, so a field holding just spaces passes.
		// The first empty required field ends the check.
		if (TextUtils.isEmpty(mNameEdit.getText().toString())) {
			return false;
		} else if (TextUtils.isEmpty(mTypeEdit.getText().toString())) {
			return false;
		} else if (TextUtils.isEmpty(mUnitEdit.getText().toString())) {
			return false;
		} else if (TextUtils.isEmpty(mNumEdit.getText().toString())) {
			return false;
		}
		return true;
	}
}
