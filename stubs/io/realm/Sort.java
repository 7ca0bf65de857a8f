// Stand-in for Realm's io.realm.Sort (part of the in-memory Realm stand-in): the sort order a
// RealmQuery applies.
package io.realm;

/**
 * Realm's Sort also has getValue(), which this stub lacks.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
