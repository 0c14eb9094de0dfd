package com.weather.pangea.map;

import com.weather.pangea.animation.Animator;
import com.weather.pangea.event.LayerLoadedEvent;
import com.weather.pangea.event.LayerLoadingEvent;
import com.weather.pangea.internal.Preconditions;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pauses the animation clock while animating layers are loading.
 * On a LayerLoading event this class will decide whether or not to pause the clock for up to
 * loadingTimeout milliseconds.
 * On a LayerLoaded event this class will decide whether or not to unpause the clock and
 * start the animation.
 */
public class AnimationPauser {

    /**
     * Five seconds. A new pauser holds the clock for loading animating layers until
     * setLoadingTimeout changes this.
     */
    private static final long DEFAULT_LOADING_TIMEOUT = TimeUnit.SECONDS.toMillis(5);
    private final Animator animator;
    private final LayersManager layersManager;
    private long loadingTimeout;

    AnimationPauser(Animator animator, LayersManager layersManager) {
        loadingTimeout = DEFAULT_LOADING_TIMEOUT;
        this.animator = Preconditions.checkNotNull(animator, "animator cannot be null");
        this.layersManager = Preconditions.checkNotNull(layersManager, "layersManager cannot be null");
    }

    /**
     * Gets the loading timeout in milliseconds.
     *
     * @return loadingTimeout millis
     */
    long getLoadingTimeout() {
        return loadingTimeout;
    }

    /**
     * If all animating layers are loaded, then unpause the clock.
     *
     * @param event {@link LayerLoadedEvent}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayerLoaded(LayerLoadedEvent event) {
        // True only when every animating layer is LOADED. While any of them is still loading, the
        // clock stays paused until the pause timeout runs out.
        if (layersManager.isLoaded()) {
            animator.unpause();
        }
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread. That differs from
     * onLayerLoaded, which runs on the main thread.
     */
    @Subscribe
    public void onLayerLoading(LayerLoadingEvent event) {
        // A zero timeout disables pausing entirely. A non-animating layer that is loading never
        // pauses the clock.
        if (loadingTimeout > 0 && event.getLayer().isAnimating()) {
            animator.pause(loadingTimeout);
        }
    }

    /**
     * The maximum time to wait for an animating layer to load. If the time is zero then
     * the clock will not be paused. For any positive value, the clock will be paused and
     * the animation will wait until the data is ready or the timeout passes.
     *
     * @param loadingTimeout millis
     */
    void setLoadingTimeout(long loadingTimeout) {
        // Zero is accepted and means never pause; only negative values are rejected.
        Preconditions.checkArgument(loadingTimeout >= 0, "loading timeout cannot be negative");
        this.loadingTimeout = loadingTimeout;
    }
}
