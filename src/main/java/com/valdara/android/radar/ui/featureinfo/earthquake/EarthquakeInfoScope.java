/*
 * Scope annotation, kept at runtime, that ties the presenter binding to one instance per
 * earthquake component.
 */
package com.valdara.android.radar.ui.featureinfo.earthquake;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface EarthquakeInfoScope {
}
