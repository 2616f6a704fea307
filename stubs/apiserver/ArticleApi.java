// Stand-in for the app's server: the article endpoints (channels, list, info and page, likes, comments,
// submitting a link) and the advert page's comments and likes, answered from the Store's "articles",
// "articleVotes", "articleComments", "articleCommentPraises", "ads", "adVotes", "adComments" and
// "adCommentPraises" collections.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.Function;

final class ArticleApi {
    /** The picture every article image address answers with (a small orange PNG). */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAADCAIAAAA7ljmRAAAAEElEQVR42mN40WUDRww4OQCRUhQpT85nvQAAAABJRU5ErkJggg==");
    /** Article comments and advert comments work alike: parent id param, collection, id field, praises. */
    private static final String[] ART = {"articleId", "articleComments", "articleCommentsId", "articleCommentPraises"};
    private static final String[] AD = {"adId", "adComments", "adCommentsId", "adCommentPraises"};

    static void register(ApiServer s) {
        final Store st = s.store();
        s.on("/article/channel", r -> {
            JsonObject d = new JsonObject();
            d.add("list", Store.array(st.list("articleChannels")));
            return d;
        });
        s.on("/article/channel/list", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject a : st.where("articles", "channelId", r.need("channelId"))) {
                if (a.get("status").getAsInt() == 1) items.add(a);
            }
            int viewer = r.intParam("userId", 0);
            return page(items, r, "articleId", "list", a -> view(st, a, viewer));
        });
        s.on("/article/info", r -> {
            JsonObject a = article(st, r);
            a.addProperty("viewCount", a.get("viewCount").getAsInt() + 1);
            return view(st, a, r.intParam("userId", 0));
        });
        s.on("/article/page", r -> {
            JsonObject a = article(st, r);
            String title = a.get("title").getAsString();
            return html("<h3>" + title + "</h3>" + a.get("content").getAsString().replace("{base}", r.base), title);
        });
        s.on("/article/img/*", r -> new ApiServer.Raw("image/png", PNG));
        s.on("/article/like", r -> vote(st, r, 1));
        s.on("/article/dislike", r -> vote(st, r, 2));
        s.on("/article/add", r -> {
            JsonObject u = AccountApi.user(st, r);
            String url = r.param("url");
            if (!url.matches("https?://\\S+")) throw new ApiServer.Fail("40002", "链接格式不正确");
            JsonObject a = Store.json("{channelId:0,type:2,status:0,statement:'',content:'',imgs:[],viewCount:0}");
            a.add("userId", u.get("userId"));
            a.addProperty("title", url);
            a.addProperty("url", url);
            a.addProperty("submitTime", System.currentTimeMillis() / 1000);
            st.insert("articles", "articleId", a);
            JsonObject d = new JsonObject();
            d.add("articleId", a.get("articleId"));
            d.addProperty("status", 0);
            return d;
        });
        s.on("/article/comments/list", r -> {
            article(st, r);
            return comments(st, r, ART, "list");
        });
        s.on("/article/comments/add", r -> addComment(st, r, ART, article(st, r).get("articleId").getAsInt()));
        s.on("/article/comments/remove", r -> removeComment(st, r, ART));
        s.on("/article/comments/praise", r -> praise(st, r, ART, true));
        s.on("/article/comments/removePraise", r -> praise(st, r, ART, false));

        s.on("/ad/comments/info", r -> {
            JsonObject ad = ad(st, r);
            if (r.intParam("pageNum", 1) == 1) ad.addProperty("viewCount", ad.has("viewCount") ? ad.get("viewCount").getAsInt() + 1 : 1);
            JsonObject d = comments(st, r, AD, "adCommentsList");
            List<JsonObject> votes = st.where("adVotes", "adId", ad.get("id").getAsInt());
            d.addProperty("viewCount", ad.get("viewCount").getAsInt());
            d.addProperty("likeCount", votes.size());
            d.addProperty("dislikeCount", 0);
            d.addProperty("currentUserLikeType", mine(votes, r.intParam("userId", 0)) != null ? "1" : "0");
            return d;
        });
        s.on("/ad/comments/add", r -> addComment(st, r, AD, ad(st, r).get("id").getAsInt()));
        s.on("/ad/comments/remove", r -> removeComment(st, r, AD));
        s.on("/ad/comments/praise", r -> praise(st, r, AD, true));
        s.on("/ad/comments/removePraise", r -> praise(st, r, AD, false));
        // 广告(喜欢): liking and taking the like back both post here, so it toggles.
        s.on("/ad/vote/praise", r -> {
            int uid = AccountApi.user(st, r).get("userId").getAsInt();
            int adId = ad(st, r).get("id").getAsInt();
            JsonObject old = mine(st.where("adVotes", "adId", adId), uid);
            if (old != null) {
                st.list("adVotes").remove(old);
            } else {
                st.insert("adVotes", "id", Store.json("{adId:" + adId + ",userId:" + uid + "}"));
            }
            JsonObject d = new JsonObject();
            d.addProperty("likeCount", st.where("adVotes", "adId", adId).size());
            d.addProperty("currentUserLikeType", old != null ? "0" : "1");
            return d;
        });
        // The "如何赚钱" page's web address, which its share sends out.
        s.on("/moneyTip", r -> html("<h3>如何赚钱</h3><p>分享好物和文章给好友。</p>", "如何赚钱"));
    }

    private static ApiServer.Raw html(String body, String title) {
        String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
        return new ApiServer.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** The published article named by "articleId", or a failure. */
    private static JsonObject article(Store st, ApiServer.Request r) {
        JsonObject a = st.find("articles", "articleId", r.need("articleId"));
        if (a == null || a.get("status").getAsInt() != 1) throw new ApiServer.Fail("40400", "文章不存在");
        return a;
    }

    private static JsonObject ad(Store st, ApiServer.Request r) {
        JsonObject ad = st.find("ads", "id", r.need("adId"));
        if (ad == null) throw new ApiServer.Fail("40400", "广告不存在");
        return ad;
    }

    /** An article as answered: its author, like/dislike counts and the viewer's vote (0 none, 1 like, 2 dislike). */
    private static JsonObject view(Store st, JsonObject a, int viewer) {
        JsonObject v = a.deepCopy();
        v.remove("content");
        int author = a.get("userId").getAsInt();
        JsonObject u = AccountApi.view(st, st.find("users", "userId", author));
        for (String k : new String[]{"userNickname", "headPic", "headPic40", "userSign"}) v.add(k, u.get(k));
        v.addProperty("isSubscribe", CommunityApi.followed(st, viewer, author));
        int like = 0, dislike = 0;
        String type = "0";
        for (JsonObject o : st.where("articleVotes", "articleId", a.get("articleId").getAsInt())) {
            if (o.get("likeType").getAsInt() == 1) like++;
            else dislike++;
            if (o.get("userId").getAsInt() == viewer) type = o.get("likeType").getAsString();
        }
        v.addProperty("likeCount", like);
        v.addProperty("dislikeCount", dislike);
        v.addProperty("currentUserLikeType", type);
        return v;
    }

    /** 喜欢 (1) or 反对 (2): a user may choose once per article. */
    private static JsonObject vote(Store st, ApiServer.Request r, int type) {
        int uid = AccountApi.user(st, r).get("userId").getAsInt();
        JsonObject a = article(st, r);
        int id = a.get("articleId").getAsInt();
        if (mine(st.where("articleVotes", "articleId", id), uid) != null) throw new ApiServer.Fail("40900", "喜欢和反对只能选一次");
        st.insert("articleVotes", "id", Store.json("{articleId:" + id + ",userId:" + uid + ",likeType:" + type + "}"));
        return view(st, a, uid);
    }

    /** One page (pageNum from 1), newest first, with totalCount, maxId and the count of those newer than the sent maxId. */
    private static JsonObject page(List<JsonObject> items, ApiServer.Request r, String idKey, String listKey, Function<JsonObject, JsonObject> view) {
        items.sort((a, b) -> b.get(idKey).getAsInt() - a.get(idKey).getAsInt());
        int maxId = r.intParam("maxId", 0);
        int newer = 0;
        for (JsonObject o : items) if (maxId > 0 && o.get(idKey).getAsInt() > maxId) newer++;
        int size = Math.max(1, r.intParam("pageSize", 10));
        int from = (Math.max(1, r.intParam("pageNum", 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + size); i++) list.add(view.apply(items.get(i)));
        JsonObject d = new JsonObject();
        d.addProperty("totalCount", items.size());
        d.addProperty("newItemCount", newer);
        d.addProperty("maxId", items.isEmpty() ? 0 : items.get(0).get(idKey).getAsInt());
        d.add(listKey, list);
        return d;
    }

    /** A page of the comments under the parent named by k[0], each with its author, praise count and the viewer's praise. */
    private static JsonObject comments(Store st, ApiServer.Request r, String[] k, String listKey) {
        int viewer = r.intParam("userId", 0);
        return page(st.where(k[1], k[0], r.need(k[0])), r, k[2], listKey, c -> {
            JsonObject v = CommunityApi.copyPerson(st, c.get("userId").getAsInt(), c.deepCopy());
            List<JsonObject> praises = st.where(k[3], k[2], c.get(k[2]).getAsInt());
            v.addProperty("praise", praises.size());
            v.addProperty("currentUserPraise", mine(praises, viewer) != null);
            return v;
        });
    }

    private static JsonObject addComment(Store st, ApiServer.Request r, String[] k, int parentId) {
        JsonObject u = AccountApi.user(st, r);
        String text = r.param("comments");
        if (text.isEmpty()) throw new ApiServer.Fail("40002", "评论内容不能为空");
        JsonObject c = new JsonObject();
        c.addProperty(k[0], parentId);
        c.add("userId", u.get("userId"));
        c.addProperty("comments", text);
        c.addProperty("submitTime", System.currentTimeMillis() / 1000);
        st.insert(k[1], k[2], c);
        JsonObject d = new JsonObject();
        d.add(k[2], c.get(k[2]));
        return d;
    }

    private static JsonObject comment(Store st, ApiServer.Request r, String[] k) {
        JsonObject c = st.find(k[1], k[2], r.need(k[2]));
        if (c == null) throw new ApiServer.Fail("40400", "评论不存在");
        return c;
    }

    /** Only the comment's author may delete it; its praises go with it. */
    private static JsonObject removeComment(Store st, ApiServer.Request r, String[] k) {
        JsonObject u = AccountApi.user(st, r);
        JsonObject c = comment(st, r, k);
        if (c.get("userId").getAsInt() != u.get("userId").getAsInt()) throw new ApiServer.Fail("40301", "只能删除自己的评论");
        st.list(k[1]).remove(c);
        st.remove(k[3], k[2], c.get(k[2]).getAsInt());
        return new JsonObject();
    }

    /** Praises a comment (on) or takes the praise back; the comment is named by its own id alone. */
    private static JsonObject praise(Store st, ApiServer.Request r, String[] k, boolean on) {
        int uid = AccountApi.user(st, r).get("userId").getAsInt();
        int cid = comment(st, r, k).get(k[2]).getAsInt();
        List<JsonObject> praises = st.where(k[3], k[2], cid);
        JsonObject old = mine(praises, uid);
        if (on && old != null) throw new ApiServer.Fail("40900", "已经点过赞了");
        if (!on && old == null) throw new ApiServer.Fail("40900", "还没有点赞");
        if (on) st.insert(k[3], "id", Store.json("{" + k[2] + ":" + cid + ",userId:" + uid + "}"));
        else st.list(k[3]).remove(old);
        JsonObject d = new JsonObject();
        d.addProperty("praise", praises.size() + (on ? 1 : -1));
        return d;
    }

    /** The entry of the given user in a list of votes/praises, or null. */
    private static JsonObject mine(List<JsonObject> items, int userId) {
        for (JsonObject o : items) if (o.get("userId").getAsInt() == userId) return o;
        return null;
    }
}
