/*
 * Runtime-retained Dagger scope; bindings marked with it exist once per home component.
 */
package com.valdara.android.radar.ui.home;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface HomeScreenScope {
}
