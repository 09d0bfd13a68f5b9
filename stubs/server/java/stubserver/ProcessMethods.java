/*
 * The stub OA server's process methods (see OaStubServer): pending and handled processes,
 * one process's fields, approvers and line items, pass / refuse / send back / end, the hand
 * signature, the secrecy level of a document, my applications, documents and their reading, and
 * a process by its key (push). Rows are FormMethods' Process rows (its comment has the fields);
 * these methods add to a row:
 *   DensityLevel, DensityPeople   from SetDensityLevel: "1" 公开, "2" 秘密, "3" 指定人员 (UserIds ",")
 *   ReadBy                        UserIds that opened it as a document (ReadProcessInstance)
 *   SchemeTypeCheck               "1": a document form, whose approver also sets its secrecy level
 * A document is a passed process (isFinish "1") with a DensityLevel, seen by everyone ("1"), by its
 * applicant and approvers ("2"), or by its applicant and the named people ("3").
 * Extra seed rows (a document form's fields, documents, a two-node purchase) are in data/process.json.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static stubserver.FormMethods.now;
import static stubserver.FormMethods.reply;

class ProcessMethods {

    static void register(OaStubServer s) {
        Store st = s.store;
        // UserId, Type "0" -> the processes waiting on the user; "1" -> those the user has handled.
        s.method("GetMyCommissionList", p -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : st.table("Process")) {
                JSONObject row = (JSONObject) o;
                boolean handled = false;
                for (Object c : row.getJSONArray("Checks")) {
                    handled |= ((JSONObject) c).getString("CheckPeopleID").equals(p.get("UserId"));
                }
                if ("1".equals(p.get("Type")) ? handled : waitsOn(row, p.get("UserId"))) {
                    rows.add(row);
                }
            }
            return list("MyCommissionListForm", rows);
        });
        // ProcessSchemeid, ActivityID, UserId -> [{label, type, value, sortCode}]: the form's fields with this process's values.
        s.method("GetProcessSchemeEntityDetial", p -> {
            JSONObject row = st.find("Process", "ProcessSchemeId", p.get("ProcessSchemeid"));
            JSONArray list = new JSONArray();
            for (JSONObject f : row == null ? new ArrayList<JSONObject>() : st.where("Form_Field", "FrmID", row.getString("FrmId"))) {
                String value = "";
                for (Object o : row.getJSONArray("frmData")) {
                    if (f.getString("field").equals(((JSONObject) o).getString("field"))) {
                        value = ((JSONObject) o).getString("value");
                    }
                }
                list.add(new JSONObject().fluentPut("label", f.getString("label")).fluentPut("type", f.getString("type"))
                        .fluentPut("value", value).fluentPut("sortCode", f.getString("sortCode")));
            }
            return list;
        });
        // PID, UserId, ActivityID -> per node, its approvers (AllUserIDS) and what they did (SignUserIDS).
        s.method("WFSignUserList", p -> {
            JSONObject row = st.find("Process", "Id", p.get("PID"));
            JSONArray all = new JSONArray();
            JSONArray signed = new JSONArray();
            for (Object o : row == null ? new JSONArray() : row.getJSONArray("Nodes")) {
                JSONObject node = (JSONObject) o;
                JSONArray people = new JSONArray();
                for (String id : node.getString("CheckPeopleIDs").split(",")) {
                    JSONObject u = st.find("Base_User", "UserId", id);
                    JSONObject d = u == null ? null : st.find("Department", "DepartmentId", u.getString("DepartmentId"));
                    people.add(new JSONObject().fluentPut("UserId", id).fluentPut("RealName", u == null ? id : u.getString("RealName"))
                            .fluentPut("DepartmentName", d == null ? "" : d.getString("FullName")));
                }
                JSONArray checks = new JSONArray();
                for (Object c : row.getJSONArray("Checks")) {
                    JSONObject check = (JSONObject) c;
                    if (check.getString("NodeID").equals(node.getString("NodeID"))) {
                        checks.add(new JSONObject().fluentPut("CheckPeopleID", check.getString("CheckPeopleID"))
                                .fluentPut("CheckContent", check.getString("CheckContent")).fluentPut("CheckDate", check.getString("CheckDate")));
                    }
                }
                all.add(people);
                signed.add(checks);
            }
            return new JSONObject().fluentPut("AllUserIDS", all).fluentPut("SignUserIDS", signed);
        });
        // KeyId (the process) -> its line items.
        s.method("GetCommodityList", p -> {
            JSONObject row = st.find("Process", "Id", p.get("KeyId"));
            return new JSONObject().fluentPut("GetCommodityList", row == null ? new JSONArray() : row.getJSONArray("CommodityInfo"));
        });
        // processId, UserId, type "0" -> the current node (NodeConfluenceType 1: several approvers, all must pass);
        // type "1" with verificationData's VerificationFinally "1" pass / "3" refuse / "-1" send back, HandSignImg,
        // strNodeCheckJson (approvers picked for later nodes) and, for YongChe, frmData (fields the approver filled in).
        for (String name : new String[]{"VerificationProcessNodeNew", "VerificationProcessYongChe"}) {
            s.method(name, p -> verify(st, p));
        }
        // UserId, processId, saveName, Base64str -> the signature is kept at /Resource/HandSign/processId/saveName.
        s.method("UploadHandSignImg", p -> {
            byte[] data = Base64.getMimeDecoder().decode(p.getOrDefault("Base64str", ""));
            if (data.length == 0) {
                return false;
            }
            s.putFile("/Resource/HandSign/" + p.get("processId") + "/" + p.get("saveName"), data);
            return true;
        });
        // PID, UserID -> a process waiting on the user ends here (isFinish "4").
        s.method("EndTaskProcess", p -> {
            JSONObject row = st.find("Process", "Id", p.get("PID"));
            if (row == null || !waitsOn(row, p.get("UserID"))) {
                return reply(false, "该流程不在您的待办中");
            }
            check(row, p.get("UserID"), "结束流程", "4", "");
            finish(row, "4", "已结束");
            return reply(true, "流程已结束");
        });
        // SchemeInfoId (a process's ProcessSchemeId) -> departments and their people; ISCheck 1: named for it already.
        s.method("GetFormAddressList", p -> {
            JSONObject row = st.find("Process", "ProcessSchemeId", p.get("SchemeInfoId"));
            List<String> named = Arrays.asList(String.valueOf(row == null ? "" : row.getString("DensityPeople")).split(","));
            JSONArray depts = new JSONArray();
            for (Object o : st.table("Department")) {
                JSONObject d = (JSONObject) o;
                JSONArray users = new JSONArray();
                for (JSONObject u : st.where("Base_User", "DepartmentId", d.getString("DepartmentId"))) {
                    users.add(new JSONObject().fluentPut("UserId", u.getString("UserId")).fluentPut("RealName", u.getString("RealName"))
                            .fluentPut("ISCheck", named.contains(u.getString("UserId")) ? 1 : 0));
                }
                depts.add(new JSONObject().fluentPut("DepartmentName", d.getString("FullName")).fluentPut("UserList", users));
            }
            return new JSONObject().fluentPut("DepartmentList", depts);
        });
        // UserId, DensityLevel, PeopleIDS, ProcessSchemeid, ID (the process) -> the level is kept.
        s.method("SetDensityLevel", p -> {
            JSONObject row = st.find("Process", "Id", p.get("ID"));
            if (row == null) {
                return false;
            }
            row.fluentPut("DensityLevel", p.get("DensityLevel")).fluentPut("DensityPeople", p.getOrDefault("PeopleIDS", ""));
            return true;
        });
        // CreateUserId -> the user's own processes, every state.
        s.method("GetMyHistoryList", p -> list("MyHistoryListForm", st.where("Process", "CreateUserId", p.get("CreateUserId"))));
        // UserID, Type "0" unread / "1" read -> the documents the user may see.
        s.method("DocumentList", p -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : documents(st, p.get("UserID"))) {
                if (row.getJSONArray("ReadBy").contains(p.get("UserID")) == "1".equals(p.get("Type"))) {
                    rows.add(row);
                }
            }
            return list("MyCommissionListForm", rows);
        });
        // UserID, ProcessInstanceID -> the document is read by the user.
        s.method("ReadProcessInstance", p -> {
            JSONObject row = st.find("Process", "Id", p.get("ProcessInstanceID"));
            if (row == null) {
                return false;
            }
            row.putIfAbsent("ReadBy", new JSONArray());
            if (!row.getJSONArray("ReadBy").contains(p.get("UserID"))) {
                row.getJSONArray("ReadBy").add(p.get("UserID"));
            }
            return true;
        });
        // KeyId -> the process with that key, as the lists give it (gmid is its id).
        s.method("GetProcessUID", p -> {
            JSONObject row = st.find("Process", "Id", p.get("KeyId"));
            if (row == null) {
                row = st.find("Task", "Id", p.get("KeyId"));
            }
            return list("GetProcessUID", row == null ? new ArrayList<JSONObject>() : Arrays.asList(row));
        });
    }

    private static Object verify(Store st, Map<String, String> p) {
        JSONObject row = st.find("Process", "Id", p.get("processId"));
        String user = p.get("UserId");
        boolean waits = row != null && waitsOn(row, user);
        if ("0".equals(p.get("type"))) {
            JSONArray list = new JSONArray();
            if (waits) {
                JSONObject node = row.getJSONArray("Nodes").getJSONObject(row.getIntValue("NodeIndex"));
                list.add(new JSONObject().fluentPut("ProcessId", row.getString("Id")).fluentPut("NodeID", row.getString("ActivityId"))
                        .fluentPut("NodeName", row.getString("ActivityName"))
                        .fluentPut("NodeConfluenceType", node.getString("CheckPeopleIDs").contains(",") ? 1 : 0));
            }
            return new JSONObject().fluentPut("VerificationProcess", list);
        }
        if (!waits) {
            return reply(false, "该流程不在您的待办中");
        }
        JSONObject data = JSON.parseObject(p.getOrDefault("verificationData", ""));
        String result = data == null ? "" : data.getString("VerificationFinally");
        if (!Arrays.asList("1", "3", "-1").contains(result)) {
            return reply(false, "审批失败");
        }
        String sign = p.getOrDefault("HandSignImg", "");
        check(row, user, data.getString("VerificationOpinion"), result,
                sign.isEmpty() ? "" : "/Resource/HandSign/" + row.getString("Id") + "/" + sign.substring(sign.lastIndexOf('/') + 1));
        JSONArray frmData = JSON.parseArray(p.getOrDefault("frmData", ""));
        for (int i = 0; frmData != null && i < frmData.size(); i++) {
            JSONObject v = frmData.getJSONObject(i);
            row.getJSONArray("frmData").removeIf(o -> ((JSONObject) o).getString("field").equals(v.getString("field")));
            row.getJSONArray("frmData").add(v);
        }
        if ("3".equals(result)) {
            finish(row, "2", "不通过");
        } else if ("-1".equals(result)) {
            finish(row, "3", "已驳回");
        } else {
            List<String> makers = new ArrayList<>(Arrays.asList(row.getString("MakerList").split(",")));
            makers.remove(user);
            row.put("MakerList", String.join(",", makers));
            if (makers.isEmpty()) {
                JSONArray nodes = row.getJSONArray("Nodes");
                JSONArray sent = JSON.parseArray(p.getOrDefault("strNodeCheckJson", ""));
                for (int i = 0; sent != null && i < sent.size(); i++) {
                    String ids = sent.getJSONObject(i).getString("CheckPeopleIDs");
                    for (int j = row.getIntValue("NodeIndex") + 1; ids != null && !ids.isEmpty() && j < nodes.size(); j++) {
                        if (nodes.getJSONObject(j).getString("NodeID").equals(sent.getJSONObject(i).getString("NodeID"))) {
                            nodes.getJSONObject(j).put("CheckPeopleIDs", ids);
                        }
                    }
                }
                int next = row.getIntValue("NodeIndex") + 1;
                row.put("NodeIndex", next);
                if (next < nodes.size()) {
                    JSONObject node = nodes.getJSONObject(next);
                    row.fluentPut("ActivityId", node.getString("NodeID")).fluentPut("ActivityName", node.getString("NodeName"))
                            .fluentPut("MakerList", node.getString("CheckPeopleIDs"));
                } else {
                    finish(row, "1", "已通过");
                }
            }
        }
        return reply(true, "审批成功");
    }

    /** Whether the process waits on the user now. */
    static boolean waitsOn(JSONObject row, String user) {
        return "0".equals(row.getString("isFinish")) && Arrays.asList(row.getString("MakerList").split(",")).contains(user);
    }

    /** The documents the user may see, read or not. */
    static List<JSONObject> documents(Store st, String user) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : st.table("Process")) {
            JSONObject row = (JSONObject) o;
            String level = row.getString("DensityLevel");
            boolean seen = user.equals(row.getString("CreateUserId")) || "1".equals(level);
            for (Object c : row.getJSONArray("Checks")) {
                seen |= "2".equals(level) && ((JSONObject) c).getString("CheckPeopleID").equals(user);
            }
            seen |= "3".equals(level) && Arrays.asList(String.valueOf(row.getString("DensityPeople")).split(",")).contains(user);
            if ("1".equals(row.getString("isFinish")) && level != null && seen) {
                row.putIfAbsent("ReadBy", new JSONArray());
                rows.add(row);
            }
        }
        return rows;
    }

    private static void check(JSONObject row, String user, String content, String result, String sign) {
        row.getJSONArray("Checks").add(new JSONObject().fluentPut("NodeID", row.getString("ActivityId")).fluentPut("CheckPeopleID", user)
                .fluentPut("CheckContent", content).fluentPut("CheckDate", now("yyyy-MM-dd HH:mm:ss"))
                .fluentPut("VerificationFinally", result).fluentPut("HandSignImg", sign));
    }

    private static void finish(JSONObject row, String state, String name) {
        row.fluentPut("isFinish", state).fluentPut("isFinishName", name).fluentPut("FinishName", name).fluentPut("MakerList", "");
    }

    /** Rows as the app's CommisionBean reads them, newest first. */
    private static JSONObject list(String name, List<JSONObject> rows) {
        JSONArray list = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject bean = (JSONObject) row.clone();
            for (String k : new String[]{"SchemeId", "frmData", "CommodityInfo", "Nodes", "NodeIndex", "Images", "Checks", "DensityPeople", "ReadBy"}) {
                bean.remove(k);
            }
            list.add(bean);
        }
        list.sort((a, b) -> ((JSONObject) b).getString("CreateDate").compareTo(((JSONObject) a).getString("CreateDate")));
        return new JSONObject().fluentPut(name, list);
    }
}
