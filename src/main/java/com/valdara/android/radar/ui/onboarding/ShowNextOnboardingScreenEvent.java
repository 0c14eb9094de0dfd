/*
 * Signals that the current onboarding step is done, carrying that step and its optional result
 * data.
 */
package com.valdara.android.radar.ui.onboarding;

class ShowNextOnboardingScreenEvent extends BaseOnboardingEvent {
    ShowNextOnboardingScreenEvent(OnboardingScreens screen, Object data) {
        super(screen, data);
    }

    @Override
    public String toString() {
        return "ShowNextOnboardingScreenEvent{} " + super.toString();
    }
}
