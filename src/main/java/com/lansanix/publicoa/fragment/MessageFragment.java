/*
 * Loads the message list, shows it, and sums up two message types, "1" and "2", on the internal
 * notice and announcement entries above the list. Each request carries a tag, and onHttpSuccess
 * uses that tag to decide what the reply is. The reply can be the list itself, the result of
 * cancelling a followed process, or a process UID for types 6, 8, 9 and 10. A process UID reply
 * opens the matching approval or task screen. mList and mAbolishBean are shared between the click
 * handlers and the replies: mList must be loaded before a row can be clicked or cancelled.
 */
package com.lansanix.publicoa.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lansanix.publicoa.R;
import com.lansanix.publicoa.activity.ApplyAbsentNewActivity;
import com.lansanix.publicoa.activity.MeetingDetailActivity;
import com.lansanix.publicoa.activity.NewsDetailActivity;
import com.lansanix.publicoa.activity.NewsListActivity;
import com.lansanix.publicoa.activity.ScheduleActivity;
import com.lansanix.publicoa.activity.TaskDetailActivity;
import com.lansanix.publicoa.activity.VerifyProcessActivity;
import com.lansanix.publicoa.adapter.RowAdapter;
import com.lansanix.publicoa.bean.CommisionBean;
import com.lansanix.publicoa.bean.MessageBean;
import com.lansanix.publicoa.controller.MessageController;
import com.lansanix.publicoa.controller.MyOfficeController;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息：内部通知、公示公告两个入口及首页消息列表，点击按消息类型打开对应页面
 */
