// Stand-in for Realm's io.realm.annotations.PrimaryKey: the served Realm needs an Android-only native library.
// Marks the field that copyToRealmOrUpdate / insertOrUpdate use as the row key.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
