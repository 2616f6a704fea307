// Stand-in for the app's server: the endpoints of the screens the app doesn't open itself: daily sign-in
// with red packets ("signEnvelopes", "signEnvelopeLogs"), diamonds, exchange and withdrawal
// ("virtualWallets", "virtualPackages", "exchangePackages", "virtualOrders", "exchanges", "withdrawals"; the
// money itself in the mall's "wallets"), red envelopes ("redEnvelopes"), gifts ("rewards"), live shows
// ("lives"), nearby posts and people, the singles club, the daily headlines ("officialUsers"), the friends
// feed and the flash sales (the mall's "sections"). A diamond order stays unpaid (orderStatus 10); once a
// test sets its orderStatus to 20 its diamonds are credited on the next read of the wallet.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import static apiserver.MineApi.num;
import static apiserver.MineApi.str;

final class OtherApi {
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    /** Red packets per sign-in (and per share) envelope, and the fen they share. */
    private static final int SHARES = 5, ENVELOPE_MONEY = 500;
    /** Withdrawals: the least amount in fen and the fee in percent. */
    private static final int WITHDRAW_MIN = 1000, WITHDRAW_FEE = 3;
    private static final String VIP_PRICES = "[30,68,128,328]";
    private static final String LIVE_DEFAULTS = "{isBroadcast:true,liveImg350:'',liveImg350Width:'0',liveImg350Height:'0',"
            + "liveImgWidth:0,liveImgHeight:0,liveAddress:'',liveAddressName:'',liveTitle:'',liveContent:'',liveChatId:'',"
            + "liveRoomId:0,livePraise:0,liveView:0,onlineCount:0,liveIp:'',liveLng:'',liveLat:'',liveBeginTime:0,"
            + "liveEndTime:0,distance:0,isAuth:false}";
    private static final Random RANDOM = new Random();

