/*
 * Common payload for onboarding events: the screen that raised the event and an optional data
 * object, with value equality over both.
 */
package com.valdara.android.radar.ui.onboarding;

abstract class BaseOnboardingEvent {
    private OnboardingScreens initiator;
    private Object data;

    BaseOnboardingEvent(OnboardingScreens initiator, Object data) {
        this.initiator = initiator;
        this.data = data;
    }

    public OnboardingScreens getInitiator() {
        return initiator;
    }

    public Object getData() {
        return data;
    }

    /**
     * Uses instanceof, so instances of different subclasses with the same screen and data compare
     * equal. Screens are compared with !=, and data with equals, where two nulls match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseOnboardingEvent)) return false;

        BaseOnboardingEvent event = (BaseOnboardingEvent) o;

        if (initiator != event.initiator) return false;
        return data != null ? data.equals(event.data) : event.data == null;

    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals checks, keeping equal events at equal hashes.
        int result = initiator != null ? initiator.hashCode() : 0;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BaseOnboardingEvent{" +
                "initiator=" + initiator +
                ", data=" + data +
                '}';
    }
}
