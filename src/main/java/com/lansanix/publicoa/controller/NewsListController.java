/*
 * Feeds the news pages. It fetches a news list by type and category, one article's details, and
 * who has and has not read an article, and it adds or removes the current user's bookmark. The
 * list call goes through VolleyNetWorkUtils and reports to the listener stored by
 * setOnHttpSuccessListener, so that setter must be called first. The other calls use HttpUtil with
 * a callback passed on each call. Bodies are unwrapped with org.json to reach the named array, and
 * fastjson maps the elements to beans. On a parse failure, the detail and read-list callbacks pass
 * the exception to the callback's own onError with a null call.
 */
package com.lansanix.publicoa.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lansanix.publicoa.bean.NewsBean;
import com.lansanix.publicoa.bean.NewsReadBean;
import com.lansanix.publicoa.bean.UserInfo;
import com.lansanix.publicoa.impl.OnCollectListener;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.impl.OnNewsReadListener;
import com.lansanix.publicoa.util.HttpUtil;
import com.lansanix.publicoa.util.MyStringCallback;
import com.lansanix.publicoa.util.VolleyNetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//用来给新闻列表页面获取数据
public class NewsListController {
    private Context mContext;
    /**
     * Read only by getData; the other methods take their listener as an argument instead.
     */
    private OnHttpSuccessListener mListener;
    public NewsListController(Context context) {
        mContext = context;
    }
    /**
     * 设置刷新UI监听
     */
    public void setOnHttpSuccessListener(OnHttpSuccessListener listener) {
        mListener = listener;
    }
    /**
     * 获取数据
     */
    public void getData(String title,String CategoryID,boolean loading){
        Map<String,String> params = new HashMap<>();
        // The title argument is sent under the key TypeId.
        params.put("TypeId",title);
        params.put("CategoryID",CategoryID);
        params.put("UserID",UserInfo.getInstance().getUserId());
        VolleyNetWorkUtils.getInstance().setIndicator(mContext).getStringByPostRequest("GetNewsList",params,loading).registerListener(new VolleyNetWorkUtils.OnNetworkListener() {
            @Override
            public void onSuccessListener(String result) {
                List<NewsBean> list = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray array = object.getJSONArray("Base_News");
                    // Each Base_News element is converted one by one, so an empty array yields an
                    // empty list rather than null.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        NewsBean bean = JSON.parseObject(json.toString(),NewsBean.class);
                        list.add(bean);
                    }
                    // Reached only after every element has been parsed. A JSONException anywhere
                    // in the loop leaves the listener uncalled and the error is only printed.
                    mListener.onHttpSuccess(list,"");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailerListener() {

            }
        });
    }

    /**
     * 获取详情
     */
    public void getDetail(String KeyID,final OnHttpSuccessListener listener){
        Map<String,String> params =new HashMap<>();
        params.put("NewsID",KeyID);
        params.put("UserId",UserInfo.getInstance().getUserId());
        HttpUtil.getInstance(mContext).httpPost("GetNewsDetails",params,new MyStringCallback(){
            @Override
            public void onResponse(String s, int i) {
                // The body is parsed only when a listener exists; with null nothing is read.
                if (listener!=null){
                    try {
                        JSONObject object = new JSONObject(s);
                        JSONArray array = object.getJSONArray("NewsDetails");
                        // Only the first entry of NewsDetails is used. An empty array throws
                        // JSONException, which is routed to onError.
                        NewsBean bean = JSON.parseObject(array.getJSONObject(0).toString(), NewsBean.class);
                        listener.onHttpSuccess(bean,"");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(null, e, i);
                    }
                }
            }
        });
    }

    /**
     * 获取阅读情况
     */
    public void getIsReadList(String KeyID,final OnNewsReadListener listener){
        Map<String,String> params = new HashMap<>();
        params.put("NewsID",KeyID);
        HttpUtil.getInstance(mContext).httpPost("GetNewsIsRead",params,new MyStringCallback(){
            @Override
            public void onResponse(String s, int i) {
                if (listener!=null) {
                    try {
                        JSONObject object = new JSONObject(s);
                        JSONArray array = object.getJSONArray("NewsInfor");
                        // A group is checked for ReadList first, so ReadList wins when a group has
                        // both keys. Groups with neither key are skipped. As a result, onReadList
                        // and onUnReadList fire once per matching group, which may be zero or
                        // several times.
                        for (int z = 0; z < array.length(); z++) {
                            JSONObject group = array.getJSONObject(z);
                            if (group.has("ReadList")){
                                JSONArray readArray = group.getJSONArray("ReadList");
                                List<NewsReadBean> readList = JSON.parseArray(readArray.toString(),NewsReadBean.class );
                                listener.onReadList(readList);
                            }else if (group.has("NoReadList")){
                                JSONArray unreadArray = group.getJSONArray("NoReadList");
                                List<NewsReadBean> unreadList = JSON.parseArray(unreadArray.toString(),NewsReadBean.class);
                                listener.onUnReadList(unreadList);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(null, e, i);
                    }
                }
            }
        });
    }

    /**
     * 收藏
     */
    public void collect(String NewsID,String Type,final OnCollectListener listener){
        Map<String,String> params = new HashMap<>();
        params.put("NewsID",NewsID);
        params.put("UserID",UserInfo.getInstance().getUserId());
        params.put("Type",Type);
        HttpUtil.getInstance(mContext).httpPost("CollectionNews",params,new MyStringCallback(){
            @Override
            public void onResponse(String s, int i) {
                // Any HTTP response counts as a successful bookmark because the body is not
                // inspected; only onError reports false.
                super.onResponse(s, i);
                if (listener!=null)
                    listener.onCollect(true);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                if (listener!=null)
                    listener.onCollect(false);
            }
        });
    }

    /**
     * 取消收藏
     */
    public void uncollect(String NewsID,final OnCollectListener listener){
        Map<String,String> params = new HashMap<>();
        params.put("NewsID",NewsID);
        params.put("UserID",UserInfo.getInstance().getUserId());
        HttpUtil.getInstance(mContext).httpPost("DeleteCollectionNews",params,new MyStringCallback(){
            @Override
            public void onResponse(String s, int i) {
                // Same rule as collect: any response means the bookmark was removed, and only
                // onError reports false through onUncollect.
                super.onResponse(s, i);
                if (listener!=null)
                    listener.onUncollect(true);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                if (listener!=null)
                    listener.onUncollect(false);
            }
        });
    }
}
