/*
 * Scope annotation with runtime retention that ties scoped bindings to a single component
 * instance.
 */
package com.valdara.android.radar.ui.layers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface LayerScreenScope {
}
