package com.valdara.android.radar.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Dagger scope for data request components.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestScope {
}
