/*
 * The stub OA server's meeting and duty methods (see OaStubServer): meetings and their sign-in, the
 * weekly meeting files and the duty roster with its records. Tables (seeded from data/meeting.json):
 * Meeting (MeetingID, MeetingName, StartDate, EndDate, Ads, ScheduleContent, CreateUserName,
 * Participants = the invited UserIds, comma-separated), MeetingSign (MeetingID, UserID, SignTime),
 * WeeklyMeeting (KeyID, WMTitle, Campus, ReleaseTime, WMFileUrl: a file under /Resource/), Duty
 * (Offset = days from the server's today, Campus, UserID and TypeName of the main person on duty,
 * Members [{UserID, TypeName}]) and DutyRecord (KeyId, DutyRecord, UserID, UserName, CreateDate;
 * seeded with Offset and Time, made into CreateDate at start).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class MeetingMethods {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(OaStubServer s) {
        Store st = s.store;
        for (Object o : st.table("DutyRecord")) {
            JSONObject row = (JSONObject) o;
            row.put("CreateDate", LocalDate.now().plusDays(((Number) row.remove("Offset")).longValue()) + " " + row.remove("Time"));
        }
        // MeetingList: UserID -> {"MeetingList":[...]}, the user's meetings, latest first, Mstate
        // 已签到 / 未签到 for the user.
        s.method("MeetingList", p -> {
            JSONArray list = new JSONArray();
            for (Object o : st.table("Meeting")) {
                JSONObject m = (JSONObject) o;
                if (invited(m).contains(p.get("UserID"))) {
                    list.add(((JSONObject) m.clone()).fluentPut("Mstate", signed(st, m, p.get("UserID")) ? "已签到" : "未签到"));
                }
            }
            list.sort((a, b) -> ((JSONObject) b).getString("StartDate").compareTo(((JSONObject) a).getString("StartDate")));
            return new JSONObject().fluentPut("MeetingList", list);
        });
        // GetMeetingDetails: MeetingID -> {"MeetingDetails":[meeting]} ([] if none) with the signed
        // (Yqd) and unsigned (Wqd) names and head icons, comma-separated, in invitation order.
        s.method("GetMeetingDetails", p -> {
            JSONArray list = new JSONArray();
            JSONObject m = st.find("Meeting", "MeetingID", p.get("MeetingID"));
            if (m != null) {
                List<String> yqd = new ArrayList<>(), yqdHead = new ArrayList<>(), wqd = new ArrayList<>(), wqdHead = new ArrayList<>();
                for (String id : invited(m)) {
                    JSONObject u = st.find("Base_User", "UserId", id);
                    boolean signed = signed(st, m, id);
                    (signed ? yqd : wqd).add(u.getString("RealName"));
                    (signed ? yqdHead : wqdHead).add(u.getString("HeadIcon"));
                }
                list.add(((JSONObject) m.clone()).fluentPut("YqdParticipant", String.join(",", yqd))
                        .fluentPut("YqdHeadIconList", String.join(",", yqdHead))
                        .fluentPut("WqdParticipant", String.join(",", wqd))
                        .fluentPut("WqdHeadIconList", String.join(",", wqdHead)));
            }
            return new JSONObject().fluentPut("MeetingDetails", list);
        });
        // SignMeeting: MeetingID, UserID -> the sign-in time kept; refused if not invited or signed.
        s.method("SignMeeting", p -> {
            JSONObject m = st.find("Meeting", "MeetingID", p.get("MeetingID"));
            if (m == null || !invited(m).contains(p.get("UserID"))) {
                return status(false, "您不在本次会议的参会人员中");
            }
            if (signed(st, m, p.get("UserID"))) {
                return status(false, "您已签到，请勿重复签到");
            }
            st.table("MeetingSign").add(new JSONObject().fluentPut("MeetingID", p.get("MeetingID"))
                    .fluentPut("UserID", p.get("UserID")).fluentPut("SignTime", LocalDateTime.now().format(TIME)));
            return status(true, "签到成功");
        });
        // WeeklyMeetingList: UserID -> {"WMeetingList":[...]}, latest first.
        s.method("WeeklyMeetingList", p -> {
            JSONArray list = new JSONArray(new ArrayList<>(st.table("WeeklyMeeting")));
            list.sort((a, b) -> ((JSONObject) b).getString("ReleaseTime").compareTo(((JSONObject) a).getString("ReleaseTime")));
            return new JSONObject().fluentPut("WMeetingList", list);
        });
        // GetBeOnDutyInfor: NowDate, UserID, schoolname ("" = any campus) -> {"OnDutyList":[...]}.
        s.method("GetBeOnDutyInfor", p -> {
            long offset = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(p.get("NowDate")));
            String school = p.getOrDefault("schoolname", "");
            JSONArray list = new JSONArray();
            for (JSONObject duty : st.where("Duty", "Offset", offset)) {
                if (!school.isEmpty() && !school.equals(duty.getString("Campus"))) {
                    continue;
                }
                JSONArray members = new JSONArray();
                for (Object o : duty.getJSONArray("Members")) {
                    JSONObject u = st.find("Base_User", "UserId", ((JSONObject) o).getString("UserID"));
                    members.add(new JSONObject().fluentPut("CUserID", u.getString("UserId")).fluentPut("CRealName", u.getString("RealName"))
                            .fluentPut("CHeadIcon", u.getString("HeadIcon")).fluentPut("CTelephone", u.getString("Mobile"))
                            .fluentPut("CTypeName", ((JSONObject) o).getString("TypeName")));
                }
                JSONObject u = st.find("Base_User", "UserId", duty.getString("UserID"));
                list.add(new JSONObject().fluentPut("UserID", u.getString("UserId")).fluentPut("RealName", u.getString("RealName"))
                        .fluentPut("HeadIcon", u.getString("HeadIcon")).fluentPut("Telephone", u.getString("Mobile"))
                        .fluentPut("TypeName", duty.getString("TypeName")).fluentPut("MemberList", members));
            }
            return new JSONObject().fluentPut("OnDutyList", list);
        });
        // GetDutyRecordList: NowDate -> [records written that day], oldest first.
        s.method("GetDutyRecordList", p -> {
            JSONArray list = new JSONArray();
            for (Object o : st.table("DutyRecord")) {
                if (((JSONObject) o).getString("CreateDate").startsWith(p.get("NowDate") + " ")) {
                    list.add(o);
                }
            }
            list.sort((a, b) -> ((JSONObject) a).getString("CreateDate").compareTo(((JSONObject) b).getString("CreateDate")));
            return list;
        });
        s.method("SubmitDutyRecord", p -> st.table("DutyRecord").add(new JSONObject().fluentPut("KeyId", st.newId())
                .fluentPut("DutyRecord", p.get("DutyRecord")).fluentPut("UserID", p.get("UserID"))
                .fluentPut("UserName", p.get("UserName")).fluentPut("CreateDate", LocalDateTime.now().format(TIME))));
        // UpdateDutyRecord: DutyRecord, KeyID -> false if there is no such record.
        s.method("UpdateDutyRecord", p -> {
            JSONObject row = st.find("DutyRecord", "KeyId", p.get("KeyID"));
            if (row == null) {
                return false;
            }
            row.put("DutyRecord", p.get("DutyRecord"));
            return true;
        });
        s.method("DeleteDutyRecord", p -> st.table("DutyRecord").removeAll(st.where("DutyRecord", "KeyId", p.get("KeyId"))));
    }

    private static List<String> invited(JSONObject meeting) {
        return Arrays.asList(meeting.getString("Participants").split(","));
    }

    /** Whether the user has signed in to the meeting. */
    private static boolean signed(Store st, JSONObject meeting, String user) {
        return st.where("MeetingSign", "MeetingID", meeting.getString("MeetingID")).stream().anyMatch(r -> r.getString("UserID").equals(user));
    }

    private static JSONObject status(boolean ok, String prompt) {
        return new JSONObject().fluentPut("Status", ok).fluentPut("prompt", prompt);
    }
}
