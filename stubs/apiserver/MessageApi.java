// Stand-in for the app's server: the message tab's notice list (type 0 system notices from the Store's
// "notices" collection, type 1 the comments others wrote on one's posts, from "comments"); a notice is
// marked read once it has been listed ("noticeReads" keeps that for the comment notices); the tab's
// unread counts; the nick and avatar of chat peers.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
                for (JsonObject c : commentsTo(st, me)) {
                    JsonObject p = st.find("posts", "comtyId", c.get("comtyId").getAsInt());
                    int from = c.get("userId").getAsInt();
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
        // The message tab's unread counts: system notices and comment notices not yet listed.
        s.on("/message/index", r -> {
            int me = AccountApi.user(st, r).get("userId").getAsInt();
            int notices = 0, comments = 0;
            for (JsonObject o : st.where("notices", "userId", me)) if (!o.get("noticeStatus").getAsBoolean()) notices++;
            JsonObject n = new JsonObject();
            for (JsonObject c : commentsTo(st, me)) {
                n.add("noticeId", c.get("comtyCommentsId"));
                if (!read(st, me, n, false)) comments++;
            }
            JsonObject d = new JsonObject();
            d.addProperty("noticeCount", notices);
            d.addProperty("commentCount", comments);
            return d;
        });
        // Nick and avatar of the chat peers (userIdList, a JSON array of user ids).
        s.on("/user/hxUserList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : JsonParser.parseString(r.need("userIdList")).getAsJsonArray()) {
                JsonObject u = st.find("users", "userId", id.getAsInt());
                if (u != null) list.add(CommunityApi.copyPerson(st, id.getAsInt(), new JsonObject()));
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return d;
        });
    }

    /** The comments others wrote on the user's posts. */
    private static List<JsonObject> commentsTo(Store st, int me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.list("comments")) {
            JsonObject p = st.find("posts", "comtyId", c.get("comtyId").getAsInt());
            if (p != null && p.get("userId").getAsInt() == me && c.get("userId").getAsInt() != me) out.add(c);
        }
        return out;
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
