/*
 * Drives a workflow form screen, from loading the form definition to submitting the filled-in
 * form. getFormViewData or getFormViewDataNew fetches three server documents on a pool thread: the
 * form detail array (kept in mJsonArray), the save template (kept in mSaveArray) and the flow
 * definition, which goes to the listener. parseAbsentFormData turns the flow's field descriptors
 * into beans, sorts them and emits them to a listener, and may add one marker bean chosen by title
 * or key. The picker methods fill a single view from option lists, which are cached per dictionary
 * key or fetched from the network, and they record each option's KeyID in mKeyMap. getResult and
 * getDialogResult write user input into the two arrays loaded earlier, so the load must finish
 * before them; uploadFormImage, submit and reuploadApply then send the data.
 */
package com.lansanix.publicoa.controller;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.lansanix.publicoa.bean.AbsentFormBean;
import com.lansanix.publicoa.bean.FormBean;
import com.lansanix.publicoa.bean.FormCheckBean;
import com.lansanix.publicoa.bean.ProductBean;
import com.lansanix.publicoa.bean.UserInfo;
import com.lansanix.publicoa.constant.FormConstant;
import com.lansanix.publicoa.impl.OnEditUserListener;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.pickerview.MyPickerView;
import com.lansanix.publicoa.popupwindow.PopUpWindowForMutiSelect;
import com.lansanix.publicoa.timepicker.OnDateSetListener;
import com.lansanix.publicoa.timepicker.TimePickerDialog;
import com.lansanix.publicoa.timepicker.Type;
import com.lansanix.publicoa.util.Base64Utils;
import com.lansanix.publicoa.util.DateUtil;
import com.lansanix.publicoa.util.HTMLSpirit;
import com.lansanix.publicoa.util.HttpUtil;
import com.lansanix.publicoa.util.MyStringCallback;
import com.lansanix.publicoa.util.SystemUtil;
import com.lansanix.publicoa.util.ThreadPoolManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state for one form screen. It is stateful and shares its picker instances, caches and
 * target view across calls, so one instance should serve one screen.
 */
public class AbsentController {
    private Context         mContext;
    private String          mTitle;
    /**
     * Maps each option text to its server KeyID. Both parse methods fill it and it is never
     * cleared, so a text that appears in two lists keeps the KeyID of whichever list was parsed
     * last.
     */
    private Map<String, String> mKeyMap     = new HashMap<>();
    private TimePickerDialog mTimePickerView;
    /**
     * Starts empty. parseAbsentFormData compares it only when the title matches none of its title
     * checks, so setKeyID must be called before parsing for those keyed markers to appear.
     */
    private String            mKeyID        = "";
    private PopUpWindowForMutiSelect mMultiSelectPickerView;
    /**
     * These dictionary caches stay null until getDataFromNet fills them. Once a cache is non-null,
     * getListData shows it without another request, for as long as this instance lives.
     */
    private List<String>     mPeopleList   = null;
    private List<String>     mDepmentList  = null;
    private List<String>     mYesNoList    = null;
    private List<String>     mQingjiaList  = null;
    private List<String>     mKehuList     = null;
    private List<String>     mBaoxiaoList  = null;
    private List<String>     mChuxingList  = null;
    private List<String>     mDianzipingList = null;
    private List<String>     mBanjiList   = null;
    private List<String>     mTiaokeList   = null;
    private List<String>     mFalaiwenList = null;
    private List<String>     mRukuList = null;
    private List<String>     mWupinList = null;
    private List<String>     mCaigouList = null;
    private List<String>     mKechengList = null;
    private List<String>     mHuiyishiList = null;
    private List<String>     mBaoxiaotypeList = null;
    private List<String>     mXiaocheList = null;
    private List<String>     mCangkuleibieList = null;
    private List<String>     mCheliangxinxiList = null;
    private List<String>     mSijixinxiList = null;

    /**
     * The list the pickers currently show. The single-select callback looks up the chosen index in
     * this list, so it must be the same list that was passed to the picker.
     */
    private List<String>    mSelectList   = null;
    /**
     * The CreateFormDetial array from the first request. It keeps its previous value, or null, if
     * that response fails to parse; getDialogResult edits its first element.
     */
    private JSONArray       mJsonArray    = null;
    /**
     * The SaveGetBaseFormField template. getResult writes values into its entries in place, so
     * values from earlier calls stay until the template is fetched again.
     */
    private JSONArray       mSaveArray = null;
    /**
     * Built on the first single-select show and reused afterwards, with only its data replaced by
     * setData.
     */
    private MyPickerView    mPickerView   = null;
    /**
     * A field rather than a captured variable because the picker callbacks are built once. Each
     * show updates this field, so a selection lands in the view that opened the most recent
     * picker.
     */
    private TextView mTargetView;

