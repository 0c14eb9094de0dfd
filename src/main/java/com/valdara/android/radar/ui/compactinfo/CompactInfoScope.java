/*
 * Dagger scope: a binding marked with it is made once per component instance.
 */
package com.valdara.android.radar.ui.compactinfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface CompactInfoScope {
}
