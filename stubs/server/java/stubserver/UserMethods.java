/*
 * The stub OA server's user methods (see OaStubServer): school logo, login, user info, the
 * forgotten-password code and new password, and the push binding. Tables (seeded from
 * data/users.json): Organize (OrganizeId, FullName, ShortName, Logo), Department (DepartmentId,
 * FullName, ShortName, ...), Base_User (UserId, Account, Password = lower-case hex md5 of the
 * password, RealName, DepartmentId, Mobile, ..., EnabledMark "0" = locked) and Unicast (UID,
 * ChannelId, UserId).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Random;

class UserMethods {

    private static final Random RANDOM = new Random();

    static void register(OaStubServer s) {
        Store st = s.store;
        s.method("GetLOGO", p -> {
            JSONObject org = st.table("Organize").getJSONObject(0);
            return new JSONObject().fluentPut("Logo", org.getString("Logo")).fluentPut("ShortName", org.getString("ShortName"));
        });
        s.method("Login", p -> {
            JSONObject row = st.find("Base_User", "Account", p.get("Account"));
            if (row != null && "1".equals(row.getString("EnabledMark"))
                    && !md5(p.getOrDefault("Password", "")).equals(row.getString("Password"))) {
                return new JSONObject().fluentPut("Status", false).fluentPut("flag", 3);
            }
            return userReply(st, row);
        });
        s.method("GetUserInfor", p -> userReply(st, st.find("Base_User", "Account", p.get("Account"))));
        s.method("SendPhoneNumber", p -> {
            JSONObject row = st.find("Base_User", "Mobile", p.get("PhoneNumber"));
            if (row == null) {
                return new JSONObject().fluentPut("Status", false).fluentPut("Causation", "该手机号未绑定用户");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            // the text message sent to the phone
            st.table("Sms").add(new JSONObject().fluentPut("PhoneNumber", p.get("PhoneNumber")).fluentPut("Code", code));
            return new JSONObject().fluentPut("Status", true)
                    .fluentPut("Code", code)
                    .fluentPut("userID", row.getString("UserId"));
        });
        s.method("EditPassword", p -> {
            JSONObject row = st.find("Base_User", "UserId", p.get("UserId"));
            if (row == null) {
                return false;
            }
            row.put("Password", p.get("Password"));
            return true;
        });
        s.method("InsertUnicast", p -> {
            st.table("Unicast").removeAll(st.where("Unicast", "UserId", p.get("UserId")));
            st.table("Unicast").add(new JSONObject().fluentPut("UID", p.get("UID"))
                    .fluentPut("ChannelId", p.get("ChannelId")).fluentPut("UserId", p.get("UserId")));
            return true;
        });
        s.method("DeleteUnicastByUserId", p -> st.table("Unicast").removeAll(st.where("Unicast", "UserId", p.get("UserId"))));
    }

    /** {"Base_User":[user]}, or {"Status":false,"flag":1} for no such user, flag 2 if locked. */
    private static JSONObject userReply(Store st, JSONObject row) {
        if (row == null || !"1".equals(row.getString("EnabledMark"))) {
            return new JSONObject().fluentPut("Status", false).fluentPut("flag", row == null ? 1 : 2);
        }
        return new JSONObject().fluentPut("Base_User", new JSONArray().fluentAdd(user(st, row)));
    }

    /** A user as the app sees it: the row without its password, with its department's name. */
    static JSONObject user(Store st, JSONObject row) {
        JSONObject user = (JSONObject) row.clone();
        user.remove("Password");
        JSONObject dept = st.find("Department", "DepartmentId", row.getString("DepartmentId"));
        user.put("DepartmentName", dept == null ? "" : dept.getString("FullName"));
        return user;
    }

    /** Lower-case hex md5 of the UTF-8 text, as the app's SystemUtil.md5 makes it. */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
