package com.valdara.android.radar.ui.splash;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope for {@linkplain SplashScreenView} graph.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface SplashScreenScope {}
