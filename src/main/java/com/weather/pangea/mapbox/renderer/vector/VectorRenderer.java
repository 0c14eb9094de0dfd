package com.weather.pangea.mapbox.renderer.vector;

import android.graphics.PointF;
import android.graphics.RectF;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Projection;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.VectorSource;
import com.weather.pangea.PangeaConfig;
import com.weather.pangea.event.MapboxStatusEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A renderer for rendering vector tile layers.
 */
public class VectorRenderer implements Renderer, LayerGroupHolder {

    /**
     * The maximum level of detail supported by Mapbox.
     */
    private static final int MAXIMUM_ZOOM = 21;

    /**
     * Used for converting collections of templates to arrays without creating new a new array
     * instance each time.
     */
    private static final String[] EMPTY_TEMPLATE_ARRAY = new String[0];

    private final LayerGroup layerGroup;
    private final LayerGroupFiller layerGroupFiller;
    private final MapboxResourceHandler mapboxResourceHandler;
    private final SourceFactory sourceFactory;
    private final VectorLayerSearcher vectorLayerSearcher;

    /**
     * One inner list per source, in the caller's order. Each inner list is the set of URL
     * templates for a single vector source.
     */
    private final List<List<String>> sourceUrlTemplates = new ArrayList<>();
    /**
     * Keyed by value, so an equal template list finds the existing source and layers. It only
     * holds entries for sources added to the current style and is emptied when the style goes
     * away.
     */
    private final Map<List<String>, SourceData> sourceDataMap = new HashMap<>();

    @Nullable
    private MapboxMap map;

    @Nullable
    private Style style;

    @Nullable
    private EventBus eventBus;

    private int maxLevelOfDetail = MAXIMUM_ZOOM;
    private int minLevelOfDetail;
    private LatLngBounds coverageBounds = LatLngBounds.WORLD;

    /**
     * Creates a new instance.
     * @param layerGroupFiller A filler for the renderer's layer group.
     * @param mapboxResourceHandler The handler for Mapbox resources.
     */
    public VectorRenderer(LayerGroupFiller layerGroupFiller, MapboxResourceHandler
            mapboxResourceHandler) {
        this(layerGroupFiller, mapboxResourceHandler, new SourceFactory(),
                new VectorLayerSearcher(), new LayerGroup());
    }

    VectorRenderer(LayerGroupFiller layerGroupFiller,
            MapboxResourceHandler mapboxResourceHandler,
            SourceFactory sourceFactory,
            VectorLayerSearcher vectorLayerSearcher,
            LayerGroup layerGroup) {

        this.layerGroupFiller = Preconditions.checkNotNull(layerGroupFiller,
                "layerGroupFiller cannot be null");
        this.mapboxResourceHandler = Preconditions.checkNotNull(mapboxResourceHandler,
                "mapboxResourceHandler cannot be null");

        this.sourceFactory = sourceFactory;
        this.vectorLayerSearcher = vectorLayerSearcher;
        this.layerGroup = layerGroup;
    }

    /**
     * Combines each source's layer list into one list with CollectionUtils.interleave, following
     * the order of the given collection.
     */
    private List<LayerGroupItem> getAllLayers(Collection<SourceData> allSourceData) {
        List<List<LayerGroupItem>> allLayers = new ArrayList<>(allSourceData.size());
        for (SourceData sourceData : allSourceData) {
            allLayers.add(sourceData.layers);
        }

        return CollectionUtils.interleave(allLayers);
    }

    /**
     * Drops the sources whose template list is not in the new collection. Template lists that stay
     * keep their source and layers, so they are reused rather than recreated. Without a style
     * there are no sources to remove.
     */
    private void removeOldSources(Collection<List<String>> newSourceUrlTemplates) {
        if (style != null) {
            Collection<List<String>> sourceTemplatesToRemove = new ArrayList<>(
                    sourceUrlTemplates);
            // removeAll uses List.equals, so a template list with the same URLs in the same order
            // counts as kept.
            sourceTemplatesToRemove.removeAll(newSourceUrlTemplates);

            for (List<String> sourceTemplate : sourceTemplatesToRemove) {
                sourceDataMap.remove(sourceTemplate).removeFromMap(style);
            }
        }
    }

