/*
 * Drives an approval workflow for a form: loading the process nodes, listing who must approve or
 * already has, and sending the decisions made by submit, refuse and refund, with an optional
 * hand-signature image. Every request posts a form map through HttpUtil and reports through a
 * listener, usually echoing a caller-chosen tag. Two fields carry state between calls: mJSONArray
 * keeps the last node list from getData for getJSONArray, and mJSONObject keeps the verification
 * record from getVerifyJson, which approve fills in and sends back. getVerifyJson should therefore
 * finish before submit, refuse or refund; otherwise verificationData is sent as an empty string.
 */
package com.lansanix.publicoa.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lansanix.publicoa.bean.FormCheckBean;
import com.lansanix.publicoa.bean.ProcessBean;
import com.lansanix.publicoa.bean.ProductBean;
import com.lansanix.publicoa.bean.UserInfo;
import com.lansanix.publicoa.impl.OnHttpSuccessListener;
import com.lansanix.publicoa.util.Base64Utils;
import com.lansanix.publicoa.util.HttpUtil;
import com.lansanix.publicoa.util.MyStringCallback;
import com.lansanix.publicoa.util.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批流程控制
 **/
public class VerifyProcessController {

    private Context mContext;

    /**
     * Raw array from the latest successful getData. It is set only when a listener was supplied,
     * because parsing is skipped otherwise.
     */
    private JSONArray mJSONArray;
    /**
     * Last record read from VerificationProcess. approve writes into this same object, so an
     * opinion from one decision stays on it until the next getVerifyJson replaces it.
     */
    private JSONObject mJSONObject;

    public VerifyProcessController(Context context){
        mContext = context;
    }

