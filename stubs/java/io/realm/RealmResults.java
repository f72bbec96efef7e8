// Stand-in for Realm's io.realm.RealmResults: the served Realm needs an Android-only native library.
// A list of the stored (managed) objects a query found.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

public class RealmResults<E> extends ArrayList<E> {
    private final Realm realm;

    RealmResults(Realm realm, Collection<E> rows) {
        super(rows);
        this.realm = realm;
    }

    // A new result sorted ascending by the named field, nulls first.
    @SuppressWarnings("unchecked")
    public RealmResults<E> sort(String fieldName) {
        RealmResults<E> sorted = new RealmResults<>(realm, this);
        sorted.sort(Comparator.comparing(e -> (Comparable<Object>) Realm.get(e, fieldName),
                Comparator.nullsFirst(Comparator.<Comparable<Object>>naturalOrder())));
        return sorted;
    }

    public boolean deleteAllFromRealm() {
        for (E e : this) {
            realm.remove(e);
        }
        boolean any = !isEmpty();
        clear();
        return any;
    }
}
