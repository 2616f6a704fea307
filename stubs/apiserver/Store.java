// Stand-in for the app's server data: named collections of JSON objects, loaded from the seed file
// /apiserver/seed.json and changed by the calls; lives only as long as the server.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<Integer> loggedIn = new HashSet<>();
    private final Random random = new Random();

    /** Seed files on the class path: the shared one, then one per area of the app. */
    private static final String[] SEEDS = {"seed", "seed-mall", "seed-article", "seed-community", "seed-message", "seed-mine", "seed-other"};

    /** A store filled from the seed files on the class path (an area's file may be absent). */
    public static Store fromSeed() {
        Store s = new Store();
        for (String name : SEEDS) {
            InputStream res = Store.class.getResourceAsStream("/apiserver/" + name + ".json");
            if (res == null) continue;
            try (Reader in = new InputStreamReader(res, StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                    for (JsonElement o : e.getValue().getAsJsonArray()) s.list(e.getKey()).add(o.getAsJsonObject());
                }
            } catch (Exception e) {
                throw new IllegalStateException("seed data /apiserver/" + name + ".json unreadable", e);
            }
        }
        return s;
    }

    /** The live list of a collection (created empty when new). */
    public synchronized List<JsonObject> list(String table) {
        List<JsonObject> l = tables.get(table);
        if (l == null) tables.put(table, l = new ArrayList<>());
        return l;
    }

    /** The objects of a collection whose field equals value (compared as text). */
    public synchronized List<JsonObject> where(String table, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(table)) if (matches(o, key, value)) out.add(o);
        return out;
    }

    public synchronized JsonObject find(String table, String key, Object value) {
        for (JsonObject o : list(table)) if (matches(o, key, value)) return o;
        return null;
    }

    /** Adds o to a collection, giving it the next number in its id field. */
    public synchronized JsonObject insert(String table, String idKey, JsonObject o) {
        int max = 0;
        for (JsonObject x : list(table)) if (x.has(idKey)) max = Math.max(max, x.get(idKey).getAsInt());
        o.addProperty(idKey, max + 1);
        list(table).add(o);
        return o;
    }

    public synchronized int remove(String table, String key, Object value) {
        List<JsonObject> gone = where(table, key, value);
        list(table).removeAll(gone);
        return gone.size();
    }

    private static boolean matches(JsonObject o, String key, Object value) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsString().equals(String.valueOf(value));
    }

    /** Issues a random 6-digit SMS code for a phone; it is printed, as the real server would text it. */
    public synchronized String issueSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[apiserver] SMS code for " + phone + ": " + code);
        return code;
    }

    /** The last SMS code issued for a phone and not used yet (null if none), for tests. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True if code is the one issued for phone; a matching code is used up. */
    public synchronized boolean useSmsCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    /** Marks a user as logged in (the login calls do this; a test may too). */
    public synchronized void logIn(int userId) {
        loggedIn.add(userId);
    }

    public synchronized boolean isLoggedIn(int userId) {
        return loggedIn.contains(userId);
    }

    /** Paying is not rebuilt: only a test marks an order paid (status 10 unpaid -> 20 paid). */
    public synchronized boolean markOrderPaid(int orderId) {
        JsonObject o = find("orders", "orderId", orderId);
        if (o == null) return false;
        o.addProperty("orderStatus", 20);
        return true;
    }

    /** A new object from a JSON literal (lenient: single quotes allowed). */
    static JsonObject json(String lenient) {
        return JsonParser.parseString(lenient).getAsJsonObject();
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }
}
