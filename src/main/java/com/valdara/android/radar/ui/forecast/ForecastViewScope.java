/*
 * Scope annotation kept at runtime that marks bindings held as one instance per forecast-screen
 * component.
 */
package com.valdara.android.radar.ui.forecast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ForecastViewScope {
}
