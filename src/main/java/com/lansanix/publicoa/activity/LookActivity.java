package com.lansanix.publicoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.bean.NewsReadBean;
import com.lansanix.publicoa.controller.NewsListController;
import com.lansanix.publicoa.impl.OnNewsReadListener;
import com.lansanix.publicoa.listview.NewsReadListView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 消息查看（未读和已读）
 */
public class LookActivity extends BaseConfigTitleActivity implements OnNewsReadListener, CompoundButton.OnCheckedChangeListener {
    private RadioButton mUnreadRadio, mReadRadio;
    private NewsReadListView mUnreadListView, mReadListView;
    private NewsListController mController;

    public static void open(Context context, String NewsID) {
        Intent intent = new Intent(context, LookActivity.class);
        intent.putExtra("NewsID", NewsID);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return "查看";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look);
    }

    @Override
    protected void findView() {
        super.findView();
        mUnreadRadio = (RadioButton) findViewById(R.id.rb_unread);
        mReadRadio = (RadioButton) findViewById(R.id.rb_read);
        mUnreadListView = (NewsReadListView) findViewById(R.id.unread_list);
        mReadListView = (NewsReadListView) findViewById(R.id.read_list);
    }

    @Override
    protected void initData() {
        super.initData();
        mController = new NewsListController(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mReadRadio.setChecked(true);

        mController.getIsReadList(getIntent().getStringExtra("NewsID"), this);
        mUnreadRadio.setOnCheckedChangeListener(this);
        mReadRadio.setOnCheckedChangeListener(this);
    }

    @Override
    public void onReadList(List<NewsReadBean> readList) {
        sort(readList);
        mReadListView.setAdapter(readList);
        mReadRadio.setText(readList.size() + "人已读");
    }

    @Override
    public void onUnReadList(List<NewsReadBean> unreadList) {
        sort(unreadList);
        mUnreadListView.setAdapter(unreadList);
        mUnreadRadio.setText(unreadList.size() + "人未读");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_read:
                    mUnreadListView.setVisibility(View.GONE);
                    mReadListView.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_unread:
                    mUnreadListView.setVisibility(View.VISIBLE);
                    mReadListView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 列表排序
     *
     * @param list
     */
    private void sort(List<NewsReadBean> list) {
        Collections.sort(list, new Comparator<NewsReadBean>() {
            @Override
            public int compare(NewsReadBean newsReadBean, NewsReadBean t1) {
                return newsReadBean.getSortCode().compareTo(t1.getSortCode());
            }
        });
    }
}
