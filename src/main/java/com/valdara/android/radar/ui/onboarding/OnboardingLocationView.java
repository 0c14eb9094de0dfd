/*
 * Marker contract for the location onboarding view; it adds nothing to FragmentPresentedView.
 */
package com.valdara.android.radar.ui.onboarding;

import com.valdara.android.radar.ui.FragmentPresentedView;

public interface OnboardingLocationView extends FragmentPresentedView {
}
