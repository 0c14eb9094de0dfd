/*
 * Stand-in for Realm's annotation (the real Realm needs its native engine, which loads only on
 * Android): marks the field that copyToRealmOrUpdate matches stored objects by.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
