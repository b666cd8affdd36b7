// Stand-in for com.google.firebase.functions.FirebaseFunctions (Cloud Functions for Firebase, not
// served by Maven Central). Callables go over HTTP to the local server: POST {base}/{name} with
// {"data": ...}, answered by {"result": ...} or {"error": {"status", "message", "details"}}, the
// callable protocol. The base URL is the system property draleto.functions.url
// (default http://127.0.0.1:8088).
package com.google.firebase.functions;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFunctions {

    private static final Map<String, FirebaseFunctions> INSTANCES = new HashMap<>();

    final String region;

    FirebaseFunctions(String region) {
        this.region = region;
    }

    public static FirebaseFunctions getInstance() {
        return getInstance("us-central1");
    }

    public static synchronized FirebaseFunctions getInstance(String regionOrCustomDomain) {
        return INSTANCES.computeIfAbsent(regionOrCustomDomain, FirebaseFunctions::new);
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(this, name);
    }

    String baseUrl() {
        return System.getProperty("draleto.functions.url", "http://127.0.0.1:8088").replaceAll("/+$", "");
    }
}
