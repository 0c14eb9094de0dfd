package com.weather.pangea.event;

import javax.annotation.concurrent.Immutable;

/**
 * Fired after the map style changes.
 */
@Immutable
public final class StyleChangedEvent {

    public static final StyleChangedEvent INSTANCE = new StyleChangedEvent();

    /**
     * The constructor is private, so INSTANCE is the only instance ever created.
     */
    private StyleChangedEvent() {}
}
