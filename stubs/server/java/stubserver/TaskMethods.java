/*
 * The stub OA server's task and schedule methods (see OaStubServer). Seed tables
 * (data/task.json):
 *   Task      one row a task handed to a user (bean/CommisionBean): Id and gmid (the task id, one
 *             value in both; a type-10 message's KeyID), UserId (who must do it), CustomName,
 *             Description, CreateUserId, CreateUserName (who handed it out), CreateDate
 *             "yyyy-MM-dd HH:mm:ss", ProcessSchemeId, isFinish ("0" open, "1" done); a finished row
 *             also keeps ContentInfo (what its doer wrote).
 *   Schedule  one row an entry of a user's schedule (bean/ScheduleDetail): SID, UserID, StartTime,
 *             EndTime ("yyyy-MM-dd HH:mm"), SInfor, IsMobileAlert ("1" / "0").
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class TaskMethods {

    static void register(OaStubServer s) {
        Store st = s.store;
        // GetMyTaskList: UserId, IsFlag ("0" open / "1" done) -> {"GetCommodityList":[...]}.
        s.method("GetMyTaskList", p -> {
            List<JSONObject> rows = st.where("Task", "UserId", p.get("UserId"));
            rows.removeIf(r -> !r.getString("isFinish").equals(p.get("IsFlag")));
            return new JSONObject().fluentPut("GetCommodityList", new JSONArray(new ArrayList<>(rows)));
        });
        // UpdateMyTask: FormID (the task id), ProcessSchemeID, IsFlag, ContentInfo -> {"Status","prompt"}.
        s.method("UpdateMyTask", p -> {
            JSONObject task = st.find("Task", "Id", p.get("FormID"));
            if (task == null || !task.getString("ProcessSchemeId").equals(p.get("ProcessSchemeID"))) {
                return new JSONObject().fluentPut("Status", false).fluentPut("prompt", "任务不存在");
            }
            task.put("isFinish", p.get("IsFlag"));
            task.put("ContentInfo", p.get("ContentInfo"));
            return new JSONObject().fluentPut("Status", true).fluentPut("prompt", "提交成功");
        });
        // ScheduleList: UserID -> {"TimesList":[{"times"}]}, one a day that holds an entry.
        s.method("ScheduleList", p -> {
            Map<String, String> days = new TreeMap<>();
            for (JSONObject row : st.where("Schedule", "UserID", p.get("UserID"))) {
                days.putIfAbsent(row.getString("StartTime").substring(0, 10), row.getString("StartTime"));
            }
            JSONArray list = new JSONArray();
            for (String time : days.values()) {
                list.add(new JSONObject().fluentPut("times", time));
            }
            return new JSONObject().fluentPut("TimesList", list);
        });
        // GetScheduleDetail: UserID, Timeday "yyyy-MM-dd" -> {"ScheduleDetail":[...]}, the entries
        // starting that day, earliest first.
        s.method("GetScheduleDetail", p -> {
            List<JSONObject> rows = st.where("Schedule", "UserID", p.get("UserID"));
            rows.removeIf(r -> !r.getString("StartTime").startsWith(p.get("Timeday") + " "));
            rows.sort((a, b) -> a.getString("StartTime").compareTo(b.getString("StartTime")));
            return new JSONObject().fluentPut("ScheduleDetail", new JSONArray(new ArrayList<>(rows)));
        });
        // EditSchedule: UserID, strattime, endtime, sinfor, IsMobileAlert, type ("1" adds) -> true.
        s.method("EditSchedule", p -> {
            if (!"1".equals(p.get("type"))) {
                return false;
            }
            st.table("Schedule").add(new JSONObject().fluentPut("SID", st.newId()).fluentPut("UserID", p.get("UserID"))
                    .fluentPut("StartTime", p.get("strattime")).fluentPut("EndTime", p.get("endtime"))
                    .fluentPut("SInfor", p.get("sinfor")).fluentPut("IsMobileAlert", p.get("IsMobileAlert")));
            return true;
        });
        // DeleteSchedule: UserID, SID -> whether the user's entry was there and is now gone.
        s.method("DeleteSchedule", p -> {
            List<JSONObject> rows = st.where("Schedule", "SID", p.get("SID"));
            rows.removeIf(r -> !r.getString("UserID").equals(p.get("UserID")));
            return st.table("Schedule").removeAll(rows);
        });
    }
}