    public void getData(final String tag, String ProcessSchemeid, String ActivityID, final OnHttpSuccessListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("ProcessSchemeid", ProcessSchemeid);
        params.put("ActivityID", ActivityID);
        params.put("UserId", UserInfo.getInstance().getUserId());
        HttpUtil.getInstance(mContext).httpPost("GetProcessSchemeEntityDetial", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (listener != null) {
                    try {
                        // The response body is a bare JSON array, unlike most endpoints here,
                        // which wrap their array in an object.
                        JSONArray jsonArray = new JSONArray(response);
                        mJSONArray = jsonArray;
                        List<ProcessBean> list = JSON.parseArray(jsonArray.toString(), ProcessBean.class);
                        // The list is sorted in place before delivery, so the listener receives
                        // nodes in the order sortList defines.
                        sortList(list);
                        listener.onHttpSuccess(list, tag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse failures are forwarded to the callback's onError with a null call.
                        onError(null, e, id);
                    }
                }
            }
        });
    }

    /**
     * Returns null until getData has parsed a response while a listener was present.
     */
    public JSONArray getJSONArray() {
        return mJSONArray;
    }

    public void getVerifyJson(String processId, final OnVerifyProcessBack listener){
        Map<String, String> params = new HashMap<>();
        params.put("processId", processId);
        // Posts to the same endpoint that approve uses, but with type "0" and empty verification
        // data, signature and node json. The response supplies the record that approve later fills
        // in.
        params.put("verificationData", "");
        params.put("type", "0");
        params.put("UserId", UserInfo.getInstance().getUserId());
        params.put("HandSignImg", "");
        params.put("strNodeCheckJson", "");
        HttpUtil.getInstance(mContext).httpPost("VerificationProcessNodeNew", params, false, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("VerificationProcess");
                    // Only the last element survives the loop. An empty array leaves mJSONObject
                    // at its earlier value, so the listener may then get a result from an older
                    // request, or none at all when no record exists.
                    for ( int i = 0; i< array.length(); i++) {
                        mJSONObject = array.getJSONObject(i);
                    }
                    if (listener != null && mJSONObject != null) {
                        // isJoin is true only when NodeConfluenceType is exactly 1; any other
                        // number gives false. A missing key throws and ends up in onError.
                        boolean isJoin = mJSONObject.getInt("NodeConfluenceType") == 1;
                        listener.onProcessBack(isJoin);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(null, e, id);
                }
            }
        });
    }

    /**
     * @param tag
     * @param ProcessSchemeid : 流程模板ID
     * @param ID : 表单ID
     * @param DropdownKeyID : 要获取人员的下拉框ID
     * @param listener
     */
    public void getFormCheckList(final String tag, String ProcessSchemeid, String ID, String DropdownKeyID, final OnHttpSuccessListener listener){
        // The approver list comes from the GetFormCheckListDetial array. The Leave and BaoXiao
        // variants below parse the same key and differ only in the extra parameters they send.
        Map<String, String> params = new HashMap<>();
        params.put("ProcessSchemeid", ProcessSchemeid);   //模板ID
        params.put("UserId", UserInfo.getInstance().getUserId());            //当前用户ID
        params.put("DropdownKeyID", DropdownKeyID);
        params.put("ID", ID);
        HttpUtil.getInstance(mContext).httpPost("GetFormCheckList", params, false, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (listener != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("GetFormCheckListDetial");
                        List<FormCheckBean> list = JSON.parseArray(jsonArray.toString(), FormCheckBean.class);
                        listener.onHttpSuccess(list, tag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void getWFSignUserList(final String tag, String PID, String ActivityID, final OnHttpSuccessListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("PID", PID);        //流程单号（ProcessId）
        params.put("UserId", UserInfo.getInstance().getUserId());
        params.put("ActivityID", ActivityID);  //当前活动环节ID（ActivityID）
        HttpUtil.getInstance(mContext).httpPost("WFSignUserList", params, false, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (listener != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Each element of AllUserIDS and SignUserIDS is a string that itself holds
                        // a JSON array, which is why each element goes through new
                        // JSONArray(getString(i)) a second time.
                        JSONArray allJsonArray = jsonObject.getJSONArray("AllUserIDS"); //所有审批人
                        JSONArray signJsonArray = jsonObject.getJSONArray("SignUserIDS");   //已审核通过的人
                        // All approvers are flattened into one list in server order. Content and
                        // date stay blank until a matching check fills them.
                        List<FormCheckBean> allList = new ArrayList<>();
                        for (int i = 0; i < allJsonArray.length(); i++) {
                            JSONArray userArray = new JSONArray(allJsonArray.getString(i));
                            for (int j = 0; j < userArray.length(); j++) {
                                FormCheckBean bean = new FormCheckBean();
                                JSONObject user = userArray.getJSONObject(j);
                                bean.setCreateUserName(user.getString("RealName"));
                                bean.setDepmentName(user.getString("DepartmentName"));
                                bean.setManagerId(user.getString("UserId"));
                                bean.setContent("");
                                bean.setCreateDate("");
                                allList.add(bean);
                            }
                        }
                        for (int i = 0; i < signJsonArray.length(); i++) {
                            JSONArray checkArray = new JSONArray(signJsonArray.getString(i));
                            for (int j = 0; j < checkArray.length(); j++) {
                                JSONObject check = checkArray.getJSONObject(j);
                                String CheckPeopleID = check.getString("CheckPeopleID");
                                String CheckContent = check.getString("CheckContent");
                                String CheckDate = check.getString("CheckDate");
                                // Checks are matched by CheckPeopleID against managerId. An empty
                                // id matches nobody, and break stops at the first match, so a user
                                // listed twice gets the opinion only on the first entry. Example:
                                // with users A and B and one check from B, A stays blank while B
                                // gets B's content and date.
                                for (int k = 0; k < allList.size(); k++) {
                                    if (!TextUtils.isEmpty(CheckPeopleID) && TextUtils.equals(allList.get(k).getManagerId(), CheckPeopleID)){
                                        allList.get(k).setContent(CheckContent);
                                        allList.get(k).setCreateDate(CheckDate);
                                        break;
                                    }
                                }

                            }
                        }
                        listener.onHttpSuccess(allList, tag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(null, e, id);
                    }
                }
            }
        });
    }

    public void getFormCheckListLeave(final String tag, String ProcessSchemeid, String ID, String IsHeadmaster, String Days, final OnHttpSuccessListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("ProcessSchemeid", ProcessSchemeid);   //模板ID
        params.put("UserId", UserInfo.getInstance().getUserId());            //当前用户ID
        params.put("IsHeadmaster", IsHeadmaster);
        params.put("Days", Days);
        params.put("ID", ID);
        HttpUtil.getInstance(mContext).httpPost("GetFormCheckListLeave", params, false, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (listener != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("GetFormCheckListDetial");
                        List<FormCheckBean> list = JSON.parseArray(jsonArray.toString(), FormCheckBean.class);
                        listener.onHttpSuccess(list, tag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    public void getFormCheckListBaoXiao(final String tag, String ProcessSchemeid, String ID, String IsRuKu, String DropCangKuType, final OnHttpSuccessListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("ProcessSchemeid", ProcessSchemeid);   //模板ID
        params.put("UserId", UserInfo.getInstance().getUserId());            //当前用户ID
        params.put("IsRuKu", IsRuKu);
        params.put("DropCangKuType", DropCangKuType);
        params.put("ID", ID);
        HttpUtil.getInstance(mContext).httpPost("GetFormCheckListBaoXiao", params, false, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (listener != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("GetFormCheckListDetial");
                        List<FormCheckBean> list = JSON.parseArray(jsonArray.toString(), FormCheckBean.class);
                        listener.onHttpSuccess(list, tag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private void approve(final String tag, String status, String processId, String reason, String signPath, String frmData, String strNodeCheckJson, final OnHttpSuccessListener listener){
        // Only the opinion and the final status are changed. Every other field from getVerifyJson
        // is sent back as it was received.
        if (mJSONObject != null) {
            try {
                mJSONObject.put("VerificationOpinion", reason);
                mJSONObject.put("VerificationFinally", status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("processId", processId);
        // Without a prior getVerifyJson this is an empty string.
        params.put("verificationData", mJSONObject != null ? mJSONObject.toString() : "");
        params.put("type", "1");
        params.put("UserId", UserInfo.getInstance().getUserId());
        params.put("HandSignImg", signPath);
        params.put("frmData", frmData);
        params.put("strNodeCheckJson", strNodeCheckJson);
        // A non-empty frmData sends the decision to VerificationProcessYongChe instead, carrying
        // frmData along. The raw response string goes to the listener unparsed, with no status
        // check here.
        HttpUtil.getInstance(mContext).httpPost(TextUtils.isEmpty(frmData) ? "VerificationProcessNodeNew" : "VerificationProcessYongChe", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (listener != null) {
                    listener.onHttpSuccess(response, tag);
                }
            }
        });

    }

    /**
     * The three public decisions differ only in the VerificationFinally code they pass to approve:
     * refuse sends "3", submit "1" and refund "-1". Only submit forwards strNodeCheckJson; the
     * others send it empty.
     */
    public void refuse(final String tag, String processId, String reason, String signPath, String frmData, final OnHttpSuccessListener listener){
        approve(tag, "3", processId, reason, signPath, frmData, "", listener);
    }

    public void submit(final String tag, String processId, String reason, String signPath, String frmData, String strNodeCheckJson, final OnHttpSuccessListener listener){
        approve(tag, "1", processId, reason, signPath, frmData, strNodeCheckJson, listener);
    }

    public void refund(final String tag, String processId, String reason, String signPath, String frmData, final  OnHttpSuccessListener listener){
        approve(tag, "-1", processId, reason, signPath, frmData, "", listener);
    }

    public void uploadSignImg(String signPath,String processId){
        File file = new File(signPath);
        // Nothing is sent when the path does not exist. Otherwise the image is posted as a Base64
        // string named after the file, with no callback, so the caller learns nothing of the
        // result.
        if (file.exists()) {
            Map<String, String> params = new HashMap<>();
            params.put("UserId", UserInfo.getInstance().getUserId());
            params.put("processId", processId);
            params.put("saveName", file.getName());
            params.put("Base64str", Base64Utils.changeImage(signPath));
            HttpUtil.getInstance(mContext).httpPost("UploadHandSignImg", params, false);
        }
    }

    /**
     * 商品详情
     * @param processId
     * @param listListener
     */
    public void getCommodityList(String processId, final OnProductListListener listListener){
        Map<String, String> params = new HashMap<>();
        // The process id is sent under the key KeyId.
        params.put("KeyId", processId);
        HttpUtil.getInstance(mContext).httpPost("GetCommodityList", params, false, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (listListener != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("GetCommodityList");
                        List<ProductBean> list = JSON.parseArray(jsonArray.toString(), ProductBean.class);
                        listListener.onProductList(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * [流程--修改密集区等级]
     * @param DensityLevel	    密集架区域
     * @param PeopleIDS
     * @param ProcessSchemeid	模板ID
     * @param ID
     */
    public void setDensityLevel(String DensityLevel, String PeopleIDS, String ProcessSchemeid, String ID, final OnHttpSuccessListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("UserId", UserInfo.getInstance().getUserId());
        params.put("DensityLevel", DensityLevel);
        params.put("PeopleIDS", PeopleIDS);
        params.put("ProcessSchemeid", ProcessSchemeid);
        params.put("ID", ID);

        HttpUtil.getInstance(mContext).httpPost("SetDensityLevel", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (listener != null) {
                    // The raw response is passed through with an empty tag, so a shared listener
                    // cannot tell this call apart by tag.
                    listener.onHttpSuccess(response, "");
                }
            }
        });
    }

    /**
     * [流程-结束流程（不在流转）]
     * @param tag
     * @param PID	        ProccessId
     * @param listener
     */
    public void endTaskProcess(String tag, String PID, final OnHttpSuccessListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("PID", PID);
        // This endpoint takes the user id under UserID, not the UserId key used elsewhere in this
        // class.
        params.put("UserID", UserInfo.getInstance().getUserId());
        HttpUtil.getInstance(mContext).httpPost("EndTaskProcess", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (listener != null) {
                    listener.onHttpSuccess(response, tag);
                }
            }
        });
    }


    /**
     * 排序
     * @param list
     */
    private void sortList(List<ProcessBean> list){
        // When both sort codes are numeric, nodes compare as integers, so "2" comes before "10",
        // which string order would reverse. Otherwise, including when only one code is numeric,
        // the type decides: ordinary nodes first, then textarea, then image. Equal nodes keep
        // their relative order, since Collections.sort is stable.
        Collections.sort(list, new Comparator<ProcessBean>() {
            @Override
            public int compare(ProcessBean lhs, ProcessBean rhs) {
                if (SystemUtil.isNumeric(lhs.getSortCode()) && SystemUtil.isNumeric(rhs.getSortCode())){
                    return Integer.compare(Integer.parseInt(lhs.getSortCode()), Integer.parseInt(rhs.getSortCode()));
                }
                // An image on the left always sorts after a non-image and ties with another image.
                if (TextUtils.equals(lhs.getType(), "image")){
                    return TextUtils.equals(rhs.getType(), "image") ? 0 : 1;
                }
                if (TextUtils.equals(rhs.getType(), "textarea") && TextUtils.equals(lhs.getType(), "image")){
                    return -1;
                }
                // A textarea sorts before an image and after any other type.
                if (TextUtils.equals(lhs.getType(), "textarea") && !TextUtils.equals(rhs.getType(), "textarea")){
                    return TextUtils.equals(rhs.getType(), "image") ? -1 : 1;
                }
                // Reached only when lhs is neither image nor textarea, so a plain node comes
                // before a textarea.
                if (TextUtils.equals(rhs.getType(), "textarea") && !TextUtils.equals(lhs.getType(), "textarea")){
                    return -1;
                }
                // A plain node comes before an image. Two plain nodes without numeric codes tie.
                if (TextUtils.equals(rhs.getType(), "image")){
                    return -1;
                }
                return 0;
            }
        });
    }


    /**
     * Reports whether the current node's NodeConfluenceType is 1.
     */
    public interface OnVerifyProcessBack{
        void onProcessBack(boolean isJoin);
    }

    /**
     * Receives the commodity list parsed by getCommodityList.
     */
    public interface OnProductListListener{
        void onProductList(List<ProductBean> list);
    }

}
