// Stand-in for the app's server: the start endpoints (adverts and their clicks, the latest app release
// and its download), answered from the Store's "ads", "adClicks" and "releases" collections.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

final class StartApi {
    static void register(ApiServer s) {
        final Store st = s.store();
        s.on("/ad/list", r -> {
            String chan = r.param("channelId");
            JsonArray list = new JsonArray();
            for (JsonObject ad : st.where("ads", "displayPosition", r.param("displayPosition"))) {
                if (chan.isEmpty() || chan.equals("0") || (ad.has("chanId") && ad.get("chanId").getAsString().equals(chan))) list.add(ad);
            }
            JsonObject d = new JsonObject();
            d.add("adList", list);
            return d;
        });
        s.on("/ad/adClick", r -> {
            JsonObject ad = ad(st, r);
            ad.addProperty("clickCount", ad.has("clickCount") ? ad.get("clickCount").getAsInt() + 1 : 1);
            JsonObject click = new JsonObject();
            for (Map.Entry<String, String> e : r.params.entrySet()) click.addProperty(e.getKey(), e.getValue());
            click.addProperty("time", System.currentTimeMillis() / 1000);
            st.insert("adClicks", "id", click);
            return new JsonObject();
        });
        s.on("/ad/page", r -> {
            JsonObject ad = ad(st, r);
            // AgreementActy shows the page's <title> when it is opened with a title other than "广告".
            String html = "<html><head><meta charset=\"utf-8\"><title>" + ad.get("title").getAsString() + "</title></head><body><h3>" + ad.get("title").getAsString()
                    + "</h3><p>" + (ad.has("content") ? ad.get("content").getAsString() : "") + "</p></body></html>";
            return new ApiServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        s.on("/apprelease/latest", r -> {
            JsonObject latest = null;
            for (JsonObject o : st.where("releases", "appType", r.param("appType"))) {
                if (latest == null || o.get("appId").getAsInt() > latest.get("appId").getAsInt()) latest = o;
            }
            if (latest == null) throw new ApiServer.Fail("40400", "暂无版本信息");
            JsonObject d = latest.deepCopy();
            d.addProperty("url", "{base}/apprelease/download/" + latest.get("fileName").getAsString());
            return d;
        });
        s.on("/apprelease/download/*", r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            if (st.find("releases", "fileName", name) == null) throw new ApiServer.Fail("40400", "文件不存在");
            // The update package itself can't be had: a 16 KB placeholder (the app takes 10 KB or more).
            byte[] body = new byte[16 * 1024];
            Arrays.fill(body, (byte) '#');
            return new ApiServer.Raw("application/vnd.android.package-archive", body);
        });
    }

    private static JsonObject ad(Store st, ApiServer.Request r) {
        JsonObject ad = st.find("ads", "id", r.need("adId"));
        if (ad == null) throw new ApiServer.Fail("40400", "广告不存在");
        return ad;
    }
}