    /**
     * The title decides which marker bean parseAbsentFormData appends after the fields.
     */
    public AbsentController(Context c, String title) {
        this.mContext = c;
        this.mTitle = title;
    }

    public void setKeyID(String keyID) {
        this.mKeyID = keyID;
    }

    /**
     * Runs three synchronous GETs in order on the thread pool, so the listener is called on that
     * pool thread and not on the UI thread. The first two responses fill mJsonArray and
     * mSaveArray; a JSONException there is only logged, and the method goes on to the flow
     * request. The GetFormFlow body, with HTML tags stripped, goes to onSuccess. An IOException in
     * any of the three requests skips the rest and calls onError.
     */
    public void getFormViewData(final String formCode, final OnHttpFinishListener listener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> jsonMap = new HashMap<String, String>();
                    jsonMap.put("UserId", UserInfo.getInstance().getUserId());
                    jsonMap.put("keyID", formCode);
                    // The same map of user id and form code serves both the detail request and the
                    // template request.
                    Response jsonResponse = HttpUtil.getInstance(mContext).httpGetSync("GetCreateFormDetialJson", jsonMap);
                    JSONObject jsonObject = null;
                    try {
                        // HTML tags are stripped before parsing, because the raw body is not plain
                        // JSON.
                        jsonObject = new JSONObject(HTMLSpirit.delHTMLTag(jsonResponse.body().string()));
                        mJsonArray = jsonObject.getJSONArray("CreateFormDetial");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Response saveResponse = HttpUtil.getInstance(mContext).httpGetSync("SaveGetBaseFormField", jsonMap);
                    try {
                        JSONObject saveObject = new JSONObject(HTMLSpirit.delHTMLTag(saveResponse.body().string()));
                        mSaveArray = saveObject.getJSONArray("SaveGetBaseFormField");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("keyID", formCode);
                    map.put("UserId", UserInfo.getInstance().getUserId());
                    Response response = HttpUtil.getInstance(mContext).httpGetSync("GetFormFlow", map);
                    if (listener != null) {
                        if (response.isSuccessful()) {
                            listener.onSuccess(HTMLSpirit.delHTMLTag(response.body().string()));
                        } else {
                            // The body is not read on this path, so the response is closed here to
                            // release the connection.
                            response.close();
                            listener.onError();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (listener != null)
                        listener.onError();
                }
            }
        };
        ThreadPoolManager.getInstance().execute(runnable);
    }
    /**
     * Works like getFormViewData, except that the third request goes to GetFormFlowNew and also
     * carries the process scheme id.
     */
    public void getFormViewDataNew(final String formCode, final String ProcessSchemeid, final OnHttpFinishListener listener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> jsonMap = new HashMap<String, String>();
                    jsonMap.put("UserId", UserInfo.getInstance().getUserId());
                    jsonMap.put("keyID", formCode);
                    Response jsonResponse = HttpUtil.getInstance(mContext).httpGetSync("GetCreateFormDetialJson", jsonMap);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(HTMLSpirit.delHTMLTag(jsonResponse.body().string()));
                        mJsonArray = jsonObject.getJSONArray("CreateFormDetial");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Response saveResponse = HttpUtil.getInstance(mContext).httpGetSync("SaveGetBaseFormField", jsonMap);
                    try {
                        JSONObject saveObject = new JSONObject(HTMLSpirit.delHTMLTag(saveResponse.body().string()));
                        mSaveArray = saveObject.getJSONArray("SaveGetBaseFormField");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("keyID", formCode);
                    map.put("UserId", UserInfo.getInstance().getUserId());
                    // A null or empty scheme id is sent as an empty string, so the parameter is
                    // always present.
                    map.put("ProcessSchemeid", TextUtils.isEmpty(ProcessSchemeid) ? "" : ProcessSchemeid);
                    Response response = HttpUtil.getInstance(mContext).httpGetSync("GetFormFlowNew", map);
                    if (listener != null) {
                        if (response.isSuccessful()) {
                            listener.onSuccess(HTMLSpirit.delHTMLTag(response.body().string()));
                        } else {
                            response.close();
                            listener.onError();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (listener != null)
                        listener.onError();
                }
            }
        };
        ThreadPoolManager.getInstance().execute(runnable);
    }

    /**
     * Returns deffrmID itself only when some entry in Form_Module has that frmID, and otherwise
     * returns "". For example, entries "B" and "A" with deffrmID "A" give "A", while deffrmID "C"
     * gives "". A JSON parse failure also gives "".
     */
    public String  getFormIDByCode(String deffrmID, String formListJson) {
        try {
            JSONObject jsonObject = new JSONObject(formListJson);
            JSONArray array = jsonObject.getJSONArray("Form_Module");
            List<FormBean> list = JSON.parseArray(array.toString(), FormBean.class);
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(deffrmID, list.get(i).getFrmID())) {
                    return list.get(i).getFrmID();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads FormSetMainItems, or FormSetMainItemsEdit when the first key is absent. If neither key
     * exists, getJSONArray throws and nothing is emitted. Every item is parsed before the first
     * onParse call, so a JSONException inside the array leaves the listener untouched. The fields
     * are emitted in sorted order, followed by at most one marker bean.
     */
    public void parseAbsentFormData(String jsonData, OnParseSuccessListener listener) {
        try {
            List<AbsentFormBean> list = new ArrayList<AbsentFormBean>();
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONArray array = null;
            if (jsonObject.has("FormSetMainItems")) {
                array = jsonObject.getJSONArray("FormSetMainItems");
            } else {
                array = jsonObject.getJSONArray("FormSetMainItemsEdit");
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject ob = array.getJSONObject(i);
                AbsentFormBean bean = JSON.parseObject(ob.toString(), AbsentFormBean.class);
                list.add(bean);
            }
            // Sorting happens before emission, so the listener receives fields in display order
            // and can add views as they arrive.
            sortList(list);
            for (int j = 0; j< list.size(); j++) {
                if (listener != null) {
                    listener.onParse(list.get(j));
                }
            }
            // Only the first matching branch emits a marker. The title checks come before the key
            // checks, so a matching title wins even when mKeyID also matches.
            if (listener != null && (TextUtils.equals(mTitle, "购买申请") || TextUtils.equals(mTitle, "购买报销"))) {
                AbsentFormBean bean = new AbsentFormBean("productList");
                listener.onParse(bean);
            } else if (listener != null &&  (TextUtils.equals(mTitle, "物品领取") || TextUtils.equals(mTitle, "实训耗材"))) {
                AbsentFormBean bean = new AbsentFormBean("goodsList");
                listener.onParse(bean);
            } else if (listener != null &&  TextUtils.equals(mTitle, "维修申请")) {
                AbsentFormBean bean = new AbsentFormBean("repairList");
                listener.onParse(bean);
            } else if (listener != null &&  TextUtils.equals(mTitle, "报销其它")) {
                AbsentFormBean bean = new AbsentFormBean("baoxiaoother");
                listener.onParse(bean);
            } else if (listener != null && TextUtils.equals(mTitle, "维修报销")) {
                AbsentFormBean bean = new AbsentFormBean("repairbaoxiao");
                listener.onParse(bean);
            } else if (listener != null && TextUtils.equals(mTitle, "普通物品")) {
                AbsentFormBean bean = new AbsentFormBean("normalgoods");
                listener.onParse(bean);
            } else if (listener != null && (TextUtils.equals(mTitle, "贵重物品") || TextUtils.equals(mTitle, "工量具"))) {
                AbsentFormBean bean = new AbsentFormBean("expensivegoods");
                listener.onParse(bean);
            } else if (listener != null && TextUtils.equals(mKeyID, "ad28b194-94af-41dc-88a6-708cc7a8fe4e")) {
                AbsentFormBean bean = new AbsentFormBean("travelreimburse");
                listener.onParse(bean);
            } else if (listener != null && TextUtils.equals(mKeyID, "9b85f913-7c5b-429c-a785-cc9c79bdd535")) {
                AbsentFormBean bean = new AbsentFormBean("machine");
                listener.onParse(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sortList(List<AbsentFormBean> list) {
        Collections.sort(list, new Comparator<AbsentFormBean>() {

            @Override
            public int compare(AbsentFormBean lhs, AbsentFormBean rhs) {
                int result = 0;
                // Integer comparison is used only when both sort codes are numeric. Equal codes
                // give 0, so they keep the server's order. Otherwise images go last, after
                // textareas.
                if (SystemUtil.isNumeric(lhs.getSortCode()) && SystemUtil.isNumeric(rhs.getSortCode())) {
                    // Parsing the codes as integers puts "2" before "10"; a string comparison
                    // would put "10" first.
                    result = Integer.compare(Integer.parseInt(lhs.getSortCode()), Integer.parseInt(rhs.getSortCode()));
                } else if(TextUtils.equals(lhs.getType(), "image")){
                    result = TextUtils.equals(rhs.getType(), "image") ? 0 : 1;
                } else if (TextUtils.equals(rhs.getType(), "textarea") && TextUtils.equals(lhs.getType(), "image")) {
                    result = -1;
                } else if (TextUtils.equals(lhs.getType(), "textarea") && !TextUtils.equals(rhs.getType(), "textarea")) {
                    result = TextUtils.equals(rhs.getType(), "image") ? -1 : 1;
                } else if (TextUtils.equals(rhs.getType(), "textarea") && !TextUtils.equals(lhs.getType(), "textarea")){
                    result = -1;
                } else if (TextUtils.equals(rhs.getType(), "image")) {
                    result = -1;
                }
                return result;
            }
        });
    }


    /**
     * Sends a GET with no caching on each call. The BaseFormFieldDropdown values replace
     * mSelectList and are shown in the single-select picker, and their KeyIDs are added to
     * mKeyMap.
     */
    public void showRadioPickerView(String dbld,
                                    final TextView textView,
                                    final OnSelectListener listener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("dbld", dbld);
        HttpUtil.getInstance(mContext).httpGet("GetBaseFormFieldDW", map,
                new MyStringCallback() {
                    @Override
                    public void onResponse(String s, int i) {
                        super.onResponse(s, i);
                        mSelectList = parseRadioList(s);
                        showSelectPickerView(mSelectList, textView, listener);
                    }
                });
    }

    /**
     * Sends the same request as showRadioPickerView but opens the multi-select popup. The popup is
     * preselected from the view's current text, so values chosen earlier stay ticked.
     */
    public void showCheckboxPickView(String dbld,
                                     final TextView textView, final OnSelectListener listener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("dbld", dbld);
        HttpUtil.getInstance(mContext).httpGet("GetBaseFormFieldDW", map, new MyStringCallback() {
            @Override
            public void onResponse(String s, int i) {
                super.onResponse(s, i);
                mSelectList = parseRadioList(s);
                showMultiSelectPickerView(mSelectList, textView.getText().toString(), textView, listener);
            }
        });
    }

    /**
     * Records the target view and dictionary key, then getListData decides whether to use a cached
     * list or fetch one from the network.
     */
    public void showSelectPickerView(String dickey, final TextView textView, final OnSelectListener listener) {
        this.mTargetView = textView;
        this.mDicType = dickey;
        getListData(listener);
    }
    /**
     * The dictionary key of the current request, read by both getListData and getDataFromNet.
     */
    private String mDicType;
    /**
     * Arrays.asList gives a fixed-size view of the array without copying it.
     */
    private void showSelectPickerView(String[] list, final TextView textView, final OnSelectListener listener) {
        showSelectPickerView(Arrays.asList(list), textView, listener);
    }

    /**
     * The first call builds the picker and later calls only swap its data. The callers in
     * getListData, getDataFromNet and showRadioPickerView all pass mSelectList itself, so the
     * index that the callback resolves against mSelectList matches the shown list.
     */
    private void showSelectPickerView(final List<String> list, final TextView textView, final OnSelectListener listener) {
        this.mTargetView = textView;
        if (mPickerView == null) {
            mPickerView = new MyPickerView<>(mContext, "请选择", list, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Reports to mTargetView, which the latest show set, rather than to the
                    // textView captured at build time.
                    if (listener != null)
                    listener.onSelect(mTargetView, mSelectList.get(options1));
                }
            });
        } else {
            mPickerView.setData(list);
        }
        mPickerView.show();
    }

    /**
     * Reuses one popup the same way the single picker does. setDefault runs on every show, so
     * preselection always reflects the current view's text rather than the previous target.
     */
    private void showMultiSelectPickerView(final List<String> list, String defaultcontent, final TextView textView, final OnSelectListener listener) {
        this.mTargetView = textView;
        if (mMultiSelectPickerView == null) {
            mMultiSelectPickerView = new PopUpWindowForMutiSelect(mContext, list, new OnEditUserListener() {
                @Override
                public void onEditUser(String content) {
                    if (listener != null)
                    listener.onSelect(mTargetView, content);
                }
            });
        } else {
            mMultiSelectPickerView.setData(list);
        }
        mMultiSelectPickerView.setDefault(defaultcontent);
        mMultiSelectPickerView.show();
    }


    /**
     * Builds the date-time dialog once. Its range and start time are fixed at that first build and
     * are not refreshed on later shows, and the chosen time is formatted by DateUtil before
     * reaching the listener.
     */
    public void showTimePickerView(final TextView textView,
                                   final OnSelectListener listener) {
        this.mTargetView = textView;
        if (mTimePickerView == null) {
            // 100 × 365 × 86,400,000 ms = 3,153,600,000,000 ms. The 100L literal makes the product
            // a long, because in int arithmetic it would overflow past about 2.1 billion. Leap
            // days are ignored, so the span is slightly under 100 calendar years.
            long hundredYear = 100L * 365 * 1000 * 60 * 60 * 24;
            mTimePickerView = new TimePickerDialog.Builder()
                    .setType(Type.ALL)
                    .setMinMillseconds(System.currentTimeMillis() - hundredYear)
                    .setCurrentMillseconds(System.currentTimeMillis())
                    .setMaxMillseconds(System.currentTimeMillis() + hundredYear)
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .setHourText("时")
                    .setMinuteText("分")
                    .setCallBack(new OnDateSetListener() {
                        @Override
                        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                            if (listener != null) {
                                listener.onSelect(mTargetView, DateUtil.getTimeStringByTimemillis(millseconds));
                            }
                        }
                    }).build();
        }
        // Requires mContext to be a FragmentActivity; any other Context fails this cast with a
        // ClassCastException.
        mTimePickerView.show(((FragmentActivity)mContext).getSupportFragmentManager(), "timepicker");
    }

    /**
     * Picks the cached list for mDicType. The yes/no list is rebuilt locally each time and is
     * never null, so it never hits the network. A null cache, or a key not listed here, leads to a
     * fetch.
     */
    private void getListData(final OnSelectListener listener) {
        if (TextUtils.equals("yesnolist", mDicType)){
            mYesNoList = new ArrayList<String>();
            mYesNoList.add("是");
            mYesNoList.add("否");
            mSelectList = mYesNoList;
        } else if (TextUtils.equals("qingjialist", mDicType)) {
            mSelectList = mQingjiaList;
        } else if (TextUtils.equals("falaiwenlist", mDicType)) {
            mSelectList = mFalaiwenList;
        }  else if (TextUtils.equals("peoplelist", mDicType)){
            mSelectList = mPeopleList;
        } else if (TextUtils.equals("depmentlist", mDicType)) {
            mSelectList = mDepmentList;
        } else if (TextUtils.equals("kehulist", mDicType)) {
            mSelectList = mKehuList;
        } else if (TextUtils.equals("chuxinglist", mDicType)) {
            mSelectList = mChuxingList;
        } else if (TextUtils.equals("baoxiaolist", mDicType)) {
            mSelectList = mBaoxiaoList;
        } else if (TextUtils.equals("dianzipinglist", mDicType)) {
            mSelectList = mDianzipingList;
        } else if (TextUtils.equals("banjilist", mDicType)) {
            mSelectList = mBanjiList;
        } else if (TextUtils.equals("tiaokelist", mDicType)) {
            mSelectList = mTiaokeList;
        }  else if (TextUtils.equals("rukulist", mDicType)) {
            mSelectList = mRukuList;
        } else if (TextUtils.equals("wupinlist", mDicType)) {
            mSelectList = mWupinList;
        } else if (TextUtils.equals("caigoulist", mDicType)) {
            mSelectList = mCaigouList;
        } else if (TextUtils.equals("kechenglist", mDicType)) {
            mSelectList = mKechengList;
        } else if (TextUtils.equals("huiyishilist", mDicType)) {
            mSelectList = mHuiyishiList;
        } else if (TextUtils.equals("baoxiaotypelist", mDicType)) {
            mSelectList = mBaoxiaotypeList;
        } else if (TextUtils.equals("xiaocheshiyonglist", mDicType)) {
            mSelectList = mXiaocheList;
        } else if (TextUtils.equals("cangkuleibielist", mDicType)) {
            mSelectList = mCangkuleibieList;
        } else if (TextUtils.equals("cheliangxinxilist", mDicType)) {
            mSelectList = mCheliangxinxiList;
        } else if (TextUtils.equals("sijixinxilist", mDicType)) {
            mSelectList = mSijixinxiList;
        } else {
            mSelectList = null;
        }

        if (mSelectList == null) {
            getDataFromNet(listener);
        } else {
            showSelectPickerView(mSelectList, mTargetView, listener);
        }
    }

    /**
     * mDicType and mTargetView are kept when the request is sent and set back when its response
     * arrives, so a picker opened for another type in between doesn't take this result.
     */
    private void getDataFromNet(final OnSelectListener listener) {
        // The key and view are captured before the asynchronous request; the existing note
        // explains why they are restored.
        final String dicType = mDicType;
        final TextView targetView = mTargetView;
        Map<String, String>  map = new HashMap<String, String>();
        // The local dictionary key is translated through FormConstant.DIC_MAP into the server's
        // DicType.
        map.put("DicType", FormConstant.DIC_MAP.get(mDicType));
        // The KeyID parameter carries the current user's id.
        map.put("KeyID", UserInfo.getInstance().getUserId());
        HttpUtil.getInstance(mContext).httpGet("GetBaseFormField", map, new MyStringCallback() {
            @Override
            public void onResponse(String s, int i) {
                super.onResponse(s, i);
                mDicType = dicType;
                mTargetView = targetView;
                // Filling the matching cache lets the next getListData call for this key skip the
                // network.
                if (TextUtils.equals("qingjialist", mDicType)) {
                    mQingjiaList = parseSelectList(s);
                    mSelectList = mQingjiaList;
                } else if (TextUtils.equals("falaiwenlist", mDicType)) {
                    mFalaiwenList = parseSelectList(s);
                    mSelectList = mFalaiwenList;
                }   else if (TextUtils.equals("peoplelist", mDicType)){
                    mPeopleList = parseSelectList(s);
                    mSelectList = mPeopleList;
                } else if (TextUtils.equals("depmentlist", mDicType)) {
                    mDepmentList = parseSelectList(s);
                    mSelectList = mDepmentList;
                } else if (TextUtils.equals("kehulist", mDicType)) {
                    mKehuList = parseSelectList(s);
                    mSelectList = mKehuList;
                } else if (TextUtils.equals("chuxinglist", mDicType)) {
                    mChuxingList = parseSelectList(s);
                    mSelectList = mChuxingList;
                } else if (TextUtils.equals("baoxiaolist", mDicType)) {
                    mBaoxiaoList = parseSelectList(s);
                    mSelectList = mBaoxiaoList;
                } else if (TextUtils.equals("dianzipinglist", mDicType)) {
                    mDianzipingList = parseSelectList(s);
                    mSelectList = mDianzipingList;
                } else if (TextUtils.equals("banjilist", mDicType)) {
                    mBanjiList = parseSelectList(s);
                    mSelectList = mBanjiList;
                } else if (TextUtils.equals("tiaokelist", mDicType)) {
                    mTiaokeList = parseSelectList(s);
                    mSelectList = mTiaokeList;
                } else if (TextUtils.equals("rukulist", mDicType)) {
                    mRukuList = parseSelectList(s);
                    mSelectList = mRukuList;
                } else if (TextUtils.equals("wupinlist", mDicType)) {
                    mWupinList = parseSelectList(s);
                    mSelectList = mWupinList;
                } else if (TextUtils.equals("caigoulist", mDicType)) {
                    mCaigouList = parseSelectList(s);
                    mSelectList = mCaigouList;
                } else if (TextUtils.equals("kechenglist", mDicType)) {
                    mKechengList = parseSelectList(s);
                    mSelectList = mKechengList;
                } else if (TextUtils.equals("huiyishilist", mDicType)) {
                    mHuiyishiList = parseSelectList(s);
                    mSelectList = mHuiyishiList;
                } else if (TextUtils.equals("baoxiaotypelist", mDicType)) {
                    mBaoxiaotypeList = parseSelectList(s);
                    mSelectList = mBaoxiaotypeList;
                } else if (TextUtils.equals("xiaocheshiyonglist", mDicType)) {
                    mXiaocheList = parseSelectList(s);
                    mSelectList = mXiaocheList;
                } else if (TextUtils.equals("cangkuleibielist", mDicType)) {
                    mCangkuleibieList = parseSelectList(s);
                    mSelectList = mCangkuleibieList;
                } else if (TextUtils.equals("cheliangxinxilist", mDicType)) {
                    mCheliangxinxiList = parseSelectList(s);
                    mSelectList = mCheliangxinxiList;
                } else if (TextUtils.equals("sijixinxilist", mDicType)) {
                    mSijixinxiList = parseSelectList(s);
                    mSelectList = mSijixinxiList;
                } else {
                    mSelectList = parseSelectList(s);
                }
                showSelectPickerView(mSelectList, mTargetView, listener);
            }
        });
    }

    /**
     * Returns the Value strings of BaseFormField in server order and records each Value's KeyID in
     * mKeyMap. The list is never null: a JSONException returns whatever was parsed before it,
     * which may be empty. Duplicate Values appear twice in the list, and the map keeps the later
     * KeyID.
     */
    private List<String> parseSelectList(String data) {
        List<String> list = new ArrayList<String>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray array = jsonObject.getJSONArray("BaseFormField");
            for (int i = 0; i < array.length(); i++) {
                JSONObject js = array.getJSONObject(i);
                list.add(js.getString("Value"));
                mKeyMap.put(js.getString("Value"), js.getString("KeyID"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Works like parseSelectList but reads the BaseFormFieldDropdown array used by the radio and
     * checkbox pickers.
     */
    private List<String> parseRadioList(String data) {
        List<String> list = new ArrayList<String>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray array = jsonObject.getJSONArray("BaseFormFieldDropdown");
            for (int i = 0; i < array.length(); i++) {
                JSONObject js = array.getJSONObject(i);
                list.add(js.getString("Value"));
                mKeyMap.put(js.getString("Value"), js.getString("KeyID"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Returns null for text that no parsed list has contained.
     */
    public  String getKeyIDByFormList(String content) {
        return mKeyMap.get(content);
    }

    /**
     * For each field bean, finds the first template entry whose field matches and writes the
     * bean's sortCode and the view's value into it. A null view gets realValue "" and keeps its
     * template value. A view that is neither a TextView nor a RecyclerView gets only its sortCode.
     * Template entries with no matching bean keep their template values. Returns the whole
     * template as a string, or "" when the template was never loaded.
     */
    public String getResult(Map<AbsentFormBean, View> keyViewMap, List<String> imglist) {
        Set<AbsentFormBean> set = keyViewMap.keySet();
        if (mSaveArray != null) {
            for (AbsentFormBean bean : set) {
                for (int i = 0; i < mSaveArray.length(); i++) {
                    try {
                        JSONObject js = mSaveArray.getJSONObject(i);
                        if (TextUtils.equals(js.getString("field"), bean.getField())) {
                            View view = keyViewMap.get(bean);
                            js.put("sortCode", bean.getSortCode());
                            if (view == null) {
                                js.put("realValue", "");
                                break;
                            }
                            // EditText extends TextView, so the first test alone covers both kinds
                            // of view.
                            if (view instanceof TextView || view instanceof EditText) {
                                js.put("realValue", ((TextView) view).getText().toString());
                                js.put("value", ((TextView) view).getText().toString());
                                break;
                            } else if (view instanceof RecyclerView) {
                                // Joins the image names into paths separated by commas. For
                                // ["a.jpg","b.jpg"] the result is
                                // "<userId>/<yyyyMMdd>/a.jpg,<userId>/<yyyyMMdd>/b.jpg", where the
                                // date is taken when getResult runs. The trailing comma is
                                // removed, and an empty list gives "".
                                String str = "";
                                for (int j = 0; j < imglist.size(); j++) {
                                    str += (UserInfo.getInstance().getUserId() + "/" + DateUtil.getTimeString("yyyyMMdd") + "/" + imglist.get(j)) + ",";
                                }
                                if (str.length() > 0) {
                                    str = str.substring(0, str.length() - 1);
                                }
                                js.put("realValue", str);
                                js.put("value", str);
                            }
                            // Stops at the first matching entry, so each bean updates at most one
                            // template entry.
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return mSaveArray == null ? "" : mSaveArray.toString();
    }

    /**
     * Uploads the files one at a time on the thread pool, each as Base64 under a generated name of
     * the form Android_<userId>_<millis>.jpg. onError is called on an IOException, or when the
     * body is not "true" and a listener is set, and no further files are sent after that. When
     * every upload succeeds, the generated names go to httpSuccessListener with the tag. Both
     * callbacks run on the pool thread.
     */
    public void uploadFormImage(final String tag, final List<String> filePath,
                                final OnHttpFinishListener listener, final OnHttpSuccessListener httpSuccessListener) {
        Runnable runnable = new Runnable() {
            @Override
             public void run() {
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < filePath.size(); i++) {
                    String name = "Android_" + UserInfo.getInstance().getUserId() + "_"
                            + System.currentTimeMillis() + ".jpg";
                    list.add(name);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("UserId", UserInfo.getInstance().getUserId());
                    map.put("Base64Str", Base64Utils.changeImage(filePath.get(i)));
                    map.put("saveName", name);
                    try {
                        Response response = HttpUtil.getInstance(mContext).httpPostSync("UploadFormImg", map);
                        // Boolean.valueOf is true only for "true", ignoring case, so any other
                        // body, including an empty one, counts as a failure.
                        if (Boolean.valueOf(HTMLSpirit.delHTMLTag(response.body().string())) == false && listener != null) {
                            listener.onError();
                            return;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (listener != null)
                        listener.onError();
                        return;
                    }
                }
                if (httpSuccessListener != null)
                    httpSuccessListener.onHttpSuccess(list, tag);
            }
        };
        ThreadPoolManager.getInstance().execute(runnable);
    }

    /**
     * Writes the three values into the first readable element of mJsonArray and returns that
     * element serialized. If reading an element throws, the next one is tried. Returns "" when the
     * array is not loaded or is empty, and the element is changed in place.
     */
    public String getDialogResult(String addpeople,  String reason, String yijian) {
        String str = "";
        if (mJsonArray == null) {
            return "";
        }
        for (int i = 0; i < mJsonArray.length(); i++) {
            try {
                JSONObject object = mJsonArray.getJSONObject(i);
                object.put("CustomName", addpeople);
                object.put("Description", reason);
                object.put("wfLevel", yijian);
                str = object.toString();
                break;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * Serializes each product into CommodityInfo; an empty list gives "[]", while list must not be
     * null. The check beans are serialized with fastjson, and the request is posted asynchronously
     * to GetCreateProcessNew. The listener receives Status and prompt, and a response without them
     * is only logged and gives no callback.
     */
    public void submit(String schemeJson, String wfschemeinfoid, String frmjson,
                       List<ProductBean> list, List<FormCheckBean> checkBeanList, final OnHttpSuccessListener listener) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject js = new JSONObject();
            try {
                js.put("ComName", list.get(i).getComName());
                js.put("Spec", list.get(i).getSpec());
                js.put("Unit", list.get(i).getUnit());
                js.put("Qty", list.get(i).getQty());
                js.put("Price", list.get(i).getPrice());
                js.put("TotalPrice", list.get(i).getTotalPrice());
                js.put("Remarks", list.get(i).getRemarks());
                array.put(js);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("wfProcessInstanceJson", schemeJson);
        map.put("wfSchemeInfoId", wfschemeinfoid);
        map.put("frmData", frmjson);
        map.put("UserID", UserInfo.getInstance().getUserId());
        map.put("CommodityInfo", array.toString());
        map.put("strNodeCheckJson", JSON.toJSONString(checkBeanList));
        HttpUtil.getInstance(mContext).httpPost("GetCreateProcessNew", map, new MyStringCallback() {
            @Override
            public void onResponse(String s, int i) {

                if (listener != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        listener.onHttpSuccess(jsonObject.getBoolean("Status"), jsonObject.getString("prompt"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Builds the same payload as submit plus the PID and posts it to GetEditProcessReject, so the
     * listener receives Status and prompt in the same way.
     */
    public void reuploadApply(String PID, String wfProcessInstanceJson, String wfSchemeInfoId, String frmData, List<ProductBean>
            productBeanList, List<FormCheckBean> formNodeListExtend, final OnHttpSuccessListener listener) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < productBeanList.size(); i++) {
            JSONObject js = new JSONObject();
            try {
                js.put("ComName", productBeanList.get(i).getComName());
                js.put("Spec", productBeanList.get(i).getSpec());
                js.put("Unit", productBeanList.get(i).getUnit());
                js.put("Qty", productBeanList.get(i).getQty());
                js.put("Price", productBeanList.get(i).getPrice());
                js.put("TotalPrice", productBeanList.get(i).getTotalPrice());
                js.put("Remarks", productBeanList.get(i).getRemarks());
                array.put(js);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("wfProcessInstanceJson", wfProcessInstanceJson);
        map.put("wfSchemeInfoId", wfSchemeInfoId);
        map.put("frmData", frmData);
        map.put("UserID", UserInfo.getInstance().getUserId());
        map.put("CommodityInfo", array.toString());
        map.put("strNodeCheckJson", JSON.toJSONString(formNodeListExtend));
        map.put("PID", PID);
        HttpUtil.getInstance(mContext).httpPost("GetEditProcessReject", map, new MyStringCallback() {
            @Override
            public void onResponse(String s, int i) {
                if (listener!= null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        listener.onHttpSuccess(jsonObject.getBoolean("Status"), jsonObject.getString("prompt"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends the scheme id, the user id and formId as ActivityID, and parses GetFormNodeCheckList
     * into FormCheckBean objects. On a JSONException the listener is not called.
     */
    public void getFormNodeCheckList(String schemeID, String formId, final OnGetFormNodeCheckListListener listener) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ProcessSchemeid", schemeID);
        map.put("UserId", UserInfo.getInstance().getUserId());
        map.put("ActivityID", formId);
        HttpUtil.getInstance(mContext).httpGet("GetFormNodeCheckList", map, false, new MyStringCallback() {
            @Override
            public void onResponse(String s, int i) {
                super.onResponse(s, i);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray array = jsonObject.getJSONArray("GetFormNodeCheckList");
                    List<FormCheckBean> list = JSON.parseArray(array.toString(), FormCheckBean.class);
                    if (listener != null)
                        listener.OnFormNodeList(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public interface OnTimeSelectListener{
        void onSelect(TextView view, String time, long timeinmillis);
    }

    /**
     * For the multi-select popup, value is the combined content produced by the popup rather than
     * a single option.
     */
    public interface OnSelectListener{
        void onSelect(TextView view, String value);
    }

    /**
     * Called once per field in sorted order, then possibly once more for a marker bean built only
     * from a name.
     */
    public interface OnParseSuccessListener {
        void onParse(AbsentFormBean bean);
    }

    /**
     * Called on the pool thread by getFormViewData, getFormViewDataNew and uploadFormImage, so any
     * UI work must be posted to the main thread.
     */
    public interface OnHttpFinishListener {
        void onError();
        void onSuccess(String data);
    }

    public interface OnGetFormNodeCheckListListener {
        void OnFormNodeList(List<FormCheckBean> formNodeList);
    }
}
