/*
 * Edits the signed-in user's avatar, gender and birthday, with every display value read from the
 * UserInfo singleton in showUser. Gender and birthday go through editUser, which keeps the
 * one-field JSON in mEdit. onEditUser copies that field into UserInfo only when the reply is
 * "true". For the avatar, a camera shot or a decoded gallery image is written to a temporary path
 * and uploaded, and onHttpSuccess stores the returned path. Each success redraws the page, posts
 * "user_info" on EventBus and shows a toast.
 */
package com.lansanix.publicoa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.lansanix.publicoa.R;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.bean.UserInfo;
import com.lansanix.publicoa.controller.AbsentController;
import com.lansanix.publicoa.controller.MyDataController;
import com.lansanix.publicoa.controller.TimePickerController;
import com.lansanix.publicoa.impl.OnEditUserListener;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.popupwindow.PopUpWindowForPhotoUtils;
import com.lansanix.publicoa.util.FileUtils;
import com.lansanix.publicoa.util.ImageUtils;
import com.lansanix.publicoa.util.SystemUtil;
import com.lansanix.publicoa.util.ToastUtil;
import com.lansanix.publicoa.view.HeadView;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的资料：修改头像（拍照或相册）、性别、生日
 */
public class MyDataActivity extends BaseConfigTitleActivity implements View.OnClickListener, OnHttpSuccessListener, OnEditUserListener {

    private static final int PHOTO_REQUEST_CAMERA = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;
    /**
     * The picker returns an index into this list, and that index is mapped back to the text that
     * is sent: index 1 sends "女".
     */
    private static final List<String> SEX = Arrays.asList("男", "女");

    private MyDataController mController;
    private TimePickerController mTimePickerController;
    private HeadView mHeadView;
    private TextView mRealName, mDepartment, mGender, mBirthday;
    /**
     * Set when the camera launches, and again when a gallery result arrives. onActivityResult
     * uploads whatever path this holds.
     */
    private String mTempPhotoPath;
    //正在保存的字段
    private JSONObject mEdit;

    public static void open(Context context) {
        context.startActivity(new Intent(context, MyDataActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_data);
    }

    @Override
    protected String getTitleString() {
        return "我的资料";
    }

    @Override
    protected void findView() {
        super.findView();
        mHeadView = (HeadView) findViewById(R.id.head_view);
        mRealName = (TextView) findViewById(R.id.realname);
        mDepartment = (TextView) findViewById(R.id.department);
        mGender = (TextView) findViewById(R.id.gender);
        mBirthday = (TextView) findViewById(R.id.birthday);
    }

    @Override
    protected void initData() {
        super.initData();
        mController = new MyDataController(this);
        mController.setOnEditUserListener(this);
        mController.setOnHttpSuccessListener(this);
        mTimePickerController = new TimePickerController(this);
    }

    @Override
    protected void initView() {
        super.initView();
        showUser();
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.rl_head).setOnClickListener(this);
        findViewById(R.id.rl_gender).setOnClickListener(this);
        findViewById(R.id.rl_birthday).setOnClickListener(this);
    }

    private void showUser() {
        UserInfo info = UserInfo.getInstance();
        mHeadView.setHeadView(info.getHeadIcon(), info.getRealName());
        mRealName.setText(info.getRealName());
        mDepartment.setText(info.getDepartmentName());
        mGender.setText(info.getGender());
        mBirthday.setText(info.getBirthday());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_head:
                mController.showPhotoPopUpWindow(new PopUpWindowForPhotoUtils.OnPhotoButtonClickListener() {
                    @Override
                    public void onTakePhotoButton() {
                        // The file name is "head", the current time in milliseconds and ".png",
                        // appended to the photo directory.
                        mTempPhotoPath = SystemUtil.getPhotoPath() + "head" + new Date().getTime() + ".png";
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes the full image to this file, so the returned intent's
                        // data is not read for camera results.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mTempPhotoPath)));
                        startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
                    }

                    @Override
                    public void onSelectPhotoButton() {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                    }
                });
                break;
            case R.id.rl_gender:
                mController.showSelectSex(SEX, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 is the chosen row. The other two option indexes are unused for
                        // the single-column sex picker.
                        editUser("Gender", SEX.get(options1));
                    }
                });
                break;
            case R.id.rl_birthday:
                mTimePickerController.showBirthdayPicker(mBirthday, new AbsentController.OnTimeSelectListener() {
                    @Override
                    public void onSelect(TextView view, String time, long timeinmillis) {
                        editUser("Birthday", time);
                    }
                });
                break;
        }
    }

    /**
     * Builds one-field JSON such as {"Gender":"女"}. A new object replaces mEdit on every call, so
     * if a second edit starts before the first reply, onEditUser applies the later field.
     */
    private void editUser(String field, String value) {
        mEdit = new JSONObject();
        mEdit.put(field, value);
        mController.editUser(mEdit.toJSONString());
    }

    @Override
    public void onEditUser(String value) {
        // Any reply other than exactly "true" counts as failure and leaves UserInfo and the screen
        // untouched.
        if (!TextUtils.equals("true", value)) {
            ToastUtil.showMsg("修改失败");
            return;
        }
        UserInfo info = UserInfo.getInstance();
        if (mEdit.containsKey("Gender")) {
            info.setGender(mEdit.getString("Gender"));
        }
        if (mEdit.containsKey("Birthday")) {
            info.setBirthday(mEdit.getString("Birthday"));
        }
        userChanged();
    }

    /**
     * 上传头像返回头像地址
     */
    @Override
    public void onHttpSuccess(Object object, String tag) {
        // The reply is taken as the new avatar path. An empty value or the text "false" is treated
        // as a failed upload, and the old avatar stays.
        String path = String.valueOf(object);
        if (TextUtils.isEmpty(path) || TextUtils.equals("false", path)) {
            ToastUtil.showMsg("上传头像失败");
            return;
        }
        UserInfo.getInstance().setHeadIcon(path);
        userChanged();
    }

    /**
     * 刷新本页并通知“我的”页面
     */
    private void userChanged() {
        showUser();
        // Posts the plain string "user_info", so subscribers must match on that exact value.
        EventBus.getDefault().post("user_info");
        ToastUtil.showMsg("修改成功");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery returns here without uploading.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            // A picked image arrives as a content URI, not a file. It is decoded through
            // ImageUtils with 400 and 400, then saved under a fresh temporary path so it can be
            // uploaded like a camera shot.
            mTempPhotoPath = SystemUtil.getPhotoPath() + "head" + new Date().getTime() + ".png";
            Bitmap bitmap = ImageUtils.getUriBitmap(this, data.getData(), 400, 400);
            if (bitmap == null) {
                // 不是图片：不上传，原头像保留
                ToastUtil.showMsg("图片读取失败");
                return;
            }
            FileUtils.saveBitToSD(bitmap, mTempPhotoPath);
        }
        // Both sources reach here with mTempPhotoPath holding a file. The upload sends that path
        // and its bare file name.
        if (requestCode == PHOTO_REQUEST_CAMERA || requestCode == PHOTO_REQUEST_GALLERY) {
            mController.uploadUserPic(mTempPhotoPath, new File(mTempPhotoPath).getName());
        }
    }
}
