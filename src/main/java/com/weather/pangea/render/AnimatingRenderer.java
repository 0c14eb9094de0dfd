package com.weather.pangea.render;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Renderers that need to know the current animation time should implement this interface.
 * Users must handle the time possibly not being set yet and avoid NPE.
 */
@NotThreadSafe
public interface AnimatingRenderer extends Renderer {
    /**
     * Sets the times the renderer should load.
     * @param oldestTimeInMilliseconds The oldest time to be loaded.
     * @param newestTimeInMilliseconds The newest time to be loaded.
     */
    void setCurrentTime(long oldestTimeInMilliseconds, long newestTimeInMilliseconds);

    /**
     * Gets the current UTC frame time of the layer in milliseconds.  This time does not necessarily
     * correspond to the last resources loaded.  Resource management should be performed in
     * {@link #setCurrentTime(long, long)}.
     * @return The current time of the layer in milliseconds since epoch.
     */
    long getCurrentTime();

    /**
     * Gets the time corresponding the data that is actually being displayed presently.
     *
     * @return The time currently being displayed.
     */
    long getDisplayTime();

    /**
     * Removes the time from the renderer so that cached data can be removed.
     *
     * @param timeInMillis The time to be removed.
     */
    void removeTime(long timeInMillis);
}
