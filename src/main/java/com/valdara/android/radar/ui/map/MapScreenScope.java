/*
 * Dagger scope annotation kept at runtime; scoped bindings share one instance per component.
 */
package com.valdara.android.radar.ui.map;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Retention(RetentionPolicy.RUNTIME)
@Scope
public @interface MapScreenScope {
}
