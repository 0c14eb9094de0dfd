/*
 * Runtime-retained scope annotation. Dagger keeps one instance per component for each binding
 * marked with it.
 */
package com.valdara.android.radar.ui.settings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface SettingsScreenScope {
}
