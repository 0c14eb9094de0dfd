/*
 * Immutable value wrapping the Popup that was closed. The popup is required at construction, so
 * equals, hashCode and toString can use it without null checks, and equality and hashing depend
 * only on the popup.
 */
package com.weather.pangea.event;

import com.weather.pangea.popup.Popup;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

import static com.weather.pangea.internal.Preconditions.checkNotNull;

/**
 * Fired whenever a popup is closed.
 */
@Immutable
public class PopupClosedEvent {
    private final Popup popup;

    public PopupClosedEvent(Popup popup) {
        // A null popup is rejected here, at creation, rather than failing later inside equals or
        // hashCode.
        this.popup = checkNotNull(popup, "popup cannot be null.");
    }

    public Popup getPopup() {
        return popup;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        PopupClosedEvent that = (PopupClosedEvent) o;

        return popup.equals(that.popup);
    }

    @Override
    public int hashCode() {
        return popup.hashCode();
    }

    @Override
    public String toString() {
        return "PopupClosedEvent{" +
                "popup=" + popup +
                '}';
    }
}
