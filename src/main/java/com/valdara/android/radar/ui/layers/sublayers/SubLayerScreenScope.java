/*
 * Dagger scope annotation, kept at runtime, that ties scoped bindings to one instance per
 * sub-layer component.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface SubLayerScreenScope {}
