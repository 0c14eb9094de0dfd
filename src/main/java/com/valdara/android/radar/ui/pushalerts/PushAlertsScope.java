/*
 * Runtime-retained scope annotation for one-instance-per-component push alerts bindings.
 */
package com.valdara.android.radar.ui.pushalerts;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PushAlertsScope {
}
