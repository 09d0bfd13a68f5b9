/*
 * The stub OA server's home methods (see OaStubServer): the messages tab and the my-office badges.
 * Tables (seeded from data/message.json): Message (MessageId, UserId, Type, TypeName, CustomName,
 * MessageInfor, MTime, CreateUserName, KeyID, ProcessSchemeid, PID, ActivityID, processId, ...; a
 * row with a processId is a followed process, listed while its follow stands) and Concern
 * (UserId, ProcessId: the follows). Type, as the app routes it: 1 内部通知 / 2 公示公告 (KeyID a
 * news id), 4 a MeetingID, 5 日程, 6 / 8 / 9 a process Id, 7 the user's own sent-back form (KeyID
 * its Form_Module KeyID, with the process's ProcessSchemeid, PID, ActivityID), 10 a task Id.
 * The badges are counted from the Process, Task, Meeting and MeetingSign tables.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

class OfficeMethods {

    static void register(OaStubServer s) {
        Store st = s.store;
        // HomeMessageList: UserID -> {"MessageList":[...]}, newest first.
        s.method("HomeMessageList", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject row : st.where("Message", "UserId", p.get("UserID"))) {
                String process = row.getString("processId");
                if (process == null || process.isEmpty() || !follows(st, p.get("UserID"), process).isEmpty()) {
                    list.add(row);
                }
            }
            list.sort((a, b) -> ((JSONObject) b).getString("MTime").compareTo(((JSONObject) a).getString("MTime")));
            return new JSONObject().fluentPut("MessageList", list);
        });
        // AbolishConcern: UserID, UserName, ProcessId -> the follow removed; false if there was none.
        s.method("AbolishConcern", p -> st.table("Concern").removeAll(follows(st, p.get("UserID"), p.get("ProcessId"))));
        // IntegratedOfficeMark: UserID -> {"MarkList":[{"Type": the my-office entry, "MarkNum": n}]}: processes
        // waiting on the user, documents not read, open tasks, meetings the user is invited to and has not signed.
        s.method("IntegratedOfficeMark", p -> {
            String user = p.get("UserID");
            int predeal = 0, file = 0;
            for (Object o : st.table("Process")) {
                predeal += ProcessMethods.waitsOn((JSONObject) o, user) ? 1 : 0;
            }
            for (JSONObject row : ProcessMethods.documents(st, user)) {
                file += row.getJSONArray("ReadBy").contains(user) ? 0 : 1;
            }
            List<JSONObject> tasks = st.where("Task", "UserId", user);
            tasks.removeIf(r -> !"0".equals(r.getString("isFinish")));
            int meetings = 0;
            for (Object o : st.table("Meeting")) {
                JSONObject m = (JSONObject) o;
                boolean signed = false;
                for (JSONObject sign : st.where("MeetingSign", "MeetingID", m.getString("MeetingID"))) {
                    signed |= user.equals(sign.getString("UserID"));
                }
                meetings += Arrays.asList(m.getString("Participants").split(",")).contains(user) && !signed ? 1 : 0;
            }
            return new JSONObject().fluentPut("MarkList", new JSONArray().fluentAdd(mark("待办管理", predeal))
                    .fluentAdd(mark("公文管理", file)).fluentAdd(mark("任务", tasks.size())).fluentAdd(mark("会议", meetings)));
        });
    }

    private static JSONObject mark(String type, int count) {
        return new JSONObject().fluentPut("Type", type).fluentPut("MarkNum", count);
    }

    private static List<JSONObject> follows(Store st, String user, String process) {
        List<JSONObject> rows = st.where("Concern", "UserId", user);
        rows.removeIf(r -> !String.valueOf(process).equals(r.getString("ProcessId")));
        return rows;
    }
}
