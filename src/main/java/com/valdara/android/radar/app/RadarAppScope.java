/*
 * Custom scope annotation: bindings marked with it hold one instance per component carrying the
 * same scope.
 */
package com.valdara.android.radar.app;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Scope
public @interface RadarAppScope {
}
