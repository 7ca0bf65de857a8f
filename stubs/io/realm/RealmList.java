// Stand-in for Realm's io.realm.RealmList (part of the in-memory Realm stand-in): a list field of
// a model. Here it is a plain list; the store copies it when an object is copied in or out.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }

    /** Lists are never managed here: the stored row holds its own copy. */
    public boolean isManaged() {
        return false;
    }

    public boolean isValid() {
        return true;
    }
}
