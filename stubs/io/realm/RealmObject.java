// Stand-in for Realm's io.realm.RealmObject (the Realm Java SDK's native library cannot load on the
// JVM). Model classes extend it. An object is "managed" while it is a row of an in-memory store
// (see Realm): then it is the stored row itself, so fields set on it inside a transaction are the
// stored values. Objects made with a constructor or by copyFromRealm are unmanaged copies.
// The state fields are transient so Gson and Java serialization of the models skip them.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class RealmObject implements RealmModel {

    static final int UNMANAGED = 0;
    static final int MANAGED = 1;
    static final int INVALID = 2;

    transient int realmState = UNMANAGED;
    transient RealmStore realmStore;
    transient List<RealmChangeListener<Object>> realmListeners;

    public RealmObject() {
    }

    /** Unmanaged objects are always valid; a managed one stops being valid once deleted. */
    public final boolean isValid() {
        return isValid(this);
    }

    public final boolean isManaged() {
        return isManaged(this);
    }

    /** Queries here finish before they return, so every result is loaded. */
    public final boolean isLoaded() {
        return true;
    }

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    /**
     * Listeners here hear only the one load posted by RealmQuery.findFirstAsync and never later
     * changes to the row, unlike Realm, which calls them after each committed change to the
     * object; this stub also makes no check that the calling thread has a Looper, where Realm
     * throws IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (realmState == UNMANAGED) {
            throw new IllegalArgumentException("Only managed objects can take listeners");
        }
        if (realmListeners == null) {
            realmListeners = new ArrayList<>();
        }
        realmListeners.add((RealmChangeListener<Object>) (RealmChangeListener<?>) listener);
    }

    /**
     * A null listener or an unmanaged object is silently ignored here, unlike Realm, which throws
     * IllegalArgumentException for both.
     */
    public final <E extends RealmModel> void removeChangeListener(RealmChangeListener<E> listener) {
        if (realmListeners != null) {
            realmListeners.remove(listener);
        }
    }

    public final void removeAllChangeListeners() {
        if (realmListeners != null) {
            realmListeners.clear();
        }
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        if (object instanceof RealmObject) {
            RealmObject o = (RealmObject) object;
            if (o.realmState == INVALID) {
                return false;
            }
            if (o.realmState == MANAGED) {
                return o.realmStore != null && o.realmStore.contains(o);
            }
            return true;
        }
        return object != null;
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        if (object instanceof RealmObject) {
            return ((RealmObject) object).realmState == MANAGED;
        }
        return RealmStore.storeOf(object) != null;
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        RealmStore store = RealmStore.storeOf(object);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.requireWrite();
        store.remove(object);
    }

    /** Tells the listeners added to a freshly queried object that it has loaded (on the looper). */
    void notifyLoaded(Looper looper) {
        new Handler(looper).post(() -> {
            if (realmListeners == null) {
                return;
            }
            for (RealmChangeListener<Object> l : new ArrayList<>(realmListeners)) {
                l.onChange(this);
            }
        });
    }
}
