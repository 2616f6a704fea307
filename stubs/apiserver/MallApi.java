// Stand-in for the app's server: the mall endpoints (home, categories, goods, favourites, cart, orders,
// addresses, reviews, buyer shows, wallet), answered from the Store's "goods", "categories", "sections",
// "homeBlocks", "cartItems", "favorites", "orders", "addresses", "regions", "goodsComments", "goodsViews",
// "wallets" and "moneyLogs" collections; buyer shows are posts of channel 13 in the community's "posts".
// Money in wallets and logs is in fen.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MallApi {
    /** Order states as the app's order screens switch on them (30 to 50 are the shipped ones). */
    static final int UNPAID = 10, PAID = 20, SHIPPED = 30, RECEIVED = 60, CANCELLED = 90;
    /** The post channel of buyer shows (BuyerShowActivity asks for channel 13). */
    static final int SHOW_CHANNEL = 13;
    /** Goods totals from this sum up ship free; below it the freight is FREIGHT yuan. */
    private static final int SHIPPING_FREE = 39, FREIGHT = 6;
    private static final String GOODS_DEFAULTS = "{goodsImg:'',goodsSummary:'',goodsContent:'',goodsCountryImg:'',"
            + "goodsCountryName:'',goodsBuy:0,goodsSpecialPrice:0,specialPriceBegin:0,specialPriceEnd:0,shippingFree:0,"
            + "subDiscount:0,profitType:0,isSmart:false,userType:0,endorseUserId:0}";
    /** The picture every mall image address (goods, tiles, sections, adverts) answers with (a small teal PNG). */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAADCAIAAAA7ljmRAAAAEElEQVR42mNQWzYLjhhwcgBCAhDJvB3XvQAAAABJRU5ErkJggg==");

    static void register(ApiServer s) {
        final Store st = s.store();
        s.on("/mall/img/*", r -> new ApiServer.Raw("image/png", PNG));
        // 商城首页: blocks of tiles; the "sections" block lists the sale/brand sections, "hotGoods" the best sellers.
        s.on("/section/index", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : sorted(st.list("homeBlocks"), "sectionSort", false)) {
                JsonObject block = new JsonObject();
                block.add("type", b.get("type"));
                block.add("sectionSort", b.get("sectionSort"));
                JsonArray tiles = b.has("tiles") ? b.getAsJsonArray("tiles").deepCopy() : new JsonArray();
                if ("sections".equals(str(b, "source"))) for (JsonObject sec : st.list("sections")) tiles.add(section(sec));
                if ("hotGoods".equals(str(b, "source"))) {
                    for (JsonObject g : sorted(st.list("goods"), "goodsBuy", true)) {
                        JsonObject t = Store.json("{type:4}");
                        t.add("id", g.get("goodsId"));
                        t.add("goodsId", g.get("goodsId"));
                        t.add("title", g.get("goodsName"));
                        t.add("img", g.get("goodsImg"));
                        tiles.add(t);
                    }
                }
                block.add("data", tiles);
                list.add(block);
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return d;
        });
        s.on("/section/ztgwList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject sec : st.list("sections")) {
                JsonObject item = Store.json("{type:2}");
                item.add("data", section(sec));
                list.add(item);
            }
            JsonObject d = new JsonObject();
            d.add("data", new JsonObject());
            d.getAsJsonObject("data").add("list", list);
            return d;
        });
        s.on("/section/goodsList", r -> {
            JsonObject sec = st.find("sections", "sectionCode", r.need("sectionCode"));
            if (sec == null) throw new ApiServer.Fail("40400", "专场不存在");
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement id : sec.getAsJsonArray("goodsIds")) goods.add(st.find("goods", "goodsId", id.getAsInt()));
            JsonObject d = section(sec);
            d.add("goods", views(slice(goods, r)));
            return d;
        });

        // Categories and goods lists.
        s.on("/goods/category", r -> {
            int parent = r.param("cateId").isEmpty() ? 0 : r.intParam("cateId", -1);
            JsonArray list = new JsonArray();
            for (JsonObject c : st.where("categories", "parentId", parent)) {
                JsonObject cate = c.deepCopy();
                JsonArray child = new JsonArray();
                for (JsonObject sub : st.where("categories", "parentId", c.get("cateId").getAsInt())) child.add(sub.deepCopy());
                cate.add("child", child);
                list.add(cate);
            }
            JsonObject d = new JsonObject();
            d.add("cateList", list);
            return d;
        });
        s.on("/goods/list", r -> {
            int cateId = r.intParam("cateId", -1);
            if (st.find("categories", "cateId", cateId) == null) throw new ApiServer.Fail("40400", "分类不存在");
            Set<Integer> cates = new HashSet<>();
            cates.add(cateId);
            for (int n = 0; n != cates.size(); ) {
                n = cates.size();
                for (JsonObject c : st.list("categories")) if (cates.contains(num(c, "parentId"))) cates.add(num(c, "cateId"));
            }
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject g : st.list("goods")) if (cates.contains(num(g, "goodsCategory"))) goods.add(g);
            // orderBy 1 price, 2 sales, 3 newest, else as listed; orderDesc 1 ascending, else descending.
            String key = new String[]{"goodsId", "goodsPrice", "goodsBuy", "goodsCreateTime"}[Math.max(0, Math.min(3, r.intParam("orderBy", 0)))];
            Comparator<JsonObject> by = Comparator.comparingDouble(g -> key.equals("goodsPrice") ? price(g) : dbl(g, key));
            if (!key.equals("goodsId") && r.intParam("orderDesc", 0) != 1) by = by.reversed();
            goods.sort(by);
            return goodsPage(goods, r);
        });
        s.on("/goods/search", r -> {
            String kw = r.param("keywords");
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject g : st.list("goods")) if ((str(g, "goodsName") + str(g, "goodsSummary")).contains(kw)) goods.add(g);
            return goodsPage(goods, r);
        });

        // Goods detail: info, rich text, visitors, guess-you-like, reviews.
        s.on("/goods/info", r -> {
            JsonObject g = goods(st, r.need("goodsId"));
            int me = viewer(st, r);
            int id = num(g, "goodsId");
            if (me != 0) {
                JsonObject visit = null;
                for (JsonObject v : st.where("goodsViews", "goodsId", id)) if (num(v, "userId") == me) visit = v;
                if (visit == null) visit = st.insert("goodsViews", "id", Store.json("{goodsId:" + id + ",userId:" + me + "}"));
                visit.addProperty("time", now());
            }
            JsonObject d = view(g);
            JsonObject line = cartLine(st, me, id);
            d.addProperty("isInShopcart", line != null);
            d.addProperty("goodsQuantityInShopcart", line == null ? "0" : "" + num(line, "goodsQuantity"));
            d.addProperty("favoriteGoods", favorite(st, me, id) == null ? 0 : 1);
            d.addProperty("favoriteCount", st.where("favorites", "goodsId", id).size());
            d.addProperty("shareUrl", "{base}/goods/details?goodsId=" + id);
            d.add("goodsPriceList", new JsonArray());
            if (!d.has("goodsImgList")) {
                d.add("goodsImgList", new JsonArray());
                d.getAsJsonArray("goodsImgList").add(Store.json("{goodsImg:'" + str(d, "goodsImg") + "',goodsImg350:'" + str(d, "goodsImg350") + "'}"));
            }
            List<JsonObject> comments = comments(st, id);
            d.addProperty("commentTotalCount", comments.size());
            d.add("commentList", Store.array(comments.subList(0, Math.min(3, comments.size()))));
            List<JsonObject> shows = shows(st, id);
            d.addProperty("comtyTotalCount", shows.size());
            JsonArray comty = new JsonArray();
            for (JsonObject p : shows.subList(0, Math.min(3, shows.size()))) comty.add(CommunityApi.view(st, p, me));
            d.add("comtyList", comty);
            return d;
        });
        s.on("/goods/details", r -> view(goods(st, r.need("goodsId"))));
        s.on("/goods/viewUserList", r -> {
            goods(st, r.need("viewGoodsId"));
            int me = viewer(st, r);
            JsonArray list = new JsonArray();
            for (JsonObject v : sorted(st.where("goodsViews", "goodsId", r.param("viewGoodsId")), "time", true)) {
                JsonObject u = CommunityApi.copyPerson(st, num(v, "userId"), new JsonObject());
                JsonObject e = new JsonObject();
                e.add("user_id", u.get("userId"));
                for (String k : new String[]{"userNickname", "headPic", "headPic40"}) e.add(k, u.get(k));
                JsonObject full = st.find("users", "userId", num(v, "userId"));
                e.addProperty("userTruename", full == null ? "" : str(full, "userTruename"));
                e.addProperty("isFollowUser", CommunityApi.followed(st, me, num(v, "userId")));
                e.add("time", v.get("time"));
                list.add(e);
            }
            JsonObject d = new JsonObject();
            d.add("viewUserList", list);
            return d;
        });
        s.on("/goods/guesslike", r -> {
            JsonObject g = goods(st, r.need("goodsId"));
            int top = topCategory(st, num(g, "goodsCategory"));
            // Best sellers of the same top category first, then the others.
            List<JsonObject> like = sorted(st.list("goods"), "goodsBuy", true);
            like.remove(g);
            like.sort(Comparator.comparing(o -> topCategory(st, num(o, "goodsCategory")) != top));
            JsonObject d = new JsonObject();
            d.add("goods", views(like.subList(0, Math.min(6, like.size()))));
            return d;
        });
        s.on("/goods/comments/list", r -> {
            List<JsonObject> list = comments(st, num(goods(st, r.need("goodsId")), "goodsId"));
            JsonObject d = new JsonObject();
            d.addProperty("totalCount", list.size());
            d.addProperty("maxId", list.isEmpty() ? 0 : num(list.get(0), "goodsCommentsId"));
            d.addProperty("newItemCount", 0);
            d.add("commentList", Store.array(list));
            return d;
        });
        s.on("/goods/comments/add", r -> {
            int me = me(st, r);
            int id = num(goods(st, r.need("goodsId")), "goodsId");
            int star = r.intParam("star", 0);
            String text = r.need("comments");
            if (star < 1 || star > 5) throw new ApiServer.Fail("40001", "评分不正确");
            boolean bought = false;
            for (JsonObject o : st.where("orders", "orderUserId", me)) {
                if (num(o, "orderStatus") == RECEIVED) for (JsonElement l : o.getAsJsonArray("goodsList")) bought |= num(l.getAsJsonObject(), "goodsId") == id;
            }
            if (!bought) throw new ApiServer.Fail("40207", "只能评价已收货的商品");
            JsonObject c = Store.json("{equipment:1,commentImgCount:0}");
            c.addProperty("goodsId", id);
            c.addProperty("userId", me);
            c.addProperty("comments", text);
            c.addProperty("star", star);
            c.addProperty("submitTime", now());
            return st.insert("goodsComments", "goodsCommentsId", c).deepCopy();
        });

        // Favourites.
        s.on("/user/favorites/add", r -> {
            int me = me(st, r);
            int id = num(goods(st, r.need("goodsId")), "goodsId");
            JsonObject f = favorite(st, me, id);
            if (f == null) f = st.insert("favorites", "markId", Store.json("{userId:" + me + ",goodsId:" + id + ",time:" + now() + "}"));
            return f.deepCopy();
        });
        s.on("/user/favorites/remove", r -> {
            int me = me(st, r);
            List<String> ids = Arrays.asList(r.need("markIds").split(","));
            for (String id : ids) mine(st.find("favorites", "markId", id.trim()), me, "收藏不存在");
            for (String id : ids) st.remove("favorites", "markId", id.trim());
            return new JsonObject();
        });
        s.on("/user/favorites/list", r -> {
            int me = me(st, r);
            JsonArray goods = new JsonArray();
            for (JsonObject f : sorted(st.where("favorites", "userId", me), "markId", true)) {
                JsonObject v = view(st.find("goods", "goodsId", num(f, "goodsId")));
                v.add("markId", f.get("markId"));
                goods.add(v);
            }
            JsonObject d = Store.json("{maxId:0,newItemCount:0}");
            d.addProperty("totalCount", goods.size());
            d.add("goods", goods);
            return d;
        });

        // Cart.
        s.on("/user/shopcart/list", r -> {
            int me = me(st, r);
            return cart(st, me, cartLines(st, me, true));
        });
        s.on("/user/shopcart/add", r -> {
            int me = me(st, r);
            JsonObject g = goods(st, r.need("goodsId"));
            int qty = quantity(r);
            if (expired(g) || qty > num(g, "goodsStore")) throw new ApiServer.Fail("40212", "该商品数量不足或已被抢光");
            if (g.has("goodsLimit") && qty > num(g, "goodsLimit")) throw new ApiServer.Fail("40202", "该商品已达最大购买量");
            JsonObject line = cartLine(st, me, num(g, "goodsId"));
            if (line == null) line = st.insert("cartItems", "shopcartId", Store.json("{userId:" + me + ",goodsId:" + num(g, "goodsId") + "}"));
            line.addProperty("goodsQuantity", qty);
            return count(st, me);
        });
        s.on("/user/shopcart/updateGoodsQuantity", r -> {
            int me = me(st, r);
            JsonObject line = mine(cartLine(st, me, r.intParam("goodsId", 0)), me, "购物车中没有该商品");
            int qty = quantity(r);
            JsonObject g = st.find("goods", "goodsId", num(line, "goodsId"));
            if (expired(g) || qty > num(g, "goodsStore")) throw new ApiServer.Fail("40212", "该商品数量不足或已被抢光");
            if (g.has("goodsLimit") && qty > num(g, "goodsLimit")) throw new ApiServer.Fail("40202", "该商品已达最大购买量");
            line.addProperty("goodsQuantity", qty);
            return count(st, me);
        });
        s.on("/user/shopcart/remove", r -> {
            int me = me(st, r);
            st.list("cartItems").remove(mine(cartLine(st, me, r.intParam("goodsId", 0)), me, "购物车中没有该商品"));
            return count(st, me);
        });
        s.on("/user/shopcart/removeExpiredGoods", r -> {
            int me = me(st, r);
            for (JsonObject line : st.where("cartItems", "userId", me)) {
                if (expired(st.find("goods", "goodsId", num(line, "goodsId")))) st.list("cartItems").remove(line);
            }
            return count(st, me);
        });

        // Confirm and submit orders, from the cart or with "buy now" (expired goods are left in the cart).
        s.on("/user/shopcart/confirmOrder", r -> {
            int me = me(st, r);
            return cart(st, me, cartLines(st, me, false));
        });
        s.on("/goods/confirmOrder", r -> cart(st, me(st, r), buyNow(st, r)));
        s.on("/user/shopcart/submitOrder", r -> {
            int me = me(st, r);
            List<JsonObject> lines = cartLines(st, me, false);
            JsonObject order = submit(st, r, me, lines);
            for (JsonObject l : lines) st.remove("cartItems", "shopcartId", num(l, "shopcartId"));
            return order;
        });
        s.on("/goods/submitOrder", r -> submit(st, r, me(st, r), buyNow(st, r)));

        // Orders.
        s.on("/user/order/list", r -> {
            int me = me(st, r);
            int type = r.intParam("type", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : sorted(st.where("orders", "orderUserId", me), "orderId", true)) {
                if (type == 0 || tab(num(o, "orderStatus")) == type) list.add(order(o));
            }
            JsonObject d = Store.json("{newItemCount:0}");
            d.addProperty("totalCount", list.size());
            d.addProperty("maxId", list.isEmpty() ? 0 : num(list.get(0), "orderId"));
            d.add("orderList", Store.array(list));
            return d;
        });
        s.on("/user/order/info", r -> order(order(st, r)));
        s.on("/user/order/toPay", r -> {
            JsonObject o = order(st, r);
            if (num(o, "orderStatus") != UNPAID) throw new ApiServer.Fail("40207", "当前状态不允许支付");
            return order(o);
        });
        s.on("/user/order/cancel", r -> {
            JsonObject o = order(st, r);
            if (num(o, "orderStatus") != UNPAID) throw new ApiServer.Fail("40207", "当前状态不允许取消订单");
            o.addProperty("orderStatus", CANCELLED);
            for (JsonElement e : o.getAsJsonArray("goodsList")) {
                JsonObject g = st.find("goods", "goodsId", num(e.getAsJsonObject(), "goodsId"));
                if (g != null) g.addProperty("goodsStore", num(g, "goodsStore") + num(e.getAsJsonObject(), "goodsQuantity"));
            }
            int paidWithWallet = num(o, "walletMoney");
            if (paidWithWallet > 0) moneyLog(st, num(o, "orderUserId"), 8002, paidWithWallet, num(o, "orderId"));
            return order(o);
        });
        s.on("/user/order/confirmReceipt", r -> {
            JsonObject o = order(st, r);
            if (tab(num(o, "orderStatus")) != 3) throw new ApiServer.Fail("40207", "当前状态不允许确认收货");
            o.addProperty("orderStatus", RECEIVED);
            return order(o);
        });
        s.on("/user/order/remove", r -> {
            JsonObject o = order(st, r);
            if (num(o, "orderStatus") < RECEIVED) throw new ApiServer.Fail("40207", "当前状态不允许删除订单");
            st.list("orders").remove(o);
            return new JsonObject();
        });
        // 下单红包: the share of a paid order.
        s.on("/user/order/sharereinfo", r -> {
            JsonObject o = order(st, r);
            if (num(o, "orderStatus") == UNPAID || num(o, "orderStatus") == CANCELLED) throw new ApiServer.Fail("40207", "订单未支付");
            JsonObject d = new JsonObject();
            d.addProperty("shareurl", "{base}/user/order/sharereinfo?orderNumber=" + str(o, "orderNumber"));
            d.addProperty("sharetitle", "我下单抢到了一个拼手气红包");
            d.addProperty("sharecontent", "分享红包给好友，现金可购物抵用");
            d.addProperty("shareLogo", "");
            return d;
        });

        // Shipping addresses; the region ids are those of the app's region picker.
        s.on("/user/address/list", r -> {
            int me = me(st, r);
            List<JsonObject> all = st.where("addresses", "userId", me);
            all.sort(Comparator.comparing(a -> !a.get("isDefault").getAsBoolean()));
            JsonObject d = Store.json("{newItemCount:'0'}");
            d.addProperty("totalCount", all.size());
            d.addProperty("maxId", all.isEmpty() ? 0 : num(all.get(0), "addressId"));
            d.add("address", Store.array(slice(all, r)));
            return d;
        });
        s.on("/user/address/add", r -> {
            int me = me(st, r);
            JsonObject a = new JsonObject();
            a.addProperty("userId", me);
            a.addProperty("userName", r.need("userName"));
            String phone = r.need("phone");
            if (!phone.matches("1\\d{10}")) throw new ApiServer.Fail("40101", "手机号码格式不正确");
            a.addProperty("phone", phone);
            JsonObject pro = region(st, r.need("provinceId"), "0");
            JsonObject city = region(st, r.need("cityId"), str(pro, "id"));
            JsonObject area = region(st, r.need("areaId"), str(city, "id"));
            a.addProperty("address", r.need("address"));
            for (JsonObject reg : new JsonObject[]{pro, city, area}) {
                String k = reg == pro ? "province" : reg == city ? "city" : "area";
                a.addProperty(k + "Id", num(reg, "id"));
                a.addProperty(k + "Name", str(reg, "name"));
            }
            a.addProperty("isDefault", st.where("addresses", "userId", me).isEmpty());
            return st.insert("addresses", "addressId", a).deepCopy();
        });
        s.on("/user/address/setDefault", r -> {
            int me = me(st, r);
            JsonObject a = mine(st.find("addresses", "addressId", r.need("addressId")), me, "收货地址不存在");
            for (JsonObject o : st.where("addresses", "userId", me)) o.addProperty("isDefault", o == a);
            return new JsonObject();
        });
        s.on("/user/address/remove", r -> {
            int me = me(st, r);
            List<String> ids = Arrays.asList(r.need("addressIds").split(","));
            for (String id : ids) mine(st.find("addresses", "addressId", id.trim()), me, "收货地址不存在");
            for (String id : ids) st.remove("addresses", "addressId", id.trim());
            List<JsonObject> left = st.where("addresses", "userId", me);
            if (!left.isEmpty() && defaultAddress(st, me) == null) left.get(0).addProperty("isDefault", true);
            return new JsonObject();
        });

        // Buyer shows: the post for an order (its photos come from /community/beforeAddV2) and the shows of a goods item.
        s.on("/community/addShare", r -> {
            int me = me(st, r);
            JsonObject o = order(st, r);
            if (num(o, "orderStatus") != RECEIVED) throw new ApiServer.Fail("40207", "订单完成后才能晒单");
            if (o.get("isShared").getAsBoolean()) throw new ApiServer.Fail("40328", "该订单已晒过单");
            JsonArray imgs = new JsonArray();
            for (JsonElement e : JsonParser.parseString(r.need("pathList")).getAsJsonArray()) {
                // An uploaded photo's address ends in its mediaId; its size is kept with it (else 400x300).
                String path = e.getAsString();
                JsonObject m = st.find("media", "mediaId", path.replaceAll("^.*?(\\d*)\\D*$", "$1"));
                JsonObject img = Store.json("{imgWidth:400,imgHeight:300}");
                img.addProperty("comtyImg", path.replace(r.base, "{base}"));
                if (m != null) {
                    img.add("imgWidth", m.get("width"));
                    img.add("imgHeight", m.get("height"));
                }
                img.addProperty("comtyImgWidth", str(img, "imgWidth"));
                img.addProperty("comtyImgHeight", str(img, "imgHeight"));
                imgs.add(img);
            }
            if (imgs.size() == 0) throw new ApiServer.Fail("40001", "请先上传照片");
            JsonObject p = new JsonObject();
            p.addProperty("userId", me);
            p.addProperty("comtyCategoryId", SHOW_CHANNEL);
            p.addProperty("cateName", "买家秀");
            for (String k : new String[]{"comtyContent", "comtyIp", "comtyLng", "comtyLat", "comtyAddressName", "comtyAddress"}) {
                p.addProperty(k, r.param(k));
            }
            p.addProperty("comtyTime", now());
            p.addProperty("comtyViewCount", 0);
            p.add("comtyOrderId", o.get("orderId"));
            JsonArray goodsIds = new JsonArray();
            for (JsonElement l : o.getAsJsonArray("goodsList")) goodsIds.add(l.getAsJsonObject().get("goodsId"));
            p.add("goodsIds", goodsIds);
            p.add("comtyImgList", imgs);
            JsonObject first = imgs.get(0).getAsJsonObject();
            p.add("comtyImg350", first.get("comtyImg"));
            p.add("comityImgWidth", first.get("imgWidth"));
            p.add("comityImgHeight", first.get("imgHeight"));
            st.insert("posts", "comtyId", p);
            o.addProperty("isShared", true);
            return CommunityApi.view(st, p, me);
        });
        s.on("/community/shareList", r -> {
            int me = viewer(st, r);
            JsonArray list = new JsonArray();
            List<JsonObject> all = shows(st, r.intParam("goodsId", 0));
            for (JsonObject p : slice(all, r)) list.add(CommunityApi.view(st, p, me));
            JsonObject d = new JsonObject();
            d.addProperty("totalCount", all.size());
            d.add("list", list);
            return d;
        });

        // Wallet: balance and money log.
        s.on("/gift/reward/index", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("userMoney", "" + money(st, me(st, r)));
            return d;
        });
        s.on("/money/log/list", r -> {
            List<JsonObject> logs = sorted(st.where("moneyLogs", "userId", me(st, r)), "moneyLogId", true);
            JsonObject list = new JsonObject();
            list.addProperty("totalCount", logs.size());
            list.addProperty("maxId", logs.isEmpty() ? 0 : num(logs.get(0), "moneyLogId"));
            list.add("list", Store.array(slice(logs, r)));
            JsonObject d = new JsonObject();
            d.add("moneyLogList", list);
            return d;
        });
    }

    // ---- goods ----

    static JsonObject goods(Store st, String id) {
        JsonObject g = st.find("goods", "goodsId", id);
        if (g == null) throw new ApiServer.Fail("40400", "商品不存在");
        return g;
    }

    /** The price now: the special price inside its time window, else the goods price. */
    static double price(JsonObject g) {
        long t = now();
        return g.has("goodsSpecialPrice") && dbl(g, "specialPriceBegin") <= t && dbl(g, "specialPriceEnd") >= t
                ? dbl(g, "goodsSpecialPrice") : dbl(g, "goodsPrice");
    }

    /** Goods that can't be bought any more: sold out, or taken off sale (goodsStatus 0). */
    static boolean expired(JsonObject g) {
        return g == null || num(g, "goodsStore") <= 0 || (g.has("goodsStatus") && num(g, "goodsStatus") == 0);
    }

    /** A goods item as answered: defaults, its fields, the price now and the list price. */
    static JsonObject view(JsonObject g) {
        JsonObject v = Store.json(GOODS_DEFAULTS);
        for (Map.Entry<String, JsonElement> e : g.entrySet()) v.add(e.getKey(), e.getValue().deepCopy());
        v.add("goodsMaxPriceOrig", g.get("goodsPrice"));
        v.addProperty("goodsPrice", price(g));
        if (!v.has("goodsImg350")) v.add("goodsImg350", v.get("goodsImg"));
        return v;
    }

    private static JsonArray views(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject g : items) a.add(view(g));
        return a;
    }

    private static JsonObject goodsPage(List<JsonObject> goods, ApiServer.Request r) {
        JsonObject d = Store.json("{maxId:0,newItemCount:0}");
        d.addProperty("totalCount", goods.size());
        d.add("goods", views(slice(goods, r)));
        return d;
    }

    private static JsonObject section(JsonObject sec) {
        JsonObject d = sec.deepCopy();
        d.remove("goodsIds");
        d.add("id", sec.get("sectionId"));
        d.addProperty("type", 2);
        return d;
    }

    private static int topCategory(Store st, int cateId) {
        JsonObject c = st.find("categories", "cateId", cateId);
        while (c != null && num(c, "parentId") != 0) c = st.find("categories", "cateId", num(c, "parentId"));
        return c == null ? 0 : num(c, "cateId");
    }

    /** The reviews of a goods item, newest first, with the reviewer's name and picture. */
    private static List<JsonObject> comments(Store st, int goodsId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : sorted(st.where("goodsComments", "goodsId", goodsId), "goodsCommentsId", true)) {
            list.add(CommunityApi.copyPerson(st, num(c, "userId"), c.deepCopy()));
        }
        return list;
    }

    /** The buyer-show posts of a goods item, newest first. */
    private static List<JsonObject> shows(Store st, int goodsId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : sorted(st.where("posts", "comtyCategoryId", SHOW_CHANNEL), "comtyId", true)) {
            if (p.has("goodsIds") && p.getAsJsonArray("goodsIds").contains(new JsonPrimitive(goodsId))) list.add(p);
        }
        return list;
    }

    private static JsonObject favorite(Store st, int me, int goodsId) {
        for (JsonObject f : st.where("favorites", "userId", me)) if (num(f, "goodsId") == goodsId) return f;
        return null;
    }

    // ---- cart and orders ----

    private static JsonObject cartLine(Store st, int me, int goodsId) {
        for (JsonObject l : st.where("cartItems", "userId", me)) if (num(l, "goodsId") == goodsId) return l;
        return null;
    }

    private static int quantity(ApiServer.Request r) {
        int qty = r.intParam("goodsQuantity", 0);
        if (qty <= 0) throw new ApiServer.Fail("40001", "商品数量不正确");
        return qty;
    }

    /** The user's cart as goods lines (newest first), with or without the expired ones. */
    private static List<JsonObject> cartLines(Store st, int me, boolean withExpired) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject l : sorted(st.where("cartItems", "userId", me), "shopcartId", true)) {
            JsonObject g = st.find("goods", "goodsId", num(l, "goodsId"));
            if (withExpired || !expired(g)) lines.add(line(g, num(l, "goodsQuantity"), num(l, "shopcartId")));
        }
        return lines;
    }

    private static List<JsonObject> buyNow(Store st, ApiServer.Request r) {
        JsonObject g = goods(st, r.need("goodsId"));
        List<JsonObject> lines = new ArrayList<>();
        lines.add(line(g, quantity(r), 0));
        return lines;
    }

    private static JsonObject line(JsonObject g, int qty, int shopcartId) {
        JsonObject v = view(g);
        v.addProperty("goodsQuantity", qty);
        v.addProperty("shopcartId", shopcartId);
        v.addProperty("goodsIsExpired", expired(g) ? 1 : 0);
        v.addProperty("subtotalPrice", round(price(g) * qty));
        return v;
    }

    private static JsonObject count(Store st, int me) {
        JsonObject d = new JsonObject();
        d.addProperty("shopcartGoodsCount", st.where("cartItems", "userId", me).size());
        return d;
    }

    /** Goods lines with their totals, freight, the wallet and the default address (CartBean). */
    private static JsonObject cart(Store st, int me, List<JsonObject> lines) {
        double total = 0;
        int pieces = 0;
        for (JsonObject l : lines) {
            if (num(l, "goodsIsExpired") == 0) total += dbl(l, "subtotalPrice");
            pieces += num(l, "goodsQuantity");
        }
        JsonObject d = Store.json("{shopcartDiscount:0.0,usableCoin:'0'}");
        d.addProperty("shopcartGoodsCount", st.where("cartItems", "userId", me).size());
        d.addProperty("goodsQuantity", pieces);
        d.addProperty("shopcartPrice", round(total));
        d.addProperty("orderTotalPrice", round(total));
        d.addProperty("shippingFree", SHIPPING_FREE);
        d.addProperty("orderHandlingFee", total == 0 || total >= SHIPPING_FREE ? 0 : FREIGHT);
        d.addProperty("userMoney", "" + money(st, me));
        JsonObject u = st.find("users", "userId", me);
        d.addProperty("userCoin", u == null ? 0 : num(u, "userCoin"));
        JsonObject a = defaultAddress(st, me);
        if (a != null) {
            a = a.deepCopy();
            a.addProperty("fullAddress", str(a, "provinceName") + str(a, "cityName") + str(a, "areaName") + str(a, "address"));
            d.add("userDefaultAddress", a);
        }
        d.add("goodsList", Store.array(lines));
        return d;
    }

    /** Places an unpaid order for the lines: takes the stock and the wallet part (orderMoney, in fen). */
    private static JsonObject submit(Store st, ApiServer.Request r, int me, List<JsonObject> lines) {
        JsonObject a = mine(st.find("addresses", "addressId", r.need("addressId")), me, "收货地址不存在");
        if (lines.isEmpty()) throw new ApiServer.Fail("40211", "购物车里没有可结算的商品");
        for (JsonObject l : lines) {
            if (num(l, "goodsIsExpired") != 0 || num(l, "goodsQuantity") > num(l, "goodsStore")) {
                throw new ApiServer.Fail("-200", "部分商品缺货");
            }
        }
        JsonObject c = cart(st, me, lines);
        double total = dbl(c, "orderTotalPrice");
        int wallet = r.intParam("orderMoney", -1);
        if (wallet < 0 || wallet > Math.round(total * 100)) throw new ApiServer.Fail("40213", "抵用金额不正确");
        if (wallet > money(st, me)) throw new ApiServer.Fail("40214", "钱包余额不足");
        JsonObject o = new JsonObject();
        o.addProperty("orderUserId", me);
        o.addProperty("orderStatus", UNPAID);
        o.addProperty("orderType", 1);
        o.addProperty("orderCreateTime", now());
        o.add("orderUsername", a.get("userName"));
        o.add("orderUserPhone", a.get("phone"));
        o.add("orderAddressId", a.get("addressId"));
        o.addProperty("orderAddress", str(a, "provinceName") + str(a, "cityName") + str(a, "areaName") + str(a, "address"));
        o.addProperty("orderUserRemark", r.param("userRemark"));
        o.addProperty("orderTotalPrice", total);
        o.add("orderDiscount", c.get("shopcartDiscount"));
        o.add("orderHandlingFee", c.get("orderHandlingFee"));
        o.addProperty("walletMoney", wallet);
        o.addProperty("orderXxcoin", wallet / 100.0);
        o.addProperty("amount", round(total + num(c, "orderHandlingFee") - wallet / 100.0));
        o.addProperty("productName", str(lines.get(0), "goodsName") + (lines.size() > 1 ? "等" + lines.size() + "件商品" : ""));
        o.addProperty("productDescription", o.get("productName").getAsString());
        o.addProperty("isShared", false);
        JsonArray goods = new JsonArray();
        for (JsonObject l : lines) {
            JsonObject item = new JsonObject();
            for (String k : new String[]{"goodsId", "goodsName", "goodsImg", "goodsImg350", "goodsPrice", "goodsQuantity", "subtotalPrice"}) {
                item.add(k, l.get(k));
            }
            goods.add(item);
            JsonObject g = st.find("goods", "goodsId", num(l, "goodsId"));
            g.addProperty("goodsStore", num(g, "goodsStore") - num(l, "goodsQuantity"));
        }
        o.add("goodsList", goods);
        o.add("expressInfo", new JsonArray());
        for (String k : new String[]{"orderExpressId", "orderExpressName", "orderExpressNumber"}) o.addProperty(k, "");
        st.insert("orders", "orderId", o);
        o.addProperty("orderNumber", String.format("%d%06d", now(), num(o, "orderId")));
        if (wallet > 0) moneyLog(st, me, 8001, -wallet, num(o, "orderId"));
        return order(o);
    }

    /** The user's order named by the "orderId" parameter, or a failure. */
    private static JsonObject order(Store st, ApiServer.Request r) {
        int me = me(st, r);
        return mine(st.find("orders", "orderId", r.need("orderId")), me, "订单不存在");
    }

    /** An order as answered, with the text of its state. */
    private static JsonObject order(JsonObject o) {
        JsonObject v = o.deepCopy();
        int status = num(o, "orderStatus");
        v.addProperty("orderDescription", status == CANCELLED ? "已取消" : status > CANCELLED ? "已关闭"
                : new String[]{"", "待付款", "待发货", "待收货", "已完成"}[Math.max(0, tab(status))]);
        return v;
    }

    /** The order-list tab of a state: 1 unpaid, 2 paid, 3 shipped, 4 received, -1 none. */
    private static int tab(int status) {
        return status == UNPAID ? 1 : status == PAID ? 2 : status >= SHIPPED && status <= 50 ? 3 : status == RECEIVED ? 4 : -1;
    }

    // ---- addresses and wallet ----

    private static JsonObject region(Store st, String id, String parentId) {
        JsonObject reg = st.find("regions", "id", id);
        if (reg == null || !str(reg, "parentId").equals(parentId)) throw new ApiServer.Fail("40001", "所选地区不正确");
        return reg;
    }

    private static JsonObject defaultAddress(Store st, int me) {
        for (JsonObject a : st.where("addresses", "userId", me)) if (a.get("isDefault").getAsBoolean()) return a;
        return null;
    }

    /** The wallet balance in fen. */
    private static int money(Store st, int me) {
        JsonObject w = st.find("wallets", "userId", me);
        return w == null ? 0 : num(w, "userMoney");
    }

    /** Changes the wallet by amount fen and logs it (8001 shopping, 8002 refund of a cancelled order). */
    private static void moneyLog(Store st, int me, int type, int amount, int relatedId) {
        JsonObject w = st.find("wallets", "userId", me);
        if (w == null) w = st.insert("wallets", "walletId", Store.json("{userId:" + me + ",userMoney:0}"));
        w.addProperty("userMoney", num(w, "userMoney") + amount);
        JsonObject log = Store.json("{withdrawStatus:''}");
        log.addProperty("userId", me);
        log.addProperty("moneyAmount", Math.abs(amount));
        log.addProperty("moneyLogType", type);
        log.addProperty("relatedId", relatedId);
        log.addProperty("createTime", now());
        st.insert("moneyLogs", "moneyLogId", log);
    }

    // ---- small helpers ----

    private static int me(Store st, ApiServer.Request r) {
        return AccountApi.user(st, r).get("userId").getAsInt();
    }

    /** The calling user if the call names a logged-in one, else 0 (a guest). */
    private static int viewer(Store st, ApiServer.Request r) {
        int id = r.intParam("userId", 0);
        return st.isLoggedIn(id) ? id : 0;
    }

    /** o if it exists and belongs to the user, else a failure. */
    private static JsonObject mine(JsonObject o, int me, String missing) {
        if (o == null) throw new ApiServer.Fail("40400", missing);
        int owner = num(o, o.has("orderUserId") ? "orderUserId" : "userId");
        if (owner != me) throw new ApiServer.Fail("40300", "无权操作");
        return o;
    }

    /** One page (pageNum from 1, pageSize default 10). */
    private static List<JsonObject> slice(List<JsonObject> all, ApiServer.Request r) {
        int size = Math.max(1, r.intParam("pageSize", 10));
        int from = Math.min(all.size(), (Math.max(1, r.intParam("pageNum", 1)) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static List<JsonObject> sorted(List<JsonObject> l, String key, boolean desc) {
        List<JsonObject> out = new ArrayList<>(l);
        Comparator<JsonObject> by = Comparator.comparingDouble(o -> dbl(o, key));
        out.sort(desc ? by.reversed() : by);
        return out;
    }

    static int num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    private static double dbl(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
