// Stand-in for com.google.firebase.firestore.FieldValue (Cloud Firestore, not served by Maven
// Central): sentinels that set() and update() resolve against the stored value (MemoryStore.resolve).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;

public class FieldValue {

    static final int DELETE = 0, SERVER_TIMESTAMP = 1, INCREMENT = 2, ARRAY_UNION = 3, ARRAY_REMOVE = 4;

    final int kind;
    final Object operand;

    FieldValue(int kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    public static FieldValue delete() {
        return new FieldValue(DELETE, null);
    }

    public static FieldValue serverTimestamp() {
        return new FieldValue(SERVER_TIMESTAMP, null);
    }

    public static FieldValue increment(long l) {
        return new FieldValue(INCREMENT, l);
    }

    public static FieldValue increment(double l) {
        return new FieldValue(INCREMENT, l);
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(ARRAY_UNION, MemoryStore.encode(new ArrayList<>(Arrays.asList(elements)), 0));
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue(ARRAY_REMOVE, MemoryStore.encode(new ArrayList<>(Arrays.asList(elements)), 0));
    }
}
