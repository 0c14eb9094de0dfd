/*
 * Stand-in for Realm's annotation (the real Realm needs its native engine, which loads only on
 * Android): names the model classes of a schema; RealmConfiguration.Builder.modules reads it.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {
    Class<?>[] classes() default {};
}
