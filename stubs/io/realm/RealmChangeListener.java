// Stand-in for Realm's io.realm.RealmChangeListener (part of the in-memory Realm stand-in): told
// when an asynchronous query result has loaded.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