    /**
     * Creates a source and its layers for every template list not yet in sourceDataMap, then adds
     * the layers of all sources to the layer group. Sources that already exist keep the zoom range
     * and bounds they were built with.
     */
    private void updateSources(final Style style) {
        Collection<SourceData> updatedSources = new ArrayList<>(sourceUrlTemplates.size());

        for (List<String> sourceTemplate : sourceUrlTemplates) {
            SourceData sourceData = sourceDataMap.get(sourceTemplate);
            if (sourceData == null) {
                // A random id keeps sources apart from each other and from sources built for an
                // earlier style.
                String vectorSourceId = UUID.randomUUID().toString();
                final String[] sources = sourceTemplate.toArray(EMPTY_TEMPLATE_ARRAY);
                VectorSource vectorSource = sourceFactory.createVectorSource(
                        vectorSourceId,
                        minLevelOfDetail,
                        maxLevelOfDetail,
                        coverageBounds,
                        sources);
                // The source goes into the style before any layer is built on its id.
                style.addSource(vectorSource);

                List<Layer> layers = layerGroupFiller.createLayers(vectorSource.getId(),
                        minLevelOfDetail, maxLevelOfDetail);
                sourceData = new SourceData(layers, vectorSourceId);

                sourceDataMap.put(sourceTemplate, sourceData);
            }

            updatedSources.add(sourceData);
        }

        // Adds new and reused layers alike. setSourceUrlTemplates clears the group's children
        // first, so nothing is added twice.
        for (LayerGroupItem layer : getAllLayers(updatedSources)) {
            layerGroup.add(layer);
        }
    }

    /**
     * Unregisters first so no status event rebuilds sources during teardown. Layers are removed
     * before the sources they draw from.
     */
    @Override
    public void destroy() {
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        if (style != null) {
            layerGroup.remove();
            mapboxResourceHandler.destroyResources(style);
            for (SourceData sourceData : sourceDataMap.values()) {
                sourceData.removeFromMap(style);
            }

            style = null;
        }
    }

    @Override
    public LayerGroup getLayerGroup() {
        return layerGroup;
    }

    /**
     * Gets the first vector touched at the specified position.
     *
     * @param touchTarget The position to probe.
     * @return The vector that was touched, or {@code null} if no vector was touched.
     */
    @CheckForNull
    public Feature getVectorTouchedAt(RectF touchTarget) {
        if (style == null) {
            // Map is not ready yet, so return immediately.
            return null;

        }

        List<LayerGroupNode> items = layerGroup.getOrderedItems();
        // Walks from the last item to the first, one layer per query, so a hit in a later item
        // wins over earlier ones.
        ListIterator<LayerGroupNode> it = items.listIterator(items.size());
        while (it.hasPrevious()) {
            // Only LayerGroupItems are added to the group by this class.
            LayerGroupItem item = (LayerGroupItem) it.previous();
            List<Feature> touchedVectors = vectorLayerSearcher.findVectors(
                    map,
                    touchTarget,
                    Collections.singletonList(item.getLayer().getId()));

            if (!touchedVectors.isEmpty()) {
                return touchedVectors.get(0);
            }
        }

        return null;
    }

    /**
     * Gets the vectors in this layer located at the specified position.
     *
     * @param position The position to probe.
     * @return A list of vectors at the given position. This list may be empty if no
     * vectors were found.
     */
    public List<Feature> getVectorsAt(RectF position) {
        return style == null ? Collections.<Feature>emptyList() :
                vectorLayerSearcher.findVectors(map, position, layerGroup.getIds());
    }

    /**
     * Gets the vectors in this layer that intersect with the bounds specified
     *
     * @param bounds The bounds to check for intersecting vectors
     * @return A list of vectors intersecting with the given bounds. This list may be empty if no
     * vectors were found.
     */
    public List<Feature> getVectorsAt(LatLngBounds bounds) {
        if (style == null) {
            return Collections.emptyList();
        }
        // map is set together with style in onMapStatus, so it is non-null here.
        Projection projection = map.getProjection();
        PointF northeast = projection.toScreenLocation(LatLngConverter.convertToMapbox(bounds.getNorthEast()));
        PointF southwest = projection.toScreenLocation(LatLngConverter.convertToMapbox(bounds.getSouthWest()));
        // Screen y grows downward, so north has the smaller y. For example, northeast at (300,
        // 100) and southwest at (50, 400) give RectF(50, 100, 300, 400).
        RectF position = new RectF(southwest.x, northeast.y, northeast.x, southwest.y);

        return vectorLayerSearcher.findVectors(map, position, layerGroup.getIds());
    }

    @Override
    public void hide() {
        layerGroup.hide();
    }

