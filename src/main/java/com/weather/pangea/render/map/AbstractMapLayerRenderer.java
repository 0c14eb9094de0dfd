/*
 * Keeps one TimeDisplay per TileDownloadUnit, created lazily through the subclass's createDisplay,
 * and on each pass decides which displays to show, prefetch or hide. updateTimes records the
 * animation times, rewires the combined loading and failure streams to the loading-time displays,
 * then runs updateDisplayItems. After that, show, hide and every change in the combined loading
 * state rerun that pass. Opacity, bounds and product info are cached in fields and pushed both to
 * existing displays and to each display created later. Loading-state changes only trigger a rerun
 * after initialize has subscribed, and destroy disposes the subscriptions and destroys every
 * display.
 */
package com.weather.pangea.render.map;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.dal.TileDownloadUnit;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.LayerLoadingState;
import com.weather.pangea.layer.data.AnimationTimes;
import com.weather.pangea.layer.data.LayerTimeInfo;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.util.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * An {@link MapLayerRenderer} that will display its times one at a time, showing its visible times and loading and
 * prefetching any invisible times as required.
 *
 * A {@link TimeDisplay} should be created to show a map time. As the times the {@link MapLayerRenderer} has change,
 * the old {@link TimeDisplay} should destroy all relevant resources.
 *
 * The {@link AbstractMapLayerRenderer} can either be set to be visible ({@link #show()} or hidden {@link #hide()}.
 * If visible, only the display times for the current animation times are shown. If hidden, only the prefetching
 * times are shown.
 */
public abstract class AbstractMapLayerRenderer<TimeDisplayT extends TimeDisplay> implements MapLayerRenderer {

    /**
     * Combined loading state of the current loading-time displays. It starts as LOADED, and its
     * latest value decides whether prefetch-time displays may prefetch.
     */
    private final BehaviorSubject<LayerLoadingState> loadingStateSubject =
        BehaviorSubject.createDefault(LayerLoadingState.LOADED);
    /**
     * A PublishSubject, so subscribers only receive failures raised after they subscribe.
     */
    private final Subject<Object> failureSubject = PublishSubject.create();
    /**
     * Owns every live display. An entry leaves the map only in setLayerTimes or destroy, and both
     * destroy the display as they remove it.
     */
    private final Map<TileDownloadUnit, TimeDisplayT> timeDisplayMap = new HashMap<>();

    /**
     * Stays null until the first updateTimes; until then updateDisplayItemsIfAble does nothing.
     */
    @Nullable
    private AnimationTimes animationTimes;
    /**
     * Cached so that displays created later receive the latest bounds; getOrCreateDisplay skips it
     * while null.
     */
    @Nullable
    private ScreenBounds screenBounds;
    @Nullable
    private Map<ProductIdentifier, ProductInfo> productInfoMap;

    /**
     * Starts true. When false, no display is shown, and units are only prefetched or hidden.
     */
    private boolean visible = true;
    private float opacity = 1.0f;

    /**
     * Starts disposed, so the dispose calls in initialize, listenForLoading and destroy are
     * harmless before the first subscription.
     */
    private Disposable loadingDisposable = Disposables.disposed();
    private Disposable errorDisposable = Disposables.disposed();
    private Disposable prefetchUpdateDisposable = Disposables.disposed();

    /**
     * Given a {@link TileDownloadUnit}, create a {@link TimeDisplay} for that {@link TileDownloadUnit}.
     * This method should not do any work that requires retrieving data, but should perform any work
     * that needs to be done to the view before data can be injected (such as add subscriptions).
     *
     * @param key The {@link TileDownloadUnit} to create a {@link TimeDisplay} for
     * @return The created {@link TimeDisplay}
     */
    protected abstract TimeDisplayT createDisplay(TileDownloadUnit key);

    @Override
    public void destroy() {
        // Stops the three subscriptions, then destroys and forgets every display; the subjects
        // themselves are never completed.
        prefetchUpdateDisposable.dispose();
        loadingDisposable.dispose();
        errorDisposable.dispose();
        for (TimeDisplay display : timeDisplayMap.values()) {
            display.destroy();
        }
        timeDisplayMap.clear();
    }

    /**
     * @return The collection of all {@link TimeDisplay}s that this renderer has
     */
    protected Collection<TimeDisplayT> getAllDisplays() {
        // Returns the map's live values view, so callers see displays added or removed afterwards.
        return timeDisplayMap.values();
    }

    @Override
    public Observable<?> getFailureStream() {
        return failureSubject;
    }

    @Override
    public Observable<LayerLoadingState> getLoadingStateStream() {
        // Suppresses repeats: while several displays load, each emission recomputes LOADING again,
        // but subscribers see only the transitions.
        return loadingStateSubject.distinctUntilChanged();
    }

    @Override
    public float getOpacity() {
        return opacity;
    }

    @Override
    public void hide() {
        visible = false;
        // Reruns the pass with visible false, so even display-time units fall through to prefetch
        // or hide.
        updateDisplayItemsIfAble();
    }

    @Override
    public void initialize(PangeaConfig config) {
        prefetchUpdateDisposable.dispose();
        // Because the stream is backed by a BehaviorSubject, subscribing emits the current state
        // at once. After that, every transition reruns the pass; for example, reaching LOADED lets
        // prefetch-time displays start prefetching.
        prefetchUpdateDisposable = getLoadingStateStream().subscribe(s -> updateDisplayItemsIfAble());
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setLayerTimes(Collection<RequestTime> requestTimes) {
        // Iterator.remove lets entries be dropped mid-iteration without a
        // ConcurrentModificationException. No displays are created here, only removed, and an
        // empty collection destroys them all.
        Iterator<Map.Entry<TileDownloadUnit, TimeDisplayT>> dupItr =
            timeDisplayMap.entrySet().iterator();
        while (dupItr.hasNext()) {
            Map.Entry<TileDownloadUnit, TimeDisplayT> entry = dupItr.next();
            TileDownloadUnit downloadUnit = entry.getKey();
            if (!requestTimes.contains(downloadUnit.getTileRequestTime())) {
                TimeDisplay display = entry.getValue();
                display.destroy();
                dupItr.remove();
            }
        }
    }

    @Override
    public void setOpacity(float newOpacity) {
        // The bounds are inclusive, so 0 and 1 pass while 1.5 is rejected before any state
        // changes. The stored value is then pushed to every existing display.
        Preconditions.checkArgument(newOpacity >= 0 && newOpacity <= 1, "opacity must be between 0.0 and 1.0");
        opacity = newOpacity;
        for (TimeDisplayT item : timeDisplayMap.values()) {
            item.setOpacity(opacity);
        }
    }

    @Override
    public void setProductInfoMap(Map<ProductIdentifier, ProductInfo> productInfoMap) {
        Preconditions.checkNotNull(productInfoMap, "productInfoMap cannot be null");
        // An unmodifiable copy is cached for displays created later, while the existing displays
        // receive the caller's map as passed.
        this.productInfoMap = Collections.unmodifiableMap(new HashMap<>(productInfoMap));
        for (TimeDisplayT displayItem : timeDisplayMap.values()) {
            displayItem.setProductInfoMap(productInfoMap);
        }
    }

    @Override
    public void show() {
        visible = true;
        updateDisplayItemsIfAble();
    }

    @Override
    public void update(LatLngBounds bounds, int mapZoomLevel) {
        // A single ScreenBounds is shared by all current displays and cached for later ones.
        screenBounds = new ScreenBounds(bounds, mapZoomLevel);
        for (TimeDisplayT display : timeDisplayMap.values()) {
            display.setBounds(screenBounds);
        }
    }

    @Override
    public void updateTimes(AnimationTimes times) {
        // The times are stored before listenForLoading so that a rerun triggered by its
        // loading-state emission already uses the new times. listenForLoading runs before
        // updateDisplayItems so that the loading state is current when prefetching is gated on it.
        animationTimes = Preconditions.checkNotNull(times, "times cannot be null");

        listenForLoading(animationTimes.getLoadingTime());
        updateDisplayItems(animationTimes);
    }

    private void createDisplaysIfNeeded(Iterable<TileDownloadUnit> downloadUnits) {
        for (TileDownloadUnit downloadUnit : downloadUnits) {
            // The return value is ignored. A unit listed in several of the three collections still
            // gets only one display.
            getOrCreateDisplay(downloadUnit);
        }
    }

    /**
     * LOADING as soon as any display is unloaded, otherwise LOADED. No displays gives LOADED, and
     * one unloaded display among three gives LOADING.
     */
    private LayerLoadingState getLoadingState(Iterable<TimeDisplay> curDisplays) {
        LayerLoadingState loadingState = LayerLoadingState.LOADED;
        for (TimeDisplay time : curDisplays) {
            if (!time.isLoaded()) {
                loadingState = LayerLoadingState.LOADING;
                break;
            }
        }
        return loadingState;
    }

    /**
     * A new display gets the cached opacity, product info and bounds before it is stored. The cast
     * holds because createDisplay returns TimeDisplayT.
     */
    private TimeDisplayT getOrCreateDisplay(TileDownloadUnit key) {
        TimeDisplay displayItem = timeDisplayMap.get(key);
        if (displayItem == null) {
            displayItem = createDisplay(key);

            displayItem.setOpacity(opacity);

            Map<ProductIdentifier, ProductInfo> productInfoMapLocal = productInfoMap;
            if (productInfoMapLocal != null) {
                displayItem.setProductInfoMap(productInfoMapLocal);
            }

            ScreenBounds screenBoundsLocal = screenBounds;
            if (screenBoundsLocal != null) {
                displayItem.setBounds(screenBoundsLocal);
            }

            timeDisplayMap.put(key, (TimeDisplayT) displayItem);
        }
        return (TimeDisplayT) displayItem;
    }

    private void listenForLoading(LayerTimeInfo loadingTimeInfo) {
        // Displays for the previous loading time stop driving the state as soon as this runs.
        // Creating the displays here means they exist before updateDisplayItems.
        loadingDisposable.dispose();
        List<TimeDisplay> curDisplays = CollectionUtils.mapList(
            loadingTimeInfo.getDownloadUnits(),
            this::getOrCreateDisplay
        );
        // Emitted values are ignored; each emission recomputes the state over all current
        // displays. With no displays, merge completes empty and defaultIfEmpty emits LOADED.
        loadingDisposable = Observable.merge(
            CollectionUtils.mapList(curDisplays, TimeDisplay::getLoadingStateStream)
        ).map(o -> getLoadingState(curDisplays))
            .defaultIfEmpty(LayerLoadingState.LOADED)
            .subscribe(loadingStateSubject::onNext);

        // Only failures from the new loading-time displays are forwarded from now on.
        errorDisposable.dispose();
        errorDisposable = Observable.merge(CollectionUtils.mapList(curDisplays, TimeDisplay::getFailureStream))
            .subscribe(failureSubject::onNext);

        // Must update immediately in case any are loaded, otherwise the new state is stuck in LOADING
        // until the next element is loaded.
        loadingStateSubject.onNext(getLoadingState(curDisplays));
    }

    /**
     * Shows display-time units only while visible. Everything else is left to the loop in
     * updateDisplayItems.
     */
    private void showVisibleDisplayTimes(Collection<TileDownloadUnit> displayUnits) {
        for (Map.Entry<TileDownloadUnit, TimeDisplayT> displayEntry : timeDisplayMap.entrySet()) {
            TileDownloadUnit downloadUnit = displayEntry.getKey();

            if (visible && displayUnits.contains(downloadUnit)) {
                displayEntry.getValue().show();
            }
        }
    }

    private void updateDisplayItems(AnimationTimes animationTimes) {
        // The prefetch time is optional; when it is absent, an empty list stands in so that the
        // contains checks below simply fail.
        final Collection<TileDownloadUnit> displayUnits = animationTimes.getDisplayTime().getDownloadUnits();
        final Collection<TileDownloadUnit> loadingUnits = animationTimes.getLoadingTime().getDownloadUnits();
        final Collection<TileDownloadUnit> prefetchUnits;
        if (animationTimes.getPrefetchTime() == null) {
            prefetchUnits = Collections.emptyList();
        } else {
            prefetchUnits = animationTimes.getPrefetchTime().getDownloadUnits();
        }

        // Creating first ensures the loop below reaches every unit that any of the three times
        // needs.
        createDisplaysIfNeeded(displayUnits);
        createDisplaysIfNeeded(loadingUnits);
        createDisplaysIfNeeded(prefetchUnits);

        // Read once per pass. While the state is LOADING, prefetch-only units fall through to
        // hide.
        final boolean isDisplayLoaded = Objects.equals(loadingStateSubject.getValue(), LayerLoadingState.LOADED);

        showVisibleDisplayTimes(displayUnits);

        // Loading units take priority over prefetch units, and prefetch units are used only once
        // loading is done. Everything else hides; for example, when hidden, a unit in both the
        // display and loading sets is prefetched rather than shown.
        for (Map.Entry<TileDownloadUnit, TimeDisplayT> displayEntry : timeDisplayMap.entrySet()) {
            TileDownloadUnit downloadUnit = displayEntry.getKey();

            if (!visible || !displayUnits.contains(downloadUnit)) {
                if (loadingUnits.contains(downloadUnit)) {
                    displayEntry.getValue().prefetch();
                } else if (isDisplayLoaded && prefetchUnits.contains(downloadUnit)) {
                    displayEntry.getValue().prefetch();
                } else {
                    displayEntry.getValue().hide();
                }
            }
        }
    }

    private void updateDisplayItemsIfAble() {
        // A local copy lets the null check and the call see the same value.
        AnimationTimes localAnimationTime = animationTimes;
        if (localAnimationTime != null) {
            updateDisplayItems(localAnimationTime);
        }
    }

}
