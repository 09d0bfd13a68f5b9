package com.lansanix.publicoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.lansanix.publicoa.R;
import com.lansanix.publicoa.adapter.ViewPagerAdapter;
import com.lansanix.publicoa.baseview.BaseActivity;
import com.lansanix.publicoa.bean.CommisionBean;
import com.lansanix.publicoa.controller.LoginController;
import com.lansanix.publicoa.controller.MessageController;
import com.lansanix.publicoa.controller.MyOfficeController;
import com.lansanix.publicoa.fragment.ContactsFragment;
import com.lansanix.publicoa.fragment.MeFragment;
import com.lansanix.publicoa.fragment.MessageFragment;
import com.lansanix.publicoa.fragment.MyOfficeFragment;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.impl.OnLoginSuccessListener;
import com.lansanix.publicoa.util.SharedPrefUtil;
import com.lansanix.publicoa.util.SystemUtil;
import com.lansanix.publicoa.util.ToastUtil;
import com.lansanix.publicoa.view.MyViewPager;
import com.lansanix.publicoa.view.TabViews;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面，显示底部标签页及相应的Fragment
 * 
 */
public class MainActivity extends BaseActivity implements
		TabViews.OnTabSelectedListener, OnLoginSuccessListener, OnHttpSuccessListener {

	private static final String TAG_MESSAGE = "message";
	private static final String TAG_OFFICE = "office";
	private static final String TAG_PROCESSUID_6 = "process_uid6";
	private static final String TAG_PROCESSUID_8 = "process_uid8";
	private static final String TAG_PROCESSUID_10 = "process_uid10";

	public static MainActivity mInstance;

	private MyViewPager mViewPager;
	private boolean mIsExit = false;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private ContactsFragment mContactsFragment;
	private MeFragment meFragment;

	private MessageFragment mMessageFragment;

	//我的办公
	private MyOfficeFragment mOfficeFragment;

	private TextView title_tv;

	private LinearLayout title_bar;

	public static TabViews mTabViews;

	//消息未读数
	private MessageController mMessageController;

	//我的办公未读数
	private MyOfficeController mOfficeController;


	/**
	 * 启动MainActivity
	 * @param context
	 */
	public static void open(Context context){
		open(context,false);
	}







	/**
	 * 启动MainActivity
	 *
	 * @param context
	 * @param login 是否自动登录
	 */
	public static void open(Context context,boolean login){
		Intent intent = new Intent(context,MainActivity.class);
		intent.putExtra("auto_login",login);
		context.startActivity(intent);
	}




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mInstance = this;
		EventBus.getDefault().register(this);

		findView();
		init();
		if(getIntent().getBooleanExtra("auto_login",false)){
			new LoginController(this).login(
					SharedPrefUtil.getString(this, "username", ""),
					SharedPrefUtil.getString(this, "pwd", ""),
					this
			);
		}
		dealPush(getIntent());
		// 检查更新
		BDAutoUpdateSDK.uiUpdateAction(this, new UICheckUpdateCallback() {

			@Override
			public void onNoUpdateFound() {
				// here is no update found.
			}

			@Override
			public void onCheckComplete() {

			}
		}, false);
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		dealPush(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mMessageFragment != null) {
			mMessageFragment.onViewShown();
		}
	}

	private void dealPush(Intent intent){
		if(intent.getBooleanExtra("push",false)){
			String type = intent.getStringExtra("type");
			String keyId = intent.getStringExtra("KeyID");
			if (TextUtils.equals("1",type)) {
				//内部通知
				NewsDetailActivity.open(this, "内部通知", keyId);
			} else if (TextUtils.equals("2",type)) {
				//公示公告
				NewsDetailActivity.open(this, "公示公告", keyId);
			} else if (TextUtils.equals("3",type)) {
				//通讯录

			} else if(TextUtils.equals("4",type)){
				//会议
				MeetingDetailActivity.open(this, keyId);
			}else if (TextUtils.equals("5",type)) {
				//日程

				ScheduleActivity.open(this);

			}else if (TextUtils.equals("6",type)) {
				//签报 待审批 待阅读 审批完成 已阅读
				getProcessUID(TAG_PROCESSUID_6, keyId);

			} else if (TextUtils.equals("8",type) ||TextUtils.equals("9",type)) {
				//请假（8）  信息变更 （9 ） 待审
				getProcessUID(TAG_PROCESSUID_8, keyId);

			}  else if (TextUtils.equals("10",type)) {
				//任务下达
				getProcessUID(TAG_PROCESSUID_10, keyId);

			}

		}
	}

	private void getProcessUID(String tag,String KeyID){
		if(mOfficeController == null){
			mOfficeController = new MyOfficeController(this);
		}
		mOfficeController.getProcessUID(tag,KeyID,this);
	}

	private CommisionBean getBean(String str){
		JSONObject json;
		try {
			json = new JSONObject(str);
			JSONArray array = json.getJSONArray("GetProcessUID");
			for(int i=0;i<array.length();i++){
				JSONObject obj = array.getJSONObject(i);
				return JSON.parseObject(obj.toString(),CommisionBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mTabViews = null;
		mInstance = null;
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEventMainThread(String event) {
		meFragment.updateUserInfo();
	}

	private void findView() {
		mTabViews = (TabViews) findViewById(R.id.tabviews);
		mViewPager = (MyViewPager) findViewById(R.id.viewpager);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_bar = (LinearLayout) findViewById(R.id.title);
	}

	private void init() {
		mMessageController = new MessageController(this);
		mOfficeController = new MyOfficeController(this);
		mTabViews.setOnTabSelectedListener(this);
		mMessageFragment = new MessageFragment();
		mContactsFragment = new ContactsFragment();
		mOfficeFragment = new MyOfficeFragment();
		meFragment = new MeFragment();
		// 添加到fragments集合中
		fragments.add(mMessageFragment);
		fragments.add(mOfficeFragment);
		fragments.add(mContactsFragment);
		fragments.add(meFragment);
		ViewPagerAdapter adapter = new ViewPagerAdapter(
				getSupportFragmentManager(), fragments);

		mViewPager.setAdapter(adapter);
		mViewPager.setOffscreenPageLimit(fragments.size());
		mViewPager.setCurrentItem(0);
		title_tv.setText("消息");
	}

	@Override
	public void onTabSelected(int index) {
		title_bar.setVisibility(View.VISIBLE);
		SystemUtil.hideSoftKeyBoard(this);
		switch (index) {
		case 0:
			title_tv.setText("消息");
			mViewPager.setCurrentItem(0, false);
			mMessageFragment.onViewShown();
			mContactsFragment.clearSearch();
			break;
		case 1:
			title_tv.setText("我的办公");
			mViewPager.setCurrentItem(1, false);
			mOfficeFragment.onViewShown();
			mContactsFragment.clearSearch();
			break;
		case 2:
			title_tv.setText("通讯录");
			mViewPager.setCurrentItem(2, false);
			mContactsFragment.onShown();
			break;
		case 3:
			title_tv.setText("我的");
			title_bar.setVisibility(View.GONE);
			mViewPager.setCurrentItem(3, false);
			meFragment.onViewShown();
			mContactsFragment.clearSearch();
			break;
		}
	}

	@Override
	public void onLoginSuccess() {
		if (mMessageFragment != null) {
			mMessageFragment.onViewShown();
		}
		mOfficeController.getUnreadNum(TAG_OFFICE, this);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		} else {
			isHandled = super.onKeyDown(keyCode, event);
		}
		return isHandled;
	}

	private void exit() {
		if (mIsExit) {
			finish();
		} else {
			mIsExit = true;
			handler.sendEmptyMessageDelayed(0, 2 * 1000);
			ToastUtil.showMsg("再次点击返回退出应用");
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mIsExit = false;
				break;
			}
		};
	};

	@Override
	public void onHttpSuccess(Object object, String tag) {
		if (TextUtils.equals(TAG_MESSAGE,tag)){

		}else if (TextUtils.equals(TAG_OFFICE,tag)){
			if(mOfficeFragment != null){
				mOfficeFragment.updateUnread(object.toString());
			}
			boolean hasUnread = false;
			try {
				JSONObject json = new JSONObject(object.toString());
				JSONArray array = json.getJSONArray("MarkList");
				for(int i=0;i<array.length();i++){
					json = array.getJSONObject(i);
					String type = json.getString("Type");
					int count = json.getInt("MarkNum");
					if (count>0){
						mTabViews.setMSG(1,1);
						hasUnread = true;
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!hasUnread){
				mTabViews.setMSG(1,0);
			}
		}  else if (TextUtils.equals(TAG_PROCESSUID_6,tag)) {

			CommisionBean bean = getBean(object.toString());
			if (bean == null) {
				return;
			}
			bean.setId(bean.getGmid());
			VerifyProcessActivity.open(this, bean, "0");
		} else if (TextUtils.equals(TAG_PROCESSUID_8,tag)) {

			CommisionBean bean = getBean(object.toString());
			if (bean == null) {
				return;
			}
			bean.setId(bean.getGmid());
			VerifyProcessActivity.open(this, bean, "1");
		} else if (TextUtils.equals(TAG_PROCESSUID_10,tag)) {

			CommisionBean bean = getBean(object.toString());
			if (bean == null) {
				return;
			}
			bean.setId(bean.getGmid());

			TaskDetailActivity.open(this, bean, "0", "", "");
		}
	}
}
