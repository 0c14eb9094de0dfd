package com.weather.pangea.mapbox.renderer.vector;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.VisibleForTesting;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Projection;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.VectorSource;
import com.weather.pangea.PangeaConfig;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.mapbox.LatLngConverter;
import com.weather.pangea.mapbox.LayerGroup;
import com.weather.pangea.mapbox.LayerGroupFiller;
import com.weather.pangea.mapbox.LayerGroupHolder;
import com.weather.pangea.mapbox.LayerGroupItem;
import com.weather.pangea.mapbox.LayerGroupNode;
import com.weather.pangea.mapbox.MapboxResourceHandler;
import com.weather.pangea.mapbox.internal.SourceFactory;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.render.Renderer;
import com.weather.pangea.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.UUID;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Renders a series of vector tile layers, with functionality for retrieving what vectors exist for
 * a given point.
 * <p>
 * A vector layer represents a specific visual style of a vector data source - an area may be rendered
 * with several different colors, or with a single border. The info about the tiles that are fetched
 * is stored in the parent {@link VectorSource}. When searching, this renderer
 * performs a {@link MapboxMap#queryRenderedFeatures} call to get information on what vector data
 * exists for a given pixel.
 * </p><p>
 * This class allows searching for features via {@link #getVectorTouchedAt(LatLng)} and {@link #getVectorsAt}.
 */
@NotThreadSafe
public class VectorTileRenderer implements Renderer, LayerGroupHolder {

    private static final String[] EMPTY_TEMPLATE_ARRAY = new String[0];
    /**
     * Both level-of-detail setters clamp to this, so setMaxLevelOfDetail(25) stores 21.
     */
    private static final int MAXIMUM_ZOOM = 21;

    /**
     * Keyed and compared by list equality, so the same URLs in a different order count as a
     * different source.
     */
    private final List<List<String>> sourceUrlTemplates = new ArrayList<>();
    @Nullable private MapboxMap map;
    private final MapView mapView;
    private final LayerGroupFiller layerGroupFiller;
    private final MapboxResourceHandler mapboxResourceHandler;
    private final VectorLayerSearcher vectorLayerSearcher;

    private final SourceFactory sourceFactory;

    private int minLevelOfDetail;
    private int maxLevelOfDetail = MAXIMUM_ZOOM;
    private int touchPadding;
    private final LayerGroup layerGroup;
    /**
     * Maps a template list to the map source and layers built for it, so unchanged sources keep
     * their ids across updates.
     */
    private final Map<List<String>, SourceData> sourceDataMap = new HashMap<>();
    private LatLngBounds coverageBounds = LatLngBounds.WORLD;

    public VectorTileRenderer(MapView mapView, LayerGroupFiller layerGroupFiller, MapboxResourceHandler mapboxResourceHandler) {
        this(mapView, layerGroupFiller, mapboxResourceHandler,
                new SourceFactory(), new VectorLayerSearcher(), new LayerGroup());
    }

    @VisibleForTesting
    VectorTileRenderer(MapView mapView,
                       LayerGroupFiller layerGroupFiller,
                       MapboxResourceHandler mapboxResourceHandler,
                       SourceFactory sourceFactory,
                       VectorLayerSearcher vectorLayerSearcher,
                       LayerGroup layerGroup) {
        this.mapView = Preconditions.checkNotNull(mapView, "mapView cannot be null");
        this.layerGroupFiller = Preconditions.checkNotNull(layerGroupFiller, "layerGroupFiller cannot be null");
        this.mapboxResourceHandler = Preconditions.checkNotNull(mapboxResourceHandler, "mapboxResourceHandler cannot be null");
        this.sourceFactory = sourceFactory;
        this.vectorLayerSearcher = vectorLayerSearcher;
        this.layerGroup = layerGroup;
    }

    /**
     * Sets the source URL templates for the vector layers controlled by this object.
     * <p>
     * Setting the templates to an empty list will cause all renderings to be removed.
     * </p><p>
     * Any source that is no longer in the given templates will be removed.
     *
     * @param sourceUrlTemplates The URL templates for each vector source. Each source has a set of
     *                           URL templates that need to be passed in.
     *                           <p>
     *                           Example:
     *                           Source 1 has 2 servers that result in different source data.
     *                           Source 2 has 1 source,
     *                           this param should look similar to: [["http://server1/source1", "http://server2/source1"], ["http://server/source2"]]
     *                           </p>
     */
    public void setSourceUrlTemplates(Collection<List<String>> sourceUrlTemplates) {
        // An equal list skips all work, including clearing the layer group.
        if (this.sourceUrlTemplates.equals(sourceUrlTemplates)) {
            return;
        }

        layerGroup.clearChildren();
        // Must run before the field is replaced, because it diffs the old templates against the
        // new ones.
        removeOldSources(sourceUrlTemplates);

        for (List<String> templates : sourceUrlTemplates) {
            // Every source needs at least one URL. An empty inner list throws
            // IllegalArgumentException.
            Preconditions.checkArgument(!templates.isEmpty(), "Cannot have a source with no URLs");
        }

        this.sourceUrlTemplates.clear();
        this.sourceUrlTemplates.addAll(sourceUrlTemplates);

        // Without a map the templates are only stored, and they are applied when getMapAsync
        // delivers the map.
        if (map != null) {
            updateSources(map);
        }
    }

    private void removeOldSources(Collection<List<String>> newSources) {
        // Nothing is removed before a map is attached.
        if (map != null) {
            Collection<List<String>> toRemove = new ArrayList<>(sourceUrlTemplates);
            toRemove.removeAll(newSources);

            for (List<String> sourceToRemove : toRemove) {
                SourceData oldData = sourceDataMap.remove(sourceToRemove);
                oldData.removeFromMap(map);
            }
        }
    }

    /**
     * The minimum level of detail for which a source returns valid data.
     *
     * @param minLevelOfDetail The minimum zoom level for valid data.
     * @throws IllegalArgumentException thrown if minLevelOfDetail is less than 0
     */
    public void setMinLevelOfDetail(int minLevelOfDetail) {
        Preconditions.checkArgument(minLevelOfDetail >= 0, "minLevelOfDetail cannot be negative");
        // Read only when a source is created in updateSources, so sources that already exist keep
        // their old levels. The same holds for coverage bounds.
        this.minLevelOfDetail = Math.min(minLevelOfDetail, MAXIMUM_ZOOM);
    }

    /**
     * The maximum level of detail for which a source returns valid data.
     *
     * @param maxLevelOfDetail The maximum zoom level for valid data.
     * @throws IllegalArgumentException thrown if maxLevelOfDetail is less than 0
     */
    public void setMaxLevelOfDetail(int maxLevelOfDetail) {
        Preconditions.checkArgument(maxLevelOfDetail >= 0, "maxLevelOfDetail cannot be negative");
        this.maxLevelOfDetail = Math.min(maxLevelOfDetail, MAXIMUM_ZOOM);
    }


    /**
     * Sets the coverage bounds of this, respectively the coverage bounds of the sources from which
     * the layers of this are created.
     * @param coverageBounds the bounds to use
     */
    public void setCoverageBounds(LatLngBounds coverageBounds) {
        this.coverageBounds = coverageBounds;
    }

    @Override
    public LayerGroup getLayerGroup() {
        return layerGroup;
    }

    @Override
    public void reset() {
        // The map is forgotten here without calling removeFromMap, so updateSources builds every
        // source again with new random ids.
        layerGroup.clearChildren();
        sourceDataMap.clear();
        if (map != null) {
            mapboxResourceHandler.createResources(map);
            updateSources(map);
        }
    }

    @Override
    public void initialize(PangeaConfig pangeaConfig) {
        touchPadding = pangeaConfig.getTouchPadding();
        // The map arrives asynchronously. Until then, searches return null or an empty list, and
        // template changes are only stored.
        mapView.getMapAsync(map -> {
            this.map = map;
            mapboxResourceHandler.createResources(this.map);
            updateSources(this.map);
        });
    }

    @Override
    public void destroy() {
        if (map != null) {
            // Layers are removed before their sources, since a map source cannot be removed while
            // layers still use it. Setting map to null makes later searches no-ops.
            layerGroup.remove();
            mapboxResourceHandler.destroyResources(map);
            for (SourceData sourceData : sourceDataMap.values()) {
                sourceData.removeFromMap(map);
            }
            map = null;
        }
    }

    /**
     * Searches for vector data on a specific point
     * @param position The LatLng of the point to search at
     * @return A feature on that point, or null if there is no vector data
     */
    @CheckForNull
    public Feature getVectorTouchedAt(LatLng position) {
        MapboxMap map = this.map;
        if (map == null) {
            return null;
        }
        // Square of 2 × touchPadding pixels around the point. With padding 10 at screen (100, 50)
        // the area is (90, 40)–(110, 60).
        RectF pixelsAtPoint = getSearchArea(position, map);
        List<LayerGroupNode> orderedItems = layerGroup.getOrderedItems();
        //go from the top layers down
        ListIterator<LayerGroupNode> orderedItemsIterator = orderedItems.listIterator(orderedItems.size());
        while (orderedItemsIterator.hasPrevious()) {
            // The cast holds because updateSources adds only LayerGroupItems. Each layer gets its
            // own query, and the first feature of the top-most layer with any hit wins.
            LayerGroupItem layerGroupItem = (LayerGroupItem) orderedItemsIterator.previous();
            List<Feature> features = vectorLayerSearcher.findVectors(
                    this.map, pixelsAtPoint, Collections.singletonList(layerGroupItem.getLayer().getId()));
            if (!features.isEmpty()) {
                return features.get(0);
            }
        }
        return null;
    }

    /**
     * Searches for the vector data on a point. Returns a list with all the vectors found.
     * @param position The position where to search
     * @return A list of features found on the point
     */
    public List<Feature> getVectorsAt(LatLng position) {
        if (map == null) {
            return Collections.emptyList();
        }
        List<Feature> vectors = new ArrayList<>();
        RectF pixelsToExamine = getSearchArea(position, map);
        // Results come bottom layer first. A feature that several layers render can appear once
        // per layer.
        for (LayerGroupNode layerGroupNode : layerGroup.getOrderedItems()) {
            Layer layer = ((LayerGroupItem) layerGroupNode).getLayer();
            vectors.addAll(vectorLayerSearcher.findVectors(map, pixelsToExamine, Collections.singletonList(layer.getId())));
        }
        return vectors;
    }

    private RectF getSearchArea(LatLng position, MapboxMap map) {
        Projection proj = map.getProjection();
        PointF searchPoint = proj.toScreenLocation(LatLngConverter.convertToMapbox(position));
        return new RectF(
                searchPoint.x - touchPadding, searchPoint.y - touchPadding,
                searchPoint.x + touchPadding, searchPoint.y + touchPadding);
    }

    /**
     * Searches for the vector data on a specific bounding box. Returns a list with all the vectors found
     * @param bounds The bounding box to search over
     * @return A list of all the vector features inside the bounding box.
     */
    public List<Feature> getVectorsAt(LatLngBounds bounds) {
        MapboxMap mapboxMap = map;
        if (mapboxMap == null) {
            return Collections.emptyList();
        }
        Projection proj = mapboxMap.getProjection();
        PointF nePoint = proj.toScreenLocation(LatLngConverter.convertToMapbox(bounds.getNorthEast()));
        PointF swPoint = proj.toScreenLocation(LatLngConverter.convertToMapbox(bounds.getSouthWest()));
        // Screen y grows downward, so the north-east corner gives the top edge and the south-west
        // corner gives the bottom edge. All layer ids go into a single query.
        RectF pixels = new RectF(swPoint.x, nePoint.y, nePoint.x, swPoint.y);
        return vectorLayerSearcher.findVectors(map, pixels, layerGroup.getIds());
    }

    @Override
    public void show() {
        layerGroup.show();
    }

    @Override
    public void hide() {
        layerGroup.hide();
    }

    @Override
    public boolean isVisible() {
        return layerGroup.isVisible();
    }

    @Override
    public void update(LatLngBounds bounds, int zoomLevel) {
        // VectorTileRenderer does nothing on map movement.
    }

    @Override
    public void onZoomBegin() {
        // do nothing in VectorTileRenderer
    }

    @Override
    public void onZoomEnd() {
        // do nothing in VectorTileRenderer
    }

    /**
     * One map source and the layers created for it. The layer list cannot be modified.
     * removeFromMap removes only the source, and its layers are left to the layer group.
     */
    private static class SourceData {
        final String vectorSourceId;

        final List<LayerGroupItem> layers;

        SourceData(Collection<Layer> mapboxLayers, String vectorSourceId) {
            List<LayerGroupItem> layers = new ArrayList<>(mapboxLayers.size());
            for (Layer mapboxLayer : mapboxLayers) {
                layers.add(new LayerGroupItem(mapboxLayer));
            }
            this.layers = Collections.unmodifiableList(layers);
            this.vectorSourceId = vectorSourceId;
        }

        void removeFromMap(MapboxMap map) {
            map.removeSource(vectorSourceId);
        }
    }

    private void updateSources(MapboxMap map) {
        // Sources are rebuilt in template order. Templates already in sourceDataMap reuse their
        // source and layers instead of adding a new source to the map.
        Collection<SourceData> sourceDatas = new ArrayList<>(sourceUrlTemplates.size());

        for (List<String> sourceTemplates : sourceUrlTemplates) {
            SourceData sourceData = sourceDataMap.get(sourceTemplates);

            if (sourceData == null) {
                // A random id keeps sources from separate renderers or resets from colliding on
                // the map.
                String sourceId = UUID.randomUUID().toString();
                String[] sourceTemplateArray = sourceTemplates.toArray(EMPTY_TEMPLATE_ARRAY);
                VectorSource vectorSource = sourceFactory.createVectorSource(sourceId, minLevelOfDetail, maxLevelOfDetail, coverageBounds, sourceTemplateArray);
                map.addSource(vectorSource);

                List<Layer> layers = layerGroupFiller.createLayers(vectorSource.getId(), minLevelOfDetail,
                        maxLevelOfDetail);

                sourceData = new SourceData(layers, sourceId);
                sourceDataMap.put(sourceTemplates, sourceData);
            }

            sourceDatas.add(sourceData);
        }

        // add each index of each source data in order.
        for (LayerGroupItem layer : getAllLayers(sourceDatas)) {
            layerGroup.add(layer);
        }
    }

    private List<LayerGroupItem> getAllLayers(Collection<SourceData> sourceDatas) {
        List<List<LayerGroupItem>> layersLists = new ArrayList<>(sourceDatas.size());
        for (SourceData sourceData : sourceDatas) {
            layersLists.add(sourceData.layers);
        }
        // Layers are ordered index by index across sources, following the comment in
        // updateSources.
        return CollectionUtils.interleave(layersLists);
    }
}
