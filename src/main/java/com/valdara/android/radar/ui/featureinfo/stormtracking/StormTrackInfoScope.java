package com.valdara.android.radar.ui.featureinfo.stormtracking;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope for {@link StormTrackComponentsInjector}
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface StormTrackInfoScope {
}
