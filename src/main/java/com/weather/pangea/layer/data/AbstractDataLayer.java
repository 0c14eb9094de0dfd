/*
 * Base for layers that draw data through a renderer and follow product info and animation time.
 * Subscriptions made in resume feed product info, animation times and layer times into handlers.
 * Those handlers update subclass state, the product support and the time manager, and post layer
 * events on the config's event bus. Lifecycle calls come in pairs: register/unregister for the bus
 * and resume/pause for the streams. Initialize sets up loading-state reporting, and destroy ends
 * everything.
 */
package com.weather.pangea.layer.data;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.event.CameraChangedEvent;
import com.weather.pangea.event.LayerCameraChangedEvent;
import com.weather.pangea.event.LayerLoadedEvent;
import com.weather.pangea.event.LayerLoadingEvent;
import com.weather.pangea.event.LayerTimeChangeEvent;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.LayerLoadingState;
import com.weather.pangea.layer.LayerTimeMode;
import com.weather.pangea.layer.internal.ProductInfoRefresher;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.render.Renderer;
import com.weather.pangea.util.ObjectUtils;
import com.weather.pangea.util.Range;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import org.greenrobot.eventbus.Subscribe;

/**
 * Base class for data-based layers.
 *
 * Additional (more specific) functionality can be defined by overriding the `updateXxx` functions.
 */
public abstract class AbstractDataLayer<RendererT extends Renderer, DataT> implements Layer {
    /**
     * Holds the stream subscriptions that pause clears and resume rebuilds; subclasses can add
     * their own so they follow the same lifecycle.
     */
    protected final CompositeDisposable lifecycleDisposables = new CompositeDisposable();
    protected final PangeaConfig config;
    protected final RendererT renderer;

    private final String id;
    private final ProductInfoRefresher productInfoRefresher;
    private final LayerProductSupport productSupport;
    private final boolean animating;
    private final LayerTimeManager timeManager;

    /**
     * Both start as already-disposed placeholders, so remove or dispose calls made before the
     * first real subscription are harmless.
     */
    private Disposable refreshDisposable = Disposables.disposed();
    private Disposable loadingStateDisposable = Disposables.disposed();
    /**
     * Starts as LOADED, so an initial LOADED emission from the loading stream posts no event.
     */
    private LayerLoadingState loadingState = LayerLoadingState.LOADED;
    /**
     * Null until the first animation times arrive; getCurrentTime exposes it directly.
     */
    @Nullable private Long layerTime;

    protected AbstractDataLayer(
            AbstractDataLayerBuilder<RendererT, DataT, ?, ?, ?> builder
    ) {
        this.config = builder.getPangeaConfig();
        this.id = builder.getId();
        this.renderer = builder.getRenderer();
        this.productInfoRefresher = builder.getProductInfoRefresher();
        this.productSupport = builder.getLayerProductSupport();
        this.animating = builder.isAnimating();
        this.timeManager = builder.getTimeManager();
    }

    /**
     * Called when the animation times change, before a {@link LayerTimeChangeEvent} is posted.
     * Layers that extend this class can override this method to do custom work when time changes.
     */
    protected void updateAnimationTimes(AnimationTimes times) {}

    /**
     * The field is updated before the subclass hook runs, so overrides see the new time through
     * getCurrentTime. The change event uses a null-aware comparison: going from null to 1000 posts
     * an event, while 1000 to 1000 does not.
     */
    private void onAnimationTimesUpdate(AnimationTimes times) {
        final Long oldLayerTime = this.layerTime;
        this.layerTime = times.getDisplayTime().getLayerTime();

        updateAnimationTimes(times);

        if (!ObjectUtils.equalsWithNull(oldLayerTime, layerTime)) {
            config.getEventBus().post(new LayerTimeChangeEvent(this, layerTime));
        }
    }

    /**
     * Called when product info updates, before the product support and time manager are updated.
     * Subclasses make changes here to reflect the latest product info.
     */
    protected abstract void updateProductInfo(Map<ProductIdentifier, ProductInfo> productInfo);

    /**
     * Shared by the continuous product info stream and by one-off refreshes, so both paths update
     * state in the same order.
     */
    private void onProductInfoUpdate(Map<ProductIdentifier, ProductInfo> productInfo) {
        updateProductInfo(productInfo);
        productSupport.updateProductInfo(productInfo);
        timeManager.onProductInfoUpdate();
    }

