// Stand-in for the app's server: the community endpoints (channels and their feeds, the follow feed, posts,
// comments, praises, follows, reposts, reports, promotions, publishing with uploads (a live show's cover too), people search, the lucky
// red packet), answered from the Store's "communityChannels", "posts", "praises", "comments", "follows",
// "dislikes", "reports", "media", "luckyPackets" and "luckyPacketLogs" collections.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

final class CommunityApi {
    /** The fields every post answer carries, for those a post has not set. */
    private static final String POST_DEFAULTS = "{comtyTitle:'',comtyContent:'',comtyTime:0,comtyLng:'',comtyLat:'',"
            + "comtyAddress:'',comtyAddressName:'',comtyCategoryId:0,cateName:'',comtyViewCount:0,isVideo:0,videoSrc:'',"
            + "comtyImgList:[],distance:0,isAuth:false,authList:[],adId:0,adStatus:0,promoteUserId:0,isRepeat:0,"
            + "commentaryId:0,comtyCommentary:'',comtyType:0,comtyChannels:'0',comtyLink:'',comtyTag:'',comtyIp:'',"
            + "comtyBoardsId:'',comtyGiftCount:0,comtyOrderId:0,comtyImg350:'',comtyImg350Width:'0',comtyImg350Height:'0',"
            + "comityImgWidth:0,comityImgHeight:0}";
    private static final String COMMENT_DEFAULTS = "{type:1,comments:'',imgPath:'',audioPath:'',atId:0,atUser:''}";
    /** The home-page link of a user in a repost's commentary (the feed opens such links as home pages). */
    private static final String HOME_LINK = "http://www.sample-host.example/home/";
    /** The picture shown for a video (a seed picture). */
    private static final String VIDEO_THUMB = "{base}/community/media/1001";

