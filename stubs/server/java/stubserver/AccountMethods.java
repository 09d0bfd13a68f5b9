/*
 * The stub OA server's account methods besides login (see UserMethods): the user's feedback.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

class AccountMethods {

    static void register(OaStubServer s) {
        // FeedbackInfor: ContentInfor, UserId, saveName -> the Feedback table; answers true.
        s.method("FeedbackInfor", p -> s.store.table("Feedback").add(new JSONObject().fluentPut("ContentInfor", p.get("ContentInfor"))
                .fluentPut("UserId", p.get("UserId")).fluentPut("saveName", p.get("saveName"))));
    }
}
