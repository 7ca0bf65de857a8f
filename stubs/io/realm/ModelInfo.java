// Part of the in-memory stand-in for Realm (io.realm): what the store knows of a model class,
// read by reflection: its persisted fields (every instance field of the class and its superclasses
// below RealmObject, less static, transient and @Ignore fields), its @PrimaryKey field, and how to
// make an instance (the no-argument constructor, as Realm requires) and copy values in and out.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ModelInfo {

    private static final Map<Class<?>, ModelInfo> CACHE = new ConcurrentHashMap<>();

    final Class<?> type;
    final List<Field> fields = new ArrayList<>();
    final Field primaryKey;
    private final Constructor<?> constructor;

    private ModelInfo(Class<?> type) {
        this.type = type;
        Field pk = null;
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || f.getName().contains("$") || f.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    pk = f;
                }
            }
        }
        primaryKey = pk;
        try {
            constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(type.getName() + " must have a no-argument constructor", e);
        }
    }

    static ModelInfo of(Class<?> type) {
        // Any RealmModel class is accepted here, where Realm rejects classes outside the
        // configuration's schema.
        if (!RealmModel.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException(type.getName() + " is not part of the schema for this Realm");
        }
        return CACHE.computeIfAbsent(type, ModelInfo::new);
    }

    Object newInstance() {
        try {
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }

    Field field(String name) {
        for (Field f : fields) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + type.getSimpleName() + "'.");
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    Object primaryKeyOf(Object o) {
        return primaryKey == null ? null : get(primaryKey, o);
    }

    /** The persisted values of o, in field order. */
    Object[] values(Object o) {
        Object[] v = new Object[fields.size()];
        for (int i = 0; i < v.length; i++) {
            v[i] = get(fields.get(i), o);
        }
        return v;
    }

    void restore(Object o, Object[] v) {
        for (int i = 0; i < v.length; i++) {
            set(fields.get(i), o, v[i]);
        }
    }

    /**
     * An unmanaged copy of o down to depth levels of linked objects (copyFromRealm). Linked
     * objects and lists are copied too; seen keeps shared objects shared.
     */
    Object copyOut(Object o, int depth, Map<Object, Object> seen) {
        Object copy = seen.get(o);
        if (copy != null) {
            return copy;
        }
        copy = newInstance();
        seen.put(o, copy);
        for (Field f : fields) {
            set(f, copy, copyValueOut(get(f, o), depth, seen));
        }
        return copy;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object copyValueOut(Object v, int depth, Map<Object, Object> seen) {
        if (v instanceof RealmModel) {
            return depth <= 0 ? null : of(v.getClass()).copyOut(v, depth - 1, seen);
        }
        if (v instanceof Collection) {
            RealmList list = new RealmList();
            for (Object e : (Collection) v) {
                if (e instanceof RealmModel && depth <= 0) {
                    continue;
                }
                list.add(copyValueOut(e, depth, seen));
            }
            return list;
        }
        return copyPlain(v);
    }

    /** Copies the value types that are mutable; the others are shared. */
    static Object copyPlain(Object v) {
        if (v instanceof Date) {
            return new Date(((Date) v).getTime());
        }
        if (v instanceof byte[]) {
            return ((byte[]) v).clone();
        }
        return v;
    }

    static Map<Object, Object> identityMap() {
        return new IdentityHashMap<>();
    }
}
