// Part of the in-memory stand-in for Realm (io.realm): the data of one Realm file, kept in this
// process under the configuration's file name, so it outlives the Realm instances that open it.
// Rows are the managed model objects themselves, one list a class in insertion order. A write
// transaction holds the store's lock and keeps a snapshot of every row's values, which
// cancelTransaction puts back. Realm.deleteRealm(config) empties a store (tests use it to reset).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Data lives only in this process's memory and is gone when the process ends, unlike a Realm file
 * on disk; the per-store ReentrantLock keeps one write transaction at a time only among threads of
 * this process, where Realm also serializes writers across processes.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();

    final String name;
    long schemaVersion = -1;
    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    /** Row -> its class, for the rows of every table (identity, as Realm rows have no equals). */
    private final Map<Object, Class<?>> rows = new IdentityHashMap<>();

    private RealmStore(String name) {
        this.name = name;
    }

    static RealmStore named(String name) {
        synchronized (STORES) {
            RealmStore s = STORES.get(name);
            if (s == null) {
                s = new RealmStore(name);
                STORES.put(name, s);
            }
            return s;
        }
    }

    static RealmStore existing(String name) {
        synchronized (STORES) {
            return STORES.get(name);
        }
    }

    /** The store an object is a row of, or null when it is unmanaged. */
    static RealmStore storeOf(Object o) {
        if (o instanceof RealmObject) {
            RealmObject r = (RealmObject) o;
            return r.realmState == RealmObject.MANAGED && r.realmStore != null && r.realmStore.contains(o)
                    ? r.realmStore : null;
        }
        synchronized (STORES) {
            for (RealmStore s : STORES.values()) {
                if (s.contains(o)) {
                    return s;
                }
            }
        }
        return null;
    }

    synchronized boolean contains(Object o) {
        return rows.containsKey(o);
    }

    /** Changing data needs a write transaction on this thread. */
    void requireWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    synchronized List<Object> rowsOf(Class<?> type) {
        List<Object> t = tables.get(type);
        return t == null ? new ArrayList<>() : new ArrayList<>(t);
    }

    synchronized void add(Object row) {
        Class<?> type = row.getClass();
        List<Object> t = tables.get(type);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(type, t);
        }
        t.add(row);
        rows.put(row, type);
        if (row instanceof RealmObject) {
            ((RealmObject) row).realmState = RealmObject.MANAGED;
            ((RealmObject) row).realmStore = this;
        }
    }

    synchronized void remove(Object row) {
        Class<?> type = rows.remove(row);
        if (type == null) {
            return;
        }
        List<Object> t = tables.get(type);
        if (t != null) {
            for (int i = 0; i < t.size(); i++) {
                if (t.get(i) == row) {
                    t.remove(i);
                    break;
                }
            }
        }
        if (row instanceof RealmObject) {
            ((RealmObject) row).realmState = RealmObject.INVALID;
        }
    }

    synchronized void removeAll(Class<?> type) {
        for (Object row : rowsOf(type)) {
            remove(row);
        }
    }

    synchronized void clear() {
        for (Object row : new ArrayList<>(rows.keySet())) {
            remove(row);
        }
        tables.clear();
    }

    /** The row of type whose primary key equals pk, or null. */
    synchronized Object findByPrimaryKey(ModelInfo info, Object pk) {
        List<Object> t = tables.get(info.type);
        if (t == null || info.primaryKey == null) {
            return null;
        }
        for (Object row : t) {
            Object v = info.primaryKeyOf(row);
            if (v == null ? pk == null : v.equals(pk)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Copies o into this store as a new row, or onto the row with its primary key when update is
     * set; linked objects go in the same way. Returns the managed row.
     */
    Object copyIn(Object o, boolean update, Map<Object, Object> seen) {
        if (contains(o)) {
            return o;
        }
        Object done = seen.get(o);
        if (done != null) {
            return done;
        }
        ModelInfo info = ModelInfo.of(o.getClass());
        Object pk = info.primaryKeyOf(o);
        Object row = info.primaryKey == null ? null : findByPrimaryKey(info, pk);
        if (row != null && !update) {
            throw new IllegalArgumentException("Primary key value already exists: " + pk
                    + " .(" + info.type.getSimpleName() + ")");
        }
        boolean isNew = row == null;
        if (isNew) {
            row = info.newInstance();
        }
        seen.put(o, row);
        for (Field f : info.fields) {
            ModelInfo.set(f, row, copyValueIn(ModelInfo.get(f, o), update, seen));
        }
        if (isNew) {
            add(row);
        }
        return row;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object copyValueIn(Object v, boolean update, Map<Object, Object> seen) {
        if (v instanceof RealmModel) {
            return copyIn(v, update, seen);
        }
        if (v instanceof Collection) {
            RealmList list = new RealmList();
            for (Object e : (Collection) v) {
                list.add(copyValueIn(e, update, seen));
            }
            return list;
        }
        return ModelInfo.copyPlain(v);
    }

    /** The rows and their values, for cancelTransaction. */
    synchronized Snapshot snapshot() {
        Snapshot s = new Snapshot();
        for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
            s.tables.put(e.getKey(), new ArrayList<>(e.getValue()));
            ModelInfo info = ModelInfo.of(e.getKey());
            for (Object row : e.getValue()) {
                Object[] v = info.values(row);
                for (int i = 0; i < v.length; i++) {
                    if (v[i] instanceof Collection) {
                        RealmList<Object> list = new RealmList<>();
                        list.addAll((Collection<?>) v[i]);
                        v[i] = list;
                    }
                }
                s.values.put(row, v);
            }
        }
        return s;
    }

    synchronized void restore(Snapshot s) {
        for (Object row : new ArrayList<>(rows.keySet())) {
            if (!s.values.containsKey(row)) {
                remove(row);
            }
        }
        tables.clear();
        rows.clear();
        for (Map.Entry<Class<?>, List<Object>> e : s.tables.entrySet()) {
            ModelInfo info = ModelInfo.of(e.getKey());
            for (Object row : e.getValue()) {
                info.restore(row, s.values.get(row));
                add(row);
            }
        }
    }

    static final class Snapshot {
        final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
        final Map<Object, Object[]> values = new IdentityHashMap<>();
    }
}
