/*
 * Runtime-retained Dagger scope for bindings shared within one precip screen component.
 */
package com.valdara.android.radar.ui.precip;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PrecipInfoScreenScope {
}
