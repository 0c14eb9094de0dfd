/*
 * Marks bindings kept once per more-layers component instance, retained at runtime.
 */
package com.valdara.android.radar.ui.layers.more;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface MoreLayerScreenScope {}
