// Stand-in for Realm's io.realm.RealmAsyncTask (part of the in-memory Realm stand-in): the handle
// executeTransactionAsync returns; cancelling it drops callbacks not yet delivered.
package io.realm;

public interface RealmAsyncTask {
    void cancel();

    boolean isCancelled();
}
