/*
 * Builds an application form at run time from a field description fetched by AbsentController,
 * collects the user's input, and submits it together with an approval chain. initData requests
 * three things: the form, the next-node list and the approval chain. The form reply is parsed on
 * the main thread, and each AbsentFormBean that reaches onParse is queued to handler and turned
 * into a row by addView, which records in mResultMap the view that will hold that field's value.
 * Pickers report back through onSelect, which reads mType (set by the row click just before) to
 * track dates, day counts and chain refreshes. Photos and item lists return through
 * onActivityResult into mPicList and mProductList. The button validates the form, opens a dialog,
 * then either submits at once or uploads the pictures first and submits from onHttpSuccess.
 */
package com.lansanix.publicoa.activity;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lansanix.publicoa.R;
import com.lansanix.publicoa.adapter.SelectImageAdapter;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.bean.AbsentFormBean;
import com.lansanix.publicoa.bean.FormCheckBean;
import com.lansanix.publicoa.bean.ProductBean;
import com.lansanix.publicoa.bean.UserInfo;
import com.lansanix.publicoa.controller.AbsentController;
import com.lansanix.publicoa.controller.MyDataController;
import com.lansanix.publicoa.controller.VerifyProcessController;
import com.lansanix.publicoa.impl.FilterEmojiTextWatcher;
import com.lansanix.publicoa.impl.OnFormSubmitListener;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.listview.ProductListView;
import com.lansanix.publicoa.popupwindow.PopUpWindowForPhotoUtils;
import com.lansanix.publicoa.util.DateUtil;
import com.lansanix.publicoa.util.DialogUtil;
import com.lansanix.publicoa.util.FileUtils;
import com.lansanix.publicoa.util.ImageUtils;
import com.lansanix.publicoa.util.SystemUtil;
import com.lansanix.publicoa.util.ToastUtil;
import com.lansanix.publicoa.view.AbsentGridView;
import com.lansanix.publicoa.view.FullyGridLayoutManager;
import com.lansanix.publicoa.view.MyLayoutManager;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * One object serves as the listener for every controller callback, picker result and click in this
 * screen, so all replies land on the shared fields below. The OptionsPickerView callback is
 * implemented but does nothing; picker results arrive through onSelect instead.
 */
