package com.weather.pangea.mapbox;

import com.mapbox.mapboxsdk.maps.Style;
import com.weather.pangea.event.LayerAddedEvent;
import com.weather.pangea.event.LayerArrangedEvent;
import com.weather.pangea.event.LayerRemovedEvent;
import com.weather.pangea.event.MapboxStatusEvent;
import com.weather.pangea.map.PangeaMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The purpose of this class is to provide a separation between the list of pangea layers
 * and managing mapbox layers.
 *
 * <p>This has the following constraints:
 * <ol>
 *     <li> Should only interact with {@link MapboxLayersManager}, not mapbox layer methods.
 *     <li> Interacts with pangea layer list by listening for only events
 *</ol>
 */
public class CustomLayerManager {

    /**
     * Every event handler goes through this manager only; this class never touches Mapbox layers
     * directly.
     */
    private final MapboxLayersManager mapboxLayersManager;

    CustomLayerManager(final PangeaMap pangeaMap) {
        this(new MapboxLayersManager(pangeaMap));
    }

    CustomLayerManager(final MapboxLayersManager mapboxLayersManager) {
        this.mapboxLayersManager = mapboxLayersManager;
    }

    /**
     * Adds a layer to the map at the specified index, if layer edits are allowed.
     *
     * <p> This must be called on the main thread
     */
     @Subscribe(threadMode = ThreadMode.MAIN)
     public void onLayerAdded(final LayerAddedEvent layerAddedEvent) {
        // An add that arrives while edits are not allowed is dropped, not queued. Only removals
        // are handed on for later.
        if (mapboxLayersManager.isEditAllowed()) {
            mapboxLayersManager.addLayer(layerAddedEvent.getLayer(), layerAddedEvent.getIndex());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayerArranged(final LayerArrangedEvent layerArrangedEvent) {
        if (mapboxLayersManager.isEditAllowed()) {
            mapboxLayersManager.arrangeLayer(layerArrangedEvent.getLayer(), layerArrangedEvent.getNewIndex());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayerRemoved(final LayerRemovedEvent layerRemovedEvent) {
         if (mapboxLayersManager.isEditAllowed()) {
             mapboxLayersManager.removeLayer(layerRemovedEvent.getLayer());
         } else {
             // Unlike add and arrange, a blocked removal is passed to removeLayerWhenPossible
             // instead of being dropped.
             mapboxLayersManager.removeLayerWhenPossible(layerRemovedEvent.getLayer());
         }
    }

    public void onMapDestroyed() {
        mapboxLayersManager.destroy();
    }

    /**
     * Sticky, so the last status event posted before registration is delivered on register. With
     * no thread mode given, it runs on the posting thread.
     */
    @Subscribe(sticky = true)
    public void onMapboxStatusChange(final MapboxStatusEvent statusEvent) {
        Style style = statusEvent.getStyle();
        // A null style means there is no usable style, so the map content is cleared instead of
        // applied.
        if (style == null) {
            mapboxLayersManager.clearMap();
        } else {
            mapboxLayersManager.setStyle(style);
        }
    }

    void resetLayerList() {
        if (mapboxLayersManager.isEditAllowed()) {
            mapboxLayersManager.resetLayerList();
        }
    }

}
