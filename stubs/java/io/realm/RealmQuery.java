// Stand-in for Realm's io.realm.RealmQuery: the served Realm needs an Android-only native library.
// Filters the stored objects of one class by field equality.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final Realm realm;
    private final List<E> rows;

    RealmQuery(Realm realm, List<E> table) {
        this.realm = realm;
        this.rows = new ArrayList<>(table);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return filter(fieldName, value);
    }

    private RealmQuery<E> filter(String fieldName, Object value) {
        rows.removeIf(e -> !Objects.equals(Realm.get(e, fieldName), value));
        return this;
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, rows);
    }
}