public class ApplyAbsentNewActivity extends BaseConfigTitleActivity implements AbsentController.OnHttpFinishListener,
        AbsentController.OnParseSuccessListener, OptionsPickerView.OnOptionsSelectListener, AbsentController.OnSelectListener, OnHttpSuccessListener, View.OnClickListener, AbsentController.OnGetFormNodeCheckListListener {

    private String[] mSelection = new String[]{"是", "否"};

    private LinearLayout mContentLayout;

    private Button mBtn;

    private AbsentController mController;

    /**
     * Maps each form field to the view its value is read from: a TextView or EditText for most
     * types, a RecyclerView for images, and null for hidden fields. List-type fields (productList
     * and the like) are never put here. HashMap order is not the form's order.
     */
    private Map<AbsentFormBean, View> mResultMap = new HashMap<>();

    /**
     * Maps an image field's RecyclerView to the list of paths it displays, which is mPicList for
     * every image field.
     */
    private Map<RecyclerView, List<String>> mImageMap = new HashMap<>();

    /**
     * Written by a row click just before a picker opens, then read in onSelect to decide what the
     * picked value means.
     */
    private int mType;

    /**
     * The only message code that handler reacts to; it carries one parsed AbsentFormBean in
     * msg.obj.
     */
    private final static int MSG_ADD_VIEW = 0X01;

    private String mTempPhotoPath = "";//定拍照和相册获取图片的toPath

    protected String mOutPhotoPath = "";

    /**
     * The image field that the last camera or gallery request came from; onActivityResult uses it
     * to find the RecyclerView to update.
     */
    private AbsentFormBean mCurrentBean;

    //select框选择值
    private String DropdownKeyID = "";

    /**
     * Local paths of compressed pictures. Every image field uses this one list, and its size
     * decides whether submitting needs an upload first.
     */
    private List<String> mPicList = new ArrayList<>();

    /**
     * Height of one grid row, captured while the image grid holds 1 to 3 pictures and used to size
     * the grid once it holds more.
     */
    private int mRecyclerViewHeight = 0;

    /**
     * Items returned by the detail screens. All list-type fields share this list, so two such
     * fields on one form show the same items.
     */
    private List<ProductBean> mProductList = new ArrayList<>();

    /**
     * Points at the list view of the last list-type field built; results from the detail screens
     * are added to whichever view it holds.
     */
    private ProductListView mProductListView;

    /**
     * Shows the approval chain; its getList() feeds the approver checks and the submit call.
     */
    private AbsentGridView mListView;

    private ScrollView mScrollView;

    /**
     * Milliseconds of the picked start and end dates; 0 means not picked yet, and both checks on
     * them treat 0 as absent.
     */
    private long mStartTime = 0, mEndTime = 0;

    /**
     * Set from the submit dialog and kept so the upload callback can submit with the same values.
     */
    private String mCustomName;

    /**
     * mIsHeadMaster holds the last value picked while a leave-chain refresh was pending, and is
     * sent with the day count to getFormCheckListLeave.
     */
    private String mDescription, mIsHeadMaster = "";

    /**
     * The text field whose label mentions 天数 or 加班时长; onSelect writes the computed day count into
     * it.
     */
    private EditText mDayText;

    /**
     * mOverMoney records whether the amount is above 1000. mRefreshCheckList marks that the next
     * selection or amount change must fetch the approval chain again.
     */
    private boolean mOverMoney, mRefreshCheckList;

    /**
     * mIsCustom comes from OnFormNodeList and selects which approver check onClick runs; while it
     * is still null, the button does nothing.
     */
    private String mMoney, mWfLevel, mIsCustom;

    /**
     * Opens the form for a new application: the scheme, PID and activity extras are null, so
     * "reupload" ends up false.
     */
    public static void open(Context c, String KeyID, String formCode, String title, String keyID) {
        open(c, KeyID, formCode, title, keyID, null, null, null);
    }

    /**
     * Starts this screen with every value as an intent extra. "KeyID" and "keyID" are distinct
     * keys: the first drives the controller and the chain requests, and the second is passed to
     * submit and reuploadApply.
     */
    public static void open(Context c, String KeyID, String formCode, String title, String keyID, String ProcessSchemeid, String PID, String ActivityID) {
        Intent intent = new Intent(c, ApplyAbsentNewActivity.class);
        intent.putExtra("KeyID", KeyID);
        intent.putExtra("formCode", formCode);
        intent.putExtra("title", title);
        intent.putExtra("keyID", keyID);
        intent.putExtra("ProcessSchemeid", ProcessSchemeid);
        intent.putExtra("PID", PID);
        intent.putExtra("ActivityID", ActivityID);
        // A non-empty ProcessSchemeid marks a resubmission, which later routes the send through
        // reuploadApply instead of submit.
        intent.putExtra("reupload", !TextUtils.isEmpty(ProcessSchemeid));
        c.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        // Besides the title bar, this same extra selects the chain request in initData and
        // onSelect, the field rules in addView, and the +1 day rule.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_absent_new);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mController = null;
    }

    @Override
    protected void findView() {
        mContentLayout = (LinearLayout) findViewById(R.id.content);
        mListView = (AbsentGridView) findViewById(R.id.listview);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        mBtn = (Button) findViewById(R.id.button);
    }

    @Override
    protected void setListener() {
        mBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The controller is created here and cleared in onDestroy; every callback that uses it
        // runs after this point.
        mController = new AbsentController(this, getIntent().getStringExtra("title"));
        mController.setKeyID(getKeyID());
        // The loading dialog is dismissed by onSuccess or onError of the form request.
        showLoadingDialog();
        mController.getFormViewDataNew(getIntent().getStringExtra("formCode"), getProcessSchemeid(), this);
        // Null KeyID or ActivityID become "" before the next-node request; its reply sets
        // mIsCustom through OnFormNodeList.
        mController.getFormNodeCheckList(TextUtils.isEmpty(getKeyID()) ? "" : getKeyID(), TextUtils.isEmpty(getActivityID()) ? "" : getActivityID(), this);
        // The chain request depends on the title: leave and purchase-reimbursement forms use their
        // own calls, and every other form uses the generic call with DropdownKeyID, which is still
        // "" at this point.
        if (TextUtils.equals("请假申请", getIntent().getStringExtra("title"))) {
            new VerifyProcessController(this).getFormCheckListLeave(TAG_CHECKLIST, getKeyID(), "", "", "", this);
        } else if (TextUtils.equals("购买报销", getIntent().getStringExtra("title"))) {
            new VerifyProcessController(this).getFormCheckListBaoXiao(TAG_CHECKLIST, getKeyID(), "", "", "", this);
        } else {
            new VerifyProcessController(this).getFormCheckList(TAG_CHECKLIST, getKeyID(), "", DropdownKeyID, ApplyAbsentNewActivity.this);
        }
    }

    /**
     * Reads "KeyID"; this is not the "keyID" extra that is sent with the submission.
     */
    private String getKeyID() {
        return getIntent().getStringExtra("KeyID");
    }

    private String getProcessSchemeid() {
        return getIntent().getStringExtra("ProcessSchemeid");
    }

    private String getActivityID() {
        return getIntent().getStringExtra("ActivityID");
    }

    /**
     * Request tags that onHttpSuccess switches on. Any other tag is treated as the result message
     * of a submission.
     */
    private static final String TAG_CHECKLIST = "getchecklist", TAG_UPLOADIMG = "uploadformimg", TAG_SUBMIT = "submit";

    @Override
    public void onSuccess(final String result) {
        // The reply may arrive off the main thread, so parsing and view building are posted to the
        // main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // onDestroy clears mController: a screen closed before the reply builds nothing.
                if (mController == null) {
                    return;
                }
                dismissLoadingDialog();
                mController.parseAbsentFormData(result, ApplyAbsentNewActivity.this);
            }
        });
    }

    @Override
    public void onError() {

        // Only the dialog is closed; on failure the form stays empty and nothing is retried.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onParse(final AbsentFormBean bean) {
        // Each parsed field is passed through the handler as a message rather than added directly,
        // so addView runs on the handler's thread, in the order the beans arrive.
        if (handler != null) {
            Message msg = new Message();
            msg.what = MSG_ADD_VIEW;
            msg.obj = bean;
            handler.sendMessage(msg);
        }
    }

    /**
     * Created when the activity is constructed, so it is bound to that thread's looper and addView
     * runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ADD_VIEW:
                    addView((AbsentFormBean) msg.obj);
                    break;
            }
        }
    };

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {

    }

    /**
     * The last 入库状态 and 仓库类别 choices. They start as "" and are both sent every time the
     * purchase-reimbursement chain is refreshed.
     */
    private String mIsRuKu = "", mDropCangKuType = "";

    /**
     * Builds one row for a field by its type, registers its value view in mResultMap, and appends
     * the row and a divider to mContentLayout.
     */
    private void addView(final AbsentFormBean bean) {
        // && binds tighter than ||, so upload fields and the three 调课后 labels are always hidden,
        // while 车辆信息 and 车辆司机 are hidden only on a 用车申请 form when UserInfo.isXuqin() is false.
        if (TextUtils.equals(bean.getType(), "upload")
                || TextUtils.equals("调课后时间", bean.getLabel()) || TextUtils.equals("调课后节次", bean.getLabel())
                || TextUtils.equals("调课后上课人", bean.getLabel())
                || (TextUtils.equals("车辆信息", bean.getLabel()) || TextUtils.equals("车辆司机", bean.getLabel()))
                && !UserInfo.getInstance().isXuqin()
                && TextUtils.equals("用车申请", getIntent().getStringExtra("title"))) {
            // A hidden field is still registered, with a null view. isAllInput skips it because
            // null fails both instanceof checks.
            mResultMap.put(bean, null);
            return;
        }
        final View view;
        // A read-only row. The value is filled in from the signed-in user when the field value is
        // the marker nowpeople or nowdepment; otherwise the value is shown as given.
        if (TextUtils.equals(bean.getType(), "currentInfo")) {
            view = getLayoutInflater().inflate(R.layout.item_absent_currentinfo, null);
            TextView key = (TextView) view.findViewById(R.id.key);
            TextView value = (TextView) view.findViewById(R.id.value);
            key.setText(bean.getLabel());
            if (TextUtils.equals(bean.getDbFiledValue(), "nowpeople")) {
                value.setText(UserInfo.getInstance().getRealName());
            } else if (TextUtils.equals(bean.getDbFiledValue(), "nowdepment")) {
                value.setText(UserInfo.getInstance().getDepartmentName());
            } else {
                value.setText(bean.getDbFiledValue());
            }
            mResultMap.put(bean, value);
        } else if (TextUtils.equals(bean.getType(), "select") || TextUtils.equals(bean.getType(), "baseSelect")) {
            view = getLayoutInflater().inflate(R.layout.item_absent_info_view, null);
            TextView key = (TextView) view.findViewById(R.id.key);
            TextView value = (TextView) view.findViewById(R.id.value);
            TextView msg = (TextView) view.findViewById(R.id.tv_tab_msg);
            // A non-empty verify string shows the required marker; isAllInput enforces the same
            // rule.
            if (!TextUtils.isEmpty(bean.getVerify())) {
                msg.setVisibility(View.VISIBLE);
            }

            key.setText(bean.getLabel());
            value.setHint(getString(R.string.form_select_hint, bean.getLabel()));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After 无需入库 is picked for 入库状态, mClickable is false and the 仓库类别 picker is
                    // refused with a toast.
                    if (!mClickable && TextUtils.equals("仓库类别", key.getText().toString())) {
                        ToastUtil.showMsg("无需入库,仓库类别不可填");
                    } else {
                        //先处理是否入库,然后决定仓库类型
                        if (TextUtils.equals(bean.getDbFiledValue(), "rukulist") || TextUtils.equals(bean.getDbFiledValue(), "kechenglist")
                                || TextUtils.equals(bean.getDbFiledValue(), "baoxiaotypelist")
                                || TextUtils.equals(bean.getLabel(), "是否班主任")
                                || TextUtils.equals(bean.getLabel(), "仓库类别")) {
                            // These fields change which approval chain applies, so onSelect
                            // refetches the chain after the pick and then clears the flag.
                            mRefreshCheckList = true;
                        }
                        // The key label decides mType: 3 makes onSelect treat the pick as 入库状态
                        // (and possibly lock 仓库类别), and 4 stores it as the warehouse type for the
                        // reimbursement chain.
                        if (key.getText().toString().contains("入库状态")) {
                            mType = 3;
                        } else if (key.getText().toString().contains("仓库类别")) {
                            mType = 4;
                        } else {
                            mType = 0;
                        }
                        mController.showRadioPickerView(bean.getDbld(), value, ApplyAbsentNewActivity.this);
                    }
                }
            });
            mResultMap.put(bean, value);
        } else if (TextUtils.equals(bean.getType(), "radio")) {
            view = getLayoutInflater().inflate(R.layout.item_absent_info_view, null);
            TextView key = (TextView) view.findViewById(R.id.key);
            TextView value = (TextView) view.findViewById(R.id.value);
            TextView msg = (TextView) view.findViewById(R.id.tv_tab_msg);
            if (!TextUtils.isEmpty(bean.getVerify())) {
                msg.setVisibility(View.VISIBLE);
            }
            key.setText(bean.getLabel());

            value.setHint(getString(R.string.form_select_hint, bean.getLabel()));
            // Because mType is not reset, a radio pick made right after a date click is still
            // handled as that date in onSelect.
            value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.showRadioPickerView(bean.getDbld(), value, ApplyAbsentNewActivity.this);
                }
            });
            mResultMap.put(bean, value);
        } else if (TextUtils.equals(bean.getType(), "checkbox")) {
            view = getLayoutInflater().inflate(R.layout.item_absent_info_view, null);
            TextView key = (TextView) view.findViewById(R.id.key);
            TextView value = (TextView) view.findViewById(R.id.value);
            TextView msg = (TextView) view.findViewById(R.id.tv_tab_msg);
            if (!TextUtils.isEmpty(bean.getVerify())) {
                msg.setVisibility(View.VISIBLE);
            }
            key.setText(bean.getLabel());

            value.setHint(getString(R.string.form_select_hint, bean.getLabel()));
            value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mController.showCheckboxPickView(bean.getDbld(), value, ApplyAbsentNewActivity.this);
                }
            });
            mResultMap.put(bean, value);
        } else if (TextUtils.equals(bean.getType(), "textarea")) {
            view = getLayoutInflater().inflate(R.layout.item_absent_edit_view, null);
            TextView key = (TextView) view.findViewById(R.id.key);
            EditText value = (EditText) view.findViewById(R.id.value);
            TextView msg = (TextView) view.findViewById(R.id.tv_tab_msg);
            if (!TextUtils.isEmpty(bean.getVerify())) {
                msg.setVisibility(View.VISIBLE);
            }
            value.setHint(getString(R.string.form_hint, bean.getLabel()));

            key.setText(bean.getLabel());
            // Any value sent with the form is shown as the starting text.
            value.setText(bean.getDbFiledValue());
            mResultMap.put(bean, value);
        } else if (TextUtils.equals(bean.getType(), "datetime")) {
            view = getLayoutInflater().inflate(R.layout.item_absent_info_view, null);
            TextView key = (TextView) view.findViewById(R.id.key);
            TextView value = (TextView) view.findViewById(R.id.value);
            TextView msg = (TextView) view.findViewById(R.id.tv_tab_msg);
            if (!TextUtils.isEmpty(bean.getVerify())) {
                msg.setVisibility(View.VISIBLE);
            }
            key.setText(bean.getLabel());
            value.setText(bean.getDbFiledValue());

            value.setHint(getString(R.string.form_select_hint, bean.getLabel()));
            // These two labels are filled with the current time and cannot be changed, because
            // their click branch below is empty.
            if (TextUtils.equals("申请日期", bean.getLabel()) || TextUtils.equals("报销时间", bean.getLabel())) {
                value.setText(DateUtil.getTimeStringByTimemillis(System.currentTimeMillis()));
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals("申请日期", bean.getLabel()) || TextUtils.equals("报销时间", bean.getLabel())) {

                    } else {
                        // Matching is by substring, and start labels are tested first; for example
                        // 加班开始时间 gives mType 1. Any other datetime label gives 0, so onSelect only
                        // writes the text.
                        if (key.getText().toString().contains("开始日期") || key.getText().toString().contains("开始时间") || key.getText().toString().contains("出发开始日期") || key.getText().toString().contains("加班开始时间") || key.getText().toString().contains("维修起始时间")) {
                            mType = 1;
                        } else if (key.getText().toString().contains("结束日期") || key.getText().toString().contains("结束时间") || key.getText().toString().contains("出发结束日期") || key.getText().toString().contains("加班结束时间") || key.getText().toString().contains("维修结束时间")) {
                            mType = 2;
                        } else {
                            mType = 0;
                        }
                        mController.showTimePickerView(value, ApplyAbsentNewActivity.this);
                    }
                }
            });
            mResultMap.put(bean, value);
        } else if (TextUtils.equals(bean.getType(), "text")) {
            view = getLayoutInflater().inflate(R.layout.item_absent_text, null);
            TextView key = (TextView) view.findViewById(R.id.key);
            EditText value = (EditText) view.findViewById(R.id.value);
            TextView msg = (TextView) view.findViewById(R.id.tv_tab_msg);
            if (!TextUtils.isEmpty(bean.getVerify())) {
                msg.setVisibility(View.VISIBLE);
            }
            // FilterEmojiTextWatcher gets the EditText itself so it can change the text while the
            // user types.
            value.addTextChangedListener(new FilterEmojiTextWatcher(value));
            value.setHint(getString(R.string.form_hint, bean.getLabel()));
            key.setText(bean.getLabel());
            value.setText(bean.getDbFiledValue());
            // TYPE_CLASS_NUMBER alone allows only digits, so the amount can be parsed with
            // Integer.parseInt below.
            if (TextUtils.equals(bean.getLabel(), "交通费用")
                    || TextUtils.equals(bean.getLabel(), "住宿费用")
                    || TextUtils.equals(bean.getLabel(), "餐补费用")
                    || TextUtils.equals(bean.getLabel(), "预算资金")
                    || TextUtils.equals(bean.getLabel(), "维修总价")
                    || TextUtils.equals(bean.getLabel(), "市内交通费")
                    ) {
                value.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            //处理预算资金
            if (TextUtils.equals(bean.getLabel(), "预算资金") || TextUtils.equals(bean.getLabel(), "维修总价")) {
                // Watches the amount so the approval chain is fetched again only when the amount
                // crosses 1000. For example, 900 → 1500 sets mOverMoney and refreshes, 1500 → 2000
                // does nothing, and 2000 → 800 refreshes again.
                value.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The raw text is kept even when it is empty; an empty amount leaves
                        // mOverMoney unchanged.
                        mMoney = s.toString();
                        if (!TextUtils.isEmpty(s.toString())) {
                            // Exactly 1000 counts as not over.
                            if (Integer.parseInt(s.toString()) > 1000) {
                                if (!mOverMoney) {
                                    mRefreshCheckList = true;
                                }
                                mOverMoney = true;
                            } else {
                                if (mOverMoney) {
                                    mRefreshCheckList = true;
                                }

                                mOverMoney = false;
                            }
                        }
                        // A refresh still pending from a select click is also carried out here,
                        // with the amount as its argument.
                        if (mRefreshCheckList) {
                            // For these forms the amount itself goes into the generic chain call,
                            // in the place where DropdownKeyID is sent elsewhere.
                            new VerifyProcessController(ApplyAbsentNewActivity.this).getFormCheckList(TAG_CHECKLIST, getIntent().getStringExtra("KeyID"), "", s.toString(), ApplyAbsentNewActivity.this);
                            mRefreshCheckList = false;
                        }
                    }
                });
            }
            // If several labels match, the last matching field built becomes the target for the
            // computed day count.
            if (key.getText().toString().contains("天数") || key.getText().toString().contains("加班时长")) {
                mDayText = value;
            }
            mResultMap.put(bean, value);
        } else if (TextUtils.equals(bean.getType(), "image")) {
            view = getLayoutInflater().inflate(R.layout.item_select_image, null);
            TextView key = (TextView) view.findViewById(R.id.key);
            ImageView addPhoto = (ImageView) view.findViewById(R.id.add_photo);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
            key.setText(bean.getLabel());
            recyclerView.setVisibility(View.GONE);
            // The adapter reads mPicList directly, so later additions only need a notify call, not
            // a new adapter.
            final SelectImageAdapter adapter = new SelectImageAdapter(this, mPicList);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            new MyLayoutManager();
            // Three columns; the row math in onActivityResult divides by the same 3.
            FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            addPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MyDataController(ApplyAbsentNewActivity.this).showPhotoPopUpWindow(new PopUpWindowForPhotoUtils.OnPhotoButtonClickListener() {
                        @Override
                        public void onTakePhotoButton() {
                            // Remembered before the camera opens, because the result arrives later
                            // in onActivityResult without any field information.
                            mCurrentBean = bean;
                            String status = Environment.getExternalStorageState();
                            // The timestamp in the name keeps each shot in its own file; the path
                            // is set even when storage is missing, but the camera is started only
                            // when storage is mounted.
                            mTempPhotoPath = SystemUtil.getSDCardPath() + "/OASystem/oa_photo" + new Date().getTime() + ".png";
                            if (status.equals(Environment.MEDIA_MOUNTED)) {
                                // The target folder must exist before the camera writes to the
                                // path given in EXTRA_OUTPUT.
                                createDir();
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(new File(mTempPhotoPath)));
                                // The picture is written to mTempPhotoPath; the returned intent is
                                // not read for this request code.
                                startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
                            } else {
                                Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onSelectPhotoButton() {
                            // Opens the system picker for images; the chosen Uri arrives in
                            // onActivityResult under PHOTO_REQUEST_GALLERY.
                            mCurrentBean = bean;
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                        }
                    });
                }
            });
            adapter.setListener(new SelectImageAdapter.OnEditImageListener() {
                @Override
                public void onAdd() {

                }

                @Override
                public void onDelete() {

                }
            });
            // The RecyclerView is registered as the value so the photo callbacks can find it from
            // mCurrentBean; isAllInput skips it because it is not a TextView.
            mResultMap.put(bean, recyclerView);
            // Links the grid to the list whose size sets the insert position.
            mImageMap.put(recyclerView, mPicList);
        } else if (TextUtils.equals(bean.getType(), "productList")) {
            view = getLayoutInflater().inflate(R.layout.item_product_list, null);
            mProductListView = (ProductListView) view.findViewById(R.id.product_listview);
            TextView addProduct = (TextView) view.findViewById(R.id.add_product);
            View headerView = getLayoutInflater().inflate(R.layout.item_product_listview, null);
            // The header row takes position 0, so item clicks below subtract 1 to index
            // mProductList.
            mProductListView.addHeaderView(headerView);
            mProductListView.setAdapter(mProductList);
            mProductListView.setListener(new ProductListView.OnProductRemoveListener() {
                @Override
                public void removeProduct(int position) {
                    // The whole list is handed to setAdapter again after a removal, and the list
                    // is hidden once it is empty.
                    mProductList.remove(position);
                    mProductListView.setAdapter(mProductList);
                    if (mProductList.size() == 0) {
                        mProductListView.setVisibility(View.GONE);

                    }
                }
            });
            mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Position 0 is the header and opens nothing; any other row opens its item for
                    // editing.
                    if (position != 0) {
                        AddProductActivity.open(ApplyAbsentNewActivity.this, mProductList.get(position - 1));
                    }
                }
            });
            addProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddProductActivity.open(ApplyAbsentNewActivity.this);
                }
            });

        } else if (TextUtils.equals(bean.getType(), "expensivegoods")) {
            // Same structure as productList, but items are added and edited in
            // AddExpensiveGoodsActivity.
            view = getLayoutInflater().inflate(R.layout.item_product_list, null);
            mProductListView = (ProductListView) view.findViewById(R.id.product_listview);
            TextView addProduct = (TextView) view.findViewById(R.id.add_product);
            View headerView = getLayoutInflater().inflate(R.layout.item_product_listview, null);
            mProductListView.addHeaderView(headerView);
            mProductListView.setAdapter(mProductList);
            mProductListView.setListener(new ProductListView.OnProductRemoveListener() {
                @Override
                public void removeProduct(int position) {
                    mProductList.remove(position);
                    mProductListView.setAdapter(mProductList);
                    if (mProductList.size() == 0) {
                        mProductListView.setVisibility(View.GONE);

                    }
                }
            });
            mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    if (position != 0) {
                        AddExpensiveGoodsActivity.open(ApplyAbsentNewActivity.this, mProductList.get(position - 1));
                    }
                }
            });
            addProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddExpensiveGoodsActivity.open(ApplyAbsentNewActivity.this);
                }
            });
        } else if (TextUtils.equals(bean.getType(), "goodsList")) {
            // Same as productList with AddGoodsActivity and the default header texts.
            view = getLayoutInflater().inflate(R.layout.item_product_list, null);
            TextView key = (TextView) view.findViewById(R.id.key);
            mProductListView = (ProductListView) view.findViewById(R.id.product_listview);
            TextView addProduct = (TextView) view.findViewById(R.id.add_product);
            View headerView = getLayoutInflater().inflate(R.layout.item_product_listview, null);
            mProductListView.addHeaderView(headerView);
            mProductListView.setAdapter(mProductList);
            mProductListView.setListener(new ProductListView.OnProductRemoveListener() {
                @Override
                public void removeProduct(int position) {
                    mProductList.remove(position);
                    mProductListView.setAdapter(mProductList);
                    if (mProductList.size() == 0) {
                        mProductListView.setVisibility(View.GONE);
                    }
                }
            });
            mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    if (position != 0) {
                        AddGoodsActivity.open(ApplyAbsentNewActivity.this, mProductList.get(position - 1));
                    }
                }
            });
            addProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddGoodsActivity.open(ApplyAbsentNewActivity.this);
                }
            });
        } else if (TextUtils.equals(bean.getType(), "repairList")) {
            // Same item list, with the header columns renamed for repair entries and editing done
            // in AddRepairActivity.
            view = getLayoutInflater().inflate(R.layout.item_product_list, null);
            TextView key = (TextView) view.findViewById(R.id.key);
            mProductListView = (ProductListView) view.findViewById(R.id.product_listview);
            TextView addProduct = (TextView) view.findViewById(R.id.add_product);
            View headerView = getLayoutInflater().inflate(R.layout.item_product_listview, null);
            TextView titleName = (TextView) headerView.findViewById(R.id.comName);
            TextView titleSpec = (TextView) headerView.findViewById(R.id.spec);
            TextView price = (TextView) headerView.findViewById(R.id.qty);
            // The header's qty column shows the estimated cost for this list type.
            titleName.setText("维修项目");
            titleSpec.setText("维修内容");
            price.setText("预计花费");
            mProductListView.addHeaderView(headerView);
            mProductListView.setAdapter(mProductList);
            mProductListView.setListener(new ProductListView.OnProductRemoveListener() {
                @Override
                public void removeProduct(int position) {
                    mProductList.remove(position);
                    mProductListView.setAdapter(mProductList);
                    if (mProductList.size() == 0) {
                        mProductListView.setVisibility(View.GONE);
                    }
                }
            });
            mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    if (position != 0) {
                        AddRepairActivity.open(ApplyAbsentNewActivity.this, mProductList.get(position - 1));
                    }
                }
            });
            addProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddRepairActivity.open(ApplyAbsentNewActivity.this);
                }
            });
        } else if (TextUtils.equals(bean.getType(), "baoxiaoother")) {
            // Same item list, with reimbursement headers and AddBaoxiaoOtherActivity.
            view = getLayoutInflater().inflate(R.layout.item_product_list, null);
            TextView key = (TextView) view.findViewById(R.id.key);
            mProductListView = (ProductListView) view.findViewById(R.id.product_listview);
            TextView addProduct = (TextView) view.findViewById(R.id.add_product);
            View headerView = getLayoutInflater().inflate(R.layout.item_product_listview, null);
            TextView titleName = (TextView) headerView.findViewById(R.id.comName);
            TextView titleSpec = (TextView) headerView.findViewById(R.id.spec);
            TextView cost = (TextView) headerView.findViewById(R.id.qty);
            titleName.setText("报销项目");
            titleSpec.setText("项目描述");
            cost.setText("花费");
            mProductListView.addHeaderView(headerView);
            mProductListView.setAdapter(mProductList);
            mProductListView.setListener(new ProductListView.OnProductRemoveListener() {
                @Override
                public void removeProduct(int position) {
                    mProductList.remove(position);
                    mProductListView.setAdapter(mProductList);
                    if (mProductList.size() == 0) {
                        mProductListView.setVisibility(View.GONE);
                    }
                }
            });
            mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    if (position != 0) {
                        AddBaoxiaoOtherActivity.open(ApplyAbsentNewActivity.this, mProductList.get(position - 1));
                    }
                }
            });
            addProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddBaoxiaoOtherActivity.open(ApplyAbsentNewActivity.this);
                }
            });
        } else if (TextUtils.equals(bean.getType(), "repairbaoxiao")) {
            // Same item list, with the default headers and AddRepairBaoxiaoActivity.
            view = getLayoutInflater().inflate(R.layout.item_product_list, null);
            TextView key = (TextView) view.findViewById(R.id.key);
            mProductListView = (ProductListView) view.findViewById(R.id.product_listview);
            TextView addProduct = (TextView) view.findViewById(R.id.add_product);
            View headerView = getLayoutInflater().inflate(R.layout.item_product_listview, null);
            TextView titleName = (TextView) headerView.findViewById(R.id.comName);
            mProductListView.addHeaderView(headerView);
            mProductListView.setAdapter(mProductList);
            mProductListView.setListener(new ProductListView.OnProductRemoveListener() {
                @Override
                public void removeProduct(int position) {
                    mProductList.remove(position);
                    mProductListView.setAdapter(mProductList);
                    if (mProductList.size() == 0) {
                        mProductListView.setVisibility(View.GONE);
                    }
                }
            });
            mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    if (position != 0) {
                        AddRepairBaoxiaoActivity.open(ApplyAbsentNewActivity.this, mProductList.get(position - 1));
                    }
                }
            });
            addProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddRepairBaoxiaoActivity.open(ApplyAbsentNewActivity.this);
                }
            });
        } else if (TextUtils.equals(bean.getType(), "normalgoods")) {
            // Uses the same screen, AddGoodsActivity, as goodsList.
            view = getLayoutInflater().inflate(R.layout.item_product_list, null);
            TextView key = (TextView) view.findViewById(R.id.key);
            mProductListView = (ProductListView) view.findViewById(R.id.product_listview);
            TextView addProduct = (TextView) view.findViewById(R.id.add_product);
            View headerView = getLayoutInflater().inflate(R.layout.item_product_listview, null);
            TextView titleName = (TextView) headerView.findViewById(R.id.comName);
            mProductListView.addHeaderView(headerView);
            mProductListView.setAdapter(mProductList);
            mProductListView.setListener(new ProductListView.OnProductRemoveListener() {
                @Override
                public void removeProduct(int position) {
                    mProductList.remove(position);
                    mProductListView.setAdapter(mProductList);
                    if (mProductList.size() == 0) {
                        mProductListView.setVisibility(View.GONE);
                    }
                }
            });
            mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    if (position != 0) {
                        AddGoodsActivity.open(ApplyAbsentNewActivity.this, mProductList.get(position - 1));
                    }
                }
            });
            addProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddGoodsActivity.open(ApplyAbsentNewActivity.this);
                }
            });
        } else if (TextUtils.equals(bean.getType(), "travelreimburse")) {
            // Same item list for trip details; the section title and the three column headers are
            // set here, and editing is done in AddTravelReimburseDetailActivity.
            view = getLayoutInflater().inflate(R.layout.item_product_list, null);
            TextView key = (TextView) view.findViewById(R.id.key);
            mProductListView = (ProductListView) view.findViewById(R.id.product_listview);
            TextView addProduct = (TextView) view.findViewById(R.id.add_product);
            View headerView = getLayoutInflater().inflate(R.layout.item_product_listview, null);
            TextView titleName = (TextView) headerView.findViewById(R.id.comName);
            TextView titleSpec = (TextView) headerView.findViewById(R.id.spec);
            TextView cost = (TextView) headerView.findViewById(R.id.qty);
            key.setText("出差明细表");
            titleName.setText("出差人");
            titleSpec.setText("出差天数");
            cost.setText("住宿天数");
            mProductListView.addHeaderView(headerView);
            mProductListView.setAdapter(mProductList);
            mProductListView.setListener(new ProductListView.OnProductRemoveListener() {
                @Override
                public void removeProduct(int position) {
                    mProductList.remove(position);
                    mProductListView.setAdapter(mProductList);
                    if (mProductList.size() == 0) {
                        mProductListView.setVisibility(View.GONE);
                    }
                }
            });
            mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    if (position != 0) {
                        AddTravelReimburseDetailActivity.open(ApplyAbsentNewActivity.this, mProductList.get(position - 1));
                    }
                }
            });
            addProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddTravelReimburseDetailActivity.open(ApplyAbsentNewActivity.this);
                }
            });
        } else if (TextUtils.equals(bean.getType(), "machine")) {
            // Same item list for goods with name, model and quantity columns, edited in
            // AddMachineActivity.
            view = getLayoutInflater().inflate(R.layout.item_product_list, null);
            TextView key = (TextView) view.findViewById(R.id.key);
            mProductListView = (ProductListView) view.findViewById(R.id.product_listview);
            TextView addProduct = (TextView) view.findViewById(R.id.add_product);
            View headerView = getLayoutInflater().inflate(R.layout.item_product_listview, null);
            TextView titleName = (TextView) headerView.findViewById(R.id.comName);
            TextView titleSpec = (TextView) headerView.findViewById(R.id.spec);
            TextView cost = (TextView) headerView.findViewById(R.id.qty);
            key.setText("商品列表");
            titleName.setText("名称");
            titleSpec.setText("规格/型号");
            cost.setText("数量");
            mProductListView.addHeaderView(headerView);
            mProductListView.setAdapter(mProductList);
            mProductListView.setListener(new ProductListView.OnProductRemoveListener() {
                @Override
                public void removeProduct(int position) {
                    mProductList.remove(position);
                    mProductListView.setAdapter(mProductList);
                    if (mProductList.size() == 0) {
                        mProductListView.setVisibility(View.GONE);
                    }
                }
            });
            mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    if (position != 0) {
                        AddMachineActivity.open(ApplyAbsentNewActivity.this, mProductList.get(position - 1));
                    }
                }
            });
            addProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddMachineActivity.open(ApplyAbsentNewActivity.this);
                }
            });
        } else {
            // Any other type becomes a plain labelled row with no click handling; its value stays
            // empty unless something writes to it.
            view = getLayoutInflater().inflate(R.layout.item_absent_info_view, null);
            TextView key = (TextView) view.findViewById(R.id.key);
            TextView value = (TextView) view.findViewById(R.id.value);
            key.setText(bean.getLabel());
            mResultMap.put(bean, value);
        }
        // Each row is followed by a divider, in the order the fields arrived.
        View divider = getLayoutInflater().inflate(R.layout.divider_form, null);
        mContentLayout.addView(view);
        mContentLayout.addView(divider);
    }

    /**
     * Cleared only by picking 无需入库 for 入库状态; any later selection on any field sets it back to
     * true.
     */
    private boolean mClickable = true;

    @Override
    public void onSelect(final TextView targetView, String result) {
        // The text is written before validation, so a reversed date range is cleared again a few
        // lines below.
        targetView.setText(result);
        try {
            // mType is set by the last click. 1 means a start date, 2 an end date and 0 any other
            // datetime or select field. 3 means 入库状态 and 4 means 仓库类别. Radio and checkbox
            // clicks leave it unchanged.
            if (mType == 1) {
                // A string that cannot be parsed throws ParseException, which skips the rest of
                // the date handling but not the lock and refresh steps after the catch.
                mStartTime = DateUtil.getTimeMillisByTimeString(result);
            } else if (mType == 2) {
                mEndTime = DateUtil.getTimeMillisByTimeString(result);
            }
            // Only the field just picked is cleared; the stored millis keep the reversed value, so
            // isDateValidate still blocks submitting.
            if ((mType == 1 || mType == 2) && mStartTime != 0 && mEndTime != 0) {
                if (mStartTime > mEndTime) {
                    targetView.setText("");
                    ToastUtil.showMsg("开始日期不能大于结束日期");
                }
            }
            // The day count is computed only when both dates are known and a day field exists.
            if ((mType == 1 || mType == 2) && (mStartTime != 0 && mEndTime != 0)) {
                if (mDayText != null) {
                    double days = DateUtil.getGapCount(mStartTime, mEndTime);
                    if (getIntent().getStringExtra("title").contains("报销")) {
                        // Reimbursement titles count both ends: if getGapCount gives 2.0, the
                        // field shows "3.0", since a double joined to "" keeps its ".0".
                        days += 1;
                    }
                    // A reversed range empties the day field instead of showing a negative count.
                    if (mStartTime > mEndTime) {
                        mDayText.setText("");
                    } else {
                        mDayText.setText(days + "");
                        // Only the leave chain depends on the day count.
                        if (TextUtils.equals("请假申请", getIntent().getStringExtra("title"))) {
                            new VerifyProcessController(this).getFormCheckListLeave(TAG_CHECKLIST, getIntent().getStringExtra("KeyID"), "", mIsHeadMaster, mDayText.getText().toString(), ApplyAbsentNewActivity.this);
                        }
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The lock depends on the latest pick only: choosing another 入库状态 value, or picking any
        // other field, unlocks 仓库类别.
        if (mType == 3 && TextUtils.equals("无需入库", result)) {
            mClickable = false;
        } else {
            mClickable = true;
        }
        // Set by clicks on chain-relevant select fields; the picked value decides the new chain.
        if (mRefreshCheckList) {
            // The controller turns the picked text back into its key, which the generic chain
            // request sends.
            DropdownKeyID = mController.getKeyIDByFormList(result);
            if (TextUtils.equals("请假申请", getIntent().getStringExtra("title"))) {
                // For leave forms the pick is stored as the head-teacher choice and sent together
                // with the current day-count text.
                mIsHeadMaster = result;
                new VerifyProcessController(this).getFormCheckListLeave(TAG_CHECKLIST, getIntent().getStringExtra("KeyID"), "", result, mDayText.getText().toString(), ApplyAbsentNewActivity.this);
            } else if (TextUtils.equals("购买报销", getIntent().getStringExtra("title"))) {
                // mType tells which of the two warehouse values this pick replaces; the other
                // keeps its last value.
                if (mType == 3) {
                    mIsRuKu = result;
                } else if (mType == 4) {
                    mDropCangKuType = result;
                }
                new VerifyProcessController(this).getFormCheckListBaoXiao(TAG_CHECKLIST, getIntent().getStringExtra("KeyID"), "", mIsRuKu, mDropCangKuType, ApplyAbsentNewActivity.this);
            } else {
                new VerifyProcessController(this).getFormCheckList(TAG_CHECKLIST, getIntent().getStringExtra("KeyID"), "", DropdownKeyID, ApplyAbsentNewActivity.this);
            }
        }
        // Cleared after every selection, so a flag set by one click covers exactly one pick.
        mRefreshCheckList = false;
    }

    /**
     * Request codes for the photo intents. 100 also comes back as a result code from the item-list
     * screens, which is handled in a separate branch.
     */
    private static final int PHOTO_REQUEST_CAMERA = 100;// 拍照

    private static final int PHOTO_REQUEST_GALLERY = 200;// 从相册中选择

    /**
     * Handles three kinds of results: RESULT_OK photos from the camera or gallery, item-list
     * entries (request and result code 100), and an approval node (request and result code 273).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only photo results are handled on RESULT_OK; the other branches match their own custom
        // result codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == PHOTO_REQUEST_CAMERA) {
                // The shot is compressed into the OASystem folder; files under 100 KB are left as
                // they are, and paths that are empty or end in .gif are filtered out.
                Luban.with(this)
                        .load(mTempPhotoPath)
                        .setTargetDir(SystemUtil.getSDCardPath() + "/OASystem/")
                        .ignoreBy(100)
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                // Lower-casing the path makes the .gif check case-insensitive.
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {


                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                // The compressed path is appended to the shared list before the
                                // grid is notified.
                                mPicList.add(file.getAbsolutePath());
                                // A picture under ignoreBy comes back as the temp file itself, which is kept then.
                                if (!TextUtils.equals(file.getAbsolutePath(), mTempPhotoPath)) FileUtils.deleteFile(mTempPhotoPath);
                                int position = mImageMap.get(mResultMap.get(mCurrentBean)).size();
                                ((RecyclerView) mResultMap.get(mCurrentBean)).getAdapter().notifyItemInserted(position);
                                // The grid was created as GONE, so it is shown after the first
                                // picture.
                                mResultMap.get(mCurrentBean).setVisibility(View.VISIBLE);
                                ViewGroup.LayoutParams params = mResultMap.get(mCurrentBean).getLayoutParams();
                                // With 1 to 3 pictures there is one row, so the current height is
                                // recorded as the row height. From 4 pictures on, the height is
                                // recomputed from that recorded value.
                                if (((RecyclerView) mResultMap.get(mCurrentBean)).getAdapter().getItemCount() > 0 && ((RecyclerView) mResultMap.get(mCurrentBean)).getAdapter().getItemCount() < 4) {
                                    mRecyclerViewHeight = params.height;
                                } else if (((RecyclerView) mResultMap.get(mCurrentBean)).getAdapter().getItemCount() > 3) {
                                    // Rows are rounded up: 7 pictures give (7 - 1) / 3 + 1 = 3
                                    // rows, so the height becomes 3 row heights plus 5 dp.
                                    int viewLine = (((RecyclerView) mResultMap.get(mCurrentBean)).getAdapter().getItemCount() - 1) / 3 + 1;
                                    params.height = viewLine * mRecyclerViewHeight + SystemUtil.dipTOpx(5);
                                }
                                mResultMap.get(mCurrentBean).setLayoutParams(params);
                            }

                            @Override
                            public void onError(Throwable e) {
                                SystemUtil.printlnInfo(e.getMessage());
                                ToastUtil.showMsg("获取图片异常");
                            }
                        }).launch();
            } else if (requestCode == PHOTO_REQUEST_GALLERY) {
                // The gallery Uri is decoded into a bitmap with 400 by 400 passed as the size
                // limits, then saved as a new PNG so that it can go through the same compression
                // path as a camera shot.
                final Uri uri = data.getData();
                Bitmap bit = ImageUtils.getUriBitmap(this, uri, 400, 400);
                // mTempPhotoPath now points at this copy, so the cleanup after compression deletes
                // the copy and never the gallery original.
                mTempPhotoPath = SystemUtil.getPhotoPath() + new Date().getTime() + ".png";
                FileUtils.saveBitToSD(bit, mTempPhotoPath);
                Luban.with(this)
                        .load(mTempPhotoPath)
                        .setTargetDir(SystemUtil.getSDCardPath() + "/OASystem/")
                        .ignoreBy(100)
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {


                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                mPicList.add(file.getAbsolutePath());
                                if (!TextUtils.equals(file.getAbsolutePath(), mTempPhotoPath)) FileUtils.deleteFile(mTempPhotoPath);
                                int position = mImageMap.get(mResultMap.get(mCurrentBean)).size();
                                ((RecyclerView) mResultMap.get(mCurrentBean)).getAdapter().notifyItemInserted(position);
                                mResultMap.get(mCurrentBean).setVisibility(View.VISIBLE);
                                ViewGroup.LayoutParams params = mResultMap.get(mCurrentBean).getLayoutParams();
                                if (((RecyclerView) mResultMap.get(mCurrentBean)).getAdapter().getItemCount() > 0 && ((RecyclerView) mResultMap.get(mCurrentBean)).getAdapter().getItemCount() < 4) {
                                    mRecyclerViewHeight = params.height;
                                } else if (((RecyclerView) mResultMap.get(mCurrentBean)).getAdapter().getItemCount() > 3) {
                                    int viewLine = (((RecyclerView) mResultMap.get(mCurrentBean)).getAdapter().getItemCount() - 1) / 3 + 1;
                                    params.height = viewLine * mRecyclerViewHeight + SystemUtil.dipTOpx(5);
                                }
                                mResultMap.get(mCurrentBean).setLayoutParams(params);
                            }

                            @Override
                            public void onError(Throwable e) {
                                SystemUtil.printlnInfo(e.getMessage());
                                ToastUtil.showMsg("获取图片异常");
                            }
                        }).launch();
            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == PHOTO_REQUEST_CAMERA) {
            // An item screen returned its entry under "info"; it is appended to mProductList and
            // shown in the list view built most recently.
            if (data != null && data.getExtras() != null) {
                ProductBean bean = (ProductBean) data.getExtras().getSerializable("info");
                mProductListView.setVisibility(View.VISIBLE);
                mProductList.add(bean);
                mProductListView.setAdapter(mProductList);
            }
        } else if (requestCode == 273 && resultCode == 273) {
            // A node selection returned under "model" is passed to the chain view; a missing extra
            // or a null bean is ignored.
            if (data != null) {
                FormCheckBean bean = (FormCheckBean) data.getSerializableExtra("model");
                if (bean != null) {
                    mListView.setData(bean);
                }
            }
        }
    }

    /**
     * Handles the image-upload reply, the approval-chain reply, and, under any other tag, a submit
     * reply whose tag is the message to show.
     */
    @Override
    public void onHttpSuccess(Object object, String tag) {
        // Once the pictures are uploaded, the submission continues with the values saved from the
        // dialog.
        if (TextUtils.equals(tag, TAG_UPLOADIMG)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The extra set in open chooses between resubmitting under the PID and
                    // submitting a new application.
                    if (getIntent().getBooleanExtra("reupload", false)) {
                        // The upload reply object replaces the local mPicList paths when getResult
                        // builds the field values.
                        mController.reuploadApply(getIntent().getStringExtra("PID"),
                                mController.getDialogResult(mCustomName, mDescription,mWfLevel),
                                getIntent().getStringExtra("keyID"),
                                mController.getResult(mResultMap, (List<String>) object),
                                mProductList, mListView.getList(),
                                ApplyAbsentNewActivity.this
                        );
                    } else {
                        mController.submit(
                                mController.getDialogResult(mCustomName, mDescription,mWfLevel),
                                getIntent().getStringExtra("keyID"),
                                mController.getResult(mResultMap, (List<String>) object),
                                mProductList, mListView.getList(),
                                ApplyAbsentNewActivity.this
                        );
                    }
                    // Closes the dialog opened before the upload.
                    dismissLoadingDialog();
                }
            });
        } else if (TextUtils.equals(tag, TAG_CHECKLIST)) {
            // Each chain reply replaces the whole chain shown, whether it came from initData, an
            // amount change or a pick.
            mListView.setAdapter((List<FormCheckBean>) object);
            // The scroll back to the top is posted 200 ms later, after the new rows have been set.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScrollView.scrollTo(0, 0);
                }
            }, 200);
        } else {
            // A reply that reads "true" (in any case) closes the screen; any other value keeps it
            // open. The tag is shown as a toast either way.
            if (Boolean.valueOf(object.toString())) {
                finish();
            }
            ToastUtil.showMsg(tag);
        }

    }

    /**
     * Creates the OASystem folder the camera writes into; it does nothing if the folder is already
     * there.
     */
    private void createDir() {
        File fileDir = new File(SystemUtil.getSDCardPath() + "/OASystem/");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
    }

    /**
     * Turns a content, document or file Uri into a file path. It returns "" when no branch matches
     * and may return null when the lookup query finds no row.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private String getRealPathFromURI(Uri contentUri) {
        String imagePath = "";
        if (SystemUtil.getAndroidApi() >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(this, contentUri)) {
            //如果是document类型的uri，则通过document id进行处理
            String docId = DocumentsContract.getDocumentId(contentUri);
            if ("com.android.providers.media.documents".equals(contentUri.getAuthority())) {//解析出数字格式的id
                // A media document id has the form type:number, so for image:42 the query selects
                // _id=42 from the external images table.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(contentUri.getAuthority())) {
                // A downloads document id is read as a number and appended to the public downloads
                // Uri before the lookup.
                Uri contentUris = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imagePath = getImagePath(contentUris, null);
            }
        } else if ("content".equalsIgnoreCase(contentUri.getScheme())) {//如果不是document类型的uri，则通过普通方法处理
            imagePath = getImagePath(contentUri, null);
        } else if ("file".equals(contentUri.getScheme())) {
            String path = contentUri.toString();
            if (!TextUtils.isEmpty(path)) {
                imagePath = path.substring(7, path.length());
            }
        }
        return imagePath;
    }

    /**
     * 通过Uri以及selection来获取真实的图片路径
     *
     * @param uri
     * @param selection
     * @return
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        // No projection is given, so all columns are returned and the path is read from the DATA
        // column.
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Only the first row is read; with no rows, or a null cursor, the result stays
                // null.
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Only the order of the two dates is checked, and only once an end date is picked. With
     * neither date, or only a start date, picked the check passes.
     */
    private boolean isDateValidate() {
        if (mEndTime != 0 && mStartTime > mEndTime) {
            ToastUtil.showMsg("开始日期不能大于结束日期");
            return false;
        }
        return true;
    }

    /**
     * Used when mIsCustom is "0": every node in the chain must have approvers. A null list fails
     * without a toast, and an empty list passes.
     */
    private boolean hasSelectApproval() {
        List<FormCheckBean> list = mListView.getList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.isEmpty(list.get(i).getCheckPeopleIDs())) {
                    ToastUtil.showMsg("请先完善审核流程");
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Used when mIsCustom is "1": only the first node, the next one to approve, needs approvers. A
     * null list fails without a toast.
     */
    private boolean isNextApproveValidate() {
        List<FormCheckBean> list = mListView.getList();
        if (list == null) {
            return false;
        }
        if (TextUtils.isEmpty(list.get(0).getCheckPeopleIDs())) {
            ToastUtil.showMsg("请先选择下一节点审核人");
            return false;
        }
        return true;
    }

    /**
     * Checks every field with a verify string whose value view shows text. Hidden fields, image
     * grids and list fields are skipped, and the first empty field found in map order is reported.
     */
    private boolean isAllInput() {
        Set<AbsentFormBean> set = mResultMap.keySet();
        Iterator<AbsentFormBean> iterator = set.iterator();
        while (iterator.hasNext()) {
            AbsentFormBean bean = iterator.next();
            if (!TextUtils.isEmpty(bean.getVerify())) {
                // EditText extends TextView, so both kinds go through the same text check.
                if (mResultMap.get(bean) instanceof TextView || mResultMap.get(bean) instanceof EditText) {
                    TextView view = (TextView) mResultMap.get(bean);
                    if (TextUtils.isEmpty(view.getText().toString())) {
                        ToastUtil.showMsg(bean.getLabel() + "为必选项目,请选择");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Checks run in order: date order, required fields, then the approver rule chosen by
     * mIsCustom. Only when all pass does the submit dialog open.
     */
    @Override
    public void onClick(View v) {
        if (isDateValidate() && isAllInput()) {
            // mIsCustom is set by OnFormNodeList; any value other than "1" or "0", including null
            // before that reply arrives, makes the click do nothing.
            if (TextUtils.equals(mIsCustom, "1")) {
                if(isNextApproveValidate()){
                }else{
                    return;
                }
            }
            else if(TextUtils.equals(mIsCustom, "0")){
                if(hasSelectApproval()){
                }else{
                    return;
                }
            }
            else {
                return;
            }
            // The dialog collects the name, description and level; the submission starts from its
            // onSubmit callback.
            DialogUtil.createFormDialog(this, new OnFormSubmitListener() {
                @Override
                public void onSubmit(String CustomName, String Description,String WfLevel) {
                    // Stored so the upload callback, which runs later, can rebuild the same dialog
                    // values.
                    mCustomName = CustomName;
                    mDescription = Description;
                    mWfLevel=WfLevel;
                    // With no pictures the form is sent now using the local list; otherwise the
                    // pictures are uploaded first and onHttpSuccess sends the form.
                    if (mPicList.size() == 0) {
                        if (getIntent().getBooleanExtra("reupload", false)) {
                            mController.reuploadApply(
                                    getIntent().getStringExtra("PID"),
                                    mController.getDialogResult(CustomName, Description,WfLevel),
                                    getIntent().getStringExtra("keyID"),
                                    mController.getResult(mResultMap, mPicList),
                                    mProductList, mListView.getList(), ApplyAbsentNewActivity.this);
                        } else {
                            mController.submit(mController.getDialogResult(CustomName, Description,WfLevel),
                                    getIntent().getStringExtra("keyID"), mController.getResult(mResultMap, mPicList),
                                    mProductList, mListView.getList(), ApplyAbsentNewActivity.this);
                        }

                    } else {
                        // This dialog stays open until the upload reply is handled under
                        // TAG_UPLOADIMG.
                        showLoadingDialog();
                        mController.uploadFormImage(TAG_UPLOADIMG, mPicList, ApplyAbsentNewActivity.this, ApplyAbsentNewActivity.this);
                    }
                }
            }).show();
        }
    }

    /**
     * @param NextNodesCheckList 下一节点的人
     */
    @Override
    public void OnFormNodeList(List<FormCheckBean> NextNodesCheckList) {
        // No next nodes means the whole chain must be filled in ("0"); otherwise the first node's
        // ISCustom flag decides which check onClick runs.
        if (NextNodesCheckList == null || NextNodesCheckList.size() == 0) {
            mIsCustom = "0";
        } else {
            mIsCustom = NextNodesCheckList.get(0).getISCustom();
        }
    }
}
