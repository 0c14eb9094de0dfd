/*
 * Static factories that return layer builders already set up to draw onto a Mapbox MapView. Each
 * factory creates a builder from the shared PangeaConfig and attaches a renderer bound to the
 * given MapView. The five feature and overlay builders use the data-driven runtime style overlay
 * renderer, the two image builders use a geo image renderer, and the two vector tile builders
 * receive the view directly. The four feature builders also get the map tile size, and the tiled
 * and animating ones get a pyramid tile download calculator.
 */
package com.weather.pangea.mapbox;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.MapView;
import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.PyramidTileDownloadCalculator;
import com.weather.pangea.layer.image.DataGeoImageLayerBuilder;
import com.weather.pangea.layer.image.GeoImageLayerBuilder;
import com.weather.pangea.layer.overlay.AnimatingFeatureLayerBuilder;
import com.weather.pangea.layer.overlay.DataFeatureLayerBuilder;
import com.weather.pangea.layer.overlay.FeatureLayerBuilder;
import com.weather.pangea.layer.overlay.OverlayLayerBuilder;
import com.weather.pangea.layer.overlay.TiledFeatureLayerBuilder;
import com.weather.pangea.mapbox.layer.vector.DataVectorTileLayerBuilder;
import com.weather.pangea.mapbox.layer.vector.VectorTileLayerBuilder;
import com.weather.pangea.mapbox.renderer.image.MapboxGeoImageRenderer;
import com.weather.pangea.mapbox.renderer.overlay.MapboxRuntimeStyleOverlayRenderer;
import com.weather.pangea.util.measurements.Dp;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public final class AdditionalPangeaLayers {

    /**
     * Tile edge length in density-independent units. getTileSizePixels converts it to pixels for
     * the device before it is passed to a builder.
     */
    private static final int MAPBOX_TILE_SIZE = 512;

    /**
     * Private so the class is used only through its static factories and is never instantiated.
     */
    private AdditionalPangeaLayers() {
    }

    public static FeatureLayerBuilder featureLayer(PangeaConfig config, MapView mapView) {
        return new FeatureLayerBuilder(config)
                .setRenderer(MapboxRuntimeStyleOverlayRenderer.createDataDriven(mapView))
                .setMapTileSize(getTileSizePixels(config.getApplicationContext()));
    }

    public static DataFeatureLayerBuilder dataFeatureLayer(PangeaConfig config, MapView mapView) {
        return new DataFeatureLayerBuilder(config)
                .setRenderer(MapboxRuntimeStyleOverlayRenderer.createDataDriven(mapView))
                .setMapTileSize(getTileSizePixels(config.getApplicationContext()));
    }

    /**
     * Each call creates a new download calculator and a new renderer, so builders from separate
     * calls share neither of them.
     */
    public static TiledFeatureLayerBuilder tiledFeatureLayer(PangeaConfig config, MapView mapView) {
        return new TiledFeatureLayerBuilder(config).setTileDownloadCalculator(new PyramidTileDownloadCalculator())
                .setRenderer(MapboxRuntimeStyleOverlayRenderer.createDataDriven(mapView))
                .setMapTileSize(getTileSizePixels(config.getApplicationContext()));
    }

    public static AnimatingFeatureLayerBuilder animatingFeatureLayer(PangeaConfig config, MapView mapView) {
        return new AnimatingFeatureLayerBuilder(config).setTileDownloadCalculator(new PyramidTileDownloadCalculator())
                .setRenderer(MapboxRuntimeStyleOverlayRenderer.createDataDriven(mapView))
                .setMapTileSize(getTileSizePixels(config.getApplicationContext()));
    }

    /**
     * Unlike the feature builders, this builder gets no map tile size; only the renderer is set.
     */
    public static OverlayLayerBuilder overlayLayer(PangeaConfig config, MapView mapView) {
        return new OverlayLayerBuilder(config).setRenderer(MapboxRuntimeStyleOverlayRenderer.createDataDriven(mapView));
    }

    /**
     * Vector tile builders take the MapView themselves rather than having a renderer set here.
     */
    public static VectorTileLayerBuilder vectorTileLayer(PangeaConfig config, MapView mapView) {
        return new VectorTileLayerBuilder(config, mapView);
    }

    public static DataVectorTileLayerBuilder dataVectorTileLayer(PangeaConfig config, MapView mapView) {
        return new DataVectorTileLayerBuilder(config, mapView);
    }

    public static GeoImageLayerBuilder geoImageLayer(PangeaConfig config, MapView mapView) {
        return new GeoImageLayerBuilder(config).setRenderer(new MapboxGeoImageRenderer(mapView));
    }

    public static DataGeoImageLayerBuilder dataGeoImageLayer(PangeaConfig config, MapView mapView) {
        return new DataGeoImageLayerBuilder(config).setRenderer(new MapboxGeoImageRenderer(mapView));
    }

    /**
     * The int cast drops any fractional pixel from the conversion. The size is worked out again on
     * each factory call, using the application context's display settings at that moment.
     */
    private static int getTileSizePixels(Context context) {
        return (int) Dp.toPixel(MAPBOX_TILE_SIZE, context);
    }
}