    static void register(ApiServer s) {
        final Store st = s.store();

        // Daily sign-in: one a day; it opens an envelope of SHARES packets, the first of which is the signer's.
        s.on("/user/signinfoV3", r -> {
            int me = me(st, r), today = 0, total = 0;
            for (JsonObject e : st.where("signEnvelopes", "day", LocalDate.now(ZONE).toString())) if (num(e, "kind") == 1) today++;
            for (JsonObject l : st.where("signEnvelopeLogs", "userId", me)) total += num(l, "relMoney");
            JsonObject d = new JsonObject();
            d.addProperty("userSignCountToday", today);
            d.addProperty("userSignMoneyTotal", total);
            return d;
        });
        s.on("/user/signV3", r -> {
            int me = me(st, r);
            JsonObject e = envelope(st, me, 1);
            JsonObject d = new JsonObject();
            d.addProperty("isSigned", e == null ? 0 : 1);
            if (e == null) e = open(st, me, 1);
            d.add("redEnvelope", e.deepCopy());
            d.add("redEnvelopeLog", log(st, e, me));
            d.addProperty("shareurl", "{base}/wechat/redenvelope/share?reId=" + num(e, "reId"));
            d.addProperty("sharetitle", "我签到领到了拼手气红包");
            d.addProperty("sharecontent", "快来和我一起抢红包吧！");
            d.addProperty("shareLogo", "");
            d.add("adList", Store.array(st.where("ads", "displayPosition", 2)));
            return d;
        });
        // After sharing the day's sign-in: one more envelope a day.
        s.on("/user/signshareV3", r -> {
            int me = me(st, r);
            if (envelope(st, me, 1) == null) throw new ApiServer.Fail("40330", "请先签到");
            JsonObject e = envelope(st, me, 2);
            JsonObject d = new JsonObject();
            d.addProperty("isSigned", e == null ? 0 : 1);
            if (e == null) e = open(st, me, 2);
            d.add("redEnvelopeSignShare", e.deepCopy());
            d.add("redEnvelopeLogSignShare", log(st, e, me));
            d.add("adList", Store.array(st.where("ads", "displayPosition", 2)));
            return d;
        });
        // The packets taken from an envelope, newest first, before sinceId when given.
        s.on("/wechat/redenvelope/listforapp", r -> {
            JsonObject e = st.find("signEnvelopes", "reId", r.need("reId"));
            if (e == null) throw new ApiServer.Fail("40400", "红包不存在");
            List<JsonObject> logs = st.where("signEnvelopeLogs", "reId", num(e, "reId"));
            int best = 0;
            for (JsonObject l : logs) best = Math.max(best, num(l, "relMoney"));
            logs.sort((a, b) -> num(b, "relId") - num(a, "relId"));
            int since = r.intParam("sinceId", 0);
            JsonArray list = new JsonArray();
            for (JsonObject l : logs) {
                if (since > 0 && num(l, "relId") >= since || list.size() >= r.intParam("pageSize", 10)) continue;
                JsonObject o = CommunityApi.copyPerson(st, num(l, "userId"), l.deepCopy());
                o.addProperty("isBestLuck", num(e, "reGetCount") == num(e, "reShares") && num(l, "relMoney") == best ? 1 : 0);
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return d;
        });

        // Diamonds: packages, balance, and buying (the order stays unpaid).
        s.on("/v2/virtual/index", r -> {
            JsonObject w = wallet(st, me(st, r));
            JsonObject d = new JsonObject();
            d.add("valueList", Store.array(st.list("virtualPackages")));
            d.add("userZuan", w.get("userZuan"));
            d.add("vipList", com.google.gson.JsonParser.parseString(VIP_PRICES));
            return d;
        });
        s.on("/v2/virtual/submitOrder", r -> {
            int me = me(st, r);
            if (find(st, "virtualPackages", r.param("price"), r.intParam("virtualMoney", -1)) == null) {
                throw new ApiServer.Fail("40331", "充值套餐不存在");
            }
            if (!r.param("payMethod").matches("11|12")) throw new ApiServer.Fail("40332", "支付方式不正确");
            JsonObject o = new JsonObject();
            o.addProperty("userId", me);
            o.addProperty("price", r.param("price"));
            o.addProperty("virtualMoney", r.intParam("virtualMoney", 0));
            o.addProperty("payMethod", r.intParam("payMethod", 11));
            o.addProperty("orderStatus", 10);
            o.addProperty("credited", false);
            o.addProperty("createTime", MineApi.now());
            st.insert("virtualOrders", "orderId", o);
            o.addProperty("orderNumber", "V" + MineApi.now() + num(o, "orderId"));
            JsonObject d = new JsonObject();
            d.add("orderNumber", o.get("orderNumber"));
            d.add("orderId", o.get("orderId"));
            return d;
        });
        // Earnings: exchange the star value (userBenefit) for diamonds, and withdraw wallet money.
        s.on("/v2/virtual/indexExchange", r -> {
            int me = me(st, r), withdrawn = 0;
            for (JsonObject o : st.where("withdrawals", "userId", me)) withdrawn += num(o, "price");
            JsonObject w = wallet(st, me);
            JsonObject d = new JsonObject();
            d.addProperty("withdrawPriceAll", yuan(withdrawn));
            d.add("userBenefit", w.get("userBenefit"));
            d.addProperty("endorseCommission", yuan(num(w, "endorseCommission")));
            d.addProperty("userCoin", num(st.find("users", "userId", me), "userCoin"));
            d.add("exchangeList", Store.array(st.list("exchangePackages")));
            return d;
        });
        s.on("/v2/virtual/exchange", r -> {
            int me = me(st, r), benefit = r.intParam("benefit", -1);
            JsonObject p = find(st, "exchangePackages", "" + benefit, -1);
            if (p == null) throw new ApiServer.Fail("40333", "兑换档位不存在");
            JsonObject w = wallet(st, me);
            if (num(w, "userBenefit") < benefit) throw new ApiServer.Fail("40334", "您当前星值余额不足，无法兑换");
            w.addProperty("userBenefit", num(w, "userBenefit") - benefit);
            w.addProperty("userZuan", num(w, "userZuan") + num(p, "value"));
            JsonObject x = new JsonObject();
            x.addProperty("userId", me);
            x.addProperty("benefit", benefit);
            x.add("value", p.get("value"));
            x.addProperty("createTime", MineApi.now());
            st.insert("exchanges", "id", x);
            return new JsonObject();
        });
        s.on("/money/withdraw/index", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("withdrawMoneyLimit", WITHDRAW_MIN);
            d.addProperty("userMoney", MineApi.money(st, me(st, r)));
            d.addProperty("withdrawFeeScale", WITHDRAW_FEE);
            return d;
        });
        s.on("/money/withdraw/add", r -> {
            int me = me(st, r), price = r.intParam("price", 0);
            String name = r.need("realname"), account = r.need("account");
            if (price < WITHDRAW_MIN) throw new ApiServer.Fail("40335", "提现金额" + WITHDRAW_MIN / 100 + "元起");
            if (price > MineApi.money(st, me)) throw new ApiServer.Fail("40336", "提现余额不足");
            JsonObject o = new JsonObject();
            o.addProperty("userId", me);
            o.addProperty("realname", name);
            o.addProperty("account", account);
            o.addProperty("type", r.intParam("type", 1));
            o.addProperty("price", price);
            o.addProperty("fee", price * WITHDRAW_FEE / 100);
            o.addProperty("status", 0);
            o.addProperty("createTime", MineApi.now());
            st.insert("withdrawals", "withdrawId", o);
            MineApi.moneyLog(st, me, 2002, -price, num(o, "withdrawId"), "提现审核中");
            return new JsonObject();
        });

        // Red envelopes kept for the user: claiming one adds its diamonds.
        s.on("/wechat/redenvelope/list", r -> {
            JsonObject u = AccountApi.user(st, r);
            JsonArray list = new JsonArray();
            for (JsonObject e : st.where("redEnvelopes", "userId", num(u, "userId"))) {
                JsonObject o = CommunityApi.copyPerson(st, num(u, "userId"), e.deepCopy());
                o.add("userPhone", u.get("userPhone"));
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return d;
        });
        s.on("/wechat/redenvelope/get", r -> {
            int me = me(st, r);
            JsonObject e = st.find("redEnvelopes", "relId", r.need("relId"));
            if (e == null || num(e, "userId") != me) throw new ApiServer.Fail("40400", "红包不存在");
            if (e.get("isUsed").getAsBoolean()) throw new ApiServer.Fail("40337", "红包已领取");
            if (Long.parseLong(str(e, "validEndTime")) < MineApi.now()) throw new ApiServer.Fail("40338", "红包已过期");
            e.addProperty("isUsed", true);
            JsonObject w = wallet(st, me);
            w.addProperty("userZuan", num(w, "userZuan") + num(e, "relMoney"));
            return new JsonObject();
        });

        // Gifts received and given, and a gift of diamonds for a post.
        s.on("/user/reward/list", r -> presents(st, me(st, r), true));
        s.on("/user/reward/sendlist", r -> presents(st, me(st, r), false));
        s.on("/v2/community/reward/addV2", r -> {
            int me = me(st, r), amount = r.intParam("coinAmount", 0);
            JsonObject p = st.find("posts", "comtyId", r.need("comtyId"));
            if (p == null) throw new ApiServer.Fail("40400", "帖子不存在");
            int to = num(p, "userId");
            if (to == me) throw new ApiServer.Fail("40312", "不能给自己送礼");
            if (amount <= 0) throw new ApiServer.Fail("40313", "打赏金额不正确");
            JsonObject w = wallet(st, me), tw = wallet(st, to);
            if (num(w, "userZuan") < amount) throw new ApiServer.Fail("40339", "钻石不足，请先充值");
            w.addProperty("userZuan", num(w, "userZuan") - amount);
            tw.addProperty("userBenefit", num(tw, "userBenefit") + amount);
            MineApi.reward(st, me, to, r.intParam("giftId", 0), 1, amount, num(p, "comtyId"));
            return new JsonObject();
        });

        // Live shows on air, newest first.
        s.on("/v2/live/newlist", r -> {
            List<JsonObject> lives = new ArrayList<>();
            for (JsonObject l : st.list("lives")) if (!l.has("isBroadcast") || l.get("isBroadcast").getAsBoolean()) lives.add(l);
            lives.sort((a, b) -> num(b, "liveBeginTime") - num(a, "liveBeginTime"));
            JsonArray list = new JsonArray();
            for (JsonObject l : MineApi.slice(lives, r.intParam("pageNum", 1), r.intParam("pageSize", 10))) {
                JsonObject o = Store.json(LIVE_DEFAULTS);
                for (java.util.Map.Entry<String, JsonElement> e : l.entrySet()) o.add(e.getKey(), e.getValue().deepCopy());
                JsonObject u = AccountApi.view(st, MineApi.user(st, str(l, "userId")));
                for (String k : new String[]{"userNickname", "headPic", "headPic40", "isYan", "authList", "userPhone"}) o.add(k, u.get(k));
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.addProperty("totalCount", lives.size());
            d.addProperty("newItemCount", 0);
            d.addProperty("maxId", lives.isEmpty() ? 0 : num(lives.get(0), "liveId"));
            d.add("liveList", list);
            return d;
        });

        // Nearby: posts and people with a location, nearest first.
        s.on("/nearby/comtyListV3", r -> {
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject p : st.list("posts")) if (!str(p, "comtyLng").isEmpty() && !str(p, "comtyLat").isEmpty()) posts.add(p);
            JsonArray list = new JsonArray();
            for (JsonObject p : MineApi.slice(nearest(posts, r), r.intParam("page", 1), r.intParam("limit", 10))) {
                JsonObject v = MineApi.post(st, p, MineApi.viewer(st, r, "userId"));
                v.addProperty("distance", MineApi.distance(r.param("lng"), r.param("lat"), p));
                list.add(v);
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return d;
        });
        s.on("/nearby/userListV2", r -> {
            String sex = r.param("sex");
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject u : st.list("users")) {
                if (str(u, "userLng").isEmpty() || str(u, "userLat").isEmpty()) continue;
                if (sex.matches("[23]") && !sex.equals(str(u, "userSex"))) continue;
                users.add(u);
            }
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            f.setTimeZone(TimeZone.getTimeZone(ZONE));
            JsonArray list = new JsonArray();
            for (JsonObject u : MineApi.slice(nearest(users, r), r.intParam("page", 1), r.intParam("limit", 10))) {
                JsonObject v = AccountApi.view(st, u), o = new JsonObject();
                for (String k : new String[]{"userId", "userNickname", "userSign", "headPic", "vipLevel", "authList"}) o.add(k, v.get(k));
                o.addProperty("sex", str(v, "userSex"));
                o.addProperty("distance", MineApi.distance(r.param("lng"), r.param("lat"), u));
                o.addProperty("updatetime", f.format(new Date(num(u, "loginTime") * 1000L)));
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return d;
        });

        // Singles club: users whose relationship status is 单身 (not the caller); type 1 their posts
        // nearest first, else the people with their latest posts, most recent first.
        s.on("/v2/community/singleDogListV2", r -> {
            int me = me(st, r);
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject p : st.list("posts")) {
                JsonObject u = st.find("users", "userId", num(p, "userId"));
                if (num(p, "userId") != me && "单身".equals(str(u, "userRelationshipStatus"))) posts.add(p);
            }
            JsonObject d = new JsonObject();
            if ("1".equals(r.param("type"))) {
                JsonArray list = new JsonArray();
                for (JsonObject p : MineApi.slice(nearest(posts, r), r.intParam("pageNum", 1), r.intParam("pageSize", 10))) {
                    JsonObject v = MineApi.post(st, p, me);
                    v.addProperty("distance", MineApi.distance(r.param("lng"), r.param("lat"), p));
                    list.add(v);
                }
                d.add("comtyList", list);
                return d;
            }
            List<JsonObject> singles = new ArrayList<>();
            for (JsonObject u : st.list("users")) {
                if (num(u, "userId") != me && "单身".equals(str(u, "userRelationshipStatus"))) singles.add(u);
            }
            singles.sort((a, b) -> latest(posts, b) - latest(posts, a));
            JsonArray list = new JsonArray();
            for (JsonObject u : MineApi.slice(singles, r.intParam("pageNum", 1), r.intParam("pageSize", 10))) {
                int id = num(u, "userId");
                JsonObject v = AccountApi.view(st, u), o = new JsonObject();
                for (String k : new String[]{"userId", "isYan", "vipLevel", "headPic", "headPic40", "userLng", "userLat", "userNickname", "authList"}) {
                    o.add(k, v.has(k) ? v.get(k) : new com.google.gson.JsonPrimitive(""));
                }
                o.addProperty("isFollowUser", CommunityApi.followed(st, me, id));
                o.addProperty("comtyId", latest(posts, u));
                o.addProperty("distance", MineApi.distance(r.param("lng"), r.param("lat"), u));
                JsonArray own = new JsonArray();
                for (JsonObject p : MineApi.slice(MineApi.newest(st.where("posts", "userId", id)), 1, 3)) own.add(MineApi.post(st, p, me));
                o.add("comtyList", own);
                list.add(o);
            }
            d.add("singleDogList", list);
            return d;
        });

        // Daily headlines (the official accounts' posts) and the friends feed (one's own and mutual follows').
        s.on("/v2/community/officialListV2", r -> {
            int me = me(st, r);
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject p : st.list("posts")) if (st.find("officialUsers", "userId", num(p, "userId")) != null) posts.add(p);
            return CommunityApi.page(st, MineApi.newest(posts), r, me);
        });
        s.on("/v2/community/friendListV2", r -> {
            int me = me(st, r);
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject p : st.list("posts")) {
                int a = num(p, "userId");
                if (a == me || CommunityApi.followed(st, me, a) && CommunityApi.followed(st, a, me)) posts.add(p);
            }
            return CommunityApi.page(st, MineApi.newest(posts), r, me);
        });

