/*
 * Lists the user's saved notices and opens one when tapped. onResume requests the list every time
 * the screen comes back. onHttpSuccess replaces mList, binds it and toggles the empty view. A tap
 * opens NewsDetailActivity with a title chosen by the item's typeId, plus its news id.
 */
package com.lansanix.publicoa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.adapter.RowAdapter;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.bean.CollectBean;
import com.lansanix.publicoa.controller.CollectController;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;

import java.util.List;

/**
 * 我的收藏：收藏的通知公告，点击查看详情
 */
public class MyCollectActivity extends BaseConfigTitleActivity implements OnHttpSuccessListener, AdapterView.OnItemClickListener {
    private ListView mListView;
    private View mEmptyView;
    private CollectController mController;
    private List<CollectBean> mList;
    private final RowAdapter<CollectBean> mAdapter = new RowAdapter<CollectBean>(R.layout.item_newslist) {
        @Override
        protected void bind(View row, CollectBean bean, int position) {
            setText(row, R.id.title, bean.getFullHead());
            setText(row, R.id.time, bean.getReleaseTime());
            // The row layout carries an unread marker, and saved items always hide it.
            row.findViewById(R.id.unread).setVisibility(View.GONE);
        }
    };

    @Override
    protected String getTitleString() {
        return "我的收藏";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到本页都重新获取，详情页里取消的收藏不再显示
        mController.getCollectList(this);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.listview);
        mEmptyView = findViewById(R.id.empty);
    }

    @Override
    protected void initData() {
        mController = new CollectController(this);
    }

    @Override
    protected void setListener() {
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        // The kept list lets onItemClick map a tapped position to the bean that was shown.
        mList = (List<CollectBean>) object;
        mAdapter.show(mListView, mList);
        mEmptyView.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CollectBean bean = mList.get(position);
        // typeId "2" opens with the title 公示公告. Any other value, null included, opens as 内部通知.
        NewsDetailActivity.open(this, TextUtils.equals("2", bean.getTypeId()) ? "公示公告" : "内部通知", bean.getNewsId());
    }
}
