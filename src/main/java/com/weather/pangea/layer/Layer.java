package com.weather.pangea.layer;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.render.RenderConfigurable;
import com.weather.pangea.render.Renderer;
import com.weather.pangea.util.Range;

import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * A Layer rendered by a single renderer.
 */
public interface Layer extends RenderConfigurable {

    /**
     * Initializes this layer.
     *
     * @see PangeaConfig This will be associated with the layer.
     */
    void initialize(PangeaConfig pangeaConfig);

    /**
     * Destroys this layer and cleans up any resources that the layer uses.
     */
    void destroy();

    /**
     * Get the {@link Renderer} for this layer.
     */
    Renderer getRenderer();

    // These methods are overridden from RenderConfigurable to provide default implementations
    // that delegate to the renderer.

    @Override
    default boolean isVisible() {
        // These defaults call getRenderer on every use, so it must return a renderer before any of
        // them runs.
        return getRenderer().isVisible();
    }

    @Override
    default float getOpacity() {
        return getRenderer().getOpacity();
    }

    @Override
    default void setOpacity(float opacity) {
        getRenderer().setOpacity(opacity);
    }

    @Override
    default void show() {
        getRenderer().show();
    }

    @Override
    default void hide() {
        getRenderer().hide();
    }

    /**
     * Registers this layer.
     */
    void register();

    /**
     * Unregisters this layer.
     */
    void unregister();

    /**
     * @return true if the layer is animating, otherwise false.
     */
    boolean isAnimating();

    /**
     * Trims the cache associated with this layer with the given {@link CleanupPolicy}.
     *
     * @param policy - The policy with which to trim the cache.
     */
    void trimCacheWithPolicy(CleanupPolicy policy);

    /**
     * Retry failed requests.
     */
    void retryFailed();

    /**
     * Get the ID of this Layer
     */
    String getId();

    /**
     * Updates the layer.
     */
    void update();

    /**
     * Refreshes the layer.
     */
    void refresh();

    /**
     * @return The current time for the animation if this layer is animating, or null if it's not
     * animating.
     */
    @CheckForNull
    Long getCurrentTime();

    /**
     * Gets the currently valid range for this layer.
     *
     * @return A range representing the currently valid times for this layer. By default this is
     * [Long.MIN_VALUE, Long.MAX_VALUE].
     */
    default Range<Long> getTimeRange() {
        // Unbounded by default, so layers without their own range never exclude a time.
        return new Range<>(Long.MIN_VALUE, Long.MAX_VALUE);
    }

    /**
     * Apply the time range from the foreground layer.
     * The default behavior does nothing.
     *
     * @param offset The difference between the time range ends of the given layer and the
     * foreground layer.
     * @param duration The duration between the time range ends of the given layer.
     */
    default void modifyTimeRange(long offset, long duration) {

    }

    /**
     * Pauses all animations in the layer.
     */
    void pause();

    /**
     * Resumes any animations in the layer if they were running before pause() was called.
     */
    void resume();

    /**
     * Sets the time mode for this layer.
     *
     * @param mode The new mode for this layer.
     */
    default void setLayerTimeMode(LayerTimeMode mode) {
        // Do nothing
    }

    /**
     * @return Gets the {@link LayerLoadingState} for this layer.
     */
    LayerLoadingState getLoadingState();

    /**
     * Get a collection of {@link RequestTime}, used for display on a progress bar.
     * @return A collection of request times to use for showing a loading progress or empty list if this layer
     * doesn't support displaying progress.
     */
    default List<RequestTime> getRequestTimes() {
        // The shared empty list is immutable; callers must copy it before adding times.
        return Collections.emptyList();
    }

    /**
     * Set the amount of time to transition between a placeholder for non-existent data and preceding or following
     * frames. The default implementation does nothing.
     * @param transitionLength length of placeholder transitions
     */
    default void setPlaceholderTransitionTime(int transitionLength) {}

    /**
     * @return the amount of time transitioned to or from a placeholder, or -1 by default.
     */
    default int getPlaceholderTransitionTime() {
        // -1 means no transition time is supported; the setter's default ignores any value passed
        // in.
        return -1;
    }
}