        // Flash sales: the mall's sections on sale now (with their goods when sublevel is true).
        s.on("/section/ztgwList2", r -> {
            long now = MineApi.now();
            List<JsonObject> on = new ArrayList<>();
            for (JsonObject sec : st.list("sections")) {
                if (num(sec, "specialBegin") <= now && num(sec, "specialEnd") >= now && num(sec, "specialEnd") > 0) on.add(sec);
            }
            JsonArray list = new JsonArray();
            for (JsonObject sec : MineApi.slice(on, r.intParam("pageNum", 1), r.intParam("pageSize", 10))) {
                JsonObject data = sec.deepCopy();
                data.remove("goodsIds");
                data.add("id", sec.get("sectionId"));
                data.addProperty("type", 2);
                if ("true".equals(r.param("sublevel")) && sec.has("goodsIds")) {
                    JsonArray goods = new JsonArray();
                    for (JsonElement g : sec.getAsJsonArray("goodsIds")) {
                        JsonObject o = st.find("goods", "goodsId", g.getAsInt());
                        if (o != null) goods.add(MallApi.view(o));
                    }
                    data.add("goods", goods);
                }
                JsonObject item = Store.json("{type:2}");
                item.add("data", data);
                list.add(item);
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return d;
        });
    }

    private static int me(Store st, ApiServer.Request r) {
        return num(AccountApi.user(st, r), "userId");
    }

