// Stand-in for com.google.firebase.functions.HttpsCallableReference (Cloud Functions for Firebase,
// not served by Maven Central): one callable, invoked over HTTP on a background thread. Requests
// carry the signed-in user's ID token as "Authorization: Bearer ...", as the real SDK sends it.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpsCallableReference {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "functions-call");
        t.setDaemon(true);
        return t;
    });

    private final FirebaseFunctions functions;
    private final String name;
    private long timeoutMillis = 70_000;

    HttpsCallableReference(FirebaseFunctions functions, String name) {
        this.functions = functions;
        this.name = name;
    }

    public void setTimeout(long timeout, TimeUnit units) {
        timeoutMillis = units.toMillis(timeout);
    }

    public long getTimeout() {
        return timeoutMillis;
    }

    public Task<HttpsCallableResult> call() {
        return call(null);
    }

    public Task<HttpsCallableResult> call(Object data) {
        String body;
        try {
            JSONObject request = new JSONObject();
            request.put("data", encode(data));
            body = request.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException("Object cannot be encoded in JSON: " + data, e);
        }
        TaskCompletionSource<HttpsCallableResult> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                source.setResult(post(body));
            } catch (FirebaseFunctionsException e) {
                source.setException(e);
            } catch (InterruptedIOException e) {
                source.setException(new FirebaseFunctionsException("DEADLINE_EXCEEDED", FirebaseFunctionsException.Code.DEADLINE_EXCEEDED, null, e));
            } catch (Exception e) {
                source.setException(new FirebaseFunctionsException("INTERNAL", FirebaseFunctionsException.Code.INTERNAL, null, e));
            }
        });
        return source.getTask();
    }

    private HttpsCallableResult post(String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(functions.baseUrl() + "/" + name).openConnection();
        c.setConnectTimeout((int) Math.min(timeoutMillis, Integer.MAX_VALUE));
        c.setReadTimeout((int) Math.min(timeoutMillis, Integer.MAX_VALUE));
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            String token = Tasks.await(user.getIdToken(false)).getToken();
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        int status = c.getResponseCode();
        String text;
        try (InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream()) {
            text = read(in);
        } finally {
            c.disconnect();
        }
        JSONObject response = null;
        try {
            response = new JSONObject(text);
        } catch (JSONException ignored) {
            // not JSON: judged by the status below
        }
        if (response != null && response.has("error")) {
            JSONObject error = response.optJSONObject("error");
            FirebaseFunctionsException.Code code = FirebaseFunctionsException.Code.fromHttpStatus(status);
            String message = code.name();
            Object details = null;
            if (error != null) {
                try {
                    code = FirebaseFunctionsException.Code.valueOf(error.optString("status", code.name()));
                } catch (IllegalArgumentException ignored) {
                    code = FirebaseFunctionsException.Code.INTERNAL;
                }
                message = error.optString("message", code.name());
                details = error.has("details") ? decode(error.get("details")) : null;
            }
            throw new FirebaseFunctionsException(message, code, details);
        }
        if (status != 200) {
            FirebaseFunctionsException.Code code = FirebaseFunctionsException.Code.fromHttpStatus(status);
            throw new FirebaseFunctionsException(code.name(), code, null);
        }
        if (response == null || !(response.has("result") || response.has("data"))) {
            throw new FirebaseFunctionsException("Response is missing data field.", FirebaseFunctionsException.Code.INTERNAL, null);
        }
        return new HttpsCallableResult(decode(response.has("result") ? response.get("result") : response.get("data")));
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) return "";
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toString("UTF-8");
    }

    /** Plain JSON for maps, lists, arrays, strings, numbers and booleans, as the SDK's serializer allows. */
    static Object encode(Object v) throws JSONException {
        if (v == null) return JSONObject.NULL;
        if (v instanceof JSONObject || v instanceof JSONArray || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Number) return v;
        if (v instanceof Map) {
            JSONObject o = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!(e.getKey() instanceof String)) throw new IllegalArgumentException("Object keys must be strings.");
                o.put((String) e.getKey(), encode(e.getValue()));
            }
            return o;
        }
        if (v instanceof Collection) {
            JSONArray a = new JSONArray();
            for (Object x : (Collection<?>) v) a.put(encode(x));
            return a;
        }
        if (v.getClass().isArray()) {
            JSONArray a = new JSONArray();
            for (int i = 0; i < java.lang.reflect.Array.getLength(v); i++) a.put(encode(java.lang.reflect.Array.get(v, i)));
            return a;
        }
        throw new IllegalArgumentException("Object cannot be encoded in JSON: " + v);
    }

    /** JSON objects as HashMap, arrays as ArrayList, the Int64 wrapper as Long. */
    static Object decode(Object v) throws JSONException {
        if (v == JSONObject.NULL) return null;
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            String type = o.optString("@type", "");
            if (type.endsWith("google.protobuf.Int64Value") || type.endsWith("google.protobuf.UInt64Value")) {
                return Long.parseLong(o.getString("value"));
            }
            HashMap<String, Object> out = new HashMap<>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                out.put(k, decode(o.get(k)));
            }
            return out;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) out.add(decode(a.get(i)));
            return out;
        }
        return v;
    }
}
