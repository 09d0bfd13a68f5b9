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
 * Other expense row: item, description, cost and remark. It is read-only when opened with a bean.
 */
public class AddBaoxiaoOtherActivity extends BaseConfigTitleActivity {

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
		Intent intent = new Intent(act, AddBaoxiaoOtherActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", bean);
		intent.putExtras(bundle);
		act.startActivityForResult(intent, 100);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_baoxiao_other);
	}

	@Override
	protected String getTitleString() {
		return "报销明细";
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
			setResult(100, intent);
			SystemUtil.hideSoftKeyBoard(this);
			finish();
		} else {
			ToastUtil.showMsg("请完善报销信息");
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

	private ProductBean getBean() {
		ProductBean bean = new ProductBean();
		bean.setComName(mNameEdit.getText().toString());
		bean.setSpec(mTypeEdit.getText().toString());
		bean.setUnit("");
		// The list's third column shows the quantity, headed 花费 here, so it carries the cost too.
		bean.setQty(mPriceEdit.getText().toString());
		bean.setPrice(mPriceEdit.getText().toString());
		bean.setTotalPrice(mPriceEdit.getText().toString());
		bean.setRemarks(mRemarkEdit.getText().toString());
		return bean;
	}

	/**
	 * Remark is optional. Item, description and cost are required.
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
