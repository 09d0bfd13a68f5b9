/*
 * Shows one workflow instance and, when opened as pending, lets the current approver act on it.
 * initData fires several VerifyProcessController requests at once. Their answers come back through
 * onHttpSuccess, told apart by tag, and through onProcessBack and onProductList, filling the form
 * fields, the signature timeline, the approval chain and the product list. Button clicks open
 * EditVerifyActivity, whose returned intent onActivityResult turns into a submit, refuse or refund
 * request. That reply, like the end-task reply, carries TAG_VERIFY and finishes the screen with
 * RESULT_OK when its Status is true.
 */
package com.lansanix.publicoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lansanix.publicoa.R;
import com.lansanix.publicoa.application.MainApplication;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.bean.CommisionBean;
import com.lansanix.publicoa.bean.FormCheckBean;
import com.lansanix.publicoa.bean.ProcessBean;
import com.lansanix.publicoa.bean.ProductBean;
import com.lansanix.publicoa.bean.UserInfo;
import com.lansanix.publicoa.controller.VerifyProcessController;
import com.lansanix.publicoa.impl.OnDialogClickListener;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.listview.ProductListView;
import com.lansanix.publicoa.util.DialogUtil;
import com.lansanix.publicoa.util.ImageLoadConfigFactory;
import com.lansanix.publicoa.util.ImageLoaderUtil;
import com.lansanix.publicoa.util.ToastUtil;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流程详情：表单各项、明细、审批记录、审批流程；待审批（type "0"）时可通过、不通过、驳回、结束，
 * 本人被驳回的申请可重新提交。处理成功后以 RESULT_OK 返回列表
 */
