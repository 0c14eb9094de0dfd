/*
 * Keeps the map's weather layers in step with the selected layers group, and draws the
 * clicked-point and GPS markers. updateLayerGroup rebuilds every map layer for a group.
 * updateLayer rebuilds only the layer types tied to one sublayer. Both go through
 * mapSubLayerToMapLayers and createLayer to build a LayerPair for each sublayer, then re-order the
 * map with arrangeLayersOnMap. subLayersLayerMap and currentLayersGroup are the shared state for
 * these paths, and the location listener reuses the same path to rebuild lightning when the app
 * location moves. Call start and stop to pause and resume downloads; destroy undoes what the
 * constructor added to the map.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.twc.radar.R;
import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.dal.DownloadManager;
import com.weather.pangea.dal.FeatureDataProvider;
import com.weather.pangea.dal.ssds.fds.FdsTileUrlTemplateCreator;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.overlay.DataFeatureLayer;
import com.weather.pangea.layer.overlay.DataFeatureLayerBuilder;
import com.weather.pangea.layer.overlay.FeatureStyler;
import com.weather.pangea.layer.overlay.SimpleOverlayLayer;
import com.weather.pangea.mapbox.MapboxLayer;
import com.weather.pangea.mapbox.MapboxPangeaMap;
import com.weather.pangea.mapbox.layer.vector.DataVectorLayerBuilder;
import com.weather.pangea.model.overlay.Icon;
import com.weather.pangea.model.overlay.IconBuilder;
import com.weather.pangea.model.overlay.IconMarker;
import com.weather.pangea.model.overlay.IconMarkerBuilder;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.render.overlay.OverlayRenderer;
import com.valdara.android.radar.app.LocationComponentIdentifiers;
import com.valdara.android.radar.app.layersettings.LayerPosition;
import com.valdara.android.radar.app.layersettings.LayerType;
import com.valdara.android.radar.app.layersettings.RasterProduct;
import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.layers.LayerSwitchOptionsModel;
import com.valdara.android.radar.ui.layers.LayersGroup;
import com.valdara.android.radar.ui.layers.SubLayerGroup;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.ui.layers.overlay.DefaultWithOpacityFeatureStyler;
import com.valdara.android.radar.ui.layers.overlay.LightningFeatureFilterer;
import com.valdara.android.radar.ui.layers.overlay.TropicalTrackStyler;
import com.valdara.android.radar.ui.map.MapComponentsInjector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;

public class LayerController {
    private static final String TAG = LayerController.class.getSimpleName();
    /**
     * Radius in miles handed to the lightning filterer, which is centred on the app's selected
     * location.
     */
    private static final double LIGHTNING_LIMIT_RADIUS_MILES = 50.0;

    @Inject
    FdsTileUrlTemplateCreator fdsTileUrlTemplateCreator;
    @Inject
    FeatureDataProvider featureDataProvider;
    @Inject
    DownloadManager downloadManager;
    /**
     * Bitmap tile source given to every animating raster layer built in createRasterLayer.
     */
    @Inject
    @Named("rasterizerDataProvider")
    DataProvider<Bitmap> tileServerDataProvider;
    @Inject
    LocationFeatureProvider locationFeatureProvider;
    @Inject
    @Named("TEST_FEATURE_DATA_PROVIDER")
    FeatureDataProvider testFeatureDataProvider;

    /**
     * Each key is a sublayer on the map, including copies made for collection types and
     * switched-on options, and the value holds its built layers. Keys are sorted to set draw
     * order, and it is cleared and refilled when the whole group is rebuilt.
     */
    private final HashMap<SubLayers, LayerPair> subLayersLayerMap = new HashMap<>();
    private final MapboxPangeaMap pangeaMap;
    private final Context context;
    private final TropicalTrackStyler.OnNewTropicalTrackListener onNewTropicalTrackListener;
    /**
     * Layer built from the caller's id and inserted at the first above-roads boundary, so other
     * map content with that id can be placed between weather layers.
     */
    private final MapboxLayer topLayer;
    private final LightningFeatureFilterer lightningFeatureFilterer = new LightningFeatureFilterer(LIGHTNING_LIMIT_RADIUS_MILES);
    private final Icon clickIcon;
    private final Icon gpsLocationIcon;
    private final SimpleOverlayLayer markersLayer;
    private IconMarker clickMarker;
    private IconMarker gpsLocationMarker;
    private Units units;
    @Nullable
    private LayersGroup currentLayersGroup;
    /**
     * Last position given to showClickedMarker; lets repeat calls with the same point skip
     * redrawing.
     */
    private LatLng clickedMarkerLatLng;

    /**
     * Keeps the lightning filter centred on the app location. The first value only re-centres the
     * filter; later changes also rebuild any lightning layer so the new centre takes effect.
     */
    private final DataHolder.DataListener<LocationInfo> locationDataListener = new DataHolder.DefaultDataListener<LocationInfo>() {

        @Override
        public void onRegistered(DataHolder<LocationInfo> dataHolder, @Nullable LocationInfo initialData) {
            if (initialData != null) {
                lightningFeatureFilterer.setSelectedLocation(new LatLng(initialData.getLatitude(), initialData.getLongitude()));
            }
        }

        @Override
        public void onDataChanged(DataHolder<LocationInfo> dataHolder, @Nullable LocationInfo newData) {
            if (newData != null) {
                lightningFeatureFilterer.setSelectedLocation(new LatLng(newData.getLatitude(), newData.getLongitude()));
                updateLayerByLayerType(LayerType.LIGHTNING);
            }
        }
    };

    public LayerController(@NonNull MapboxPangeaMap pangeaMap, @NonNull View view,
                           @NonNull MapComponentsInjector mapComponentInjector, @NonNull Units units,
                           @NonNull TropicalTrackStyler.OnNewTropicalTrackListener onNewTropicalTrackListener, @NonNull String topLayerId) {

        // Injection has to run first: locationFeatureProvider is read a few lines below and would
        // not be set otherwise.
        mapComponentInjector.inject(this);
        this.pangeaMap = pangeaMap;
        this.context = view.getContext();
        this.units = units;
        this.onNewTropicalTrackListener = onNewTropicalTrackListener;
        topLayer = new MapboxLayer(topLayerId);
        // The top layer is added once here, and arrangeLayersOnMap later only moves it by id.
        pangeaMap.addLayer(topLayer);
        locationFeatureProvider.getLocationFeature(LocationComponentIdentifiers.APP).getDataHolder().addDataListener(locationDataListener);

        // One overlay layer holds both the click and GPS markers, and arrangeLayersOnMap always
        // puts it above every weather layer.
        markersLayer = pangeaMap.getLayerBuilderFactory().overlayLayer().build();
        pangeaMap.addLayer(markersLayer);

        clickIcon = new IconBuilder(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_marker)).build();
        gpsLocationIcon = new IconBuilder(ContextCompat.getDrawable(view.getContext(), R.drawable.gps_dot)).build();
    }

    public boolean isLayerGroupSet() {
        return currentLayersGroup != null;
    }

    /**
     * Skips the rebuild and returns true when the new group has the same type as the current one,
     * unless forceUpdate is set; every path returns true. The new layers are all built before the
     * old ones are removed, so creation runs while the previous layers are still on the map.
     */
    public boolean updateLayerGroup(@NonNull LayersGroup layersGroup, boolean forceUpdate) {
        if (currentLayersGroup != null && currentLayersGroup.getType().equals(layersGroup.getType()) && !forceUpdate) {
            LogUtils.d(TAG, "updateLayerGroup :: skipping updating to the same layer group: " + currentLayersGroup);
            return true;
        }

        Map<SubLayers, LayerPair> newSubLayersLayerMap = new HashMap<>();
        List<SubLayers> layers = filterLayers(layersGroup);

        for (SubLayers layer : layers) {
            mapSubLayerToMapLayers(newSubLayersLayerMap, layer);
        }

        // Empties subLayersLayerMap, so the putAll below leaves only the new group's layers in it.
        cleanupLayer();

        for (Map.Entry<SubLayers, LayerPair> entry : newSubLayersLayerMap.entrySet()) {
            entry.getValue().addToMap(pangeaMap);
        }

        subLayersLayerMap.putAll(newSubLayersLayerMap);
        currentLayersGroup = layersGroup;

        // Map touch events are turned on after the first successful group rebuild and on every
        // later one.
        pangeaMap.getMapView().setTouchEventsEnabled(true);
        arrangeLayersOnMap();
        return true;
    }

    /**
     * Takes the first map key with a matching type; HashMap order is undefined, so if several
     * sublayers share the type, which one is rebuilt is not fixed.
     */
    private void updateLayerByLayerType(LayerType layerType) {
        SubLayers subLayer = null;

        for (SubLayers s : subLayersLayerMap.keySet()) {
            if (layerType == s.getLayerType()) {
                subLayer = s;
                break;
            }
        }

        if (subLayer != null) {
            updateLayer(currentLayersGroup, subLayer);
        }
    }

    /**
     * Ignores layers whose group type differs from the current group's. Removal covers more than
     * is rebuilt: for a plain sublayer it removes its own type and every option layer type,
     * whether switched on or off, then rebuilds only the enabled ones. For example, a radar
     * sublayer with a switched-off lightning option drops both radar and lightning layers and
     * re-adds only radar.
     */
    public void updateLayer(LayersGroup layersGroup, SubLayers layer) {
        if (currentLayersGroup == null || currentLayersGroup.getType() != layersGroup.getType()) {
            LogUtils.d(TAG, "updateLayerGroup :: skipping updating layer which is not in current layer group: "
                    + currentLayersGroup + ", subLayer: " + layer);
            return;
        }

        List<LayerType> layerTypesToUpdate;

        if (layer.getLayerType().isCollectionOfLayerTypes()) {
            layerTypesToUpdate = layer.getLayerType().getLayerTypes();
        } else {
            layerTypesToUpdate = new ArrayList<>();
            layerTypesToUpdate.add(layer.getLayerType());
            layerTypesToUpdate.addAll(getOptionLayers(layer, true).keySet());
        }

        // Iterates over a copy of the keys because matching entries are removed from the map
        // inside the loop.
        for (SubLayers subLayers : new ArrayList<>(subLayersLayerMap.keySet())) {
            if (layerTypesToUpdate.contains(subLayers.getLayerType())) {
                LayerPair layerPair = subLayersLayerMap.remove(subLayers);
                layerPair.removeFromMap(pangeaMap);
                layerPair.unregister();
            }
        }

        // A disabled sublayer is not re-added, so the removal above is what turns it off on the
        // map.
        if (layer.isLayerEnabled()) {
            Map<SubLayers, LayerPair> newSubLayersLayerMap = new HashMap<>();
            mapSubLayerToMapLayers(newSubLayersLayerMap, layer);

            for (Map.Entry<SubLayers, LayerPair> entry : newSubLayersLayerMap.entrySet()) {
                entry.getValue().addToMap(pangeaMap);
            }

            subLayersLayerMap.putAll(newSubLayersLayerMap);
        }

        arrangeLayersOnMap();
        currentLayersGroup = layersGroup;
    }

    /**
     * Disabled sublayers add nothing. A collection type is never stored itself: only one copy per
     * member type is stored. A plain type is stored with a copy for each switched-on option. If
     * createLayer returns null for a plain type, its option layers are skipped too.
     */
    private void mapSubLayerToMapLayers(Map<SubLayers, LayerPair> subLayersLayerMap, SubLayers layer) {
        if (layer.isLayerEnabled()) {
            if (layer.getLayerType().isCollectionOfLayerTypes()) {
                List<LayerType> layerTypes = layer.getLayerType().getLayerTypes();
                updateSubLayersFromCollection(layer, layerTypes, subLayersLayerMap);
            } else {
                LayerPair layerPair = createLayer(layer);

                if (layerPair != null) {
                    subLayersLayerMap.put(layer, layerPair);
                    updateSubLayersFromCollection(layer, new ArrayList<>(getOptionLayers(layer, false).keySet()), subLayersLayerMap);
                }
            }
        }
    }

    /**
     * Returns option layer types mapped to their switch values. With allOptions, every layer-type
     * option is included. Without it, only options switched on are included. A null or empty
     * option list gives an empty map, and a repeated option type keeps its last value.
     */
    private Map<LayerType, Boolean> getOptionLayers(SubLayers layer, boolean allOptions) {
        Map<LayerType, Boolean> optionLayers = new HashMap<>();

        if (layer.getLayerSwitchOptions() != null && layer.getLayerSwitchOptions().size() > 0) {
            for (int i = 0; i < layer.getLayerSwitchOptions().size(); i++) {
                LayerSwitchOptionsModel model = layer.getLayerSwitchOptions().get(i);

                if (model.getItemName().isLayerType()) {

                    if (allOptions) {
                        optionLayers.put(model.getItemName().getLayerType(), model.getValue());
                    } else {
                        if (model.getValue()) {
                            optionLayers.put(model.getItemName().getLayerType(), model.getValue());
                        }
                    }
                }
            }
        }

        return optionLayers;
    }

    /**
     * Each copy's id combines the parent id with index i, and its type is set to the i-th entry.
     * Copies whose layer cannot be created are left out of the map.
     */
    private void updateSubLayersFromCollection(SubLayers subLayer, @NonNull List<LayerType> layerTypes,
                                               Map<SubLayers, LayerPair> subLayersLayerMap) {
        for (int i = 0; i < layerTypes.size(); i++) {
            SubLayers newSubLayer = subLayer.copy();
            newSubLayer.setId(newSubLayer.getId() + i);
            newSubLayer.setLayerType(layerTypes.get(i));
            LayerPair layerPair = createLayer(newSubLayer);

            if (layerPair != null) {
                subLayersLayerMap.put(newSubLayer, layerPair);
            }
        }
    }

    /**
     * Sublayers follow their natural sort order, and each LayerPair reports how many map layers it
     * took. Example: sorted [A below roads with 2 layers, B above roads] places A at 0–1, the top
     * layer at 2, B from 3, and the markers after B. With no above-roads sublayer, the top layer
     * goes after all weather layers. The markers layer always ends up last.
     */
    private void arrangeLayersOnMap() {
        ArrayList<SubLayers> subLayers = new ArrayList<>(subLayersLayerMap.keySet());
        Collections.sort(subLayers);
        int currentLayerIndex = 0;
        boolean topLayerAdded = false;

        for (SubLayers subLayer : subLayers) {
            LayerPair layerPair = subLayersLayerMap.get(subLayer);

            if (!topLayerAdded && subLayer.getLayerPosition() == LayerPosition.ABOVE_ROADS) {
                pangeaMap.arrangeLayer(topLayer.getId(), currentLayerIndex++);
                topLayerAdded = true;
            }

            // arrangeTo returns the number of map layers it placed, so the next sublayer starts
            // just after them.
            int layersCount = layerPair.arrangeTo(pangeaMap, currentLayerIndex);
            currentLayerIndex += layersCount;
        }

        if (!topLayerAdded) {
            pangeaMap.arrangeLayer(topLayer.getId(), currentLayerIndex++);
        }

        pangeaMap.arrangeLayer(markersLayer.getId(), currentLayerIndex);
    }

    /**
     * Expanded sublayer groups are always included; collapsed ones only when the group is enabled.
     * Each sublayer's own enabled flag is checked later, in mapSubLayerToMapLayers.
     */
    private List<SubLayers> filterLayers(LayersGroup layersGroup) {
        List<SubLayers> filteredSubLayersList = new ArrayList<>();

        for (SubLayerGroup subLayerGroup : layersGroup.getSubLayerGroup()) {
            if (!subLayerGroup.isCollapsed()) {
                filteredSubLayersList.addAll(subLayerGroup.getLayers());
            } else if (subLayerGroup.isCollapsed() && subLayerGroup.isEnabled()) {
                filteredSubLayersList.addAll(subLayerGroup.getLayers());
            }
        }

        return filteredSubLayersList;
    }

    /**
     * Public entry point that never forces; a repeat call with the same point leaves the marker as
     * it is.
     */
    public void showClickedMarker(@Nullable LatLng latLng) {
        showClickedMarker(latLng, false);
    }

    private void showClickedMarker(@Nullable LatLng latLng, boolean forceUpdate) {
        LogUtils.d(TAG, "showClickedMarker :: latLng = " + latLng + ", forceUpdate = " + forceUpdate);

        if (!forceUpdate && clickedMarkerLatLng != null && clickedMarkerLatLng.equals(latLng)) {
            LogUtils.d(TAG, "showClickedMarker :: skipping updating marker. Same latLng");
            return;
        }

        // The old marker is removed before the position is stored, so a null point clears the
        // marker and adds nothing.
        if (clickMarker != null) {
            markersLayer.removeOverlay(clickMarker);
            clickMarker = null;
        }

        clickedMarkerLatLng = latLng;

        if (clickedMarkerLatLng != null) {
            // A negative y offset of half the icon height lifts the icon above the geo point, and
            // collisions are turned off for it.
            clickMarker = new IconMarkerBuilder()
                    .setGeoPoint(clickedMarkerLatLng)
                    .setIcon(clickIcon)
                    .setOffset(new PointF(0, -clickIcon.getHeight() / 2))
                    .setCollisionsAllowed(false)
                    .build();
            clickMarker.setClickable(false);
            markersLayer.addOverlay(clickMarker);
        }
    }

    /**
     * Builds the GPS marker on the first non-null point and only moves it on later calls. A null
     * point removes it, and the next non-null point builds it again.
     */
    public void updateGpsMarker(@Nullable LatLng latLng) {
        LogUtils.d(TAG, "updateGpsMarker :: latLng = " + latLng);

        if (latLng != null) {
            if (gpsLocationMarker == null) {
                // Unlike the click marker, the offset here is positive half the icon height, and
                // overlap is also turned off.
                gpsLocationMarker = new IconMarkerBuilder()
                        .setGeoPoint(latLng)
                        .setIcon(gpsLocationIcon)
                        .setOffset(new PointF(0, gpsLocationIcon.getHeight() / 2))
                        .setOverlapAllowed(false)
                        .setCollisionsAllowed(false)
                        .build();
                gpsLocationMarker.setClickable(false);
                markersLayer.addOverlay(gpsLocationMarker);
            } else {
                gpsLocationMarker.setGeoPoint(latLng);
            }
        } else {
            if (gpsLocationMarker != null) {
                markersLayer.removeOverlay(gpsLocationMarker);
                gpsLocationMarker = null;
            }
        }
    }

    /**
     * Chooses the builder by layer type: raster for gridded products, vector for watches and
     * warnings, and feature layers for point and track data. Any other type logs a warning and
     * returns null, and every caller skips null results.
     */
    @CheckForNull
    private LayerPair createLayer(SubLayers layer) {
        LayerType layerType = layer.getLayerType();
        LayerPair layerPair;

        switch (layerType) {
            case TEMPERATURE:
            case DEWPOINT:
            case FEELS_LIKE:
            case SNOW_COVER:
            case SNOW_FORECAST:
            case WINDSPEED:
            case HD_RADAR:
            case HD_SATELLITE:
            case RADAR:
            case RADAR_CLOUDS:
            case SATELLITE:
            case TEMPERATURE_CHANGE:
            case WATER_TEMPERATURE_WESTERN_ATLANTIC:
            case WATER_TEMPERATURE_EASTERN_PACIFIC:
            case ROAD_WEATHER:
                layerPair = createRasterLayer(layer);
                break;
            case WATCHES_WARNINGS_MARINE:
            case WATCHES_WARNINGS_OTHER:
            case WATCHES_WARNINGS_SEVERE:
            case WATCHES_WARNINGS_FLOOD:
            case WATCHES_WARNINGS_TROPICAL:
            case WATCHES_WARNINGS_WINTER:
                layerPair = createVectorLayer(layer);
                break;
            case HURRICANE:
            case LIGHTNING:
            case STORM_TRACKS:
            case EARTHQUAKES:
            case LOCAL_STORM_REPORTS:
            case WEATHER_POINTS_TEMPERATURE:
            case WEATHER_POINTS_HUMIDITY:
            case WEATHER_POINTS_WIND_SPEED_DIRECTION:
            case WEATHER_POINTS_FEELSLIKE:
            case WEATHER_POINTS_DEWPOINT:
            case WEATHER_POINTS_SKY_CONDITION:
            case WEATHER_POINTS_CHANCE_PRECIP:
            case WEATHER_POINTS_SNOWDEPTH:
            case WEATHER_POINTS_RAIN_ACCUMULATION_FORECAST:
            case WEATHER_POINTS_RAIN_ACCUMULATION:
                layerPair = createFeatureLayer(layer);
                break;
            default:
                LogUtils.w(TAG, "createLayer :: trying to enable not supported layer yet: " + layerType.name());
                layerPair = null;
                break;
        }

        return layerPair;
    }

    /**
     * The random UUID in the id keeps ids distinct when the same layer type is built again, for
     * example after updateLayer.
     */
    private LayerPair createVectorLayer(SubLayers layer) {
        LayerType layerType = layer.getLayerType();
        Layer vectorLayer = pangeaMap.getLayerBuilderFactory()
                .dataVectorLayer()
                .setProduct(layer.getProductIdentifier())
                .setLayerGroupFiller(layerType.createLayerGroupFiller(context, layer.getOpacity()))
                .setDataProvider(featureDataProvider)
                .setTileUrlTemplateCreator(fdsTileUrlTemplateCreator)
                .setId(layerType.name() + " " + UUID.randomUUID())
                .build();
        return new LayerPair(vectorLayer, pangeaMap.getConfig().getEventBus());
    }

    /**
     * Builds one animating layer for the observed products and one for the future products. Either
     * list may be empty, and then that side of the pair is null. Unlike vector and feature pairs,
     * this pair is registered at creation.
     */
    private LayerPair createRasterLayer(SubLayers layer) {
        LayerType layerType = layer.getLayerType();
        RasterProduct product = layerType.getRasterProduct(layer);

        Layer observedPlayer = createRasterLayer(layer, product.observedProductList);
        Layer futurePlayer = createRasterLayer(layer, product.futureProductList);

        LayerPair layerPair = new LayerPair(observedPlayer, futurePlayer, pangeaMap.getConfig().getEventBus());
        layerPair.register();

        return layerPair;
    }

    @CheckForNull
    private Layer createRasterLayer(SubLayers layer, List<ProductIdentifier> productList) {
        if (productList.isEmpty()) {
            return null;
        }

        Layer rasterLayer = this.pangeaMap.getLayerBuilderFactory()
                .animatingRasterLayer()
                .setDataProvider(tileServerDataProvider)
                .setValidForwards(layer.getLayerType().getValidity())
                .setProduct(productList.get(0))
                .build();
        rasterLayer.setOpacity(layer.getOpacity());

        return rasterLayer;
    }

    private LayerPair createFeatureLayer(SubLayers layer) {
        return createTiledFeatureLayer(layer, featureDataProvider);
    }

    /**
     * The styler is built with the current units, which is why setUnitsAndUpdate forces a full
     * rebuild. Opacity is applied only when the styler supports it.
     */
    private LayerPair createTiledFeatureLayer(SubLayers layer, FeatureDataProvider featureDataProvider) {
        LayerType layerType = layer.getLayerType();
        FeatureStyler featureStyler = layerType.createFeatureStyler(context, pangeaMap, units);

        if (featureStyler instanceof DefaultWithOpacityFeatureStyler) {
            ((DefaultWithOpacityFeatureStyler)featureStyler).setOpacity(layer.getOpacity());
        }

        boolean isTropicalTrackStyler = featureStyler instanceof TropicalTrackStyler;

        // The tropical track styler gets the listener before the layer is built. It is linked to
        // the layer only after build, since the layer does not exist until then.
        if (isTropicalTrackStyler) {
            ((TropicalTrackStyler) featureStyler).setOnNewTropicalTrackListener(onNewTropicalTrackListener);
        }

        DataFeatureLayerBuilder builder = pangeaMap
                .getLayerBuilderFactory()
                .dataFeatureLayer()
                .setDataProvider(featureDataProvider)
                .setProduct(layer.getProductIdentifier())
                .setFeatureStyler(featureStyler)
                .setFeatureComputer(layerType.createFeatureComputer())
                .setFeatureSorter(layerType.createFeatureSorter())
                .setId(layerType.name() + " " + UUID.randomUUID());

        // A custom renderer is used only when the layer type supplies one; otherwise the builder
        // keeps its default.
        OverlayRenderer overlayRenderer = layerType.createOverlayRenderer(context, featureStyler);

        if (overlayRenderer != null) {
            builder.setRenderer(overlayRenderer);
        }

        // Lightning layers share the single filterer that the location listener keeps re-centring.
        if (LayerType.LIGHTNING == layerType) {
            builder.setFeatureFilterer(lightningFeatureFilterer);
        }

        DataFeatureLayer layerOverlay = builder.build();

        if (isTropicalTrackStyler) {
            ((TropicalTrackStyler) featureStyler).setLayer(layerOverlay);
        }

        return new LayerPair(layerOverlay, pangeaMap.getConfig().getEventBus());
    }

    /**
     * Removes and unregisters every current pair, iterating over a copy of the values, then clears
     * the map. currentLayersGroup is left unchanged.
     */
    private void cleanupLayer() {
        for (LayerPair layerPair : new ArrayList<>(subLayersLayerMap.values())) {
            layerPair.removeFromMap(pangeaMap);
            layerPair.unregister();
        }

        subLayersLayerMap.clear();
    }

    /**
     * Resumes downloads paused by stop.
     */
    public void start() {
        downloadManager.resume();
    }

    public void stop() {
        downloadManager.pause();
    }

    /**
     * The listener is removed first so a late location change cannot rebuild lightning during
     * teardown. After the download manager is destroyed, start must not be called again.
     */
    public void destroy() {
        locationFeatureProvider.getLocationFeature(LocationComponentIdentifiers.APP).getDataHolder().removeDataListener(locationDataListener);
        cleanupLayer();
        markersLayer.clearOverlays();
        pangeaMap.removeLayer(markersLayer);
        pangeaMap.removeLayer(topLayer);
        downloadManager.destroy();
    }

    /**
     * Reads the current group's settings, not the map: true when any sublayer of any given type is
     * enabled. Collapsed groups count here even when the group is disabled, unlike filterLayers.
     * No types, or no group, gives false.
     */
    public boolean isLayerEnabled(LayerType... layerTypes) {
        boolean enabled = false;

        if (currentLayersGroup != null && currentLayersGroup.getSubLayerGroup() != null) {
            for (SubLayerGroup subLayerGroup : currentLayersGroup.getSubLayerGroup()) {
                for (SubLayers layer : subLayerGroup.getLayers()) {
                    for (LayerType layerType : layerTypes) {
                        if (layer.getLayerType() == layerType) {
                            enabled |= layer.isLayerEnabled();
                        }
                    }
                }
            }
        }

        return enabled;
    }

    /**
     * Units are compared by reference, and only a change forces a full rebuild through
     * updateLayerGroup. A layers group must already be set, because the rebuild reads it.
     */
    public void setUnitsAndUpdate(Units units) {
        if (units != this.units) {
            this.units = units;
            updateLayerGroup(currentLayersGroup, true);
        }
    }
}
