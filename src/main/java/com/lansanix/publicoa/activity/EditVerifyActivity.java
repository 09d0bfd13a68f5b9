/*
 * Collects an approval reason and a signature, then hands them back to the caller through
 * setResult and finish; the result code is always RESULT_CANCELED and all data travels in extras.
 * The "refuse" extra picks the title and hint. Pressing the right title button first runs
 * goSelectApproval, which may open SelectApprovalActivity; when that screen returns 273, the
 * button logic runs again. If "density" is set, a popup follows, and its onSecret either returns
 * at once or opens SelectSecretPeopleActivity, whose people ids come back under request 16.
 * mFormCheckBean carries the form through all of these steps.
 */
package com.lansanix.publicoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.bean.FormCheckBean;
import com.lansanix.publicoa.impl.FilterEmojiTextWatcher;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.popupwindow.PopupWindowForDensity;
import com.lansanix.publicoa.util.DialogUtil;
import com.lansanix.publicoa.util.ImageLoaderUtil;
import com.lansanix.publicoa.util.SystemUtil;
import com.lansanix.publicoa.util.ToastUtil;

/**
 * Description:填写审批意见
 */
public class EditVerifyActivity extends BaseConfigTitleActivity implements OnHttpSuccessListener, View.OnClickListener, PopupWindowForDensity.OnSecretListener {
    private EditText mEdittext;
    private ImageView mImage;
    /**
     * An empty string means no signature yet; the submit button checks this with
     * TextUtils.isEmpty.
     */
    private String mSignPath = "";
    private LinearLayout mSignLayout;
    private PopupWindowForDensity mPopupWindow;
    /**
     * Loaded from the "model" extra and null when the short open overload is used; a non-null bean
     * returned from approver selection replaces it.
     */
    private FormCheckBean mFormCheckBean;

    /**
     * Passes a null bean, so goSelectApproval always returns false for screens opened this way.
     */
    public static void open(Activity context, int type, String processId, boolean density, String SchemeInfoId) {
        open(context, type, processId, density, SchemeInfoId, null);
    }

    public static void open(Activity context, int type, String processId, boolean density, String SchemeInfoId, FormCheckBean bean) {
        Intent intent = new Intent(context, EditVerifyActivity.class);
        intent.putExtra("refuse", type);
        intent.putExtra("processId", processId);
        intent.putExtra("density", density);
        intent.putExtra("SchemeInfoId", SchemeInfoId);
        intent.putExtra("model", bean);
        // Started for a result with request code 1, so every finish path below delivers its extras
        // to the caller.
        context.startActivityForResult(intent, 1);
    }

    @Override
    protected String getTitleString() {
        String title;

        // getType falls back to 1 when the extra is missing. For example 2 gives 不通过理由, and any
        // other value such as 3 gives 驳回理由.
        if (getType() == 1) {
            title = "通过理由";
        } else if (getType() == 2) {
            title = "不通过理由";
        } else {
            title = "驳回理由";
        }
        return title;
    }

    @Override
    protected String getRightTitleString() {
        return "提交";
    }

    private int getType() {
        return getIntent().getIntExtra("refuse", 1);
    }

