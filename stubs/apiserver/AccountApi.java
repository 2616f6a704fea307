// Stand-in for the app's server: the account endpoints (SMS code, register, log in, third-party log in,
// password, phone, user info, location), answered from the Store's "users" collection.
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class AccountApi {
    /** The fields every user answer carries, for those a user has not set. */
    private static final String USER_DEFAULTS = "{userPhone:'',userNickname:'',headPic:'',headPic40:'',"
            + "userBirthday:'',userSign:'',userSex:0,loginTime:0,isYan:false,userSig:'',vipLevel:0,userCoin:0,"
            + "userStatus:0,userRelationshipStatus:'',userTruename:'',userIdentity:'',userHobby:'',userOftenShowup:'',"
            + "userIntroduction:'',userAddress:'',userEmail:'',userQQ:'',userZuan:0,userPraise:0,userReward:0,"
            + "authList:[],photoList:[],guardRankingList:[]}";
    private static final String[] SECRETS = {"password", "qqOpenId", "wcOpenId", "wbUId"};

    static void register(ApiServer s) {
        final Store st = s.store();
        s.on("/getSMSCode", r -> {
            String phone = phone(r);
            boolean taken = st.find("users", "userPhone", phone) != null;
            if (!taken && "resetPassowrd".equals(r.param("type"))) throw new ApiServer.Fail("40103", "该手机号未注册");
            if (taken && !"resetPassowrd".equals(r.param("type"))) throw new ApiServer.Fail("40102", "该手机号已注册");
            st.issueSmsCode(phone);
            return new JsonObject();
        });
        s.on("/user/register", r -> {
            String phone = phone(r);
            if (st.find("users", "userPhone", phone) != null) throw new ApiServer.Fail("40102", "该手机号已注册");
            String password = r.need("password");
            checkCode(st, phone, r);
            JsonObject u = new JsonObject();
            u.addProperty("userPhone", phone);
            u.addProperty("password", password);
            u.addProperty("userNickname", r.param("nickname"));
            u.addProperty("registerTime", System.currentTimeMillis() / 1000);
            return view(st, st.insert("users", "userId", u));
        });
        s.on("/user/login", r -> {
            JsonObject u = byPhone(st, r);
            if (!u.get("password").getAsString().equals(r.param("password"))) throw new ApiServer.Fail("40104", "密码错误");
            return logIn(st, u);
        });
        s.on("/user/qqlogin", r -> thirdParty(st, r, "qqOpenId", "openId"));
        s.on("/user/wclogin", r -> thirdParty(st, r, "wcOpenId", "openId"));
        s.on("/user/wblogin", r -> thirdParty(st, r, "wbUId", "wbUId"));
        s.on("/user/resetPassowrd", r -> {
            JsonObject u = byPhone(st, r);
            String password = r.need("password");
            checkCode(st, u.get("userPhone").getAsString(), r);
            u.addProperty("password", password);
            return new JsonObject();
        });
        s.on("/user/checkPassword", r -> {
            JsonObject u = byPhone(st, r);
            if (!u.get("password").getAsString().equals(r.param("password"))) throw new ApiServer.Fail("40104", "密码错误");
            return new JsonObject();
        });
        s.on("/user/changePhone", r -> {
            JsonObject u = user(st, r);
            String phone = phone(r);
            if (st.find("users", "userPhone", phone) != null) throw new ApiServer.Fail("40102", "该手机号已注册");
            checkCode(st, phone, r);
            u.addProperty("userPhone", phone);
            return new JsonObject();
        });
        s.on("/user/info", r -> {
            JsonObject u = st.find("users", "userId", r.need("userId"));
            if (u == null) throw new ApiServer.Fail("40400", "用户不存在");
            return view(st, u);
        });
        s.on("/nearby/updateUser", r -> {
            JsonObject u = user(st, r);
            u.addProperty("userLng", r.param("lng"));
            u.addProperty("userLat", r.param("lat"));
            u.addProperty("userLocation", r.param("address"));
            return new JsonObject();
        });
    }

    /** The logged-in user named by the "userId" parameter, or a failure. */
    static JsonObject user(Store st, ApiServer.Request r) {
        JsonObject u = st.find("users", "userId", r.param("userId"));
        if (u == null || !st.isLoggedIn(u.get("userId").getAsInt())) throw new ApiServer.Fail("40300", "请先登录");
        return u;
    }

    /** A user as answered: defaults, the stored fields without the secrets, and counts. */
    static JsonObject view(Store st, JsonObject u) {
        JsonObject v = Store.json(USER_DEFAULTS);
        for (Map.Entry<String, JsonElement> e : u.entrySet()) v.add(e.getKey(), e.getValue().deepCopy());
        for (String k : SECRETS) v.remove(k);
        int id = u.get("userId").getAsInt();
        v.addProperty("userSig", "sig" + id);
        v.addProperty("userFocus", st.where("follows", "userId", id).size());
        v.addProperty("userFans", st.where("follows", "followUserId", id).size());
        v.addProperty("userComty", st.where("posts", "userId", id).size());
        return v;
    }

    private static String phone(ApiServer.Request r) {
        String phone = r.param("phone");
        if (!phone.matches("1\\d{10}")) throw new ApiServer.Fail("40101", "手机号码格式不正确");
        return phone;
    }

    private static JsonObject byPhone(Store st, ApiServer.Request r) {
        JsonObject u = st.find("users", "userPhone", phone(r));
        if (u == null) throw new ApiServer.Fail("40103", "该手机号未注册");
        return u;
    }

    private static void checkCode(Store st, String phone, ApiServer.Request r) {
        if (!st.useSmsCode(phone, r.param("code"))) throw new ApiServer.Fail("40105", "验证码错误");
    }

    private static JsonObject logIn(Store st, JsonObject u) {
        u.addProperty("loginTime", System.currentTimeMillis() / 1000);
        st.logIn(u.get("userId").getAsInt());
        return view(st, u);
    }

    /** Logs in the user bound to a third-party account id, making one on its first log-in. */
    private static JsonObject thirdParty(Store st, ApiServer.Request r, String key, String param) {
        String openId = r.need(param);
        JsonObject u = st.find("users", key, openId);
        if (u == null) {
            u = new JsonObject();
            u.addProperty(key, openId);
            u.addProperty("userNickname", r.param("nickname"));
            u.addProperty("headPic", r.param("headpicurl"));
            u.addProperty("registerTime", System.currentTimeMillis() / 1000);
            st.insert("users", "userId", u);
        }
        return logIn(st, u);
    }
}
