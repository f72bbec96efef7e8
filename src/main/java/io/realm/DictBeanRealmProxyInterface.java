/*
 * Paired get and set methods for label, value and the isNewRecord flag.
 */
package io.realm;

public interface DictBeanRealmProxyInterface {
    String realmGet$label();
    void realmSet$label(String s);
    String realmGet$value();
    void realmSet$value(String s);
    boolean realmGet$isNewRecord();
    void realmSet$isNewRecord(boolean s);
}