    /** The user's diamonds and earnings, with their paid diamond orders credited. */
    private static JsonObject wallet(Store st, int me) {
        JsonObject w = st.find("virtualWallets", "userId", me);
        if (w == null) w = st.insert("virtualWallets", "id", Store.json("{userId:" + me + ",userZuan:0,userBenefit:0,endorseCommission:0}"));
        for (JsonObject o : st.where("virtualOrders", "userId", me)) {
            if (num(o, "orderStatus") == 20 && !o.get("credited").getAsBoolean()) {
                o.addProperty("credited", true);
                w.addProperty("userZuan", num(w, "userZuan") + num(o, "virtualMoney"));
            }
        }
        return w;
    }

    /** The package with this price (and value, unless value is -1). */
    private static JsonObject find(Store st, String table, String price, int value) {
        for (JsonObject p : st.where(table, "price", price)) if (value == -1 || num(p, "value") == value) return p;
        return null;
    }

    /** Today's envelope of a kind (1 sign-in, 2 share) the user opened, or null. */
    private static JsonObject envelope(Store st, int me, int kind) {
        for (JsonObject e : st.where("signEnvelopes", "userId", me)) {
            if (num(e, "kind") == kind && LocalDate.now(ZONE).toString().equals(str(e, "day"))) return e;
        }
        return null;
    }

