/*
 * Scope annotation that ties the presenter's lifetime to one component instance. RUNTIME retention
 * keeps the annotation readable while the program runs.
 */
package com.valdara.android.radar.ui.featureinfo.localstormreports;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface LocalStormReportInfoScope {
}
