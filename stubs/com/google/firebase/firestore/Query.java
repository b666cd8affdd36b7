// Stand-in for com.google.firebase.firestore.Query (Cloud Firestore, not served by Maven Central):
// filters, orderBy, limit and startAfter over one collection of the in-memory database, answered
// by get() and by snapshot listeners.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;

public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    enum Op {
        EQUAL(false), NOT_EQUAL(true), LESS_THAN(true), LESS_THAN_OR_EQUAL(true), GREATER_THAN(true),
        GREATER_THAN_OR_EQUAL(true), IN(false), NOT_IN(true), ARRAY_CONTAINS(false), ARRAY_CONTAINS_ANY(false);

        final boolean inequality;

        Op(boolean inequality) {
            this.inequality = inequality;
        }
    }

    static final class Filter {
        final String field;
        final Op op;
        final Object value;

        Filter(String field, Op op, Object value) {
            this.field = field;
            this.op = op;
            this.value = value;
        }
    }

    static final class Order {
        final String field;
        final Direction direction;

        Order(String field, Direction direction) {
            this.field = field;
            this.direction = direction;
        }
    }

    final FirebaseFirestore firestore;
    final String path;
    final List<Filter> filters;
    final List<Order> orders;
    final long limit;
    final DocumentSnapshot startAfter;

    Query(FirebaseFirestore firestore, String path) {
        this(firestore, path, new ArrayList<>(), new ArrayList<>(), -1, null);
    }

    private Query(FirebaseFirestore firestore, String path, List<Filter> filters, List<Order> orders, long limit,
            DocumentSnapshot startAfter) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
        this.startAfter = startAfter;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    private Query where(String field, Op op, Object value) {
        List<Filter> f = new ArrayList<>(filters);
        f.add(new Filter(field, op, MemoryStore.encode(value, 0)));
        return new Query(firestore, path, f, orders, limit, startAfter);
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, Op.EQUAL, value);
    }

    public Query whereNotEqualTo(String field, Object value) {
        return where(field, Op.NOT_EQUAL, value);
    }

    public Query whereLessThan(String field, Object value) {
        return where(field, Op.LESS_THAN, value);
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return where(field, Op.LESS_THAN_OR_EQUAL, value);
    }

    public Query whereGreaterThan(String field, Object value) {
        return where(field, Op.GREATER_THAN, value);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(field, Op.GREATER_THAN_OR_EQUAL, value);
    }

    public Query whereIn(String field, List<? extends Object> values) {
        return where(field, Op.IN, values);
    }

    public Query whereNotIn(String field, List<? extends Object> values) {
        return where(field, Op.NOT_IN, values);
    }

    public Query whereArrayContains(String field, Object value) {
        return where(field, Op.ARRAY_CONTAINS, value);
    }

    public Query whereArrayContainsAny(String field, List<? extends Object> values) {
        return where(field, Op.ARRAY_CONTAINS_ANY, values);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Order> o = new ArrayList<>(orders);
        o.add(new Order(field, direction));
        return new Query(firestore, path, filters, o, limit, startAfter);
    }

    public Query limit(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        }
        return new Query(firestore, path, filters, orders, limit, startAfter);
    }

    /** Starts the results after this document, in the query's order. */
    public Query startAfter(DocumentSnapshot snapshot) {
        if (!snapshot.exists()) {
            throw new IllegalArgumentException("Can't use a DocumentSnapshot for a document that doesn't exist for startAfter().");
        }
        return new Query(firestore, path, filters, orders, limit, snapshot);
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> docs = firestore.store.run(this);
        List<DocumentChange> changes = new ArrayList<>();
        for (int i = 0; i < docs.size(); i++) changes.add(new DocumentChange(docs.get(i), DocumentChange.Type.ADDED, -1, i));
        return Tasks.forResult(new QuerySnapshot(docs, changes));
    }

    /** Calls listener on the main thread with the results now, and again after each change to them. */
    public ListenerRegistration addSnapshotListener(EventListener<? super QuerySnapshot> listener) {
        return firestore.store.listen(this, null, (EventListener<Object>) listener);
    }
}