    @Override
    public void initialize(PangeaConfig pangeaConfig) {
        this.eventBus = pangeaConfig.getEventBus();
        // The subscription is sticky, so the last status event is delivered at once if the map is
        // already ready.
        eventBus.register(this);
    }

    @Override
    public boolean isVisible() {
        return layerGroup.isVisible();
    }

    /**
     * Called with a null style when the style goes away. A later call with a new style rebuilds
     * every source from the stored templates.
     */
    @Subscribe(sticky = true)
    public void onMapStatus(MapboxStatusEvent event) {
        map = event.getMapboxMap();

        style = event.getStyle();
        if (style == null) {
            mapboxResourceHandler.invalidateResources();
            layerGroup.invalidate();

            // The old sources went with the old style. Clearing the map makes updateSources create
            // all of them again for the next style.
            sourceDataMap.clear();
        } else {
            mapboxResourceHandler.createResources(style);
            updateSources(style);
        }
    }

    /**
     * Sets the area covered by this layer.
     *
     * @param coverageBounds The bounds that this layer should cover.
     */
    public void setCoverageBounds(LatLngBounds coverageBounds) {
        // Only sources created after this call use the new bounds.
        this.coverageBounds = coverageBounds;
    }

    /**
     * Sets the maximum allowed level of detail for this layer.
     *
     * @param maxLevelOfDetail The maximum allowed level of detail for this layer. Since most
     *                         providers start at level of detail '0', this should match the total
     *                         number of levels of detail supported by the provider.
     */
    public void setMaxLevelOfDetail(int maxLevelOfDetail) {
        // Values above 21 are clamped, so 24 becomes 21. Like the bounds, this only affects
        // sources created later.
        Preconditions.checkArgument(maxLevelOfDetail >= 0, "maxLevelOfDetail cannot be negative");

        // Clamp the maximum level of detail to the maximum level supported by Mapbox.
        this.maxLevelOfDetail = Math.min(maxLevelOfDetail, MAXIMUM_ZOOM);
    }

    /**
     * Sets the minimum allowed level of detail for this layer.
     *
     * @param minLevelOfDetail The minimum allowed level of detail for this layer. Most providers
     *                         start at level of detail 0.
     */
    public void setMinLevelOfDetail(int minLevelOfDetail) {
        Preconditions.checkArgument(minLevelOfDetail >= 0, "minLevelOfDetail cannot be negative");

        this.minLevelOfDetail = Math.min(minLevelOfDetail, MAXIMUM_ZOOM);
    }

    /**
     * Sets the URLs to fetch vector features from. Each inner list holds the URL templates of
     * one source.
     *
     * @param templates A list of source url templates.
     */
    public void setSourceUrlTemplates(Collection<List<String>> templates) {
        // ArrayList.equals needs a List, so a non-List collection with the same contents is never
        // treated as unchanged.
        if (sourceUrlTemplates.equals(templates)) {
            // Nothing to do if the templates are unchanged
            return;
        }
        // Validate templates outside of loop so we don't modify the array if we throw an
        // exception
        for (List<String> sourceTemplates : templates) {
            Preconditions.checkArgument(!sourceTemplates.isEmpty(),
                    "Cannot have a source with no URLs");
        }
        // Detaches all current layers. updateSources adds back those belonging to the new
        // templates.
        layerGroup.clearChildren();

        // This must run before sourceUrlTemplates is replaced, because it compares the old lists
        // with the new ones.
        removeOldSources(templates);

        this.sourceUrlTemplates.clear();
        this.sourceUrlTemplates.addAll(templates);

        if (this.style != null) {
            updateSources(this.style);
        }
    }

    @Override
    public void show() {
        layerGroup.show();
    }

    @Override
    public void update(LatLngBounds bounds, int zoom) {
        // Do nothing.
    }

    /**
     * A source's style id and its layers, wrapped once as LayerGroupItems in an unmodifiable list.
     */
    private static class SourceData {
        final List<LayerGroupItem> layers;
        final String vectorSourceId;

        SourceData(Collection<Layer> layers, String vectorSourceId) {
            List<LayerGroupItem> list = new ArrayList<>(layers.size());
            for (Layer layer : layers) {
                list.add(new LayerGroupItem(layer));
            }

            this.layers = Collections.unmodifiableList(list);
            this.vectorSourceId = vectorSourceId;
        }

        /**
         * Removes only the source. The layers are removed through the layer group.
         */
        void removeFromMap(Style style) {
            style.removeSource(vectorSourceId);
        }
    }
}
