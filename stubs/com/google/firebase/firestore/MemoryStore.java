// Stand-in, not a class of the real SDK: the Cloud Firestore backend behind the
// com.google.firebase.firestore stand-ins. An in-memory document database keyed by document path
// ("Usuarios/u1/dailyRecords/01-01-2024") that stores values the way Firestore returns them
// (Long, Double, String, Boolean, Timestamp, List, Map, DocumentReference), applies writes
// (set, set with merge, update, delete, FieldValue sentinels), answers queries and tells snapshot
// listeners, on the main thread, about each change.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.Timestamp;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class MemoryStore {

    /** Marks a field that a document does not have (a stored null is a value). */
    static final Object MISSING = new Object();

    private final TreeMap<String, Map<String, Object>> docs = new TreeMap<>();
    private final List<Watch> watches = new CopyOnWriteArrayList<>();
    private final FirebaseFirestore firestore;

    MemoryStore(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    // ---------------------------------------------------------------- reads

    synchronized DocumentSnapshot snapshot(String path) {
        Map<String, Object> data = docs.get(path);
        return new DocumentSnapshot(firestore, path, data == null ? null : copyMap(data));
    }

    synchronized List<QueryDocumentSnapshot> run(Query query) {
        List<Query.Order> orders = effectiveOrders(query);
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        String prefix = query.path + "/";
        for (Map.Entry<String, Map<String, Object>> e : docs.subMap(prefix, prefix + '\uffff').entrySet()) {
            if (e.getKey().indexOf('/', prefix.length()) >= 0) continue; // a subcollection's document
            Map<String, Object> data = e.getValue();
            if (!matches(query, orders, data)) continue;
            out.add(new QueryDocumentSnapshot(firestore, e.getKey(), copyMap(data)));
        }
        Comparator<DocumentSnapshot> cmp = comparator(orders);
        out.sort(cmp);
        if (query.startAfter != null) {
            List<QueryDocumentSnapshot> after = new ArrayList<>();
            for (QueryDocumentSnapshot d : out) if (cmp.compare(d, query.startAfter) > 0) after.add(d);
            out = after;
        }
        if (query.limit >= 0 && out.size() > query.limit) out = new ArrayList<>(out.subList(0, (int) query.limit));
        return out;
    }

    private static boolean matches(Query query, List<Query.Order> orders, Map<String, Object> data) {
        for (Query.Order o : orders) if (getField(data, o.field) == MISSING) return false;
        for (Query.Filter f : query.filters) {
            Object v = getField(data, f.field);
            if (v == MISSING) return false;
            switch (f.op) {
                case EQUAL: if (!valuesEqual(v, f.value)) return false; break;
                case NOT_EQUAL: if (v == null || valuesEqual(v, f.value)) return false; break;
                case LESS_THAN: if (!sameKind(v, f.value) || compareValues(v, f.value) >= 0) return false; break;
                case LESS_THAN_OR_EQUAL: if (!sameKind(v, f.value) || compareValues(v, f.value) > 0) return false; break;
                case GREATER_THAN: if (!sameKind(v, f.value) || compareValues(v, f.value) <= 0) return false; break;
                case GREATER_THAN_OR_EQUAL: if (!sameKind(v, f.value) || compareValues(v, f.value) < 0) return false; break;
                case IN: if (!containsValue((List<?>) f.value, v)) return false; break;
                case NOT_IN: if (v == null || containsValue((List<?>) f.value, v)) return false; break;
                case ARRAY_CONTAINS: if (!(v instanceof List) || !containsValue((List<?>) v, f.value)) return false; break;
                case ARRAY_CONTAINS_ANY: {
                    if (!(v instanceof List)) return false;
                    boolean any = false;
                    for (Object x : (List<?>) f.value) any |= containsValue((List<?>) v, x);
                    if (!any) return false;
                    break;
                }
            }
        }
        return true;
    }

    /** The given orderBy clauses; without any, the fields of inequality filters, as Firestore does. */
    private static List<Query.Order> effectiveOrders(Query query) {
        if (!query.orders.isEmpty()) return query.orders;
        List<Query.Order> implicit = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Query.Filter f : query.filters) {
            if (f.op.inequality && seen.add(f.field)) implicit.add(new Query.Order(f.field, Query.Direction.ASCENDING));
        }
        return implicit;
    }

    private static Comparator<DocumentSnapshot> comparator(List<Query.Order> orders) {
        return (a, b) -> {
            Map<String, Object> da = a.rawData(), db = b.rawData();
            for (Query.Order o : orders) {
                Object va = getField(da, o.field), vb = getField(db, o.field);
                int c = compareValues(va == MISSING ? null : va, vb == MISSING ? null : vb);
                if (c != 0) return o.direction == Query.Direction.DESCENDING ? -c : c;
            }
            // ties go by document id, in the direction of the last orderBy
            int c = a.getId().compareTo(b.getId());
            boolean desc = !orders.isEmpty() && orders.get(orders.size() - 1).direction == Query.Direction.DESCENDING;
            return desc ? -c : c;
        };
    }

    // ---------------------------------------------------------------- writes

    void set(String path, Map<String, Object> encoded, boolean merge) {
        List<Runnable> events;
        synchronized (this) {
            Map<String, Object> old = docs.get(path);
            Map<String, Object> next;
            if (merge) {
                next = old == null ? new HashMap<>() : copyMap(old);
                mergeInto(next, encoded);
            } else {
                next = (Map<String, Object>) resolve(encoded, null, false);
            }
            docs.put(path, next);
            events = changed(path);
        }
        post(events);
    }

    void update(String path, Map<String, Object> fieldPaths) throws FirebaseFirestoreException {
        List<Runnable> events;
        synchronized (this) {
            Map<String, Object> old = docs.get(path);
            if (old == null) {
                throw new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path,
                        FirebaseFirestoreException.Code.NOT_FOUND);
            }
            Map<String, Object> next = copyMap(old);
            for (Map.Entry<String, Object> e : fieldPaths.entrySet()) {
                String[] parts = e.getKey().split("\\.");
                Map<String, Object> node = next;
                for (int i = 0; i < parts.length - 1; i++) {
                    Object child = node.get(parts[i]);
                    if (!(child instanceof Map)) {
                        child = new HashMap<String, Object>();
                        node.put(parts[i], child);
                    }
                    node = (Map<String, Object>) child;
                }
                String leaf = parts[parts.length - 1];
                Object v = e.getValue();
                if (v instanceof FieldValue && ((FieldValue) v).kind == FieldValue.DELETE) node.remove(leaf);
                else node.put(leaf, resolve(v, node.containsKey(leaf) ? node.get(leaf) : null, true));
            }
            docs.put(path, next);
            events = changed(path);
        }
        post(events);
    }

    void delete(String path) {
        List<Runnable> events;
        synchronized (this) {
            if (docs.remove(path) == null) return;
            events = changed(path);
        }
        post(events);
    }

    synchronized void clear() {
        docs.clear();
        for (Watch w : watches) w.remove();
    }

    private static void mergeInto(Map<String, Object> target, Map<String, Object> src) {
        for (Map.Entry<String, Object> e : src.entrySet()) {
            Object v = e.getValue();
            String k = e.getKey();
            if (v instanceof FieldValue && ((FieldValue) v).kind == FieldValue.DELETE) {
                target.remove(k);
            } else if (v instanceof Map) {
                Object old = target.get(k);
                Map<String, Object> sub = old instanceof Map ? copyMap((Map<String, Object>) old) : new HashMap<>();
                mergeInto(sub, (Map<String, Object>) v);
                target.put(k, sub);
            } else {
                target.put(k, resolve(v, target.get(k), true));
            }
        }
    }

    /** Replaces FieldValue sentinels in an encoded value with what they stand for, given the old value. */
    private static Object resolve(Object v, Object old, boolean deleteAllowed) {
        if (v instanceof FieldValue) {
            FieldValue f = (FieldValue) v;
            switch (f.kind) {
                case FieldValue.DELETE:
                    if (!deleteAllowed) {
                        throw new IllegalArgumentException(
                                "FieldValue.delete() can only be used with update() and set() with SetOptions.merge()");
                    }
                    return null;
                case FieldValue.SERVER_TIMESTAMP:
                    return Timestamp.now();
                case FieldValue.INCREMENT: {
                    Number by = (Number) f.operand;
                    if (!(old instanceof Number)) return by;
                    if (old instanceof Long && by instanceof Long) return (Long) old + (Long) by;
                    return ((Number) old).doubleValue() + by.doubleValue();
                }
                case FieldValue.ARRAY_UNION: {
                    List<Object> list = old instanceof List ? new ArrayList<>((List<?>) old) : new ArrayList<>();
                    for (Object x : (List<?>) f.operand) if (!containsValue(list, x)) list.add(x);
                    return list;
                }
                case FieldValue.ARRAY_REMOVE: {
                    List<Object> list = new ArrayList<>();
                    if (old instanceof List) for (Object x : (List<?>) old) if (!containsValue((List<?>) f.operand, x)) list.add(x);
                    return list;
                }
            }
        }
        if (v instanceof Map) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                Object x = e.getValue();
                if (x instanceof FieldValue && ((FieldValue) x).kind == FieldValue.DELETE) {
                    resolve(x, null, false); // throws: delete() only at the top of update() or a merge
                }
                out.put(e.getKey(), resolve(x, null, deleteAllowed));
            }
            return out;
        }
        return v;
    }

    // ---------------------------------------------------------------- listeners

    final class Watch implements ListenerRegistration {
        final Query query;       // a query listener, or
        final String docPath;    // a document listener
        final EventListener<Object> listener;
        List<QueryDocumentSnapshot> last = Collections.emptyList();
        volatile boolean removed;

        Watch(Query query, String docPath, EventListener<Object> listener) {
            this.query = query;
            this.docPath = docPath;
            this.listener = listener;
        }

        @Override
        public void remove() {
            removed = true;
            watches.remove(this);
        }

        Runnable deliver(Object snapshot) {
            return () -> {
                if (!removed) listener.onEvent(snapshot, null);
            };
        }
    }

    ListenerRegistration listen(Query query, String docPath, EventListener<Object> listener) {
        Watch w = new Watch(query, docPath, listener);
        Runnable first;
        synchronized (this) {
            watches.add(w);
            if (query != null) {
                w.last = run(query);
                List<DocumentChange> changes = new ArrayList<>();
                for (int i = 0; i < w.last.size(); i++) {
                    changes.add(new DocumentChange(w.last.get(i), DocumentChange.Type.ADDED, -1, i));
                }
                first = w.deliver(new QuerySnapshot(w.last, changes));
            } else {
                first = w.deliver(snapshot(docPath));
            }
        }
        post(Collections.singletonList(first));
        return w;
    }

    /** Under the lock: the events each listener gets for a write to the document at path. */
    private List<Runnable> changed(String path) {
        List<Runnable> events = new ArrayList<>();
        String parent = path.substring(0, Math.max(0, path.lastIndexOf('/')));
        for (Watch w : watches) {
            if (w.docPath != null) {
                if (w.docPath.equals(path)) events.add(w.deliver(snapshot(path)));
            } else if (w.query.path.equals(parent)) {
                List<QueryDocumentSnapshot> now = run(w.query);
                List<DocumentChange> changes = diff(w.last, now);
                w.last = now;
                if (!changes.isEmpty()) events.add(w.deliver(new QuerySnapshot(now, changes)));
            }
        }
        return events;
    }

    private static List<DocumentChange> diff(List<QueryDocumentSnapshot> before, List<QueryDocumentSnapshot> after) {
        Map<String, Integer> oldIndex = new LinkedHashMap<>();
        for (int i = 0; i < before.size(); i++) oldIndex.put(before.get(i).getReference().getPath(), i);
        Map<String, Integer> newIndex = new HashMap<>();
        for (int i = 0; i < after.size(); i++) newIndex.put(after.get(i).getReference().getPath(), i);
        List<DocumentChange> changes = new ArrayList<>();
        for (Map.Entry<String, Integer> e : oldIndex.entrySet()) {
            if (!newIndex.containsKey(e.getKey())) {
                changes.add(new DocumentChange(before.get(e.getValue()), DocumentChange.Type.REMOVED, e.getValue(), -1));
            }
        }
        for (int i = 0; i < after.size(); i++) {
            Integer was = oldIndex.get(after.get(i).getReference().getPath());
            if (was == null) {
                changes.add(new DocumentChange(after.get(i), DocumentChange.Type.ADDED, -1, i));
            } else if (!Objects.equals(before.get(was).rawData(), after.get(i).rawData())) {
                changes.add(new DocumentChange(after.get(i), DocumentChange.Type.MODIFIED, was, i));
            }
        }
        return changes;
    }

    private static void post(List<Runnable> events) {
        for (Runnable r : events) TaskExecutors.MAIN_THREAD.execute(r);
    }

    // ---------------------------------------------------------------- values

    /** A field by dotted path ("mealProgress.consumedCalories"), or MISSING. */
    static Object getField(Map<String, Object> data, String path) {
        if (data == null) return MISSING;
        Object node = data;
        for (String part : path.split("\\.")) {
            if (!(node instanceof Map) || !((Map<?, ?>) node).containsKey(part)) return MISSING;
            node = ((Map<?, ?>) node).get(part);
        }
        return node;
    }

    /** Turns what the app writes into what Firestore stores: Integer to Long, Date to Timestamp, objects to maps. */
    static Object encode(Object v, int depth) {
        if (depth > 500) {
            throw new IllegalArgumentException(
                    "Exceeded maximum depth of 500, which likely indicates there's an object cycle");
        }
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Timestamp
                || v instanceof DocumentReference || v instanceof FieldValue || v instanceof byte[]) {
            return v;
        }
        if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Number) return ((Number) v).doubleValue();
        if (v instanceof Character) return v.toString();
        if (v instanceof Date) return new Timestamp((Date) v);
        if (v instanceof Enum) return enumName((Enum<?>) v);
        if (v instanceof Map) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Maps with non-string keys are not supported");
                }
                out.put((String) e.getKey(), encode(e.getValue(), depth + 1));
            }
            return out;
        }
        if (v instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object x : (Collection<?>) v) out.add(encode(x, depth + 1));
            return out;
        }
        if (v.getClass().isArray()) {
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < java.lang.reflect.Array.getLength(v); i++) out.add(encode(java.lang.reflect.Array.get(v, i), depth + 1));
            return out;
        }
        return encodeBean(v, depth);
    }

    private static String enumName(Enum<?> e) {
        try {
            PropertyName p = e.getDeclaringClass().getField(e.name()).getAnnotation(PropertyName.class);
            if (p != null) return p.value();
        } catch (NoSuchFieldException ignored) {
        }
        return e.name();
    }

    /** A plain object as Firestore's class mapper writes it: public getters and fields, @Exclude and @PropertyName. */
    private static Map<String, Object> encodeBean(Object bean, int depth) {
        Map<String, Object> out = new HashMap<>();
        Class<?> c = bean.getClass();
        for (Method m : c.getMethods()) {
            String n = m.getName();
            if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0 || m.isBridge() || m.isSynthetic()
                    || m.getReturnType() == void.class || m.getDeclaringClass() == Object.class
                    || !(n.startsWith("get") || n.startsWith("is")) || n.equals("getClass")) {
                continue;
            }
            String name = serializedName(n.startsWith("get") ? n.substring(3) : n.substring(2));
            if (name.isEmpty() || m.isAnnotationPresent(Exclude.class) || fieldExcluded(c, name, n)) continue;
            PropertyName p = m.getAnnotation(PropertyName.class);
            if (p == null) p = fieldPropertyName(c, name, n);
            try {
                m.setAccessible(true);
                out.put(p != null ? p.value() : name, encode(m.invoke(bean), depth + 1));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not serialize " + c.getName() + "." + n, e);
            }
        }
        for (Field f : c.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isAnnotationPresent(Exclude.class)) continue;
            PropertyName p = f.getAnnotation(PropertyName.class);
            try {
                out.put(p != null ? p.value() : f.getName(), encode(f.get(bean), depth + 1));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return out;
    }

    private static String serializedName(String stripped) {
        char[] chars = stripped.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) chars[i] = Character.toLowerCase(chars[i]);
        return new String(chars);
    }

    /** The backing field of a Kotlin property (named like the property or like its "is" getter). */
    private static Field backingField(Class<?> c, String name, String getter) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (String candidate : new String[] {name, getter}) {
                try {
                    return k.getDeclaredField(candidate);
                } catch (NoSuchFieldException ignored) {
                }
            }
        }
        return null;
    }

    private static boolean fieldExcluded(Class<?> c, String name, String getter) {
        Field f = backingField(c, name, getter);
        return f != null && f.isAnnotationPresent(Exclude.class);
    }

    private static PropertyName fieldPropertyName(Class<?> c, String name, String getter) {
        Field f = backingField(c, name, getter);
        return f == null ? null : f.getAnnotation(PropertyName.class);
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        if (v instanceof byte[]) return 5;
        if (v instanceof DocumentReference) return 6;
        if (v instanceof List) return 8;
        return 9;
    }

    private static boolean sameKind(Object a, Object b) {
        return rank(a) == rank(b);
    }

    /** Firestore's order of values: null, booleans, numbers, timestamps, strings, bytes, references, arrays, maps. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        switch (ra) {
            case 0: return 0;
            case 1: return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3: return ((Timestamp) a).compareTo((Timestamp) b);
            case 4: return ((String) a).compareTo((String) b);
            case 5: {
                byte[] x = (byte[]) a, y = (byte[]) b;
                for (int i = 0; i < Math.min(x.length, y.length); i++) if (x[i] != y[i]) return Integer.compare(x[i] & 0xff, y[i] & 0xff);
                return Integer.compare(x.length, y.length);
            }
            case 6: return ((DocumentReference) a).getPath().compareTo(((DocumentReference) b).getPath());
            case 8: {
                List<?> x = (List<?>) a, y = (List<?>) b;
                for (int i = 0; i < Math.min(x.size(), y.size()); i++) {
                    int c = compareValues(x.get(i), y.get(i));
                    if (c != 0) return c;
                }
                return Integer.compare(x.size(), y.size());
            }
            default: {
                List<String> kx = new ArrayList<>(((Map<String, Object>) a).keySet());
                List<String> ky = new ArrayList<>(((Map<String, Object>) b).keySet());
                Collections.sort(kx);
                Collections.sort(ky);
                for (int i = 0; i < Math.min(kx.size(), ky.size()); i++) {
                    int c = kx.get(i).compareTo(ky.get(i));
                    if (c == 0) c = compareValues(((Map<?, ?>) a).get(kx.get(i)), ((Map<?, ?>) b).get(ky.get(i)));
                    if (c != 0) return c;
                }
                return Integer.compare(kx.size(), ky.size());
            }
        }
    }

    static boolean valuesEqual(Object a, Object b) {
        return compareValues(a, b) == 0;
    }

    private static boolean containsValue(List<?> list, Object v) {
        for (Object x : list) if (valuesEqual(x, v)) return true;
        return false;
    }

    static Map<String, Object> copyMap(Map<String, Object> m) {
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) out.put(e.getKey(), copy(e.getValue()));
        return out;
    }

    private static Object copy(Object v) {
        if (v instanceof Map) return copyMap((Map<String, Object>) v);
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object x : (List<?>) v) out.add(copy(x));
            return out;
        }
        return v;
    }
}
