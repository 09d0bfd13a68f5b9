/*
 * The stub OA server's account methods besides login (see UserMethods): the user's feedback.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

class AccountMethods {

    static void register(OaStubServer s) {
        // FeedbackInfor: ContentInfor, UserId, saveName -> the Feedback table; answers true.
        s.method("FeedbackInfor", p -> {
            JSONObject row = new JSONObject();
            row.put("Id", s.store.newId());
            row.put("ContentInfor", p.get("ContentInfor"));
            row.put("UserId", p.get("UserId"));
            row.put("saveName", p.get("saveName"));
            s.store.table("Feedback").add(row);
            return true;
        });
    }
}
