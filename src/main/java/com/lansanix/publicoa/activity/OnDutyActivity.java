/*
 * Shows the duty roster for one day: a header with the main person on duty and the other members,
 * and a list of duty records below it. Each load is started at first display, by a pull, after
 * login or by a calendar pick. It sends two requests through OnDutyController using the date text
 * in mDateTextView, and the replies come back through onDutyList and onDutyMember. The first list
 * reply also sets up the calendar. Both replies re-check whether the add button may be used, which
 * needs the cached member info and the calendar's selected day. Records are added or edited
 * through a text dialog that hands the entered text to the controller.
 */
package com.lansanix.publicoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.application.MainApplication;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.bean.DutyBean;
import com.lansanix.publicoa.bean.DutyMemberBean;
import com.lansanix.publicoa.bean.UserInfo;
import com.lansanix.publicoa.calendar.AutoScrollCalendarParentLayout;
import com.lansanix.publicoa.calendar.AutoScrollCalendarView;
import com.lansanix.publicoa.controller.AbsentController;
import com.lansanix.publicoa.controller.OnDutyController;
import com.lansanix.publicoa.impl.OnDutyListListener;
import com.lansanix.publicoa.impl.OnDutyMemberListener;
import com.lansanix.publicoa.impl.OnEditUserListener;
import com.lansanix.publicoa.impl.OnLoginSuccessListener;
import com.lansanix.publicoa.listview.DutyMemberListView;
import com.lansanix.publicoa.listview.OnDutyListView;
import com.lansanix.publicoa.listview.ProductListView;
import com.lansanix.publicoa.util.DateUtil;
import com.lansanix.publicoa.util.DialogUtil;
import com.lansanix.publicoa.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OnDutyActivity extends BaseConfigTitleActivity implements OnDutyListListener, OnDutyMemberListener, View.OnClickListener,
        AutoScrollCalendarParentLayout.OnSelectedDayCalendarChangeListener, OnLoginSuccessListener, PullToRefreshLayout.OnPullListener, AdapterView.OnItemClickListener,
        ProductListView.OnProductRemoveListener {

    private OnDutyListView mDutyListView;
    private OnDutyController mDutyController;
    private PullToRefreshLayout mLayout;
    private AutoScrollCalendarParentLayout mCalendarParent;
    private AutoScrollCalendarView mCalendarView;
    private View mWeekDayLayout;
    private TextView mSchoolTextView;
    private RelativeLayout mSelectSchoolLayout;

    private TextView mMainName;//主值班人
    private TextView mMainPhone;//主值班人电话
    private DutyMemberListView mMemberListView;//值班人
    private View mMemberNoneView;//值班人为空

    /**
     * Means the next tap on the date row shows the calendar; it starts false, so the first tap
     * hides the calendar and the second shows it again.
     */
    private boolean mShowCalendar = false;
    private RelativeLayout mDateLayout;
    private TextView mDateTextView;
    private ImageView mArrow;
    /**
     * Last member reply, or an empty placeholder for a missing one; it stays null until the first
     * onDutyMember, which keeps the add button off.
     */
    private DutyMemberBean mMemberBean;
    private AbsentController mAbsentController;
    private String mSchool = "";

    public static void open(Context context) {
        context.startActivity(new Intent(context, OnDutyActivity.class));
    }

    @Override
    protected String getTitleString() {
        return "值班表";
    }

    @Override
    protected String getRightTitleString() {
        return "添加";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_duty);
    }

    @Override
    protected void findView() {
        super.findView();
        mDutyListView = findViewById(R.id.listview);
        mLayout = findViewById(R.id.layout);
        mWeekDayLayout = findViewById(R.id.ll_title);
        mSelectSchoolLayout = findViewById(R.id.rl_school);
        mSchoolTextView = findViewById(R.id.tv_school);
    }

    @Override
    protected void clickRightImage(View v) {
        super.clickRightImage(v);
        // The dialog starts empty, and the entered text becomes a new record through
        // addDutyRecord, with this activity passed as the callback.
        DialogUtil.createDutyDialog(this, "", new OnEditUserListener() {
            @Override
            public void onEditUser(String result) {
                mDutyController.addDutyRecord(result, OnDutyActivity.this);
            }
        }).show();
    }

    @Override
    protected void initData() {
        super.initData();
        // getList is first reached from initView through addHeaderView and needs this controller,
        // so initData has to run before initView.
        mDutyController = new OnDutyController(this);
        mDutyListView.setController(mDutyController);
        // Used here only for the campus picker opened in onClick.
        mAbsentController = new AbsentController(this, "");
    }

    @Override
    protected void setListener() {
        super.setListener();
        mSelectSchoolLayout.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        showSelectSchoolView();
        mLayout.setOnPullListener(this);
        addHeaderView();
        mDutyListView.setOnItemClickListener(this);
        mDutyListView.setOnEditListener(this);
    }

    /**
     * 只有当前日期值班能添加值班
     */
    private void setRightView() {
        // Example: a user in the member list with the calendar on yesterday gets two different
        // date strings, so the button is cleared and disabled. Before the first list reply,
        // mCalendarView is null and the button also stays off.
        if (checkOnDuty() && mCalendarView != null && TextUtils.equals(DateUtil.getTimeString("yyyy-MM-dd"), DateUtil.getTimeString(mCalendarView.getSelectedDayCalendar(), "yyyy-MM-dd"))) {
            setRightText("添加");
            setRightEnable(true);
        } else {
            setRightText("");
            setRightEnable(false);
        }
    }

    /**
     * Counts the user as on duty when their id matches the main person's id or any member's id.
     * With no member info yet it answers false, and a null member list means only the main id is
     * checked.
     */
    private boolean checkOnDuty() {
        if (mMemberBean == null) {
            return false;
        }
        if (TextUtils.equals(mMemberBean.getUserID(), UserInfo.getInstance().getUserId())) {
            return true;
        }
        List<DutyMemberBean.MemberListBean> list = mMemberBean.getMemberList();
        boolean onDuty = false;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(UserInfo.getInstance().getUserId(), list.get(i).getCUserID())) {
                    onDuty = true;
                    break;
                }
            }
        }
        return onDuty;
    }

    /**
     * 获取值班列表以及值班人信息
     */
    private void getList() {
        // Both requests use the date shown in mDateTextView, so it must be set before this runs.
        // The members are those of the school last picked (empty until one is).
        mDutyController.getDutyList(mDateTextView.getText().toString(), this);
        mDutyController.getDutyMember(mDateTextView.getText().toString(), mSchool, this);
    }

    /**
     * 展开/折叠日历
     */
    private void showCalendarView() {
        // Example: starting false, the first tap hides the calendar and week row, shows the right
        // arrow and flips the flag to true; the second tap shows both again with the down arrow
        // and flips it back.
        if (mShowCalendar) {
            mCalendarParent.setVisibility(View.VISIBLE);
            mWeekDayLayout.setVisibility(View.VISIBLE);
            mArrow.setImageResource(R.drawable.arrow_down);
        } else {
            mCalendarParent.setVisibility(View.GONE);
            mWeekDayLayout.setVisibility(View.GONE);
            mArrow.setImageResource(R.drawable.arrow_right);
        }
        mShowCalendar = !mShowCalendar;
    }

    /**
     * 只有指定服务器显示校区选择布局
     */
    private void showSelectSchoolView() {
        // Shown only when the configured server address contains that host text; otherwise no
        // campus is ever picked.
        mSelectSchoolLayout.setVisibility(MainApplication.MAIN_IP_POST.contains("oa.campus.example")? View.VISIBLE: View.GONE);
    }

    /**
     * 添加主值班人和值班人
     */
    private void addHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.header_on_duty, null);//headerView的指定必须是一个基本的layout，不能是ListView或者GridView。
        // The header scrolls with the list, so the main person and member views below are looked
        // up on headerView itself.
        mDutyListView.addHeaderView(headerView);

        // The date row, its text and the arrow are looked up on the activity's own layout, not on
        // the header.
        mDateLayout = findViewById(R.id.rl_date);
        mDateTextView = findViewById(R.id.tv_date);
        mMainName = headerView.findViewById(R.id.main_name);
        mMainPhone = headerView.findViewById(R.id.main_phone);
        mMemberListView = headerView.findViewById(R.id.member_listview);
        mMemberNoneView = headerView.findViewById(R.id.member_none);
        mArrow = findViewById(R.id.arrow);

        // Today's date is written first because getList reads the date from this text; the first
        // load starts here.
        mDateTextView.setText(DateUtil.getTimeString("yyyy-MM-dd"));
        getList();
        mDateLayout.setOnClickListener(this);
    }

    /**
     * 日历视图点击事件
     */
    private void initCalendar() {
        // Later calls only redraw. The first call, from the first list reply, looks up the
        // calendar, selects today and expands it. Its own day listener updates the date text and
        // reloads but does not re-check the add button; onDutyList does that when the reload
        // returns.
        if (mCalendarParent != null && mCalendarView != null) {
            mCalendarParent.postInvalidate();
            mCalendarView.refresh();
            mCalendarView.postInvalidate();
        } else {
            mCalendarParent = findViewById(R.id.calendar_parent);
            mCalendarView = findViewById(R.id.calendar_auto);
            mCalendarView.setSelectedDayCalendar(Calendar.getInstance());
            mCalendarParent.showScrollCalendar(true);//展开日历
            mCalendarView.expandScrollView();
            mCalendarParent.setSelectedDayChangedListener(new AutoScrollCalendarParentLayout.OnSelectedDayCalendarChangeListener() {
                @Override
                public void onSelectedDayChanged(Calendar newCalendar) {
                    mDateTextView.setText(DateUtil.getTimeString(newCalendar, "yyyy-MM-dd"));
                    getList();
                }
            });
        }
    }

    @Override
    public void onDutyList(List<DutyBean> list) {
        mDutyListView.setAdapter(list);
        initCalendar();//日历视图的显示
        setRightView();//控制右侧添加
        if (mLayout != null) {
            // refreshFinish is also called on loads not started by a pull, ending any running
            // animation.
            mLayout.refreshFinish(PullToRefreshLayout.SUCCEED);//结束刷新动画
        }
    }

    @Override
    public void onDutyMember(DutyMemberBean bean) {
        // A missing reply is replaced by an empty bean, so the header shows 无 with no phone plus
        // the empty-members view, and mMemberBean is not left null after a reply.
        if (bean == null) {
            bean = new DutyMemberBean();
            bean.setRealName("");
            bean.setMemberList(new ArrayList<DutyMemberBean.MemberListBean>());
            bean.setTelephone("");
        }
        mMemberBean = bean;
        mMainName.setText(TextUtils.isEmpty(bean.getRealName()) ? "无" : bean.getRealName());
        mMainPhone.setText(bean.getTelephone());
        mMemberListView.setAdapter(bean.getMemberList());
        // The empty view shows for a null or zero-size member list.
        mMemberNoneView.setVisibility(bean.getMemberList() != null && bean.getMemberList().size() != 0 ? View.GONE : View.VISIBLE);
        setRightView();//控制右侧添加
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_date:
                showCalendarView();
                break;
            case R.id.rl_school:
                // Picking a campus labels the row and keeps the campus for later loads. It reloads
                // only the members for the shown date and leaves the record list as it is.
                mAbsentController.showRadioPickerView("校区管理", mSchoolTextView, new AbsentController.OnSelectListener() {
                    @Override
                    public void onSelect(TextView targetView, String result) {
                        targetView.setText("当前校区：" + result);
                        mSchool = result;
                        mDutyController.getDutyMember(mDateTextView.getText().toString(), result, OnDutyActivity.this);
                    }
                });
                break;
        }
    }

    @Override
    public void onSelectedDayChanged(Calendar newCalendar) {
        //日历点击
        mDateTextView.setText(DateUtil.getTimeString(newCalendar, "yyyy-MM-dd"));
        // Checked now and again when the reload's replies arrive, since here checkOnDuty still
        // sees the member info of the previous day.
        setRightView();//控制右侧添加
        getList();
    }

    @Override
    public void onLoginSuccess() {
        // After a login the same two requests are sent again for the shown date.
        getList();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A pull reloads both parts, and onDutyList ends the pull animation.
        getList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void removeProduct(final int position) {
        // Opens the dialog filled with the row's current record text; on confirm, the entered text
        // replaces it through editDutyRecord, keyed by that row's keyId.
        DialogUtil.createDutyDialog(this, mDutyListView.getItem(position).getDutyRecord(), new OnEditUserListener() {
            @Override
            public void onEditUser(String result) {
                mDutyController.editDutyRecord(mDutyListView.getItem(position).getKeyId(), result, OnDutyActivity.this);
            }
        }).show();
    }
}
