/*
 * Stand-in for Realm's generated-proxy marker (the real Realm needs its native engine, which loads
 * only on Android). The in-memory stand-in stores the model objects themselves and makes no
 * proxies, so nothing implements it; the models only test for it.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
