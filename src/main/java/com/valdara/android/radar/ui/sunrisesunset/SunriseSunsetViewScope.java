/*
 * Scope annotation, kept at runtime, that ties the presenter binding to the lifetime of its
 * component.
 */
package com.valdara.android.radar.ui.sunrisesunset;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface SunriseSunsetViewScope {
}