public class VerifyProcessActivity extends BaseConfigTitleActivity implements OnHttpSuccessListener, View.OnClickListener,
        VerifyProcessController.OnVerifyProcessBack, VerifyProcessController.OnProductListListener {

    /**
     * These tags route replies in onHttpSuccess: data, sign and check each have a branch, while
     * verify, like any other tag, falls to the last branch, which reads a prompt and Status JSON.
     */
    private static final String TAG_DATA = "data", TAG_SIGN = "sign", TAG_CHECK = "check", TAG_VERIFY = "verify";

    private CommisionBean mBean;
    private VerifyProcessController mController;
    private LinearLayout mContentLayout, mTimelineLayout, mCheckLayout;
    private ProductListView mProductListView;
    /**
     * 当前节点之后的一个节点，通过时带给 EditVerifyActivity；会签节点不带
     */
    private FormCheckBean mNextNode;
    /**
     * Set by onProcessBack; when true, submit passes no next node.
     */
    private boolean mIsJoin;

    /**
     * Uses the bean's own creator name and date for the info row.
     */
    public static void open(Activity context, CommisionBean bean, String type) {
        open(context, bean, type, bean.getCreateUserName(), bean.getCreateDate());
    }

    public static void open(Activity context, CommisionBean bean, String type, String createUserName, String createDate) {
        Intent intent = new Intent(context, VerifyProcessActivity.class);
        intent.putExtra("model", bean);
        intent.putExtra("type", type);
        intent.putExtra("createUserName", createUserName);
        intent.putExtra("createDate", createDate);
        // Request code 0; the list that opens this screen gets RESULT_OK after a successful
        // action.
        context.startActivityForResult(intent, 0);
    }

    @Override
    protected String getTitleString() {
        return ((CommisionBean) getIntent().getSerializableExtra("model")).getSchemeName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_process);
    }

    @Override
    protected void findView() {
        mContentLayout = (LinearLayout) findViewById(R.id.content);
        mTimelineLayout = (LinearLayout) findViewById(R.id.timeline_layout);
        mCheckLayout = (LinearLayout) findViewById(R.id.content_container);
        mProductListView = (ProductListView) findViewById(R.id.product_listview);
    }

    @Override
    protected void initData() {
        mBean = (CommisionBean) getIntent().getSerializableExtra("model");
        mController = new VerifyProcessController(this);
        // These three requests run for every process, pending or not.
        mController.getData(TAG_DATA, mBean.getProcessSchemeId(), mBean.getActivityId(), this);
        mController.getWFSignUserList(TAG_SIGN, mBean.getId(), mBean.getActivityId(), this);
        mController.getCommodityList(mBean.getId(), this);
        // The verify json and the approval chain only feed the submit button, which is shown only
        // when pending, so they are not requested otherwise.
        if (isPending()) {
            mController.getVerifyJson(mBean.getId(), this);
            // With the process id (ID) the server answers the chain this process was submitted with.
            mController.getFormCheckList(TAG_CHECK, mBean.getProcessSchemeId(), mBean.getId(), "", this);
        }
    }

    @Override
    protected void initView() {
        // The status cell shows the current node's activity name while IsFinish is "0" and the
        // finish name otherwise; the creator and date come from the extras, not from the bean.
        View info = getLayoutInflater().inflate(R.layout.item_process_info, mContentLayout, false);
        ((TextView) info.findViewById(R.id.title)).setText(mBean.getCustomName());
        ((TextView) info.findViewById(R.id.creater)).setText(getIntent().getStringExtra("createUserName"));
        ((TextView) info.findViewById(R.id.createDate)).setText(getIntent().getStringExtra("createDate"));
        ((TextView) info.findViewById(R.id.status)).setText(TextUtils.equals("0", mBean.getIsFinish())
                ? mBean.getActivityName() : mBean.getIsFinishName());
        mContentLayout.addView(info);
        findViewById(R.id.ll_button).setVisibility(isPending() ? View.VISIBLE : View.GONE);
        // Re-submit is offered only when IsFinish is "3" and the logged-in user created the
        // process.
        findViewById(R.id.reupload).setVisibility(TextUtils.equals("3", mBean.getIsFinish())
                && TextUtils.equals(mBean.getCreateUserId(), UserInfo.getInstance().getUserId()) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.refuse).setOnClickListener(this);
        findViewById(R.id.refund).setOnClickListener(this);
        findViewById(R.id.end_task).setOnClickListener(this);
        findViewById(R.id.reupload).setOnClickListener(this);
    }

    /**
     * A null or missing type extra is not "0", so in that case the screen is read-only.
     */
    private boolean isPending() {
        return TextUtils.equals("0", getIntent().getStringExtra("type"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // The flag is true only when SchemeTypeCheck is "1". The next node goes along only
                // for non-join nodes, and it is null if the check list has not arrived yet or had
                // no following node.
                EditVerifyActivity.open(this, 1, mBean.getId(), TextUtils.equals("1", mBean.getSchemeTypeCheck()),
                        mBean.getProcessSchemeId(), mIsJoin ? null : mNextNode);
                break;
            case R.id.refuse:
                // Codes 2 and 3 open the same editor for refusal and refund, and no next node is
                // passed for either.
                EditVerifyActivity.open(this, 2, mBean.getId(), false, mBean.getProcessSchemeId());
                break;
            case R.id.refund:
                EditVerifyActivity.open(this, 3, mBean.getId(), false, mBean.getProcessSchemeId());
                break;
            case R.id.end_task:
                // Ending asks for confirmation first; the reply uses TAG_VERIFY, so it is handled
                // like the other actions.
                DialogUtil.createToastDialog(this, "确定结束该流程？", new OnDialogClickListener() {
                    @Override
                    public void onDetermine() {
                        mController.endTaskProcess(TAG_VERIFY, mBean.getId(), VerifyProcessActivity.this);
                    }
                }).show();
                break;
            case R.id.reupload:
                // The form is reopened for a new application, and this screen closes without
                // setting a result.
                ApplyAbsentNewActivity.open(this, mBean.getFrmId(), mBean.getFrmId(), mBean.getSchemeName(), mBean.getFrmId(),
                        mBean.getProcessSchemeId(), mBean.getPID(), mBean.getActivityId());
                finish();
                break;
        }
    }

    /**
     * EditVerifyActivity 以 RESULT_CANCELED 带回结果：refuse 1 通过、2 不通过、3 驳回；type 为密级（-1 未选）
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with data is handled; resultCode is not looked at, so a returned
        // intent alone triggers the action.
        if (requestCode != 1 || data == null) {
            return;
        }
        String reason = data.getStringExtra("reason");
        String path = data.getStringExtra("path");
        FormCheckBean model = (FormCheckBean) data.getSerializableExtra("model");
        // The signature image is uploaded separately when a path came back, and the action request
        // below still gets the same path.
        if (!TextUtils.isEmpty(path)) {
            mController.uploadSignImg(path, mBean.getId());
        }
        // A level above zero triggers setDensityLevel, while the default -1 means none was chosen;
        // for type 2 the level is sent as "2" together with the chosen people ids.
        if (data.getIntExtra("type", -1) > 0) {
            mController.setDensityLevel(String.valueOf(data.getIntExtra("type", -1)), data.getStringExtra("peopleIds"),
                    mBean.getProcessSchemeId(), mBean.getId(), null);
        }
        // A missing refuse extra defaults to 1, a pass, and any value other than 1 or 2 is sent as
        // a refund.
        switch (data.getIntExtra("refuse", 1)) {
            case 1:
                // The next node, if the editor returned one, is sent as a one-element JSON array,
                // and otherwise as an empty string.
                mController.submit(TAG_VERIFY, mBean.getId(), reason, path, "",
                        model == null ? "" : JSON.toJSONString(Collections.singletonList(model)), this);
                break;
            case 2:
                mController.refuse(TAG_VERIFY, mBean.getId(), reason, path, "", this);
                break;
            default:
                mController.refund(TAG_VERIFY, mBean.getId(), reason, path, "", this);
                break;
        }
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        if (TextUtils.equals(TAG_DATA, tag)) {
            // Each form field becomes one or more rows in mContentLayout, in the order the server
            // returned them.
            for (ProcessBean bean : (List<ProcessBean>) object) {
                addField(bean);
            }
        } else if (TextUtils.equals(TAG_SIGN, tag)) {
            for (FormCheckBean bean : (List<FormCheckBean>) object) {
                View view = getLayoutInflater().inflate(R.layout.item_timeline_first, mTimelineLayout, false);
                // A signer without a create date has not signed yet, so the row gets the waiting
                // icon and the "待审批" text in place of the comment.
                boolean signed = !TextUtils.isEmpty(bean.getCreateDate());
                ((ImageView) view.findViewById(R.id.state_iv)).setImageResource(signed ? R.drawable.timeline_ok : R.drawable.timeline_wait);
                ((TextView) view.findViewById(R.id.name)).setText(bean.getCreateUserName());
                ((TextView) view.findViewById(R.id.department)).setText(bean.getDepmentName());
                ((TextView) view.findViewById(R.id.content)).setText(signed ? bean.getContent() : "待审批");
                ((TextView) view.findViewById(R.id.time)).setText(bean.getCreateDate());
                mTimelineLayout.addView(view);
            }
        } else if (TextUtils.equals(TAG_CHECK, tag)) {
            List<FormCheckBean> list = (List<FormCheckBean>) object;
            for (int i = 0; i < list.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.item_check_list, mCheckLayout, false);
                ((TextView) view.findViewById(R.id.title)).setText(list.get(i).getCreateUserName());
                ((TextView) view.findViewById(R.id.department)).setText(list.get(i).getDepmentName());
                mCheckLayout.addView(view);
                // The entry after the one whose NodeID equals the current activity id becomes
                // mNextNode. For example, nodes x, y, z with activity id y give z. With activity
                // id z there is no following entry, so mNextNode keeps its value. If several
                // entries match, the last match wins.
                if (TextUtils.equals(mBean.getActivityId(), list.get(i).getNodeID()) && i + 1 < list.size()) {
                    mNextNode = list.get(i + 1);
                }
            }
            // The chain heading is hidden when the chain is empty.
            findViewById(R.id.ll_title).setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            try {
                // Action replies are JSON with a prompt, which is always shown, and a Status. Only
                // a true Status closes the screen; otherwise the user stays on it. A reply that is
                // not such JSON is only logged.
                JSONObject json = new JSONObject(object.toString());
                ToastUtil.showMsg(json.getString("prompt"));
                if (json.getBoolean("Status")) {
                    setResult(RESULT_OK);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按类型选一种行：多行文字、附件、图片（每张一行），其余为一行键值
     */
    private void addField(ProcessBean bean) {
        // A null value is treated as empty so that the split and setText below always get a
        // string.
        String value = bean.getValue() == null ? "" : bean.getValue();
        if (TextUtils.equals("image", bean.getType())) {
            String[] paths = value.split(",");
            // "".split(",") yields one empty element, so the isEmpty check is what keeps an empty
            // value from producing an image row. For "a.jpg,b.jpg" two rows are added, with the
            // label only on the first.
            for (int i = 0; i < paths.length && !TextUtils.isEmpty(value); i++) {
                View view = getLayoutInflater().inflate(R.layout.item_verify_image, mContentLayout, false);
                ((TextView) view.findViewById(R.id.key)).setText(i == 0 ? bean.getLabel() : "");
                // Each image is loaded from MainApplication.IP joined with the form image path and
                // the file name.
                ImageLoaderUtil.displayImage(MainApplication.IP + "/Resource/FormImg/" + paths[i],
                        (ImageView) view.findViewById(R.id.image), ImageLoadConfigFactory.HEADVIEW);
                mContentLayout.addView(view);
            }
            return;
        }
        // Fields that are not textarea or upload, including unknown types, use the single-line
        // key/value row.
        int layout = R.layout.item_process_text;
        if (TextUtils.equals("textarea", bean.getType())) {
            layout = R.layout.item_process_textarea;
        } else if (TextUtils.equals("upload", bean.getType())) {
            layout = R.layout.item_process_file;
        }
        View view = getLayoutInflater().inflate(layout, mContentLayout, false);
        ((TextView) view.findViewById(R.id.key)).setText(bean.getLabel());
        ((TextView) view.findViewById(R.id.value)).setText(value);
        mContentLayout.addView(view);
    }

    @Override
    public void onProcessBack(boolean isJoin) {
        // Called by the controller; the value only matters once submit is pressed.
        mIsJoin = isJoin;
    }

    @Override
    public void onProductList(List<ProductBean> list) {
        // With no products, no header is added and the list keeps the visibility set in its
        // layout.
        if (list.size() > 0) {
            // The header goes in before the adapter is set.
            mProductListView.addHeaderView(getLayoutInflater().inflate(R.layout.item_product_listview, null));
            mProductListView.setAdapter(list);
            mProductListView.setVisibility(View.VISIBLE);
        }
    }
}
