package com.seltetix.base.okhttputils.customcallback;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.seltetix.base.okhttputils.callback.AbsCallback;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the JSON body with gson into the type given (a Class, or a TypeToken's getType() for
 * generic ones such as StarResponse&lt;CartBean&gt;). A body that does not parse, or an answer whose
 * message.statusCode is not "200", goes to onError; the latter as "code" + DIVIDE + "statusMsg".
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private final Type type;

    /** context and showDialog are not used: every caller passes false, asking for no loading dialog. */
    public JsonCallback(Context context, Type type, boolean showDialog) {
        this.type = type;
    }

    /** Joins a failed answer's statusCode and statusMsg in the error message the callers split. */
    public static final String DIVIDE = "statusCodeStatusMsgDivide";

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        JsonElement json = JsonParser.parseString(response.body().string());
        JsonElement message = json.isJsonObject() ? json.getAsJsonObject().get("message") : null;
        if (message != null && message.isJsonObject() && message.getAsJsonObject().has("statusCode")) {
            String code = message.getAsJsonObject().get("statusCode").getAsString();
            if (!"200".equals(code)) {
                JsonElement msg = message.getAsJsonObject().get("statusMsg");
                throw new IllegalStateException(code + DIVIDE + (msg == null ? "" : msg.getAsString()));
            }
        }
        T t = new Gson().fromJson(json, type);
        if (t == null) throw new IllegalStateException("empty response");
        return t;
    }
}
