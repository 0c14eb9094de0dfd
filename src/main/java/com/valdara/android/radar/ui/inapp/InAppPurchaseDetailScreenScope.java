/*
 * Scope annotation for bindings that exist once per screen component instance.
 */
package com.valdara.android.radar.ui.inapp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface InAppPurchaseDetailScreenScope {
}
