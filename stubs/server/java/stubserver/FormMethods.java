/*
 * The stub OA server's approval-form methods (see OaStubServer): the forms a department may fill
 * in, their fields and option lists, the approval chain a form takes, photo uploads, and the
 * submission of a form as a stored process. Seed tables (data/forms.json):
 *   Form_Module   one row a form (FormBean): KeyID (the scheme: the app sends it as KeyID, keyID,
 *                 ProcessSchemeid and wfSchemeInfoId), FrmID (its fields), SchemeCode, SchemeName
 *                 (the name shown, the form screen's title), DepartmentIds ("D01,D02": who may use it),
 *                 SortCode. A form is found by any of KeyID, FrmID or SchemeCode.
 *   Form_Field    one row a field (AbsentFormBean): FrmID, ID, label, type, field, verify ("" = optional),
 *                 dbld (its option list), dbFiledValue (preset value / "nowpeople" / "nowdepment"), sortCode.
 *   Form_Dropdown the option lists: dbld, Value, KeyID.
 *   Form_Flow     the chain of a form, in order: SchemeId (Form_Module KeyID), NodeID, NodeName,
 *                 ManagerId (candidate UserIds joined by ","; several = the applicant picks), ISCustom,
 *                 If ("" or "Param>number" / "Param=value" on the check-list request's parameters:
 *                 the node is in the chain only when it holds, e.g. "Days>3", "DropdownKeyID>1000").
 *
 * Table Process: one row a submitted form. GetCreateProcessNew adds it; GetEditProcessReject starts
 * the same row again; ProcessMethods (lists, detail, pass / refuse / send back, end) read and
 * change it. Fields, as the lists return them (bean/CommisionBean):
 *   Id, PID, KeyID, gmid    the process id (one value in all four)
 *   ProcessSchemeId         this process's own scheme id: GetFormFlowNew / GetProcessSchemeEntityDetial
 *                           with it give the form's fields with this process's values
 *   FrmId, Code             the form's FrmID and SchemeCode; SchemeName, SchemeTypeName: the form's name
 *   CustomName, Description, wfLevel   from the confirm dialog (wfProcessInstanceJson)
 *   CreateUserId, CreateUserName, RealName, HeadIcon   the applicant; CreateDate "yyyy-MM-dd HH:mm:ss"
 *   ActivityId, ActivityName    the current node's NodeID and NodeName
 *   MakerList               who may act now: the current node's approver UserIds joined by ","
 *   isFinish                "0" 审核中 (waiting on the current node), "1" 已通过 (the last node passed),
 *                           "2" 不通过 (refused), "3" 已驳回 (sent back to the applicant, who may resubmit),
 *                           "4" 已结束 (ended); isFinishName and FinishName hold the words
 *   EnabledMark             "1"
 * and on the server side:
 *   SchemeId        the form's Form_Module KeyID (the wfSchemeInfoId sent)
 *   frmData         the submitted fields: [{field, sortCode, realValue, value}] (SaveGetBaseFormField's shape)
 *   CommodityInfo   the line items: [{ComName, Spec, Unit, Qty, Price, TotalPrice, Remarks}] (ProductBean)
 *   Nodes           the chain sent in strNodeCheckJson: [{NodeID, NodeName, ManagerId (the candidates),
 *                   CheckPeopleIDs (the approvers picked, ","), CheckPeopleNames [names]}]
 *   NodeIndex       index in Nodes of the current node (Nodes' size once passed)
 *   Images          the attached photos: paths served under /Resource/ (an image field's value
 *                   "UserId/yyyyMMdd/name" is the file /Resource/FormImg/UserId/yyyyMMdd/name)
 *   Checks          what approvers did, in order: [{NodeID, CheckPeopleID, CheckContent, CheckDate,
 *                   VerificationFinally, HandSignImg}]; [] at submit, ProcessMethods adds to it
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

class FormMethods {

    static void register(OaStubServer s) {
        Store st = s.store;
        // DepartmentId, UserID -> the forms of that department.
        s.method("GetFormModuleListNew", p -> {
            JSONArray list = new JSONArray();
            for (Object o : st.table("Form_Module")) {
                JSONObject form = (JSONObject) o;
                if (Arrays.asList(form.getString("DepartmentIds").split(",")).contains(p.get("DepartmentId"))) {
                    list.add(form);
                }
            }
            list.sort((a, b) -> ((JSONObject) a).getIntValue("SortCode") - ((JSONObject) b).getIntValue("SortCode"));
            return new JSONObject().fluentPut("Form_Module", list);
        });
        // UserId, keyID (the form) -> the new process instance the confirm dialog fills in.
        s.method("GetCreateFormDetialJson", p -> {
            JSONObject form = form(st, p.get("keyID"));
            JSONObject user = st.find("Base_User", "UserId", p.get("UserId"));
            JSONArray list = new JSONArray();
            if (form != null && user != null) {
                list.add(new JSONObject().fluentPut("SchemeInfoId", form.getString("KeyID"))
                        .fluentPut("FrmId", form.getString("FrmID"))
                        .fluentPut("Code", form.getString("SchemeCode") + "-" + now("yyyyMMddHHmmss"))
                        .fluentPut("CustomName", user.getString("RealName") + "的" + form.getString("SchemeName"))
                        .fluentPut("Description", "").fluentPut("wfLevel", ""));
            }
            return new JSONObject().fluentPut("CreateFormDetial", list);
        });
        // UserId, keyID -> one empty value a field, which the app fills in and sends as frmData.
        s.method("SaveGetBaseFormField", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject f : fields(st, form(st, p.get("keyID")))) {
                list.add(new JSONObject().fluentPut("field", f.getString("field")).fluentPut("sortCode", f.getString("sortCode"))
                        .fluentPut("realValue", "").fluentPut("value", ""));
            }
            return new JSONObject().fluentPut("SaveGetBaseFormField", list);
        });
        // keyID, UserId, ProcessSchemeid -> the fields; with a process's ProcessSchemeid, its values.
        s.method("GetFormFlowNew", p -> {
            JSONObject process = st.find("Process", "ProcessSchemeId", p.get("ProcessSchemeid"));
            List<JSONObject> fields = fields(st, form(st, process == null ? p.get("keyID") : process.getString("SchemeId")));
            if (process == null) {
                return new JSONObject().fluentPut("FormSetMainItems", fields);
            }
            for (JSONObject f : fields) {
                for (Object o : process.getJSONArray("frmData")) {
                    JSONObject v = (JSONObject) o;
                    if (v.getString("field").equals(f.getString("field")) && !"currentInfo".equals(f.getString("type"))) {
                        f.put("dbFiledValue", v.getString("value"));
                    }
                }
            }
            return new JSONObject().fluentPut("FormSetMainItemsEdit", fields);
        });
        // ProcessSchemeid, UserId, ActivityID -> the node after ActivityID (the first when none).
        s.method("GetFormNodeCheckList", p -> {
            JSONArray chain = chain(st, p.get("ProcessSchemeid"), p);
            int next = 0;
            for (int i = 0; i < chain.size(); i++) {
                if (chain.getJSONObject(i).getString("NodeID").equals(p.get("ActivityID"))) {
                    next = i + 1;
                }
            }
            JSONArray list = new JSONArray();
            if (next < chain.size()) {
                list.add(chain.get(next));
            }
            return new JSONObject().fluentPut("GetFormNodeCheckList", list);
        });
        // ProcessSchemeid, UserId, ID and the keys the chain depends on -> the approval chain; with a
        // stored process's ID (the process screen), the nodes that process was submitted with.
        for (String name : new String[]{"GetFormCheckList", "GetFormCheckListLeave", "GetFormCheckListBaoXiao"}) {
            s.method(name, p -> new JSONObject().fluentPut("GetFormCheckListDetial", chain(st, p.get("ProcessSchemeid"), p)));
        }
        // dbld -> the options of a select, radio or checkbox field.
        s.method("GetBaseFormFieldDW", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject o : st.where("Form_Dropdown", "dbld", p.get("dbld"))) {
                list.add(new JSONObject().fluentPut("Value", o.getString("Value")).fluentPut("KeyID", o.getString("KeyID")));
            }
            return new JSONObject().fluentPut("BaseFormFieldDropdown", list);
        });
        // UserId, Base64Str, saveName -> the photo is kept at /Resource/FormImg/UserId/yyyyMMdd/saveName.
        s.method("UploadFormImg", p -> {
            byte[] data = Base64.getMimeDecoder().decode(p.getOrDefault("Base64Str", ""));
            if (data.length == 0) {
                return false;
            }
            s.putFile("/Resource/FormImg/" + p.get("UserId") + "/" + now("yyyyMMdd") + "/" + p.get("saveName"), data);
            return true;
        });
        // wfProcessInstanceJson, wfSchemeInfoId, frmData, UserID, CommodityInfo, strNodeCheckJson -> a new process.
        s.method("GetCreateProcessNew", p -> start(s, new JSONObject(), p, "提交成功"));
        // The same plus PID: an applicant's sent-back process starts again with the new values.
        s.method("GetEditProcessReject", p -> {
            JSONObject row = st.find("Process", "PID", p.get("PID"));
            if (row == null || !"3".equals(row.getString("isFinish")) || !row.getString("CreateUserId").equals(p.get("UserID"))) {
                return reply(false, "该申请不能重新提交");
            }
            return start(s, row, p, "重新提交成功");
        });
    }

    private static JSONObject start(OaStubServer s, JSONObject row, Map<String, String> p, String prompt) {
        Store st = s.store;
        JSONObject form = form(st, p.get("wfSchemeInfoId"));
        JSONObject user = st.find("Base_User", "UserId", p.get("UserID"));
        JSONArray sent = JSON.parseArray(p.getOrDefault("strNodeCheckJson", ""));
        if (form == null || user == null) {
            return reply(false, "提交失败");
        }
        JSONArray nodes = new JSONArray();
        for (int i = 0; sent != null && i < sent.size(); i++) {
            JSONObject n = sent.getJSONObject(i);
            String ids = n.getString("CheckPeopleIDs");
            if (ids == null || ids.isEmpty()) {
                return reply(false, "请先完善审核流程");
            }
            JSONObject flow = flowNode(st, form.getString("KeyID"), n.getString("NodeID"));
            nodes.add(new JSONObject().fluentPut("NodeID", n.getString("NodeID"))
                    .fluentPut("NodeName", flow == null ? "" : flow.getString("NodeName"))
                    .fluentPut("ManagerId", n.getString("ManagerId")).fluentPut("CheckPeopleIDs", ids)
                    .fluentPut("CheckPeopleNames", names(st, ids)));
        }
        if (nodes.isEmpty()) {
            return reply(false, "请先完善审核流程");
        }
        if (row.isEmpty()) {
            String id = st.newId();
            row.fluentPut("Id", id).fluentPut("PID", id).fluentPut("KeyID", id).fluentPut("gmid", id)
                    .fluentPut("ProcessSchemeId", st.newId());
            st.table("Process").add(row);
        }
        JSONObject inst = JSON.parseObject(p.getOrDefault("wfProcessInstanceJson", ""));
        if (inst == null) {
            inst = new JSONObject();
        }
        JSONArray frmData = JSON.parseArray(p.getOrDefault("frmData", ""));
        JSONArray images = new JSONArray();
        for (int i = 0; frmData != null && i < frmData.size(); i++) {
            JSONObject v = frmData.getJSONObject(i);
            for (JSONObject f : st.where("Form_Field", "field", v.getString("field"))) {
                if ("image".equals(f.getString("type")) && f.getString("FrmID").equals(form.getString("FrmID"))
                        && v.getString("value") != null && !v.getString("value").isEmpty()) {
                    for (String name : v.getString("value").split(",")) {
                        images.add("/Resource/FormImg/" + name);
                    }
                }
            }
        }
        JSONArray items = JSON.parseArray(p.getOrDefault("CommodityInfo", ""));
        JSONObject first = nodes.getJSONObject(0);
        row.fluentPut("SchemeId", form.getString("KeyID")).fluentPut("FrmId", form.getString("FrmID"))
                .fluentPut("Code", form.getString("SchemeCode")).fluentPut("SchemeName", form.getString("SchemeName"))
                .fluentPut("SchemeTypeName", form.getString("SchemeName"))
                .fluentPut("CustomName", inst.getString("CustomName")).fluentPut("Description", inst.getString("Description"))
                .fluentPut("wfLevel", inst.getString("wfLevel"))
                .fluentPut("CreateUserId", user.getString("UserId")).fluentPut("CreateUserName", user.getString("RealName"))
                .fluentPut("RealName", user.getString("RealName")).fluentPut("HeadIcon", user.getString("HeadIcon"))
                .fluentPut("CreateDate", now("yyyy-MM-dd HH:mm:ss"))
                .fluentPut("ActivityId", first.getString("NodeID")).fluentPut("ActivityName", first.getString("NodeName"))
                .fluentPut("MakerList", first.getString("CheckPeopleIDs"))
                .fluentPut("isFinish", "0").fluentPut("isFinishName", "审核中").fluentPut("FinishName", "审核中")
                .fluentPut("EnabledMark", "1")
                .fluentPut("frmData", frmData == null ? new JSONArray() : frmData)
                .fluentPut("CommodityInfo", items == null ? new JSONArray() : items)
                .fluentPut("Nodes", nodes).fluentPut("NodeIndex", 0).fluentPut("Images", images)
                .fluentPut("Checks", new JSONArray());
        return reply(true, prompt);
    }

    /** A form by its KeyID, FrmID or SchemeCode, or by the ProcessSchemeId of a process made from it. */
    private static JSONObject form(Store st, String key) {
        for (String k : new String[]{"KeyID", "FrmID", "SchemeCode"}) {
            JSONObject form = st.find("Form_Module", k, key);
            if (form != null) {
                return form;
            }
        }
        JSONObject process = st.find("Process", "ProcessSchemeId", key);
        return process == null ? null : st.find("Form_Module", "KeyID", process.getString("SchemeId"));
    }

    /** Copies of a form's field rows. */
    private static List<JSONObject> fields(Store st, JSONObject form) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : form == null ? new ArrayList<JSONObject>() : st.where("Form_Field", "FrmID", form.getString("FrmID"))) {
            list.add((JSONObject) f.clone());
        }
        return list;
    }

    private static JSONObject flowNode(Store st, String scheme, String nodeId) {
        for (JSONObject n : st.where("Form_Flow", "SchemeId", scheme)) {
            if (n.getString("NodeID").equals(nodeId)) {
                return n;
            }
        }
        return null;
    }

    /** The chain of a form for these request parameters (or the process ID's stored nodes), as FormCheckBean rows. */
    private static JSONArray chain(Store st, String key, Map<String, String> p) {
        JSONObject form = form(st, key);
        JSONObject process = st.find("Process", "Id", p.get("ID"));
        List<JSONObject> flow = new ArrayList<>();
        for (JSONObject n : form == null ? new ArrayList<JSONObject>() : st.where("Form_Flow", "SchemeId", form.getString("KeyID"))) {
            if (process == null ? holds(n.getString("If"), p) : process.getJSONArray("Nodes").stream()
                    .anyMatch(o -> n.getString("NodeID").equals(((JSONObject) o).getString("NodeID")))) {
                flow.add(n);
            }
        }
        JSONArray chain = new JSONArray();
        for (int i = 0; i < flow.size(); i++) {
            JSONObject n = flow.get(i);
            List<String> icons = new ArrayList<>();
            String dept = "";
            for (String id : n.getString("ManagerId").split(",")) {
                JSONObject u = st.find("Base_User", "UserId", id);
                icons.add(u == null || u.getString("HeadIcon") == null ? "" : u.getString("HeadIcon"));
                JSONObject d = u == null || !dept.isEmpty() ? null : st.find("Department", "DepartmentId", u.getString("DepartmentId"));
                dept = d == null ? dept : d.getString("FullName");
            }
            chain.add(new JSONObject().fluentPut("ID", n.getString("NodeID")).fluentPut("NodeID", n.getString("NodeID"))
                    .fluentPut("NodeName", n.getString("NodeName")).fluentPut("ManagerId", n.getString("ManagerId"))
                    .fluentPut("CreateUserName", String.join("、", names(st, n.getString("ManagerId"))))
                    .fluentPut("HeadIcon", String.join(",", icons)).fluentPut("DepmentName", dept)
                    .fluentPut("ISCustom", n.getString("ISCustom")).fluentPut("CheckState", "0")
                    .fluentPut("ISEndCheck", i == flow.size() - 1 ? "1" : "0"));
        }
        return chain;
    }

    /** "Param>number" or "Param=value" against the request; an empty condition always holds. */
    private static boolean holds(String cond, Map<String, String> p) {
        if (cond == null || cond.isEmpty()) {
            return true;
        }
        int gt = cond.indexOf('>');
        if (gt > 0) {
            try {
                return Double.parseDouble(p.getOrDefault(cond.substring(0, gt), "")) > Double.parseDouble(cond.substring(gt + 1));
            } catch (NumberFormatException e) {
                return false;
            }
        }
        int eq = cond.indexOf('=');
        return cond.substring(eq + 1).equals(p.get(cond.substring(0, eq)));
    }

    private static List<String> names(Store st, String ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            JSONObject u = st.find("Base_User", "UserId", id);
            names.add(u == null ? id : u.getString("RealName"));
        }
        return names;
    }

    /** The {Status, prompt} reply of a submission or an approval. */
    static JSONObject reply(boolean ok, String prompt) {
        return new JSONObject().fluentPut("Status", ok).fluentPut("prompt", prompt);
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
