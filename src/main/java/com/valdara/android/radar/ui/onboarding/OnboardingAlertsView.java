/*
 * Type for the alerts screen view that adds nothing to FragmentPresentedView.
 */
package com.valdara.android.radar.ui.onboarding;

import com.valdara.android.radar.ui.FragmentPresentedView;

public interface OnboardingAlertsView extends FragmentPresentedView {
}
