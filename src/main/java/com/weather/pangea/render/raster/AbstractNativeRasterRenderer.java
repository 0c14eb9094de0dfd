/*
 * Keeps one TimeRasterDisplay per RequestTime, built on first need by the subclass's
 * createDisplay, and drives which time is shown and which is prefetched. Bounds, product info and
 * opacity are stored here, pushed to every existing display and applied to each new display when
 * it is created. Until markInitialized runs, setTimes only records the times, and markInitialized
 * then shows and prefetches them. setListener and setProductInfo must be called before any display
 * is needed.
 */
package com.weather.pangea.render.raster;

import androidx.annotation.FloatRange;

import com.weather.pangea.annotations.Beta;
import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.tile.ProductInfo;
import com.weather.pangea.util.ObjectUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * This is NOT thread-safe.
 */
@Beta
@NotThreadSafe
public abstract class AbstractNativeRasterRenderer<TimeDisplayT extends TimeRasterDisplay>
    implements NativeRasterRenderer {

    /**
     * Displays stay in this map, keyed by RequestTime, until one of the removeTime methods takes
     * them out.
     */
    private final Map<RequestTime, TimeDisplayT> timeDisplayMap = new ConcurrentHashMap<>();

    @Nullable
    private ProductInfo currentProductInfo;
    private NativeRasterRendererListener listener;
    private boolean initialized;

    @Nullable
    private ScreenBounds currentBounds;
    @Nullable
    private RequestTime visibleTime;
    @Nullable
    private RequestTime prefetchTime;

    /**
     * Holds -1 until setCurrentTime is first called, and both getCurrentTime and getDisplayTime
     * return this value.
     */
    private long currentTime = -1;

    @FloatRange(from = 0, to = 1)
    private float opacity = 1.0f;
    private boolean visible = true;

    @Override
    public void update(LatLngBounds newLatLngBounds, int displayLevel) {
        // Kept so that displays created later by getOrCreateDisplay get the same bounds.
        currentBounds = new ScreenBounds(newLatLngBounds, displayLevel);
        for (TimeDisplayT display : timeDisplayMap.values()) {
            display.setBounds(currentBounds);
        }
    }

    @Override
    public void show() {
        visible = true;
        // hide zeroes only the displays and not the opacity field, so showing again restores the
        // stored opacity.
        updateDisplaysOpacity(getOpacity());
    }

    @Override
    public void hide() {
        visible = false;
        updateDisplaysOpacity(0f);
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean isTimeLoaded(RequestTime time) {
        // An unknown time reports false instead of creating a display.
        TimeRasterDisplay display = timeDisplayMap.get(time);
        return display != null && display.isLoaded();
    }

    @Override
    public void onZoomBegin() {
        // No-op by default
    }

    @Override
    public void onZoomEnd() {
        // No-op by default
    }

    @Override
    public void destroy() {
        for (TimeDisplayT display : timeDisplayMap.values()) {
            display.destroy();
        }
    }

    @Override
    public void setTimes(@Nullable RequestTime visibleTime, @Nullable RequestTime prefetchTime) {
        // Before initialization the times are only stored and applied by markInitialized
        if (initialized) {
            // The visible time is set first so setPrefetchTime compares against the new visible
            // time. With visible A and prefetch B, setTimes(B, C) hides A and shows B, then leaves
            // B shown because it is now visible, and prefetches C.
            setVisibleTime(visibleTime);

            // Try not to show the same time in the visible and prefetch contexts
            if (ObjectUtils.equalsWithNull(visibleTime, prefetchTime)) {
                // For example, setTimes(T, T) ends with T visible and no prefetch time.
                prefetchTime = null;
            }

            setPrefetchTime(prefetchTime);
        }
        else {
            this.visibleTime = visibleTime;
            this.prefetchTime = prefetchTime;
        }
    }

    private void setPrefetchTime(@Nullable RequestTime requestTime) {
        if (!ObjectUtils.equalsWithNull(requestTime, prefetchTime)) {
            // The old prefetch display is not hidden when it has just become the visible time, so
            // it stays on screen.
            if (prefetchTime != null && !prefetchTime.equals(visibleTime)) {
                getOrCreateDisplay(prefetchTime).hide();
            }

            prefetchTime = requestTime;

            if (null != prefetchTime) {
                getOrCreateDisplay(prefetchTime).prefetch();
            }
        }
    }

    private void setVisibleTime(@Nullable RequestTime requestTime) {
        // Equal times, including both null, do nothing, so repeating the same time does not hide
        // and show it again.
        if (!ObjectUtils.equalsWithNull(requestTime, visibleTime)) {
            if (visibleTime != null) {
                getOrCreateDisplay(visibleTime).hide();
            }

            visibleTime = requestTime;

            if (null != visibleTime) {
                getOrCreateDisplay(visibleTime).show();
            }
        }
    }

    @Override
    public void removeTime(RequestTime time) {
        // Only the exact RequestTime key is removed, while removeTime(long) matches by the
        // millisecond value instead.
        TimeRasterDisplay display = timeDisplayMap.remove(time);
        if (display != null) {
            display.destroy();
        }

        // Clearing the field stops a later setTimes from calling hide through getOrCreateDisplay,
        // which would rebuild the display that was just destroyed.
        if (time.equals(visibleTime)) {
            visibleTime = null;
        }
        if (time.equals(prefetchTime)) {
            prefetchTime = null;
        }
    }

    @Override
    public void setProductInfo(ProductInfo productInfo) {
        // Also stored, so displays created later receive the same product info.
        currentProductInfo = Preconditions.checkNotNull(productInfo, "productInfo cannot be null");
        for (TimeDisplayT display : timeDisplayMap.values()) {
            display.setProductInfo(productInfo);
        }
    }

    private TimeRasterDisplay getOrCreateDisplay(RequestTime time) {
        // Fails when the listener or the product info is missing, so both must be set before any
        // time is shown, prefetched or hidden.
        Preconditions.checkState(listener != null, "Cannot use renderer until listener has been set");
        Preconditions.checkState(currentProductInfo != null, "Cannot display a time without a product info");

        TimeDisplayT display = timeDisplayMap.get(time);

        if (display == null) {
            display = createDisplay(time, listener, currentProductInfo);
            timeDisplayMap.put(time, display);

            if (currentBounds != null) {
                display.setBounds(currentBounds);
            }
            // A display created while the renderer is hidden starts at 0, which matches the state
            // hide leaves the other displays in.
            display.setOpacity(visible ? opacity : 0f);
        }

        return display;
    }

    /**
     * Marks the renderer as ready and applies the stored visible and prefetch times.
     */
    protected void markInitialized() {
        // The flag is set first so that later setTimes calls go through setVisibleTime and
        // setPrefetchTime.
        this.initialized = true;

        if (visibleTime != null) {
            getOrCreateDisplay(visibleTime).show();
        }

        // The stored times are applied as given: if both are the same time, its display gets show
        // and then prefetch.
        if (prefetchTime != null) {
            getOrCreateDisplay(prefetchTime).prefetch();
        }
    }

    @Override
    public void setListener(NativeRasterRendererListener listener) {
        this.listener = Preconditions.checkNotNull(listener, "listener cannot be null");
    }

    @Override
    public long getCurrentTime() {
        return currentTime;
    }

    @Override
    public long getDisplayTime() {
        return currentTime;
    }

    @Override
    public void setCurrentTime(long currentTimeMillis, long displayTimeMillis) {
        // The display time is not used
        this.currentTime = currentTimeMillis;
    }

    @Override
    public void removeTime(long time) {
        // Removing through the iterator lets every key whose getTime equals the value be destroyed
        // and dropped in a single pass.
        Iterator<Map.Entry<RequestTime, TimeDisplayT>> iter = timeDisplayMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<RequestTime, TimeDisplayT> entry = iter.next();
            RequestTime requestTime = entry.getKey();
            if (requestTime.getTime() == time) {
                TimeDisplayT display = entry.getValue();
                display.destroy();
                iter.remove();
            }
        }

        // Cleared for the same reason as in removeTime(RequestTime): stale fields would rebuild
        // destroyed displays.
        if (visibleTime != null && visibleTime.getTime() == time) {
            visibleTime = null;
        }
        if (prefetchTime != null && prefetchTime.getTime() == time) {
            prefetchTime = null;
        }
    }

    @Override
    @FloatRange(from = 0, to = 1)
    public float getOpacity() {
        return opacity;
    }

    @Override
    public void setOpacity(@FloatRange(from = 0, to = 1) float opacity) {
        // For example, 1.5 or -0.1 is rejected, while 0 and 1 are accepted.
        Preconditions.checkArgument(opacity >= 0.0f && opacity <= 1.0f, "opacity must be between 0.0 and 1.0");

        this.opacity = opacity;
        // While hidden, only the field changes, and show applies it later.
        if (isVisible()) {
            updateDisplaysOpacity(opacity);
        }
    }

    /**
     * Returns the map's live values view, so it reflects displays added or removed later.
     */
    protected Iterable<TimeDisplayT> getDisplays() {
        return timeDisplayMap.values();
    }

    /**
     * Called once for each new time from getOrCreateDisplay, which then applies the current bounds
     * and opacity to the result.
     */
    protected abstract TimeDisplayT createDisplay(RequestTime time, NativeRasterRendererListener listener, ProductInfo productInfo);

    private void updateDisplaysOpacity(float opacity) {
        for (TimeDisplayT display : timeDisplayMap.values()) {
            display.setOpacity(opacity);
        }
    }
}
