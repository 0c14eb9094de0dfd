/*
 * Runtime-retained scope that marks bindings held once per layer details component instance.
 */
package com.valdara.android.radar.ui.layers.layerdetails;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface LayerDetailsScreenScope {
}
