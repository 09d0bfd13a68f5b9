/*
 * Lets the user create a new schedule entry by picking a category, a start and end time through a
 * time picker, entering content and a reminder flag, and submitting it. Each time pick comes back
 * through onSelect, which stores both the formatted text and the milliseconds. The save case in
 * onClick compares the stored milliseconds but sends the displayed text to
 * ScheduleController.newSchedule. When the server reply reads as true, the screen sets a result
 * and closes, so the activity that called open can react.
 */
package com.lansanix.publicoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.controller.AbsentController;
import com.lansanix.publicoa.controller.ScheduleController;
import com.lansanix.publicoa.controller.TimePickerController;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.util.DateUtil;
import com.lansanix.publicoa.util.ToastUtil;

public class NewScheduleActivity extends BaseConfigTitleActivity  implements AdapterView.OnItemSelectedListener
        ,View.OnClickListener,AbsentController.OnTimeSelectListener,OnHttpSuccessListener{
    private Spinner mSpinner;
    private TextView mStartTime,mEndTime;
    /**
     * mStartMillis is initialised first, so mEndMillis is never below it until a pick changes one
     * of them, and saving without picking any time passes the order check.
     */
    private long mStartMillis = System.currentTimeMillis(),mEndMillis = System.currentTimeMillis();
    private EditText mScheduleContent;
    private CheckBox mRemind;
    private Button mSave;
    private TimePickerController mTimePickerController;
    /**
     * Started for a result with request code 0, and onHttpSuccess replies with result code 0.
     */
    public static void open(Activity c){
        Intent intent = new Intent(c,NewScheduleActivity.class);
        c.startActivityForResult(intent,0);
    }
    private ScheduleController mController;
    @Override
    protected String getTitleString() {
        return "新增日程";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_schedule);

    }

    @Override
    protected void findView() {
        mSpinner = (Spinner) findViewById(R.id.spinner);
        mStartTime = (TextView) findViewById(R.id.starttime);
        mEndTime = (TextView) findViewById(R.id.endtime);
        mScheduleContent = (EditText) findViewById(R.id.schedule_content);
        mRemind = (CheckBox) findViewById(R.id.remind);
        mSave = (Button) findViewById(R.id.save);

    }

    @Override
    protected void setListener() {
        mSpinner.setOnItemSelectedListener(this);
        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        mSave.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        mTimePickerController = new TimePickerController(this);
        mController = new ScheduleController(this);
        //设置默认时间
        mStartTime.setText(DateUtil.getTimeString("yyyy-MM-dd HH:mm"));
        mEndTime.setText(DateUtil.getTimeString("yyyy-MM-dd HH:mm"));

        //init spinner
        String[] items = {"会议","聚会","研讨会","外出","请假"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,R.layout.item_spinner_textview,items);
        adapter.setDropDownViewResource(R.layout.item_spinner_textview);
        mSpinner.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View view) {
       switch (view.getId()){
           case R.id.starttime:
               // The picker reports back through onSelect with this same TextView, which is how
               // onSelect knows which bound to update.
               mTimePickerController.showAll(mStartTime, this);
               break;
           case R.id.endtime:
               mTimePickerController.showAll(mEndTime, this);
               break;
           case R.id.save:
               // Compares the picked milliseconds rather than the label text, and equal start and
               // end times are accepted.
               if (mEndMillis < mStartMillis){
                   ToastUtil.showMsg("开始时间大于结束时间,请重新设置");
                   break;
               }
               // The content check runs only after the time check passes, so a single tap shows at
               // most one toast.
               if (TextUtils.isEmpty(mScheduleContent.getText().toString())){
                   ToastUtil.showMsg("请输入日程内容");
                   break;
               }
               // The reminder goes out as "1" when checked and "0" otherwise, and the times go out
               // exactly as the labels display them.
               mController.newSchedule(mStartTime.getText().toString(),mEndTime.getText().toString(),mScheduleContent.getText().toString(),
                       mRemind.isChecked()?"1":"0",this);
               break;
       }
    }

    @Override
    public void onSelect(TextView targetView, String result, long milliseconds) {
        targetView.setText(result);
        // Any view other than the start label counts as the end bound, and only the two time
        // labels are ever handed to the picker here.
        if (targetView.getId() == R.id.starttime){
            mStartMillis = milliseconds;
        }else{
            mEndMillis = milliseconds;
        }
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        // Boolean.valueOf is true only for "true" in any letter case, and any other reply leaves
        // the screen open with no message.
        if (Boolean.valueOf(object.toString())){
            setResult(0);
            finish();
        }
    }
}
