/*
 * Scope annotation for alerts-screen bindings, retained at runtime.
 */
package com.valdara.android.radar.ui.alerts;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface AlertsScope {

}
