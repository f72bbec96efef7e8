// Stand-in for Realm's io.realm.RealmModel: the served Realm needs an Android-only native library.
// Marker interface of the classes the stand-in Realm stores.
package io.realm;

public interface RealmModel {
}
