/*
 * Runtime-retained scope annotation: a binding marked with it is created once per component that
 * carries the same scope.
 */
package com.valdara.android.radar.ui.featureinfo.watchesandwarnings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface WatchesAndWarningsScope {
}
