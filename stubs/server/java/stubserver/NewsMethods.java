/*
 * The stub OA server's news methods (see OaStubServer): notice lists, a notice's details (which
 * records the read), collecting, who has read a notice, and the user's collections. Tables (seeded
 * from data/news.json): Base_News (NewsId, TypeId 1 = 内部通知 / 2 = 公示公告, CategoryID,
 * FullHead, AuthorName, NewsContent as HTML, PV, ReleaseTime, EnclosureUrl, CreateDate, ...),
 * News_Read (NewsId, UserId, ReadTime) and News_Collection (KeyID, ArticleID = NewsId,
 * CollectionUserID, CollectionDataTime, Type).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class NewsMethods {

    static void register(OaStubServer s) {
        Store st = s.store;
        // GetNewsList: TypeId, CategoryID (empty = any), UserID -> {"Base_News":[...]}, newest first,
        // each with IsRead "1"/"0" and ISCollection "1"/"0" for that user.
        s.method("GetNewsList", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject row : st.where("Base_News", "TypeId", p.get("TypeId"))) {
                String category = p.get("CategoryID");
                if (category == null || category.isEmpty() || category.equals(row.getString("CategoryID"))) {
                    list.add(forUser(st, row, p.get("UserID")));
                }
            }
            list.sort((a, b) -> ((JSONObject) b).getString("ReleaseTime").compareTo(((JSONObject) a).getString("ReleaseTime")));
            return new JSONObject().fluentPut("Base_News", list);
        });
        // GetNewsDetails: NewsID, UserId -> {"NewsDetails":[news]}; counts the view (PV) and records
        // the user's first read. No such notice: an empty list.
        s.method("GetNewsDetails", p -> {
            JSONArray list = new JSONArray();
            JSONObject row = st.find("Base_News", "NewsId", p.get("NewsID"));
            if (row != null) {
                row.put("PV", String.valueOf(row.getIntValue("PV") + 1));
                if (reads(st, p.get("NewsID"), p.get("UserId")).isEmpty()) {
                    st.table("News_Read").add(new JSONObject().fluentPut("NewsId", p.get("NewsID"))
                            .fluentPut("UserId", p.get("UserId")).fluentPut("ReadTime", now()));
                }
                list.add(forUser(st, row, p.get("UserId")));
            }
            return new JSONObject().fluentPut("NewsDetails", list);
        });
        // CollectionNews: NewsID, UserID, Type -> true once collected; false for no such notice.
        s.method("CollectionNews", p -> {
            if (st.find("Base_News", "NewsId", p.get("NewsID")) == null) {
                return false;
            }
            if (collections(st, p.get("NewsID"), p.get("UserID")).isEmpty()) {
                st.table("News_Collection").add(new JSONObject().fluentPut("KeyID", st.newId())
                        .fluentPut("ArticleID", p.get("NewsID")).fluentPut("CollectionUserID", p.get("UserID"))
                        .fluentPut("CollectionDataTime", now()).fluentPut("Type", p.get("Type")));
            }
            return true;
        });
        // DeleteCollectionNews: NewsID, UserID -> the collection removed; false if there was none.
        s.method("DeleteCollectionNews", p -> st.table("News_Collection").removeAll(collections(st, p.get("NewsID"), p.get("UserID"))));
        // GetNewsIsRead: NewsID -> {"NewsInfor":[{"ReadList":[...]},{"NoReadList":[...]}]}: the users who
        // have read it (with ReadTime) and the enabled users who have not.
        s.method("GetNewsIsRead", p -> {
            JSONArray read = new JSONArray(), unread = new JSONArray();
            for (Object o : st.table("Base_User")) {
                JSONObject user = (JSONObject) o;
                List<JSONObject> r = reads(st, p.get("NewsID"), user.getString("UserId"));
                if (!r.isEmpty() || "1".equals(user.getString("EnabledMark"))) {
                    JSONObject u = UserMethods.user(st, user);
                    (r.isEmpty() ? unread : read).add(new JSONObject()
                            .fluentPut("RealName", u.getString("RealName")).fluentPut("HeadIcon", u.getString("HeadIcon"))
                            .fluentPut("DepartmentName", u.getString("DepartmentName")).fluentPut("SortCode", u.getString("SortCode"))
                            .fluentPut("ReadTime", r.isEmpty() ? "" : r.get(0).getString("ReadTime")));
                }
            }
            return new JSONObject().fluentPut("NewsInfor", new JSONArray().fluentAdd(new JSONObject().fluentPut("ReadList", read))
                    .fluentAdd(new JSONObject().fluentPut("NoReadList", unread)));
        });
        // GetCollectionList: UserID -> {"CollectionList":[...]}, newest first: each collection row
        // joined with its notice's fields.
        s.method("GetCollectionList", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : st.where("News_Collection", "CollectionUserID", p.get("UserID"))) {
                JSONObject news = st.find("Base_News", "NewsId", c.getString("ArticleID"));
                if (news != null) {
                    list.add(new JSONObject().fluentPutAll(news).fluentPutAll(c));
                }
            }
            list.sort((a, b) -> ((JSONObject) b).getString("CollectionDataTime").compareTo(((JSONObject) a).getString("CollectionDataTime")));
            return new JSONObject().fluentPut("CollectionList", list);
        });
    }

    /** A notice as the user sees it: with IsRead and ISCollection ("1" or "0"). */
    private static JSONObject forUser(Store st, JSONObject row, String user) {
        return ((JSONObject) row.clone()).fluentPut("IsRead", reads(st, row.getString("NewsId"), user).isEmpty() ? "0" : "1")
                .fluentPut("ISCollection", collections(st, row.getString("NewsId"), user).isEmpty() ? "0" : "1");
    }

    private static List<JSONObject> reads(Store st, String news, String user) {
        List<JSONObject> rows = st.where("News_Read", "NewsId", news);
        rows.removeIf(r -> !r.getString("UserId").equals(user));
        return rows;
    }

    private static List<JSONObject> collections(Store st, String news, String user) {
        List<JSONObject> rows = st.where("News_Collection", "ArticleID", news);
        rows.removeIf(r -> !r.getString("CollectionUserID").equals(user));
        return rows;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
