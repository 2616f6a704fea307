// Stand-in for the app's server: the message tab's notice list (type 0 system notices from the Store's
// "notices" collection, type 1 the comments others wrote on one's posts, from "comments"); a notice is
// marked read once it has been listed ("noticeReads" keeps that for the comment notices).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MessageApi {
    private static final String NOTICE_DEFAULTS = "{noticeType:0,userId:0,headPic:'',headPic40:'',userNickname:'',"
            + "comtyContent:'',comtyImg350:'',comtyImg350Width:0,comtyImg350Height:0,noticeContent:'',comtyId:'',"
            + "noticeTime:0,noticeId:0,noticeLabel:'',noticeStatus:false}";

    static void register(ApiServer s) {
        final Store st = s.store();
        s.on("/notice/list", r -> {
            int me = AccountApi.user(st, r).get("userId").getAsInt();
            boolean comments = "1".equals(r.param("type"));
            List<JsonObject> all = new ArrayList<>();
            if (comments) {
                for (JsonObject c : st.list("comments")) {
                    JsonObject p = st.find("posts", "comtyId", c.get("comtyId").getAsInt());
                    int from = c.get("userId").getAsInt();
                    if (p == null || p.get("userId").getAsInt() != me || from == me) continue;
                    JsonObject n = Store.json(NOTICE_DEFAULTS);
                    n.addProperty("noticeType", 1);
                    n.addProperty("noticeId", c.get("comtyCommentsId").getAsInt());
                    n.addProperty("noticeLabel", "评论了你的作品");
                    n.addProperty("noticeContent", c.has("comments") ? c.get("comments").getAsString() : c.has("audioPath") ? "[语音]" : "[图片]");
                    n.add("noticeTime", c.get("submitTime"));
                    n.addProperty("noticeStatus", read(st, me, n, false));
                    post(p, n);
                    all.add(CommunityApi.copyPerson(st, from, n));
                }
            } else {
                for (JsonObject o : st.where("notices", "userId", me)) {
                    JsonObject n = Store.json(NOTICE_DEFAULTS);
                    for (Map.Entry<String, JsonElement> e : o.entrySet()) n.add(e.getKey(), e.getValue().deepCopy());
                    JsonObject p = o.has("comtyId") ? st.find("posts", "comtyId", o.get("comtyId").getAsString()) : null;
                    if (p != null) post(p, n);
                    else n.add("comtyContent", n.get("noticeContent"));
                    all.add(n);
                }
            }
            all.sort((a, b) -> Long.compare(b.get("noticeTime").getAsLong(), a.get("noticeTime").getAsLong()));
            int size = Math.max(1, r.intParam("pageSize", 10));
            int from = (Math.max(1, r.intParam("pageNum", 1)) - 1) * size;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(all.size(), from + size); i++) {
                list.add(all.get(i));
                if (comments) read(st, me, all.get(i), true);
                else st.find("notices", "noticeId", all.get(i).get("noticeId").getAsInt()).addProperty("noticeStatus", true);
            }
            JsonObject d = new JsonObject();
            d.addProperty("totalCount", all.size());
            d.add("noticeList", list);
            return d;
        });
    }

    /** Puts a post's id, text and first picture into a notice. */
    private static void post(JsonObject p, JsonObject n) {
        n.addProperty("comtyId", p.get("comtyId").getAsString());
        if (p.has("comtyContent")) n.add("comtyContent", p.get("comtyContent"));
        JsonArray imgs = p.has("comtyImgList") ? p.getAsJsonArray("comtyImgList") : new JsonArray();
        if (imgs.size() == 0) return;
        JsonObject img = imgs.get(0).getAsJsonObject();
        n.add("comtyImg350", img.get("comtyImg"));
        n.add("comtyImg350Width", img.get("imgWidth"));
        n.add("comtyImg350Height", img.get("imgHeight"));
    }

    /** Whether a comment notice was listed to the user before; mark records that it now has been. */
    private static boolean read(Store st, int me, JsonObject n, boolean mark) {
        for (JsonObject o : st.where("noticeReads", "userId", me)) {
            if (o.get("comtyCommentsId").getAsInt() == n.get("noticeId").getAsInt()) return true;
        }
        if (mark) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", me);
            o.add("comtyCommentsId", n.get("noticeId"));
            st.insert("noticeReads", "id", o);
        }
        return false;
    }
}
