// Stand-in for Realm's io.realm.Realm (the Realm Java SDK needs a native library that cannot load
// on the JVM). An in-memory object store with Realm's calls:
// - Realm.init(context) sets a default configuration; getInstance/getDefaultInstance open the
//   store named by the configuration. The store lives for the process (see RealmStore), so data
//   written through one instance is read through the next; deleteRealm(config) empties it, which
//   is how a test resets it.
// - Writes need a write transaction (beginTransaction/commitTransaction/cancelTransaction,
//   executeTransaction); cancelling puts back every value the transaction changed.
// - Objects a query returns are the stored rows ("managed"): fields set on them in a transaction
//   are stored. copyToRealm/insert copy an object in (by its @PrimaryKey field for the OrUpdate
//   forms), copyFromRealm copies rows out as plain objects.
// - executeTransactionAsync runs the transaction on the calling thread before it returns, with a
//   Realm of its own, and posts onSuccess/onError to the calling thread's Looper (or runs them at
//   once on a thread without one), so the callbacks come after the call as in Realm.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    public static final String DEFAULT_REALM_NAME = RealmConfiguration.DEFAULT_REALM_NAME;

    private static final Object LOCK = new Object();
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    final RealmStore store;
    private boolean closed;
    private RealmStore.Snapshot transactionSnapshot;

    private Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    // ---- set-up ----

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        synchronized (LOCK) {
            if (applicationContext == null) {
                Context app = context.getApplicationContext();
                applicationContext = app != null ? app : context;
            }
            if (defaultConfiguration == null) {
                defaultConfiguration = new RealmConfiguration.Builder().build();
            }
        }
    }

    static boolean isInitialized() {
        synchronized (LOCK) {
            return applicationContext != null;
        }
    }

    public static Context getApplicationContext() {
        synchronized (LOCK) {
            return applicationContext;
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (LOCK) {
            defaultConfiguration = configuration;
        }
    }

    public static RealmConfiguration getDefaultConfiguration() {
        synchronized (LOCK) {
            return defaultConfiguration;
        }
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            if (!isInitialized()) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            throw new IllegalStateException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        // Every call returns a new instance over the shared named store, so closing one leaves the
        // others open and none is tied to its opening thread, while Realm gives one
        // reference-counted, thread-confined instance per thread and configuration.
        RealmStore store = RealmStore.named(configuration.getRealmFileName());
        store.writeLock.lock();
        try {
            if (store.schemaVersion != configuration.getSchemaVersion()) {
                if (store.schemaVersion >= 0 && configuration.shouldDeleteRealmIfMigrationNeeded()) {
                    store.clear();
                }
                store.schemaVersion = configuration.getSchemaVersion();
            }
        } finally {
            store.writeLock.unlock();
        }
        return new Realm(configuration, store);
    }

    /** Deletes the data of the Realm the configuration names (an empty store remains). */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        // No check is made for open instances, where Realm throws IllegalStateException if any are
        // open; instances opened earlier keep working on the emptied store.
        RealmStore store = RealmStore.existing(configuration.getRealmFileName());
        if (store == null) {
            return false;
        }
        store.writeLock.lock();
        try {
            store.clear();
            store.schemaVersion = -1;
        } finally {
            store.writeLock.unlock();
        }
        return true;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        // Returns only the file name; Realm returns the full path of the file on disk.
        return configuration.getRealmFileName();
    }

    // ---- life cycle ----

    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (isInTransaction()) {
            cancelTransaction();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private static boolean onUiThread() {
        return Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper();
    }

    void checkQuery() {
        checkOpen();
        if (!configuration.isAllowQueriesOnUiThread() && onUiThread() && !isInTransaction()) {
            throw new IllegalStateException("Running queries on the UI thread has been disabled. Use allowQueriesOnUiThread(true) to allow it.");
        }
    }

    // ---- transactions ----

    public boolean isInTransaction() {
        return transactionSnapshot != null;
    }

    public void beginTransaction() {
        checkOpen();
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        if (!configuration.isAllowWritesOnUiThread() && onUiThread()) {
            throw new IllegalStateException("Running transactions on the UI thread has been disabled. Use allowWritesOnUiThread(true) to allow it.");
        }
        store.writeLock.lock();
        transactionSnapshot = store.snapshot();
    }

    public void commitTransaction() {
        checkOpen();
        if (!isInTransaction()) {
            throw new IllegalStateException("Not in a write transaction.");
        }
        transactionSnapshot = null;
        store.writeLock.unlock();
    }

    public void cancelTransaction() {
        checkOpen();
        if (!isInTransaction()) {
            throw new IllegalStateException("Not in a write transaction.");
        }
        store.restore(transactionSnapshot);
        transactionSnapshot = null;
        store.writeLock.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        if (isInTransaction()) {
            commitTransaction();
        }
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        return executeTransactionAsync(transaction, null, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        if (onSuccess == null) {
            throw new IllegalArgumentException("onSuccess callback can't be null");
        }
        return executeTransactionAsync(transaction, onSuccess, null);
    }

    public RealmAsyncTask executeTransactionAsync(final Transaction transaction,
                                                  final Transaction.OnSuccess onSuccess,
                                                  final Transaction.OnError onError) {
        checkOpen();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Throwable failure = null;
        Realm background = Realm.getInstance(configuration);
        try {
            background.beginTransaction();
            transaction.execute(background);
            background.commitTransaction();
        } catch (Throwable e) {
            failure = e;
            if (background.isInTransaction()) {
                background.cancelTransaction();
            }
        } finally {
            background.close();
        }
        final Throwable error = failure;
        final Task task = new Task();
        Runnable deliver = () -> {
            if (task.cancelled) {
                return;
            }
            if (error == null) {
                if (onSuccess != null) {
                    onSuccess.onSuccess();
                }
            } else if (onError != null) {
                onError.onError(error);
            } else {
                throw new RuntimeException("Async transaction failed", error);
            }
        };
        // On a thread without a Looper, Realm throws IllegalStateException when callbacks are
        // given, while here they run before the call returns.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            new Handler(looper).post(deliver);
        } else {
            deliver.run();
        }
        return task;
    }

    private static final class Task implements RealmAsyncTask {
        volatile boolean cancelled;

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }

    // ---- reads ----

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkQuery();
        return new RealmQuery<>(this, clazz);
    }

    // ---- writes ----

    private void checkWrite() {
        checkOpen();
        if (!isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static void checkObject(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }

    private static void checkHasPrimaryKey(Object object) {
        if (ModelInfo.of(object.getClass()).primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkWrite();
        ModelInfo info = ModelInfo.of(clazz);
        if (info.primaryKey != null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName()
                    + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        Object row = info.newInstance();
        store.add(row);
        return clazz.cast(row);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkWrite();
        ModelInfo info = ModelInfo.of(clazz);
        if (info.primaryKey == null) {
            throw new IllegalStateException("'" + clazz.getSimpleName() + "' does not have a primary key defined");
        }
        if (store.findByPrimaryKey(info, primaryKeyValue) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue
                    + " .(" + clazz.getSimpleName() + ")");
        }
        Object row = info.newInstance();
        ModelInfo.set(info.primaryKey, row, primaryKeyValue);
        store.add(row);
        return clazz.cast(row);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object) {
        checkWrite();
        checkObject(object);
        return (E) store.copyIn(object, false, ModelInfo.identityMap());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkWrite();
        checkObject(object);
        checkHasPrimaryKey(object);
        return (E) store.copyIn(object, true, ModelInfo.identityMap());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> result = new ArrayList<>();
        for (E o : objects) {
            result.add(copyToRealm(o));
        }
        return result;
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> result = new ArrayList<>();
        for (E o : objects) {
            result.add(copyToRealmOrUpdate(o));
        }
        return result;
    }

    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        for (RealmModel o : objects) {
            insert(o);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel o : objects) {
            insertOrUpdate(o);
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkWrite();
        store.removeAll(clazz);
    }

    public void deleteAll() {
        checkWrite();
        store.clear();
    }

    // ---- copies out ----

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return copyFromRealm(realmObject, Integer.MAX_VALUE);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject, int maxDepth) {
        // A negative maxDepth is accepted here and copies no linked objects, where Realm throws
        // IllegalArgumentException.
        checkOpen();
        checkManaged(realmObject);
        return (E) ModelInfo.of(realmObject.getClass()).copyOut(realmObject, maxDepth, ModelInfo.identityMap());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        return copyFromRealm(realmObjects, Integer.MAX_VALUE);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects, int maxDepth) {
        checkOpen();
        List<E> result = new ArrayList<>();
        if (realmObjects == null) {
            return result;
        }
        Map<Object, Object> seen = ModelInfo.identityMap();
        for (E o : realmObjects) {
            checkManaged(o);
            result.add((E) ModelInfo.of(o.getClass()).copyOut(o, maxDepth, seen));
        }
        return result;
    }

    private void checkManaged(Object o) {
        if (o == null || RealmStore.storeOf(o) != store) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