    static void register(ApiServer s) {
        final Store st = s.store();
        s.on("/v2/community/channel/list", r -> {
            JsonObject d = new JsonObject();
            d.add("list", Store.array(st.list("communityChannels")));
            return d;
        });
        // 频道: the posts of a channel (all for 0), newest first, without those the viewer marked 不感兴趣.
        s.on("/community/listV4", r -> {
            int me = viewer(st, r);
            String chan = r.param("channelId");
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject p : feed(st, me)) if (chan.isEmpty() || chan.equals("0") || chan.equals(str(p, "comtyCategoryId"))) posts.add(p);
            return page(st, posts, r, me);
        });
        // 热门 (channel 23): every post, the most praised and commented first.
        s.on("/community/hotlistV2", r -> {
            int me = viewer(st, r);
            List<JsonObject> posts = feed(st, me);
            posts.sort(Comparator.comparingInt((JsonObject p) -> st.where("praises", "comtyId", num(p, "comtyId")).size()
                    + st.where("comments", "comtyId", num(p, "comtyId")).size()).reversed());
            return page(st, posts, r, me);
        });
        // 关注首页: the posts of the users one follows, and one's own, newest first.
        s.on("/v2/community/listV2", r -> {
            int me = AccountApi.user(st, r).get("userId").getAsInt();
            Set<String> authors = new HashSet<>();
            authors.add("" + me);
            for (JsonObject f : st.where("follows", "userId", me)) authors.add(f.get("followUserId").getAsString());
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject p : feed(st, me)) if (authors.contains(p.get("userId").getAsString())) posts.add(p);
            return page(st, posts, r, me);
        });

        // The lucky red packet of a type: given once a day per user; an empty shareurl means none.
        s.on("/wechat/redenvelope/shareinfo", r -> {
            int me = me(st, r);
            JsonObject d = Store.json("{shareurl:'',sharetitle:'',sharecontent:'',shareLogo:''}");
            JsonObject re = st.find("luckyPackets", "reType", r.param("reType"));
            String day = LocalDate.now().toString();
            if (re == null) return d;
            for (JsonObject l : st.where("luckyPacketLogs", "userId", me)) {
                if (day.equals(str(l, "day")) && num(l, "reId") == num(re, "reId")) return d;
            }
            JsonObject log = new JsonObject();
            log.addProperty("userId", me);
            log.add("reId", re.get("reId"));
            log.addProperty("day", day);
            st.insert("luckyPacketLogs", "logId", log);
            for (String k : new String[]{"sharetitle", "sharecontent", "shareLogo"}) d.addProperty(k, str(re, k));
            d.addProperty("shareurl", "{base}/wechat/redenvelope/page?logId=" + num(log, "logId"));
            return d;
        });
        s.on("/wechat/redenvelope/page", r -> {
            JsonObject log = st.find("luckyPacketLogs", "logId", r.need("logId"));
            if (log == null) throw new ApiServer.Fail("40400", "红包不存在");
            JsonObject re = st.find("luckyPackets", "reId", num(log, "reId"));
            return page(nick(st, num(log, "userId")) + "的" + str(re, "sharetitle"), str(re, "sharecontent"));
        });

        // Users: recommended (verified ones first) and found by keyword or by the advanced filter.
        s.on("/community/newYanlist", r -> {
            int me = viewer(st, r);
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject u : st.list("users")) if (num(u, "userId") != me) users.add(u);
            users.sort(Comparator.comparing((JsonObject u) -> !(u.has("isYan") && u.get("isYan").getAsBoolean())));
            JsonObject d = new JsonObject();
            d.addProperty("newYanUserCount", users.size());
            d.add("newYanUserList", people(st, slice(users, r), me));
            return d;
        });
        s.on("/v2/community/searchList", r -> {
            int me = viewer(st, r);
            String key = r.param("condition");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject u : st.list("users")) {
                if (num(u, "userId") == me) continue;
                boolean hit = r.params.containsKey("condition")
                        ? !key.isEmpty() && (str(u, "userNickname").contains(key) || key.equals(str(u, "userId")))
                        : filter(r, u);
                if (hit) found.add(u);
            }
            JsonObject d = new JsonObject();
            d.addProperty("totalCount", found.size());
            d.add("userList", people(st, slice(found, r), me));
            return d;
        });

        // A post, its comments, praises.
        s.on("/community/info", r -> {
            int me = viewer(st, r);
            JsonObject p = post(st, r);
            p.addProperty("comtyViewCount", num(p, "comtyViewCount") + 1);
            JsonObject v = view(st, p, me);
            // The detail bean takes a picture's isVideo as a boolean (the list beans as "0"/"1").
            for (JsonElement e : v.getAsJsonArray("comtyImgList")) {
                e.getAsJsonObject().addProperty("isVideo", "1".equals(str(e.getAsJsonObject(), "isVideo")));
            }
            v.addProperty("isFollowUser", followed(st, me, num(p, "userId")));
            v.add("goodsList", goods(st, p));
            v.add("rewardUserList", new JsonArray());
            v.addProperty("rewardCoinTotal", 0);
            v.addProperty("isWebView", false);
            return v;
        });
        s.on("/community/comments/listV2", r -> {
            JsonArray all = comments(st, num(post(st, r), "comtyId"));
            JsonArray list = all;
            if (!r.param("pageNum").isEmpty()) {
                List<JsonObject> l = new ArrayList<>();
                for (JsonElement e : all) l.add(e.getAsJsonObject());
                list = Store.array(slice(l, r));
            }
            JsonObject d = new JsonObject();
            d.addProperty("totalCount", all.size());
            d.addProperty("maxId", all.size() == 0 ? 0 : num(all.get(0).getAsJsonObject(), "comtyCommentsId"));
            d.addProperty("newItemCount", 0);
            d.add("comtyList", list);
            return d;
        });
        s.on("/community/comments/addV2", r -> comment(st, r, 1));
        s.on("/community/comments/addV3", r -> comment(st, r, 2));
        s.on("/community/comments/addV4", r -> comment(st, r, 3));
        // A comment may be removed by its author and by the author of the post.
        s.on("/community/comments/remove", r -> {
            int me = me(st, r);
            JsonObject c = st.find("comments", "comtyCommentsId", r.need("comtyCommentsId"));
            if (c == null) throw new ApiServer.Fail("40400", "评论不存在");
            JsonObject p = st.find("posts", "comtyId", num(c, "comtyId"));
            if (num(c, "userId") != me && (p == null || num(p, "userId") != me)) throw new ApiServer.Fail("40300", "只能删除自己的评论");
            st.list("comments").remove(c);
            return new JsonObject();
        });
        s.on("/community/praise/addV2", r -> {
            int me = me(st, r);
            JsonObject p = post(st, r);
            if (praise(st, p, me) != null) throw new ApiServer.Fail("40301", "已经赞过了");
            JsonObject pr = new JsonObject();
            pr.add("comtyId", p.get("comtyId"));
            pr.addProperty("userId", me);
            pr.addProperty("time", now());
            st.insert("praises", "id", pr);
            return new JsonObject();
        });
        s.on("/community/praise/remove", r -> {
            int me = me(st, r);
            JsonObject pr = praise(st, post(st, r), me);
            if (pr == null) throw new ApiServer.Fail("40302", "还没有赞过");
            st.list("praises").remove(pr);
            return new JsonObject();
        });

        // Follows: add, remove, and the list of whom a user follows (type 1) or who follows them (type 0).
        s.on("/community/fans/add", r -> {
            int me = me(st, r);
            JsonObject u = st.find("users", "userId", r.need("followUserId"));
            if (u == null) throw new ApiServer.Fail("40400", "用户不存在");
            int id = num(u, "userId");
            if (id == me) throw new ApiServer.Fail("40303", "不能关注自己");
            if (follow(st, me, id) != null) throw new ApiServer.Fail("40304", "已经关注了");
            JsonObject f = new JsonObject();
            f.addProperty("userId", me);
            f.addProperty("followUserId", id);
            f.addProperty("time", now());
            st.insert("follows", "id", f);
            return new JsonObject();
        });
        s.on("/community/fans/remove", r -> {
            JsonObject f = follow(st, me(st, r), r.intParam("followUserId", 0));
            if (f == null) throw new ApiServer.Fail("40305", "还没有关注");
            st.list("follows").remove(f);
            return new JsonObject();
        });
        s.on("/community/fans/list", r -> {
            int me = me(st, r);
            int who = r.intParam("viewUserId", 0) > 0 ? r.intParam("viewUserId", 0) : me;
            boolean following = "1".equals(r.param("type"));
            List<JsonObject> rows = st.where("follows", following ? "userId" : "followUserId", who);
            rows.sort(Comparator.comparingInt((JsonObject f) -> num(f, "id")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject f : slice(rows, r)) {
                int id = num(f, following ? "followUserId" : "userId");
                JsonObject o = copyPerson(st, id, new JsonObject());
                JsonObject u = st.find("users", "userId", id);
                o.addProperty("userTruename", u == null ? "" : str(u, "userTruename"));
                o.add("fansId", f.get("id"));
                o.addProperty("fansTime", num(f, "time"));
                o.addProperty("fansEquipment", 0);
                o.addProperty("isFollowUser", followed(st, me, id));
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.addProperty("totalCount", rows.size());
            d.add("userList", list);
            return d;
        });

        // Repost: a post of the reposter that shows the original; reposting a repost keeps its commentary chain.
        s.on("/community/repeat", r -> {
            int me = me(st, r);
            JsonObject orig = st.find("posts", "comtyId", r.need("commentaryId"));
            if (orig == null || num(orig, "isRepeat") == 1) throw new ApiServer.Fail("40400", "作品不存在");
            String text = r.param("comtyCommentary").isEmpty() ? "转发了此条动态" : r.param("comtyCommentary");
            JsonObject via = st.find("posts", "comtyId", r.param("repeatCommentaryId"));
            if (via != null && num(via, "isRepeat") == 1) {
                text += "//<a href=\"" + HOME_LINK + num(via, "userId") + "/\">@" + nick(st, num(via, "userId")) + "</a>:"
                        + str(via, "comtyCommentary");
            }
            JsonObject p = new JsonObject();
            p.addProperty("userId", me);
            p.addProperty("isRepeat", 1);
            p.add("commentaryId", orig.get("comtyId"));
            p.addProperty("comtyCommentary", text);
            p.add("comtyCategoryId", orig.get("comtyCategoryId"));
            p.add("cateName", orig.get("cateName"));
            for (String k : new String[]{"comtyIp", "comtyLng", "comtyLat", "comtyAddressName", "comtyAddress", "comtyLink", "comtyTag"}) {
                p.addProperty(k, r.param(k));
            }
            p.addProperty("comtyTime", now());
            p.addProperty("comtyViewCount", 0);
            st.insert("posts", "comtyId", p);
            return view(st, p, me);
        });
        s.on("/community/report", r -> {
            JsonObject rep = new JsonObject();
            rep.add("comtyId", post(st, r).get("comtyId"));
            rep.addProperty("userId", viewer(st, r));
            rep.addProperty("time", now());
            st.insert("reports", "id", rep);
            return new JsonObject();
        });
        s.on("/community/ad/dislike", r -> {
            int me = me(st, r);
            JsonObject p = post(st, r);
            if (!disliked(st, me).contains(num(p, "comtyId"))) {
                JsonObject d = new JsonObject();
                d.addProperty("userId", me);
                d.add("comtyId", p.get("comtyId"));
                st.insert("dislikes", "id", d);
            }
            return new JsonObject();
        });
        s.on("/community/remove", r -> {
            int me = me(st, r);
            JsonObject p = post(st, r);
            if (num(p, "userId") != me) throw new ApiServer.Fail("40300", "只能删除自己的动态");
            int id = num(p, "comtyId");
            st.list("posts").remove(p);
            for (String t : new String[]{"praises", "comments", "dislikes"}) st.remove(t, "comtyId", id);
            return new JsonObject();
        });
        s.on("/community/ad/cancelPromote", r -> {
            int me = me(st, r);
            int adId = r.intParam("adId", 0);
            JsonObject p = adId > 0 ? st.find("posts", "adId", adId) : null;
            if (p == null) throw new ApiServer.Fail("40400", "推广不存在");
            if (num(p, "promoteUserId") != me) throw new ApiServer.Fail("40300", "只能取消自己的推广");
            if (num(p, "adStatus") == 3) throw new ApiServer.Fail("40306", "推广已取消");
            p.addProperty("adStatus", 3);
            return new JsonObject();
        });

        // Publishing: each photo or video is uploaded first; the post then names the answered addresses.
        // A live show's cover goes up the same way.
        for (String path : new String[]{"/community/beforeAddV2", "/v2/live/beforeAddV2"}) {
            s.on(path, r -> {
                String url = save(st, r, "media", me(st, r));
                JsonObject d = new JsonObject();
                d.add("mediaList", new JsonArray());
                d.getAsJsonArray("mediaList").add(url);
                return d;
            });
        }
        s.on("/community/add", r -> {
            int me = me(st, r);
            JsonArray imgs = new JsonArray();
            JsonObject video = null;
            String paths = r.param("pathList").isEmpty() ? "[]" : r.param("pathList");
            for (JsonElement e : JsonParser.parseString(paths).getAsJsonArray()) {
                String path = e.getAsString();
                JsonObject m = st.find("media", "mediaId", path.substring(path.lastIndexOf('/') + 1));
                if (m == null) throw new ApiServer.Fail("40400", "图片不存在");
                JsonObject img = new JsonObject();
                img.addProperty("imgWidth", num(m, "width"));
                img.addProperty("imgHeight", num(m, "height"));
                String type = m.has("type") ? str(m, "type") : type(Base64.getDecoder().decode(str(m, "data")));
                img.addProperty("comtyImg", type.startsWith("video") ? VIDEO_THUMB : "{base}/community/media/" + num(m, "mediaId"));
                if (type.startsWith("video")) {
                    img.addProperty("comtyVideo", "{base}/community/media/" + num(m, "mediaId"));
                    video = img;
                } else {
                    imgs.add(img);
                }
            }
            if (r.param("comtyContent").isEmpty() && imgs.size() == 0 && video == null) throw new ApiServer.Fail("40001", "发布内容不能为空");
            JsonObject p = new JsonObject();
            p.addProperty("userId", me);
            for (String k : new String[]{"comtyContent", "comtyIp", "comtyLng", "comtyLat", "comtyAddressName"}) p.addProperty(k, r.param(k));
            p.addProperty("comtyNearby", r.intParam("comtyNearby", 0));
            p.addProperty("comtyCategoryId", 0);
            p.addProperty("comtyTime", now());
            p.addProperty("comtyViewCount", 0);
            p.addProperty("isVideo", video == null ? 0 : 1);
            JsonArray list = new JsonArray();
            if (video != null) list.add(video);  // the feed plays the first picture's video
            list.addAll(imgs);
            p.add("comtyImgList", list);
            st.insert("posts", "comtyId", p);
            return view(st, p, me);
        });
        s.on("/community/media/*", r -> {
            JsonObject m = st.find("media", "mediaId", r.path.substring(r.path.lastIndexOf('/') + 1));
            if (m == null) throw new ApiServer.Fail("40400", "文件不存在");
            byte[] b = Base64.getDecoder().decode(str(m, "data"));
            return new ApiServer.Raw(m.has("type") ? str(m, "type") : type(b), b);
        });
        // The page a shared post links to.
        s.on("/community/share", r -> {
            JsonObject p = post(st, r);
            return page(nick(st, num(p, "userId")) + "的动态", str(p, "comtyContent"));
        });
    }

    /** One page of posts (pageNum from 1), with totalCount, maxId and the count of those newer than maxId. */
    static JsonObject page(Store st, List<JsonObject> posts, ApiServer.Request r, int viewer) {
        int maxId = r.intParam("maxId", 0);
        int newer = 0;
        int newest = 0;
        for (JsonObject p : posts) {
            if (maxId > 0 && p.get("comtyId").getAsInt() > maxId) newer++;
            newest = Math.max(newest, p.get("comtyId").getAsInt());
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : slice(posts, r)) list.add(view(st, p, viewer));
        JsonObject d = new JsonObject();
        d.addProperty("totalCount", posts.size());
        d.addProperty("newItemCount", newer);
        d.addProperty("maxId", newest);
        d.add("comtyList", list);
        return d;
    }

    /**
     * A post as answered: its author, praises (and whether the viewer praised it), comments (newest first),
     * repost count and share page; a repost shows the text and pictures of the post it passes on. Pictures
     * carry the sizes as numbers and text, and isVideo as "0"/"1", which both the int and the boolean beans
     * of the lists accept.
     */
    static JsonObject view(Store st, JsonObject p, int viewer) {
        JsonObject v = Store.json(POST_DEFAULTS);
        for (Map.Entry<String, JsonElement> e : p.entrySet()) v.add(e.getKey(), e.getValue().deepCopy());
        int id = p.get("comtyId").getAsInt();
        if (num(p, "isRepeat") == 1) {
            JsonObject o = st.find("posts", "comtyId", num(p, "commentaryId"));
            v.addProperty("comtyContent", o == null ? "该动态已被删除" : str(o, "comtyContent"));
            v.add("comtyImgList", o == null || !o.has("comtyImgList") ? new JsonArray() : o.get("comtyImgList").deepCopy());
            v.addProperty("isVideo", num(o == null ? p : o, "isVideo"));
        }
        v.addProperty("isVideo", "" + num(v, "isVideo"));
        for (JsonElement e : v.getAsJsonArray("comtyImgList")) {
            JsonObject i = e.getAsJsonObject();
            for (String k : new String[]{"comtyImg220", "comtyImg350", "comtyImg50"}) if (!i.has(k)) i.add(k, i.get("comtyImg"));
            if (!i.has("comtyVideo")) i.addProperty("comtyVideo", "");
            i.addProperty("comtyImgWidth", "" + num(i, "imgWidth"));
            i.addProperty("comtyImgHeight", "" + num(i, "imgHeight"));
            i.addProperty("isVideo", str(i, "comtyVideo").isEmpty() ? "0" : "1");
        }
        if (v.getAsJsonArray("comtyImgList").size() > 0) {
            JsonObject first = v.getAsJsonArray("comtyImgList").get(0).getAsJsonObject();
            v.add("comtyImg350", first.get("comtyImg"));
            v.add("comtyImg350Width", first.get("comtyImgWidth"));
            v.add("comtyImg350Height", first.get("comtyImgHeight"));
            v.add("comityImgWidth", first.get("imgWidth"));
            v.add("comityImgHeight", first.get("imgHeight"));
            if (str(v, "videoSrc").isEmpty()) v.add("videoSrc", first.get("comtyVideo")); // the video the grids play
        }
        copyPerson(st, p.get("userId").getAsInt(), v);
        boolean auth = false;
        for (JsonElement a : v.getAsJsonArray("authList")) auth |= num(a.getAsJsonObject(), "status") == 1;
        v.addProperty("isAuth", auth);
        JsonArray praisers = new JsonArray();
        boolean praised = false;
        for (JsonObject pr : st.where("praises", "comtyId", id)) {
            int uid = pr.get("userId").getAsInt();
            praised |= uid == viewer;
            JsonObject u = copyPerson(st, uid, new JsonObject());
            u.addProperty("isFollowUser", followed(st, viewer, uid));
            praisers.add(u);
        }
        v.add("praiseUserList", praisers);
        v.addProperty("comtyPraiseCount", praisers.size());
        v.addProperty("isPraise", praised);
        JsonArray comments = comments(st, id);
        v.add("commentsList", comments);
        v.addProperty("comtyCommentCount", comments.size());
        int reposts = 0;
        for (JsonObject o : st.where("posts", "commentaryId", id)) reposts += num(o, "isRepeat");
        v.addProperty("repeatCount", reposts);
        v.addProperty("shareUrl", "{base}/community/share?comtyId=" + id);
        return v;
    }

    static boolean followed(Store st, int userId, int followUserId) {
        return follow(st, userId, followUserId) != null;
    }

    /** Puts a user's id, name, pictures, vip level and verification into o. */
    static JsonObject copyPerson(Store st, int userId, JsonObject o) {
        JsonObject u = st.find("users", "userId", userId);
        o.addProperty("userId", userId);
        if (u == null) return o;
        u = AccountApi.view(st, u);
        for (String k : new String[]{"userNickname", "headPic", "headPic40", "vipLevel", "isYan", "authList"}) o.add(k, u.get(k));
        return o;
    }

    /**
     * Adds a comment of a type (1 text, 2 voice, 3 picture) by the calling user, unless the post's
     * author muted them; answers its id.
     */
    private static JsonObject comment(Store st, ApiServer.Request r, int type) {
        int me = me(st, r);
        JsonObject p = post(st, r);
        if (MineApi.listed(st, "commentBlacklist", num(p, "userId"), me)) throw new ApiServer.Fail("40307", "你已被作者禁言");
        JsonObject c = new JsonObject();
        c.add("comtyId", p.get("comtyId"));
        c.addProperty("userId", me);
        c.addProperty("type", type);
        if (type == 1) {
            if (r.param("comments").isEmpty()) throw new ApiServer.Fail("40001", "评论内容不能为空");
            c.addProperty("comments", r.param("comments"));
        } else {
            c.addProperty(type == 2 ? "audioPath" : "imgPath", save(st, r, type == 2 ? "audioComments" : "imgComments", me));
        }
        int at = r.intParam("atId", 0);
        if (at > 0) {
            JsonObject to = st.find("comments", "comtyCommentsId", at);
            if (to == null || num(to, "comtyId") != num(p, "comtyId")) throw new ApiServer.Fail("40400", "回复的评论不存在");
            c.addProperty("atId", at);
            c.addProperty("atUser", nick(st, num(to, "userId")));
        }
        c.addProperty("submitTime", now());
        st.insert("comments", "comtyCommentsId", c);
        JsonObject d = new JsonObject();
        d.add("comtyCommentsId", c.get("comtyCommentsId"));
        return d;
    }

    /** The comments of a post, newest first, each with its author. */
    private static JsonArray comments(Store st, int comtyId) {
        List<JsonObject> list = st.where("comments", "comtyId", comtyId);
        list.sort(Comparator.comparingInt((JsonObject c) -> num(c, "comtyCommentsId")).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject c : list) {
            JsonObject v = Store.json(COMMENT_DEFAULTS);
            for (Map.Entry<String, JsonElement> e : c.entrySet()) v.add(e.getKey(), e.getValue().deepCopy());
            a.add(copyPerson(st, num(c, "userId"), v));
        }
        return a;
    }

    /** Users as the people lists show them: with whether the viewer follows them and their latest posts. */
    private static JsonArray people(Store st, List<JsonObject> users, int viewer) {
        JsonArray a = new JsonArray();
        for (JsonObject u : users) {
            int id = num(u, "userId");
            JsonObject o = copyPerson(st, id, new JsonObject());
            o.addProperty("isFollowUser", followed(st, viewer, id));
            List<JsonObject> own = st.where("posts", "userId", id);
            own.sort(Comparator.comparingInt((JsonObject p) -> num(p, "comtyId")).reversed());
            JsonArray posts = new JsonArray();
            for (JsonObject p : own.subList(0, Math.min(3, own.size()))) posts.add(view(st, p, viewer));
            o.add("comtyList", posts);
            a.add(o);
        }
        return a;
    }

    /** The advanced filter: sex (2 男, 3 女), relationship, age range (0-4, from the birthday), region ids. */
    private static boolean filter(ApiServer.Request r, JsonObject u) {
        String sex = r.param("userSex"), rel = r.param("userRelationshipStatus"), age = r.param("ageRange"), area = r.param("userAddressId");
        if (!sex.isEmpty() && !sex.equals(str(u, "userSex"))) return false;
        if (!rel.isEmpty() && !rel.equals(str(u, "userRelationshipStatus"))) return false;
        if (!area.isEmpty() && !(str(u, "userAddressId") + ",").startsWith(area + ",")) return false;
        if (age.isEmpty()) return true;
        int years;
        try {
            years = Period.between(LocalDate.parse(str(u, "userBirthday")), LocalDate.now()).getYears();
        } catch (DateTimeParseException e) {
            return false;
        }
        return age.equals("" + (years < 18 ? 0 : years <= 22 ? 1 : years <= 26 ? 2 : years <= 35 ? 3 : 4));
    }

    /** The goods a post (a buyer show) names, as the post screen lists them. */
    private static JsonArray goods(Store st, JsonObject p) {
        JsonArray list = new JsonArray();
        if (!p.has("goodsIds")) return list;
        for (JsonElement id : p.getAsJsonArray("goodsIds")) {
            JsonObject g = st.find("goods", "goodsId", id.getAsString());
            if (g == null) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"goodsId", "goodsName", "goodsImg", "goodsPrice"}) o.add(k, g.get(k));
            o.add("goodsImg350", g.get("goodsImg"));
            list.add(o);
        }
        return list;
    }

    /** Stores an uploaded file (with its type and, for a picture, its size); answers its address here. */
    private static String save(Store st, ApiServer.Request r, String name, int userId) {
        byte[] b = r.files.get(name);
        if (b == null || b.length == 0) throw new ApiServer.Fail("40001", "缺少文件" + name);
        JsonObject m = Store.json("{width:400,height:300}");
        m.addProperty("userId", userId);
        m.addProperty("type", type(b));
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(b));
            if (img != null) {
                m.addProperty("width", img.getWidth());
                m.addProperty("height", img.getHeight());
            }
        } catch (IOException ignored) {
            // not a picture: kept with the default size
        }
        m.addProperty("data", Base64.getEncoder().encodeToString(b));
        return "{base}/community/media/" + num(st.insert("media", "mediaId", m), "mediaId");
    }

    /** The content type of a file, from its first bytes. */
    private static String type(byte[] b) {
        String head = new String(b, 0, Math.min(12, b.length), StandardCharsets.ISO_8859_1);
        if (head.startsWith("\u0089PNG")) return "image/png";
        if (head.startsWith("\u00ff\u00d8")) return "image/jpeg";
        if (head.startsWith("GIF8")) return "image/gif";
        if (head.startsWith("#!AMR")) return "audio/amr";
        if (head.length() >= 12 && head.startsWith("ftyp", 4)) return head.startsWith("M4A", 8) ? "audio/mp4" : "video/mp4";
        return "application/octet-stream";
    }

    private static ApiServer.Raw page(String title, String text) {
        String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + esc(title) + "</h3><p>" + esc(text) + "</p></body></html>";
        return new ApiServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** All posts, newest first, without those the viewer marked 不感兴趣. */
    private static List<JsonObject> feed(Store st, int viewer) {
        Set<Integer> hidden = disliked(st, viewer);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.list("posts")) if (!hidden.contains(num(p, "comtyId"))) out.add(p);
        out.sort(Comparator.comparingInt((JsonObject p) -> num(p, "comtyId")).reversed());
        return out;
    }

    private static Set<Integer> disliked(Store st, int userId) {
        Set<Integer> ids = new HashSet<>();
        for (JsonObject d : st.where("dislikes", "userId", userId)) ids.add(num(d, "comtyId"));
        return ids;
    }

    /** The post named by the "comtyId" parameter, or a failure. */
    private static JsonObject post(Store st, ApiServer.Request r) {
        JsonObject p = st.find("posts", "comtyId", r.need("comtyId"));
        if (p == null) throw new ApiServer.Fail("40400", "作品不存在");
        return p;
    }

    private static JsonObject praise(Store st, JsonObject p, int userId) {
        for (JsonObject pr : st.where("praises", "comtyId", num(p, "comtyId"))) if (num(pr, "userId") == userId) return pr;
        return null;
    }

    private static JsonObject follow(Store st, int userId, int followUserId) {
        for (JsonObject f : st.where("follows", "userId", userId)) if (num(f, "followUserId") == followUserId) return f;
        return null;
    }

    private static String nick(Store st, int userId) {
        JsonObject u = st.find("users", "userId", userId);
        return u == null ? "" : str(u, "userNickname");
    }

    private static int me(Store st, ApiServer.Request r) {
        return AccountApi.user(st, r).get("userId").getAsInt();
    }

    /** The calling user if the call names a logged-in one, else 0 (a guest). */
    private static int viewer(Store st, ApiServer.Request r) {
        int id = r.intParam("userId", 0);
        return st.isLoggedIn(id) ? id : 0;
    }

    /** One page (pageNum from 1, pageSize default 10). */
    private static List<JsonObject> slice(List<JsonObject> all, ApiServer.Request r) {
        int size = Math.max(1, r.intParam("pageSize", 10));
        int from = Math.min(all.size(), (Math.max(1, r.intParam("pageNum", 1)) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static int num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
