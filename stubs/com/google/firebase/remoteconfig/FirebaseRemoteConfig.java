// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config, not
// served by Maven Central). Values are the app's defaults, overridden by the "server" values that
// fetchAndActivate() activates; the server values are set in memory with seed(map) or from the
// system property draleto.remoteconfig.values, a JSON object read on the first getInstance().
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseRemoteConfig {

    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0D;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
            String json = System.getProperty("draleto.remoteconfig.values");
            if (json != null && !json.isEmpty()) {
                try {
                    JSONObject o = new JSONObject(json);
                    Map<String, Object> values = new HashMap<>();
                    for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                        String k = it.next();
                        values.put(k, o.get(k));
                    }
                    seed(values);
                } catch (JSONException e) {
                    throw new IllegalArgumentException("Bad draleto.remoteconfig.values", e);
                }
            }
        }
        return instance;
    }

    /** Sets the values the "server" hands out on the next fetchAndActivate(). */
    public static synchronized void seed(Map<String, Object> values) {
        FirebaseRemoteConfig rc = getInstance();
        for (Map.Entry<String, Object> e : values.entrySet()) rc.fetched.put(e.getKey(), String.valueOf(e.getValue()));
    }

    /** Activates the fetched values; the result says whether the active values changed. */
    public synchronized Task<Boolean> fetchAndActivate() {
        boolean changed = !active.equals(fetched);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(changed);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        defaults.clear();
        for (Map.Entry<String, Object> e : defaultsMap.entrySet()) defaults.put(e.getKey(), String.valueOf(e.getValue()));
        return Tasks.forResult(null);
    }

    private synchronized String raw(String key) {
        String v = active.get(key);
        return v != null ? v : defaults.get(key);
    }

    public String getString(String key) {
        String v = raw(key);
        return v != null ? v : DEFAULT_VALUE_FOR_STRING;
    }

    public boolean getBoolean(String key) {
        String v = raw(key);
        return v != null ? v.matches("(?i)1|true|t|yes|y|on") : DEFAULT_VALUE_FOR_BOOLEAN;
    }

    public long getLong(String key) {
        try {
            String v = raw(key);
            return v != null ? Long.parseLong(v.trim()) : DEFAULT_VALUE_FOR_LONG;
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }

    public double getDouble(String key) {
        try {
            String v = raw(key);
            return v != null ? Double.parseDouble(v.trim()) : DEFAULT_VALUE_FOR_DOUBLE;
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_DOUBLE;
        }
    }
}