public class MessageFragment extends Fragment implements OnHttpSuccessListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Request tags. Each is handed to a controller call and comes back unchanged as the tag
     * argument of onHttpSuccess.
     */
    private static final String TAG_LIST = "list";
    private static final String TAG_ABOLISH = "abolish";
    /**
     * The number in each process-UID tag matches the message type that sends it, except that type
     * 9 also uses the type-8 tag.
     */
    private static final String TAG_PROCESSUID_6 = "process_uid6";
    private static final String TAG_PROCESSUID_8 = "process_uid8";
    private static final String TAG_PROCESSUID_10 = "process_uid10";

    private MessageController mController;
    private MyOfficeController mOfficeController;
    private List<MessageBean> mList;
    private ListView mListView;
    private TextView mEmptyView;
    private View mView;
    //正在取消关注的消息
    private MessageBean mAbolishBean;
    //带流程id的是关注的流程，可取消关注
    private final RowAdapter<MessageBean> mAdapter = new RowAdapter<MessageBean>(R.layout.item_message_attend) {
        @Override
        protected void bind(View row, final MessageBean bean, int position) {
            setText(row, R.id.tv_title, bean.getCustomName());
            setText(row, R.id.title_type, bean.getTypeName());
            setText(row, R.id.tv_content, bean.getMessageInfor());
            setText(row, R.id.time, bean.getMTime());
            setText(row, R.id.creater, bean.getCreateUserName());
            View cancel = row.findViewById(R.id.cancel);
            cancel.setVisibility(TextUtils.isEmpty(bean.getProcessId()) ? View.GONE : View.VISIBLE);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reply identifies the request only by its tag, so the bean to remove is
                    // held here until the reply arrives.
                    mAbolishBean = bean;
                    mController.AbolishConcern(TAG_ABOLISH, bean.getProcessId(), MessageFragment.this);
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both controllers are built here with the host activity, before onCreateView, because
        // onCreateView already starts a request.
        mController = new MessageController(getActivity());
        mOfficeController = new MyOfficeController(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_message, null);
        mListView = (ListView) mView.findViewById(R.id.listview);
        mEmptyView = (TextView) mView.findViewById(R.id.empty);
        mListView.setOnItemClickListener(this);
        mView.findViewById(R.id.ll_news).setOnClickListener(this);
        mView.findViewById(R.id.ll_system).setOnClickListener(this);
        // This runs after mView is set, because onViewShown skips loading while mView is null.
        onViewShown();
        return mView;
    }

    /**
     * 每次显示时刷新消息，界面未创建时不加载
     */
    public void onViewShown() {
        if (mView != null) {
            mController.getMessageList(TAG_LIST, false, this);
        }
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        // The tag decides how object is read: a message list, an abolish confirmation, or
        // otherwise JSON text with a process UID.
        if (TextUtils.equals(TAG_LIST, tag)) {
            // mList is replaced on every load, and the click handlers and the abolish reply index
            // into it.
            mList = (List<MessageBean>) object;
            mAdapter.show(mListView, mList);
            mEmptyView.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
            // Both header entries are counted from the same loaded list, with types "1" and "2"
            // matching the codes the two entries pass to NewsListActivity.
            showHeader("1", R.id.time_news, R.id.value_news, R.id.unread_news);
            showHeader("2", R.id.time_system, R.id.value_system, R.id.unread_system);
        } else if (TextUtils.equals(TAG_ABOLISH, tag)) {
            // The adapter was shown this same list object, so removing the held bean and notifying
            // drops its row.
            mList.remove(mAbolishBean);
            mAdapter.notifyDataSetChanged();
        } else {
            // A null bean means the reply could not be parsed, and then nothing opens.
            CommisionBean bean = getBean(object.toString());
            if (bean == null) {
                return;
            }
            // The detail screens receive the bean with its id set from its Gmid.
            bean.setId(bean.getGmid());
            // Tag 10 opens the task detail. Tag 6 opens the verify screen with "0", and tag 8
            // (types 8 and 9) opens it with "1".
            if (TextUtils.equals(TAG_PROCESSUID_10, tag)) {
                TaskDetailActivity.open(getActivity(), bean, "0", "", "");
            } else {
                VerifyProcessActivity.open(getActivity(), bean, TextUtils.equals(TAG_PROCESSUID_6, tag) ? "0" : "1");
            }
        }
    }

    /**
     * 通知公告入口显示该类型最新一条消息及条数
     */
    private void showHeader(String type, int timeId, int valueId, int unreadId) {
        // last keeps the first matching entry in mList order, and count counts all matching
        // entries. For example, types ["2","1","1"] with type "1" give the second entry and a
        // count of 2.
        MessageBean last = null;
        int count = 0;
        for (MessageBean bean : mList) {
            if (TextUtils.equals(type, bean.getType())) {
                last = last == null ? bean : last;
                count++;
            }
        }
        ((TextView) mView.findViewById(timeId)).setText(last == null ? "" : last.getMTime());
        ((TextView) mView.findViewById(valueId)).setText(last == null ? "暂无消息" : last.getCustomName());
        TextView unread = (TextView) mView.findViewById(unreadId);
        unread.setText(String.valueOf(count));
        // A count of zero hides the badge instead of showing "0".
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * This reads the first element of the GetProcessUID array and maps it onto CommisionBean with
     * fastjson. Bad JSON, a missing array or an empty array all throw JSONException here and give
     * null.
     */
    private CommisionBean getBean(String str) {
        try {
            return JSON.parseObject(new JSONObject(str).getJSONArray("GetProcessUID").getJSONObject(0).toString(), CommisionBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Each entry passes the same type code that its header count uses, "1" or "2".
        if (v.getId() == R.id.ll_news) {
            NewsListActivity.open(getActivity(), "内部通知", "1", "");
        } else if (v.getId() == R.id.ll_system) {
            NewsListActivity.open(getActivity(), "公示公告", "2", "");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added to mListView, so the click position indexes mList directly.
        MessageBean bean = mList.get(position);
        String type = bean.getType();
        // Types 1, 2, 4, 5 and 7 open a screen at once. Types 6, 8, 9 and 10 first ask for a
        // process UID and open from onHttpSuccess. Any other type does nothing.
        if (TextUtils.equals("1", type)) {
            NewsDetailActivity.open(getActivity(), "内部通知", bean.getKeyID());
        } else if (TextUtils.equals("2", type)) {
            NewsDetailActivity.open(getActivity(), "公示公告", bean.getKeyID());
        } else if (TextUtils.equals("4", type)) {
            MeetingDetailActivity.open(getActivity(), bean.getKeyID());
        } else if (TextUtils.equals("5", type)) {
            ScheduleActivity.open(getActivity());
        } else if (TextUtils.equals("6", type)) {
            mOfficeController.getProcessUID(TAG_PROCESSUID_6, bean.getKeyID(), this);
        } else if (TextUtils.equals("7", type)) {
            //本人被驳回的申请，重新提交
            ApplyAbsentNewActivity.open(getActivity(), bean.getKeyID(), bean.getKeyID(), bean.getTypeName(), bean.getKeyID(),
                    bean.getProcessSchemeid(), bean.getPID(), bean.getActivityID());
        } else if (TextUtils.equals("8", type) || TextUtils.equals("9", type)) {
            // Types 8 and 9 share a tag, so both open VerifyProcessActivity with "1".
            mOfficeController.getProcessUID(TAG_PROCESSUID_8, bean.getKeyID(), this);
        } else if (TextUtils.equals("10", type)) {
            mOfficeController.getProcessUID(TAG_PROCESSUID_10, bean.getKeyID(), this);
        }
    }
}
