// Stand-in for Realm's io.realm.RealmModel (the Realm Java SDK's native library cannot load on the
// JVM): the marker interface of classes the in-memory store keeps.
package io.realm;

public interface RealmModel {
}
