/*
 * Marks bindings that live as long as one location-screen component.
 */
package com.valdara.android.radar.ui.locationscreen;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface LocationsScreenScope {
}
