/*
 * Scope annotation that makes LegendCompactModule's presenter a single instance per
 * LegendCompactInjector.
 */
package com.valdara.android.radar.ui.legends.compact;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface LegendCompactScope {
}
