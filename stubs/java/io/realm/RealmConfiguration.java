// Stand-in for Realm's io.realm.RealmConfiguration: the served Realm needs an Android-only native library.
// Only the file name matters: rows are kept as JSON by field name, so there is no schema to migrate.
package io.realm;

public class RealmConfiguration {
    final String name;

    RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder schemaVersion(long version) {
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
