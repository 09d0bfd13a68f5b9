/*
 * Shows one news item with its title, source, HTML body, view count and an optional attachment,
 * plus actions to collect, share and open the read list. The item arrives either serialized in the
 * intent under "info" or, when opened by KeyID, through NewsListController.getDetail. In that
 * second case onHttpSuccess stores the item and runs initView again. initView also posts the news
 * id on EventBus so a subscribed list can mark that row read. The collected state is kept only in
 * the bean's ISCollection string: the collect callbacks update it and setCollectView redraws from
 * it. Attachments open from a local directory and are downloaded first when absent.
 */
package com.lansanix.publicoa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.application.MainApplication;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.bean.NewsBean;
import com.lansanix.publicoa.bean.NewsReadBean;
import com.lansanix.publicoa.constant.Constants;
import com.lansanix.publicoa.controller.NewsListController;
import com.lansanix.publicoa.dialog.RoundProgressDialog;
import com.lansanix.publicoa.dialog.ShareDialog;
import com.lansanix.publicoa.impl.OnCollectListener;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.impl.OnShareWeixinListener;
import com.lansanix.publicoa.util.FileUtils;
import com.lansanix.publicoa.util.HttpUtil;
import com.lansanix.publicoa.util.ToastUtil;
import com.lansanix.publicoa.view.HtmlTextView;
import com.lansanix.publicoa.weixinutil.WeixinUtil;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class NewsDetailActivity extends BaseConfigTitleActivity implements OnHttpSuccessListener, View.OnClickListener, OnCollectListener, OnShareWeixinListener {
    private TextView mTitle;
    private HtmlTextView mContent;
    private TextView mFrom;
    private TextView mTime;
    private NewsBean mBean;
    private NewsListController mController;
    private LinearLayout mCollectLayout, mRepostLayout, mLookLayout;
    private ShareDialog mShareDialog;
    private WeixinUtil mWeixinUtil;
    private RoundProgressDialog mRoundDialog;
    private TextView mWatchNum;
    private TextView mFileText;
    private List<NewsReadBean> mReadList;
    private List<NewsReadBean> mUnreadList;
    private TextView mCollectText;
    private ImageView mCollectImage;
    /**
     * Matches everything from a "<" to the next ">", so getShareText turns "<p>Hi</p>" into "Hi".
     */
    private String regMatchTag = "<[^>]*>";

    /**
     * This entry point carries the whole bean, so the screen can render without a request.
     */
    public static void open(Context context, String Title, NewsBean bean) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("title", Title);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * This entry point carries only the id, so initData finds no "info" extra and fetches the
     * detail.
     */
    public static void open(Context context, String Title, String KeyID) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("title", Title);
        intent.putExtra("KeyID", KeyID);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
    }


    @Override
    protected void findView() {
        mTitle = (TextView) findViewById(R.id.title);
        mFrom = (TextView) findViewById(R.id.from);
        mContent = (HtmlTextView) findViewById(R.id.content);
        mTime = (TextView) findViewById(R.id.time);
        mCollectLayout = (LinearLayout) findViewById(R.id.collect_layout);
        mRepostLayout = (LinearLayout) findViewById(R.id.repost_layout);
        mLookLayout = (LinearLayout) findViewById(R.id.look_layout);
        mCollectImage = (ImageView) findViewById(R.id.iv_collect);
        mCollectText = (TextView) findViewById(R.id.tv_collect);
        mWatchNum = (TextView) findViewById(R.id.tv_watch_num);
        mFileText = (TextView) findViewById(R.id.tv_file);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mCollectLayout.setOnClickListener(this);
        mRepostLayout.setOnClickListener(this);
        mLookLayout.setOnClickListener(this);
        findViewById(R.id.file_layout).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // With the KeyID entry point the bundle holds no "info", so mBean is null here and the
        // detail request is sent; the views fill in once onHttpSuccess runs.
        mBean = (NewsBean) getIntent().getExtras().getSerializable("info");
        mController = new NewsListController(this);
        if (mBean == null) {
            mController.getDetail(getIntent().getStringExtra("KeyID"), this);
        }
        mWeixinUtil = new WeixinUtil();
        mWeixinUtil.regToWx(this);
    }

    @Override
    protected void initView() {
        // Draws nothing while the item is still loading, and onHttpSuccess calls this again once
        // the item is stored.
        if (mBean != null) {
            mTitle.setText(mBean.getFullHead());
            mFrom.setText("来自：" + mBean.getAuthorName() + "  " + mBean.getCreateDate());
            mContent.setHtmlFromString(replaceContent(), false);
            mTime.setText(mBean.getCreateDate());
            mWatchNum.setText(mBean.getPV());
            // An empty URL, or one equal to the bare folder path "/Resource/NewsFiles/", names no
            // file, so the attachment row keeps its layout state.
            if (!TextUtils.isEmpty(mBean.getEnclosureUrl()) && !TextUtils.equals(mBean.getEnclosureUrl(), "/Resource/NewsFiles/")) {
                mFileText.setText(getFileName(mBean.getEnclosureUrl()));
                findViewById(R.id.file_layout).setVisibility(View.VISIBLE);
            }
            setCollectView();
            // Posts the id as a plain String event, which NewsListActivity's subscriber matches
            // against its rows to mark that item read.
            EventBus.getDefault().post(mBean.getNewsId());
        }
    }

    /**
     * 设置收藏UI
     */
    private void setCollectView() {
        // Does nothing until both collect views are bound.
        if (mCollectText != null && mCollectImage != null) {
            if (!isCollect()) {
                mCollectImage.setImageResource(R.drawable.icon_uncollect);
                mCollectText.setTextColor(getResources().getColor(R.color.grey_333));
            } else {
                mCollectImage.setImageResource(R.drawable.icon_collect);
                mCollectText.setTextColor(getResources().getColor(R.color.orange_FF6C00));
            }

        }
    }

    /**
     * Keeps the text after the last "/", so "/Resource/NewsFiles/a.pdf" gives "a.pdf". A trailing
     * slash leaves the input unchanged, and a null or empty input gives "".
     */
    private String getFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            fileName = "";
        } else {
            int index = fileName.lastIndexOf("/");
            if (index != -1 && index < fileName.length() - 1) {
                fileName = fileName.subSequence(index + 1, fileName.length()).toString();
            }
        }
        return fileName;
    }

    /**
     * 查看是否收藏了
     */
    private boolean isCollect() {
        // Any value other than "0", including null, counts as collected; onCollect writes "1" and
        // onUncollect writes "0".
        return mBean != null && !TextUtils.equals("0", mBean.getISCollection()) ? true : false;
    }

    private void showShareDialog() {
        // Created once and reused, with this activity passed as its listener so its share choice
        // lands in shareWeixin or shareWxTimeLine.
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(this, this);
        }
        mShareDialog.show();
    }

    private String replaceContent() {
        // A first pass turns "&amp;" into "&" so that double-escaped entities surface. The loop
        // then repeats until none of the five entities are left. For example, "&amp;amp;lt;" ends
        // as "<". Each pass shortens the string, so the loop ends.
        String content = mBean.getNewsContent().replaceAll("&amp;", "&");
        while (content.contains("&amp;") || content.contains("&lt;") || content.contains("&gt;") || content.contains("&quot;")
                || content.contains("&nbsp;")) {
            content = content.replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"")
                    .replaceAll("&nbsp;", " ");
        }
        return content;
    }

    /**
     * Decodes before stripping, so escaped tags such as "&lt;b&gt;" first become "<b>" and are
     * then removed with the real tags.
     */
    private String getShareText() {
        String content = replaceContent();
        return content.replaceAll(regMatchTag, "");
    }

    @Override
    public void onHttpSuccess(Object object, String tag) {
        // Replaces the current item with the fetched one and redraws every field from it through
        // initView.
        mBean = (NewsBean) object;
        initView();
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing until an item is present, so an item still loading cannot be collected,
        // shared or downloaded.
        if (mBean != null) {
            switch (v.getId()) {
                case R.id.collect_layout:
                    // The toggle follows the stored flag, and that flag changes only in onCollect
                    // or onUncollect after a successful request.
                    if (isCollect()) {
                        mController.uncollect(mBean.getNewsId(), this);
                    } else {
                        mController.collect(mBean.getNewsId(), mBean.getTypeId(), this);
                    }
                    break;
                case R.id.repost_layout:
                    showShareDialog();
                    break;
                case R.id.look_layout:
                    LookActivity.open(this, mBean.getNewsId());
                    break;
                case R.id.file_layout:
                    showFile(mBean.getEnclosureUrl(), getFileName(mBean.getEnclosureUrl()));
                    break;
            }
        }
    }

    private void showRoundDialog() {
        if (mRoundDialog == null) {
            mRoundDialog = new RoundProgressDialog(this);
        }
        mRoundDialog.show();
    }

    private void dismissRoundDialog() {
        if (mRoundDialog != null && mRoundDialog.isShowing()) {
            mRoundDialog.dismiss();
        }
    }


    /**
     * 文件显示
     */
    private void showFile(String url, final String realFileName) {
        // A file already saved under the same name in the file directory opens directly, without a
        // request.
        if (FileUtils.exist(Constants.getFileDir() + realFileName)) {
            try {
                // Any exception while opening is reported as no app being able to open the file.
                FileUtils.showFile(this, Constants.getFileDir() + realFileName);
            } catch (Exception e) {
                ToastUtil.showMsg("没有打开该文件的应用");
            }
        } else {
            showRoundDialog();
            // The full URL is MainApplication.IP joined with the relative enclosure path.
            // FileCallBack writes to the same directory and name that the exist check above looks
            // for, so a second tap opens the local copy.
            HttpUtil.getInstance(this).download(MainApplication.IP + url, new FileCallBack(Constants.getFileDir(), realFileName) {
                @Override
                public void onError(Call call, Exception e, int i) {
                    dismissRoundDialog();
                    ToastUtil.showMsg("下载失败");
                }

                @Override
                public void onResponse(File file, int i) {
                    dismissRoundDialog();
                    try {
                        FileUtils.showFile(NewsDetailActivity.this, Constants.getFileDir() + realFileName);
                    } catch (Exception e) {
                        ToastUtil.showMsg("没有打开该文件的应用");
                    }
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);
                    // Each progress update resets the dialog's maximum to total before setting the
                    // current progress.
                    if (mRoundDialog != null) {
                        mRoundDialog.setMax((int) total);
                        mRoundDialog.setProgress((int) progress);
                    }
                }
            });
        }
    }

    @Override
    public void onCollect(boolean isSuccess) {
        // On failure the flag is kept and the views are redrawn unchanged.
        if (isSuccess) {
            mBean.setISCollection("1");
        }
        setCollectView();
    }

    @Override
    public void onUncollect(boolean isSuccess) {
        if (isSuccess) {
            mBean.setISCollection("0");
        }
        setCollectView();
    }

    @Override
    public void shareWeixin() {
        mWeixinUtil.shareWx(getShareText());
    }

    @Override
    public void shareWxTimeLine() {
        mWeixinUtil.shareWxTimeLine(getShareText());
    }
}
