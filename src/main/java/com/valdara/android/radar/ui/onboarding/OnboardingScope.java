package com.valdara.android.radar.ui.onboarding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope for onboarding specific components.
 *
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface OnboardingScope {
}
