/*
 * Marks bindings kept once per component instance; retained at runtime.
 */
package com.valdara.android.radar.ui.featureinfo.hurricane;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface HurricaneInfoScope {
}