    /** Opens an envelope and lets its owner take the first packet into the wallet. */
    private static JsonObject open(Store st, int me, int kind) {
        JsonObject e = new JsonObject();
        e.addProperty("userId", me);
        e.addProperty("kind", kind);
        e.addProperty("day", LocalDate.now(ZONE).toString());
        e.addProperty("reShares", SHARES);
        e.addProperty("reGetCount", 0);
        e.addProperty("reMoney", ENVELOPE_MONEY);
        e.addProperty("leftMoney", ENVELOPE_MONEY);
        e.addProperty("createDatetime", MineApi.now());
        e.addProperty("finishDatetime", 0);
        st.insert("signEnvelopes", "reId", e);
        take(st, e, me, kind == 1 ? 1001 : 1002);
        return e;
    }

    /** One packet of an envelope for a user: a random share of what is left (all of it for the last one). */
    static JsonObject take(Store st, JsonObject e, int userId, int logType) {
        int left = num(e, "reShares") - num(e, "reGetCount"), money = num(e, "leftMoney");
        if (left <= 0) throw new ApiServer.Fail("40340", "红包已被抢光");
        int amount = left == 1 ? money : Math.min(money - left + 1, 1 + RANDOM.nextInt(Math.max(1, 2 * money / left - 1)));
        e.addProperty("leftMoney", money - amount);
        e.addProperty("reGetCount", num(e, "reGetCount") + 1);
        if (left == 1) e.addProperty("finishDatetime", MineApi.now());
        JsonObject l = new JsonObject();
        l.add("reId", e.get("reId"));
        l.addProperty("userId", userId);
        l.addProperty("relMoney", amount);
        l.addProperty("createDatetime", MineApi.now());
        st.insert("signEnvelopeLogs", "relId", l);
        MineApi.moneyLog(st, userId, logType, amount, num(e, "reId"), "");
        return l;
    }

