// Stand-in for com.google.firebase.functions.HttpsCallableResult (Cloud Functions for Firebase, not served by Maven Central).
package com.google.firebase.functions;

public class HttpsCallableResult {

    private final Object data;

    HttpsCallableResult(Object data) {
        this.data = data;
    }

    /** The callable's result: a HashMap, ArrayList, String, number, Boolean or null. */
    public Object getData() {
        return data;
    }
}
