// Stand-in for Realm's io.realm.RealmObject: the served Realm needs an Android-only native library.
// Base of the stored beans. It keeps no serialised state (the beans are written with Gson over their fields).
package io.realm;

public abstract class RealmObject implements RealmModel {
    // The Realm whose table holds this object; null for detached copies.
    transient Realm realm;

    public void deleteFromRealm() {
        realm.remove(this);
        realm = null;
    }
}
