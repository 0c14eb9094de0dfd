package com.weather.pangea.event;

import javax.annotation.concurrent.Immutable;

/**
 * Fired before the map style changes.
 */
@Immutable
public final class StyleChangingEvent {

    public static final StyleChangingEvent INSTANCE = new StyleChangingEvent();

    /**
     * The constructor is private, so INSTANCE is the only instance and listeners can compare by
     * identity.
     */
    private StyleChangingEvent() {}
}
