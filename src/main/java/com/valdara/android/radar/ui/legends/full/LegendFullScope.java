package com.valdara.android.radar.ui.legends.full;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope for injection of a {@link LegendFullPresenter} and {@link LegendFullFragment}
 * dependencies.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface LegendFullScope {
}