    @Override
    public void destroy() {
        // The loading-state subscription lives outside lifecycleDisposables, so it survives pause
        // and is only ended here.
        lifecycleDisposables.dispose();
        loadingStateDisposable.dispose();
        renderer.destroy();
    }

    @Override
    @CheckForNull
    public Long getCurrentTime() {
        return layerTime;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public LayerLoadingState getLoadingState() {
        return loadingState;
    }

    protected abstract Observable<LayerLoadingState> getLoadingStateStream();

    @Override
    public Renderer getRenderer() {
        return renderer;
    }

    @Override
    public List<RequestTime> getRequestTimes() {
        return productSupport.getRequestTimes();
    }

    protected LayerTimeInfo getTimeInfoFor(long time) {
        return timeManager.getTimeInfoFor(time);
    }

    @Override
    public Range<Long> getTimeRange() {
        return timeManager.getTimeRange();
    }

    @Override
    public void initialize(PangeaConfig config) {
        renderer.initialize(config);
        // The filter drops repeated states, so events are posted only on a transition; any state
        // other than LOADED posts a LayerLoadingEvent.
        loadingStateDisposable = getLoadingStateStream()
                .filter(state -> state != loadingState)
                .subscribe(state -> {
                    loadingState = state;
                    this.config.getEventBus().post(
                            loadingState == LayerLoadingState.LOADED ?
                                    new LayerLoadedEvent(this) : new LayerLoadingEvent(this)
                    );
                });
    }

    @Override
    public boolean isAnimating() {
        return animating;
    }

    @Override
    public void modifyTimeRange(long startEpochMilis, long endEpochMilis) {
        timeManager.modifyTimeRange(startEpochMilis, endEpochMilis);
    }

    /**
     * Updates renderer's bounds and zoom and posts a new {@link LayerCameraChangedEvent}
     * @param cameraChangedEvent the event holding the new screen bounds
     */
    @Subscribe(sticky = true)
    public void onCameraChanged(CameraChangedEvent cameraChangedEvent) {
        // Because the subscription is sticky, registering on the bus delivers the latest camera
        // event at once, so a newly registered layer gets current bounds without waiting for the
        // camera to move.
        final ScreenBounds screenBounds  = cameraChangedEvent.getScreenBounds();
        renderer.update(screenBounds.getBounds(), screenBounds.getZoom());
        config.getEventBus().post(new LayerCameraChangedEvent(this, screenBounds));
    }

    /**
     * Called when the {@link LayerTimeManager} reports new layer times. Override this
     * method if your subclass needs to respond to these changes.
     */
    protected void onLayerTimesChange(Collection<RequestTime> requestTimes) {
    }

    @Override
    public void pause() {
        // clear disposes the current subscriptions but keeps the container usable, unlike dispose
        // in destroy, so resume can add new ones.
        lifecycleDisposables.clear();
    }

    @Override
    public void refresh() {
        // Removing from a CompositeDisposable also disposes the removed item, so a refresh still
        // in progress is cancelled before the new one starts.
        lifecycleDisposables.remove(refreshDisposable);
        refreshDisposable = productInfoRefresher.refresh().subscribe(this::onProductInfoUpdate);
        lifecycleDisposables.add(refreshDisposable);
    }

    @Override
    public void register() {
        config.getEventBus().register(this);
        timeManager.register();
    }

    @Override
    public void resume() {
        // Clearing first keeps repeated resume calls from stacking duplicate subscriptions; it
        // also cancels any pending refresh.
        lifecycleDisposables.clear();
        lifecycleDisposables.add(productInfoRefresher.getProductInfoStream().subscribe(this::onProductInfoUpdate));
        lifecycleDisposables.add(timeManager.getAnimationTimesStream().subscribe(this::onAnimationTimesUpdate));
        lifecycleDisposables.add(timeManager.getLayerTimesStream().subscribe(this::onLayerTimesChange));
    }

    @Override
    public void setLayerTimeMode(LayerTimeMode timeMode) {
        timeManager.setLayerTimeMode(timeMode);
    }

    @Override
    public void unregister() {
        // Tears down in the reverse order of register.
        timeManager.unregister();
        config.getEventBus().unregister(this);
    }

    @Override
    public void update() {
    }
}
