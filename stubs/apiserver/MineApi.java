// Stand-in for the app's server: the "me" endpoints (homepage, its post lists and visitors, cover photo,
// block and mute, gifts and the chat gate, profile edits, identity verification, contacts), answered from
// the Store's "users", "posts", "praises", "follows", "visits", "blacklist", "commentBlacklist",
// "rewards", "auths", "wallets" and "moneyLogs" collections. Uploaded pictures go to the "media"
// collection and are served by the community's /community/media/{id}. A user's photoList, authList and
// guardRankingList are kept on the user object, so user/info shows them.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class MineApi {
    /** The key the app's ContactInfo decrypts the contact answer with. */
    private static final String CONTACT_KEY = "YOUR_AES_KEY";
    private static final String[] PROFILE = {"userBirthday", "userSign", "userSex", "userRelationshipStatus", "userIdentity",
            "userHobby", "userOftenShowup", "userIntroduction", "userTruename", "userAddressId", "userAddress"};

    static void register(ApiServer s) {
        final Store st = s.store();
        for (JsonObject u : st.list("users")) guards(st, num(u, "userId"));

        // 个人首页: the user, the viewer's relations to them, and their posts; a visit by another user is counted.
        s.on("/community/home", r -> {
            JsonObject u = user(st, r.need("viewUserId"));
            int id = num(u, "userId"), me = viewer(st, r, "userId");
            if (me != 0 && me != id) visit(st, id, me);
            JsonObject d = AccountApi.view(st, u);
            int popular = 0, praised = 0;
            for (JsonObject v : st.where("visits", "userId", id)) popular += num(v, "count");
            List<JsonObject> posts = newest(st.where("posts", "userId", id));
            for (JsonObject p : posts) praised += st.where("praises", "comtyId", num(p, "comtyId")).size();
            d.addProperty("popularCount", popular);
            d.addProperty("totalPraise", praised);
            d.addProperty("isFollowUser", CommunityApi.followed(st, me, id));
            d.addProperty("isBlacklist", listed(st, "blacklist", me, id));
            d.addProperty("isComtyCommentsBlacklist", listed(st, "commentBlacklist", me, id));
            d.addProperty("isBlacklistForView", listed(st, "blacklist", id, me));
            d.addProperty("distance", distance(r.param("lng"), r.param("lat"), u));
            d.addProperty("lastUpdateTime", num(u, "loginTime"));
            d.add("comtyInfo", CommunityApi.page(st, posts, r, me));
            return d;
        });
        // The homepage tabs: type 0 the user's posts, type 1 the posts they like; listV2 with comments.
        s.on("/community/home/list", r -> {
            int id = num(user(st, r.need("viewUserId")), "userId");
            List<JsonObject> posts = new ArrayList<>();
            if ("1".equals(r.param("type"))) {
                for (JsonObject pr : st.where("praises", "userId", id)) {
                    JsonObject p = st.find("posts", "comtyId", num(pr, "comtyId"));
                    if (p != null) posts.add(p);
                }
            } else {
                posts = st.where("posts", "userId", id);
            }
            JsonArray list = new JsonArray();
            for (JsonObject p : slice(newest(posts), r.intParam("pageNum", 1), r.intParam("pageSize", 10))) list.add(post(st, p, 0));
            JsonObject d = new JsonObject();
            d.addProperty("totalCount", posts.size());
            d.add("comtyList", list);
            return d;
        });
        s.on("/community/home/listV2", r -> {
            int id = num(user(st, r.need("userId")), "userId");
            return CommunityApi.page(st, newest(st.where("posts", "userId", id)), r, viewer(st, r, "viewUserId"));
        });
        s.on("/community/home/viewUserList", r -> {
            int id = num(user(st, r.need("viewUserId")), "userId"), me = viewer(st, r, "userId");
            List<JsonObject> visits = st.where("visits", "userId", id);
            visits.sort((a, b) -> num(b, "time") - num(a, "time"));
            JsonArray list = new JsonArray();
            for (JsonObject v : visits) {
                JsonObject o = CommunityApi.copyPerson(st, num(v, "visitorId"), new JsonObject());
                o.add("user_id", o.remove("userId"));
                o.addProperty("userTruename", str(st.find("users", "userId", num(v, "visitorId")), "userTruename"));
                o.addProperty("isFollowUser", CommunityApi.followed(st, me, num(v, "visitorId")));
                o.add("time", v.get("time"));
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("viewUserList", list);
            return d;
        });
        // Cover photo: replaces the photo named by id, or adds one; the last photo is the cover.
        s.on("/user/photo", r -> {
            JsonObject u = AccountApi.user(st, r);
            String url = upload(st, r, "photo");
            JsonArray photos = u.has("photoList") ? u.getAsJsonArray("photoList") : new JsonArray();
            int max = 0;
            for (JsonElement e : photos) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("id").getAsString().equals(r.param("id"))) {
                    p.addProperty("img", url);
                    return p.deepCopy();
                }
                max = Math.max(max, num(p, "id"));
            }
            JsonObject p = new JsonObject();
            p.addProperty("id", max + 1);
            p.addProperty("img", url);
            photos.add(p);
            u.add("photoList", photos);
            return p.deepCopy();
        });
        s.on("/user/blacklist/add", r -> relation(st, r, "blacklist", true));
        s.on("/user/blacklist/remove", r -> relation(st, r, "blacklist", false));
        s.on("/community/comments/blacklist/add", r -> relation(st, r, "commentBlacklist", true));
        s.on("/community/comments/blacklist/remove", r -> relation(st, r, "commentBlacklist", false));
        // Chat from a homepage is open once one of the two has given the other a gift, and neither blocks the other.
        s.on("/user/reward/hasRelationV2", r -> {
            int me = num(AccountApi.user(st, r), "userId"), other = num(user(st, r.need("rewardUserId")), "userId");
            if (listed(st, "blacklist", me, other) || listed(st, "blacklist", other, me)) throw new ApiServer.Fail("40310", "对方不接收你的消息");
            for (JsonObject w : st.where("rewards", "userId", me)) if (num(w, "toUserId") == other) return new JsonObject();
            for (JsonObject w : st.where("rewards", "userId", other)) if (num(w, "toUserId") == me) return new JsonObject();
            throw new ApiServer.Fail("40311", "示爱后才可以聊天哦！");
        });
        // A gift paid from the wallet: moneyAmount yuan go from the giver's wallet to the receiver's.
        s.on("/gift/reward/send", r -> {
            JsonObject from = st.find("users", "userId", r.param("fromUserId"));
            if (from == null || !st.isLoggedIn(num(from, "userId"))) throw new ApiServer.Fail("40300", "请先登录");
            int me = num(from, "userId"), to = num(user(st, r.need("toUserId")), "userId"), amount = r.intParam("moneyAmount", 0);
            if (to == me) throw new ApiServer.Fail("40312", "不能给自己送礼");
            if (amount <= 0) throw new ApiServer.Fail("40313", "打赏金额不正确");
            if (money(st, me) < amount * 100) throw new ApiServer.Fail("40314", "余额不足");
            moneyLog(st, me, 3001, -amount * 100, to, "");
            moneyLog(st, to, 3002, amount * 100, me, "");
            reward(st, me, to, r.intParam("giftType", 0), Math.max(1, r.intParam("giftCount", 1)), amount, 0);
            JsonObject d = new JsonObject();
            d.addProperty("userMoney", "" + money(st, me));
            return d;
        });

        // Profile edits.
        s.on("/user/avatar", r -> {
            JsonObject u = AccountApi.user(st, r);
            String url = upload(st, r, "avatar");
            u.addProperty("headPic", url);
            u.addProperty("headPic40", url);
            JsonObject d = new JsonObject();
            d.addProperty("headPic", url);
            d.addProperty("headPic40", url);
            return d;
        });
        s.on("/user/changeNickName", r -> {
            JsonObject u = AccountApi.user(st, r);
            String name = r.param("nickname");
            int length = 0;
            for (char c : name.toCharArray()) length += c >= 0x4e00 && c <= 0x9fa5 ? 2 : 1;
            if (name.isEmpty()) throw new ApiServer.Fail("40001", "昵称不能为空");
            if (length < 2 || length > 16) throw new ApiServer.Fail("40315", "昵称限2-16个字符");
            u.addProperty("userNickname", name);
            return new JsonObject();
        });
        s.on("/user/updateUserData", r -> profile(st, r, Arrays.copyOf(PROFILE, 3)));
        s.on("/user/updateUserDataV2", r -> profile(st, r, PROFILE));
        // Identity verification: the details and three photos; it waits for review (status 0) after this.
        s.on("/user/authV2", r -> {
            JsonObject u = AccountApi.user(st, r);
            String info = r.need("authInfo"), no = r.need("identityNo"), name = r.need("userTruename");
            if (no.length() != 18) throw new ApiServer.Fail("40316", "身份证号码不正确");
            for (String f : new String[]{"auth", "auth1", "auth2"}) {
                if (!r.files.containsKey(f)) throw new ApiServer.Fail("40001", "请上传相应的身份证明照片");
            }
            JsonArray old = u.has("authList") ? u.getAsJsonArray("authList") : new JsonArray();
            int status = old.size() == 0 ? 2 : num(old.get(0).getAsJsonObject(), "status");
            if (status == 0) throw new ApiServer.Fail("40317", "认证审核中，请勿重复提交");
            if (status == 1) throw new ApiServer.Fail("40318", "已通过认证");
            JsonObject a = new JsonObject();
            a.add("userId", u.get("userId"));
            a.addProperty("type", r.intParam("type", 1));
            a.addProperty("authInfo", info);
            a.addProperty("identityNo", no);
            a.addProperty("userTruename", name);
            a.addProperty("img", upload(st, r, "auth"));
            a.addProperty("img1", upload(st, r, "auth1"));
            a.addProperty("img2", upload(st, r, "auth2"));
            a.addProperty("status", 0);
            a.addProperty("unpassReason", "");
            a.addProperty("submitTime", now());
            st.insert("auths", "id", a);
            JsonObject shown = new JsonObject();
            for (String k : new String[]{"id", "userId", "status", "type", "authInfo", "img", "unpassReason"}) shown.add(k, a.get(k));
            JsonArray list = new JsonArray();
            list.add(shown);
            u.add("authList", list);
            u.addProperty("userTruename", name);
            return new JsonObject();
        });
        // Contacts: which of the phone numbers belong to users; the answer's data is AES-encrypted text.
        s.on("/contact", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : JsonParser.parseString(r.need("contactJson")).getAsJsonArray()) {
                String phone = str(e.getAsJsonObject(), "phone").replace(" ", "").replace("-", "");
                JsonObject u = st.find("users", "userPhone", phone);
                JsonObject o = new JsonObject();
                o.addProperty("userId", u == null ? 0 : num(u, "userId"));
                o.addProperty("phone", str(e.getAsJsonObject(), "phone"));
                if (u != null) {
                    JsonObject v = AccountApi.view(st, u);
                    for (String k : new String[]{"headPic", "headPic40", "userNickname"}) o.add(k, v.get(k));
                }
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("userList", list);
            try {
                Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(CONTACT_KEY.getBytes(StandardCharsets.UTF_8), 16), "AES"));
                return new JsonPrimitive(Base64.getEncoder().encodeToString(c.doFinal(d.toString().getBytes(StandardCharsets.UTF_8))));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Adds (add) or removes the pair userId -> bUserId in a block or mute list. */
    private static JsonObject relation(Store st, ApiServer.Request r, String table, boolean add) {
        int me = num(AccountApi.user(st, r), "userId"), other = num(user(st, r.need("bUserId")), "userId");
        if (me == other) throw new ApiServer.Fail("40319", "不能对自己操作");
        for (JsonObject o : st.where(table, "userId", me)) if (num(o, "bUserId") == other) st.list(table).remove(o);
        if (add) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", me);
            o.addProperty("bUserId", other);
            o.addProperty("time", now());
            st.insert(table, "id", o);
        }
        return new JsonObject();
    }

    private static JsonObject profile(Store st, ApiServer.Request r, String[] keys) {
        JsonObject u = AccountApi.user(st, r);
        for (String k : keys) {
            if (!r.params.containsKey(k)) continue;
            String v = r.param(k);
            if (k.equals("userSex")) {
                if (!v.matches("[0-3]")) throw new ApiServer.Fail("40320", "性别不正确");
                u.addProperty(k, Integer.parseInt(v));
            } else if (k.equals("userBirthday") && !v.isEmpty() && !v.equals("未设置") && !v.matches("\\d{4}-\\d{2}-\\d{2}")) {
                throw new ApiServer.Fail("40321", "生日格式不正确");
            } else {
                u.addProperty(k, v);
            }
        }
        return new JsonObject();
    }

    private static void visit(Store st, int id, int visitor) {
        for (JsonObject v : st.where("visits", "userId", id)) {
            if (num(v, "visitorId") == visitor) {
                v.addProperty("count", num(v, "count") + 1);
                v.addProperty("time", now());
                return;
            }
        }
        JsonObject v = new JsonObject();
        v.addProperty("userId", id);
        v.addProperty("visitorId", visitor);
        v.addProperty("count", 1);
        v.addProperty("time", now());
        st.insert("visits", "id", v);
    }

    static boolean listed(Store st, String table, int userId, int bUserId) {
        for (JsonObject o : st.where(table, "userId", userId)) if (num(o, "bUserId") == bUserId) return true;
        return false;
    }

    /** Records a gift (amount in diamonds, comtyId 0 for a gift to a person) and updates the receiver's guards. */
    static void reward(Store st, int from, int to, int giftId, int count, int amount, int comtyId) {
        JsonObject w = new JsonObject();
        w.addProperty("userId", from);
        w.addProperty("toUserId", to);
        w.addProperty("giftId", giftId);
        w.addProperty("giftCount", count);
        w.addProperty("amount", amount);
        w.addProperty("comtyId", comtyId);
        w.addProperty("createDatetime", now());
        st.insert("rewards", "rewardId", w);
        guards(st, to);
    }

    /** A user's guard ranking: the givers of their gifts, most diamonds first. */
    private static void guards(Store st, int to) {
        JsonObject u = st.find("users", "userId", to);
        Map<Integer, Integer> sums = new LinkedHashMap<>();
        for (JsonObject w : st.where("rewards", "toUserId", to)) sums.merge(num(w, "userId"), num(w, "amount"), Integer::sum);
        if (u == null || sums.isEmpty()) return;
        List<Map.Entry<Integer, Integer>> sorted = new ArrayList<>(sums.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Integer> e : sorted) {
            JsonObject g = CommunityApi.copyPerson(st, e.getKey(), new JsonObject());
            g.add("operateUserId", g.remove("userId"));
            g.addProperty("totalZuan", e.getValue() * 100); // in fen, as the ranking reads it
            JsonObject giver = st.find("users", "userId", e.getKey());
            g.add("authList", giver != null && giver.has("authList") ? giver.get("authList").deepCopy() : new JsonArray());
            list.add(g);
        }
        u.add("guardRankingList", list);
    }

    /** The wallet balance in fen (the mall's "wallets"). */
    static int money(Store st, int userId) {
        JsonObject w = st.find("wallets", "userId", userId);
        return w == null ? 0 : num(w, "userMoney");
    }

    /** Changes the wallet by amount fen and logs it with the app's money log type. */
    static void moneyLog(Store st, int userId, int type, int amount, int relatedId, String withdrawStatus) {
        JsonObject w = st.find("wallets", "userId", userId);
        if (w == null) w = st.insert("wallets", "walletId", Store.json("{userId:" + userId + ",userMoney:0}"));
        w.addProperty("userMoney", num(w, "userMoney") + amount);
        JsonObject log = new JsonObject();
        log.addProperty("userId", userId);
        log.addProperty("moneyAmount", Math.abs(amount));
        log.addProperty("moneyLogType", type);
        log.addProperty("relatedId", relatedId);
        log.addProperty("createTime", now());
        log.addProperty("withdrawStatus", withdrawStatus);
        st.insert("moneyLogs", "moneyLogId", log);
    }

    /** Keeps an uploaded file (a required part) as media and returns its address. */
    private static String upload(Store st, ApiServer.Request r, String part) {
        byte[] file = r.files.get(part);
        if (file == null || file.length == 0) throw new ApiServer.Fail("40001", "缺少参数" + part);
        JsonObject m = Store.json("{width:400,height:300}");
        m.addProperty("data", Base64.getEncoder().encodeToString(file));
        return "{base}/community/media/" + num(st.insert("media", "mediaId", m), "mediaId");
    }

    /** A post as answered (CommunityApi's view), with its first picture also in the flat fields the grids read. */
    static JsonObject post(Store st, JsonObject p, int viewer) {
        JsonObject v = CommunityApi.view(st, p, viewer);
        JsonArray imgs = v.getAsJsonArray("comtyImgList");
        if (imgs.size() > 0 && !v.has("comtyImg350")) {
            JsonObject img = imgs.get(0).getAsJsonObject();
            v.add("comtyImg350", img.get("comtyImg"));
            v.add("comityImgWidth", img.get("imgWidth"));
            v.add("comityImgHeight", img.get("imgHeight"));
            v.addProperty("comtyImg350Width", str(img, "imgWidth"));
            v.addProperty("comtyImg350Height", str(img, "imgHeight"));
        }
        v.add("comtyVideo", v.get("videoSrc"));
        return v;
    }

    static JsonObject user(Store st, String id) {
        JsonObject u = st.find("users", "userId", id);
        if (u == null) throw new ApiServer.Fail("40400", "用户不存在");
        return u;
    }

    /** The user named by a parameter if logged in, else 0. */
    static int viewer(Store st, ApiServer.Request r, String param) {
        int id = r.intParam(param, 0);
        return st.isLoggedIn(id) ? id : 0;
    }

    /** Metres between the point (lng, lat) and an object's userLng/userLat (or comtyLng/comtyLat); 0 if unknown. */
    static int distance(String lng, String lat, JsonObject o) {
        String olng = str(o, o.has("comtyLng") ? "comtyLng" : "userLng"), olat = str(o, o.has("comtyLat") ? "comtyLat" : "userLat");
        try {
            double x1 = Math.toRadians(Double.parseDouble(lng)), y1 = Math.toRadians(Double.parseDouble(lat));
            double x2 = Math.toRadians(Double.parseDouble(olng)), y2 = Math.toRadians(Double.parseDouble(olat));
            double h = Math.pow(Math.sin((y2 - y1) / 2), 2) + Math.cos(y1) * Math.cos(y2) * Math.pow(Math.sin((x2 - x1) / 2), 2);
            return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    static List<JsonObject> newest(List<JsonObject> posts) {
        List<JsonObject> out = new ArrayList<>(posts);
        out.sort((a, b) -> num(b, "comtyId") - num(a, "comtyId"));
        return out;
    }

    static <T> List<T> slice(List<T> all, int page, int size) {
        size = Math.max(1, size);
        int from = Math.min(all.size(), (Math.max(1, page) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static int num(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsInt() : 0;
    }

    static String str(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : "";
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