    /** The user's packet of an envelope, or an empty object. */
    private static JsonObject log(Store st, JsonObject e, int me) {
        for (JsonObject l : st.where("signEnvelopeLogs", "reId", num(e, "reId"))) if (num(l, "userId") == me) return l.deepCopy();
        return new JsonObject();
    }

    private static JsonObject presents(Store st, int me, boolean received) {
        List<JsonObject> gifts = st.where("rewards", received ? "toUserId" : "userId", me);
        gifts.sort((a, b) -> num(b, "rewardId") - num(a, "rewardId"));
        JsonArray list = new JsonArray();
        for (JsonObject w : gifts) {
            int other = num(w, received ? "userId" : "toUserId");
            JsonObject o = CommunityApi.copyPerson(st, other, new JsonObject());
            o.remove("userId");
            o.add("operateLogId", w.get("rewardId"));
            o.add("relatedId", w.get("comtyId"));
            o.add("createDatetime", w.get("createDatetime"));
            o.add("operateVirtualMoney", w.get("amount"));
            o.addProperty("operateUserId", num(w, "userId"));
            o.addProperty("oppositeUserId", other);
            o.addProperty("operateStatus", received ? 0 : 1);
            o.addProperty("operateLogType", num(w, "comtyId") > 0 ? 11 : received ? 1 : 0);
            o.add("giftId", w.get("giftId"));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add(received ? "userRewardList" : "sendUserRewardList", list);
        return d;
    }

    /** Objects with a location nearest the caller's lng/lat first (those without one last). */
    private static List<JsonObject> nearest(List<JsonObject> items, ApiServer.Request r) {
        List<JsonObject> out = new ArrayList<>(items);
        out.sort((a, b) -> key(r, a) - key(r, b));
        return out;
    }

    private static int key(ApiServer.Request r, JsonObject o) {
        int d = MineApi.distance(r.param("lng"), r.param("lat"), o);
        return d > 0 || !str(o, o.has("comtyLng") ? "comtyLng" : "userLng").isEmpty() ? d : Integer.MAX_VALUE;
    }

    /** The id of a user's latest post among posts, or 0. */
    private static int latest(List<JsonObject> posts, JsonObject u) {
        int id = 0;
        for (JsonObject p : posts) if (num(p, "userId") == num(u, "userId")) id = Math.max(id, num(p, "comtyId"));
        return id;
    }

    private static String yuan(int fen) {
        return String.format("%.2f", fen / 100.0);
    }
}