    @Override
    protected void clickRightImage(View v) {
        // A true result means the approver screen was launched; this method runs again from
        // onActivityResult once that screen answers 273.
        if (!goSelectApproval()) {
            if (getIntent().getBooleanExtra("density", false)) {
                showPopupWindow();
            } else {
                Intent intent = new Intent();
                intent.putExtra("refuse", getIntent().getIntExtra("refuse", 1));
                intent.putExtra("reason", mEdittext.getText().toString());
                intent.putExtra("peopleIds", "");
                intent.putExtra("path", mSignPath);
                // Type -1 marks a direct return without the density popup, set apart from the
                // popup's own type values and from 3 on the people-selection path.
                intent.putExtra("type", -1);
                intent.putExtra("model", mFormCheckBean);
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_verify_process);
    }

    @Override
    protected void findView() {
        mEdittext = (EditText) findViewById(R.id.edittext);
        mImage = (ImageView) findViewById(R.id.image);
        mSignLayout = (LinearLayout) findViewById(R.id.ll_sign);
    }

    @Override
    protected void initView() {
        String title;
        if (getType() == 1) {
            title = "请输入通过理由";
        } else if (getType() == 2) {
            title = "请输入不通过理由";
        } else {
            title = "请输入驳回理由";
        }
        mEdittext.setHint(title);
    }

    @Override
    protected void initData() {
        mFormCheckBean = (FormCheckBean) getIntent().getSerializableExtra("model");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.sign).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        // Emoji are filtered while typing, so the reason never carries them into the result.
        mEdittext.addTextChangedListener(new FilterEmojiTextWatcher(mEdittext));
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        ToastUtil.showMsg(tag);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign:
                SystemUtil.hideSoftKeyBoard(this);
                DialogUtil.createSignDialog(this, mListener).show();
                break;
            case R.id.submit:
                // Only this button requires a signature; the right title path never checks
                // mSignPath.
                if (TextUtils.isEmpty(mSignPath)) {
                    ToastUtil.showMsg("请签名后提交");
                } else {
                    if (getIntent().getBooleanExtra("density", false)) {
                        showPopupWindow();
                    } else {
                        // Unlike the other return paths, this one sets no peopleIds, type or model
                        // extras.
                        Intent intent = new Intent();
                        intent.putExtra("refuse", getIntent().getIntExtra("refuse", 1));
                        intent.putExtra("reason", mEdittext.getText().toString());
                        intent.putExtra("path", mSignPath);
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Callback handed to the sign dialog: it stores the path, shows the image and reveals the
     * signature area.
     */
    private OnSignListener mListener = new OnSignListener() {
        @Override
        public void onSign(String path) {
            mSignPath = path;
            ImageLoaderUtil.displayImageLocal(mSignPath, mImage);
            mSignLayout.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0 updates the path and image but leaves mSignLayout's visibility unchanged.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {  //签名
            mSignPath = data.getStringExtra("path");
            ImageLoaderUtil.displayImageLocal(mSignPath, mImage);
        } else if (requestCode == 16 && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent();
            intent.putExtra("refuse", getIntent().getIntExtra("refuse", 1));
            intent.putExtra("reason", mEdittext.getText().toString());
            intent.putExtra("peopleIds", data.getStringExtra("peopleIds"));
            intent.putExtra("path", mSignPath);
            intent.putExtra("type", 3);
            intent.putExtra("model", mFormCheckBean);
            setResult(RESULT_CANCELED, intent);
            finish();
        } else if (requestCode == 273 && resultCode == 273 && data != null) {
            FormCheckBean bean = (FormCheckBean) data.getSerializableExtra("model");
            if (bean != null) {
                mFormCheckBean = bean;
            }
            clickRightImage(null);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With a single manager id, that id becomes the default approver and false is returned. With
     * several ids and none chosen, the approver screen opens and true is returned. For example
     * "12" sets checkPeopleIDs to "12", while "12,15" with empty checkPeopleIDs opens the
     * selection.
     */
    private boolean goSelectApproval() {
        boolean selected = false;
        if (mFormCheckBean != null) {
            //设置默认审批人
            if (!mFormCheckBean.getManagerId().contains(",")) {
                mFormCheckBean.setCheckPeopleIDs(mFormCheckBean.getManagerId());
            } else {
                if (TextUtils.isEmpty(mFormCheckBean.getCheckPeopleIDs())) {
                    SelectApprovalActivity.open(this, mFormCheckBean);
                    selected = true;
                }
            }
        }
        return selected;
    }

    /**
     * The popup is created once and reused; the keyboard is hidden first.
     */
    private void showPopupWindow() {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindowForDensity(this);
            mPopupWindow.setListener(this);
        }
        SystemUtil.hideSoftKeyBoard(this);
        mPopupWindow.show();
    }

    @Override
    public void onSecret(int type) {
        // Type 3 defers to people selection, whose answer arrives as request 16; any other type
        // returns immediately with that type.
        if (type == 3) {
            SelectSecretPeopleActivity.open(this, getIntent().getStringExtra("SchemeInfoId"));
        } else {
            Intent intent = new Intent();
            intent.putExtra("refuse", getIntent().getIntExtra("refuse", 1));
            intent.putExtra("reason", mEdittext.getText().toString());
            intent.putExtra("peopleIds", "");
            intent.putExtra("path", mSignPath);
            intent.putExtra("model", mFormCheckBean);
            intent.putExtra("type", type);
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    /**
     * Implemented by mListener and passed to DialogUtil.createSignDialog.
     */
    public interface OnSignListener{
        void onSign(String path);
    }
}
