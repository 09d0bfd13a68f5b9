/*
 * The stub OA server's contacts methods (see OaStubServer): the address list, a person's details,
 * and the user's own data (head icon and fields), over the Department and Base_User tables of
 * UserMethods. An uploaded head icon is served at /Resource/HeadIcon/<saveName>.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;

class ContactMethods {

    static void register(OaStubServer s) {
        Store st = s.store;
        // GetAddressList: -> {"DepartmentList":[department + DepartmentName + "UserList":[user]]}, in SortCode order.
        s.method("GetAddressList", p -> {
            JSONArray depts = new JSONArray();
            for (Object d : sorted(st.table("Department"))) {
                JSONObject dept = (JSONObject) ((JSONObject) d).clone();
                JSONArray users = new JSONArray();
                for (JSONObject u : st.where("Base_User", "DepartmentId", dept.getString("DepartmentId"))) {
                    users.add(UserMethods.user(st, u));
                }
                depts.add(dept.fluentPut("DepartmentName", dept.getString("FullName")).fluentPut("UserList", sorted(users)));
            }
            return new JSONObject().fluentPut("DepartmentList", depts);
        });
        // GetUserDetails: UserID -> {"UserList":[user]} (empty for no such user).
        s.method("GetUserDetails", p -> {
            JSONObject row = st.find("Base_User", "UserId", p.get("UserID"));
            return new JSONObject().fluentPut("UserList", row == null ? new JSONArray() : new JSONArray().fluentAdd(UserMethods.user(st, row)));
        });
        // UploadUserPic: userId, Base64Str, saveName -> the image stored as the user's HeadIcon; its path. Empty data is refused.
        s.method("UploadUserPic", p -> {
            JSONObject row = st.find("Base_User", "UserId", p.get("userId"));
            byte[] data = Base64.getMimeDecoder().decode(p.getOrDefault("Base64Str", ""));
            if (row == null || data.length == 0) {
                return false;
            }
            String path = "/Resource/HeadIcon/" + p.get("saveName");
            s.putFile(path, data);
            row.put("HeadIcon", path);
            return path;
        });
        // EditUser: UserId, json {field: value} -> those fields of the user changed.
        s.method("EditUser", p -> {
            JSONObject row = st.find("Base_User", "UserId", p.get("UserId"));
            if (row == null) {
                return false;
            }
            row.putAll(JSON.parseObject(p.get("json")));
            return true;
        });
    }

    private static JSONArray sorted(JSONArray rows) {
        JSONArray copy = new JSONArray(new ArrayList<>(rows));
        copy.sort(Comparator.comparingInt(r -> Integer.parseInt(((JSONObject) r).getString("SortCode"))));
        return copy;
    }
}
