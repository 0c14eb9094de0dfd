package com.valdara.android.radar.ui.ads;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * This annotation is the scope qualifier to be used with {@link AdsComponentsInjector} dependency graph
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface AdsScope {
}
