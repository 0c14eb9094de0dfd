package com.weather.pangea.mapbox;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.CustomLayer;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.GraphicsLayer;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.map.PangeaMap;
import com.weather.pangea.mapbox.custom.CustomLayerListener;
import com.weather.pangea.mapbox.custom.MapboxGraphicsRenderContext;
import com.weather.pangea.render.Renderer;
import com.weather.pangea.render.graphics.GraphicsRenderContext;
import com.weather.pangea.render.graphics.GraphicsRenderer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

class MapboxLayersManager {
    private static final String READ_ONLY_MODE_MESSAGE = "Cannot manipulate layers without map";

    private final LayerGroup layerGroup;
    private final PangeaMap pangeaMap;
    private final Queue<MapboxGraphicsRenderContext> pendingRendererDeletes;
    private volatile boolean editable;

    MapboxLayersManager(final PangeaMap pangeaMap) {
        this.layerGroup = new LayerGroup();
        this.pendingRendererDeletes = new ConcurrentLinkedQueue<>();
        this.pangeaMap = Preconditions.checkNotNull(pangeaMap, "pangeaMap cannot be null");
    }

    /**
     * Adds all the layers of the Pangea map to the layer group in map order, skipping the specified layer.
     *
     * @param stopLayer the layer to skip, or null to add every layer.
     */
    private void addAllLayers(@Nullable Layer stopLayer) {
        final List<Layer> layers = pangeaMap.getLayers();
        for (int i = layers.size() - 1; i >= 0; i--) {
            final Layer layer = layers.get(i);
            if (!layer.equals(stopLayer)) {
                final LayerGroupNode node = getNodeForLayer(layer, true);
                if (node != null) {
                    layerGroup.add(node, 0);
                }
            }
        }
    }

    private void addToPendingDeletes(Layer layer) {
        if (layer.getRenderer() instanceof GraphicsRenderer) {
            final GraphicsRenderContext renderContext = ((GraphicsRenderer) layer.getRenderer()).getContext();
            if (renderContext instanceof MapboxGraphicsRenderContext) {
                pendingRendererDeletes.offer((MapboxGraphicsRenderContext) renderContext);
            }
        }
    }

    private void attemptToRemovePangeaLayer(Layer layer) {
        addToPendingDeletes(layer);
        final LayerGroupNode layerGroupNode = getNodeForLayer(layer, false);
        if (layerGroupNode != null) {
            layerGroup.removeChild(layerGroupNode);
        }
    }

    private void cleanupPending() {
        MapboxGraphicsRenderContext context = pendingRendererDeletes.poll();
        while (context != null) {
            context.completeCleanup();
            context = pendingRendererDeletes.poll();
        }
    }

    private LayerGroupNode createGraphicsNode(String layerId, Layer layer, GraphicsRenderer renderer) {
        MapboxGraphicsRenderContext renderContext = (MapboxGraphicsRenderContext) renderer.getContext();
        if (renderContext == null) {
            renderContext = MapboxGraphicsRenderContext.create(renderer.getRenderer(), renderer.getCamera(),
                    new CustomLayerListener() {
                        @Override
                        public void onDeinit(long pointer) {
                            cleanupPending();
                        }

                        @Override
                        public void onInit(long pointer) {
                            cleanupPending();
                        }

                        @Override
                        public void onReset(long pointer) {
                            renderer.onContextReplaced();
                            if (layer instanceof GraphicsLayer) {
                                AndroidSchedulers.mainThread().scheduleDirect(
                                        ((GraphicsLayer) layer)::onContextReplaced);
                            }
                        }
                    });
            renderer.setContext(renderContext);
        }
        final CustomLayer customLayer = renderContext.createLayer(layerId);
        return new LayerGroupItem(customLayer);
    }

    /*
     * Return the index for the Layer to be inserted into the MapboxMap in regards to
     * all the layers in the Pangea Map. Pangea maintains relative ordering between
     * all of the layers and the MapboxMap, but there may be Mapbox layers or
     * Mapbox resources that are independent from Pangea, so finding the index
     * in the MapboxMap requires us to use an "anchor". Ideally, we should anchor
     * to the next immediate Pangea layer, but if one doesn't exist, we
     * will add it to the end.
     */
    private int getInsertionIndex(int pangeaLayerIndex) {
        final List<Layer> pangeaLayers = pangeaMap.getLayers();
        for (int i = pangeaLayerIndex + 1; i < pangeaLayers.size(); i++) {
            final Layer nextLayer = pangeaLayers.get(i);
            final LayerGroupNode layerGroupNode = getNodeForLayer(nextLayer, false);
            if (layerGroupNode != null) {
                final int nextLayerModelIndex = layerGroup.indexOf(layerGroupNode);
                if (nextLayerModelIndex != -1) {
                    return nextLayerModelIndex;
                }
            }
        }

        return layerGroup.getChildNodes().size();
    }

    @CheckForNull
    private LayerGroupNode getNodeForLayer(Layer layer, boolean allowCreation) {
        if (layer instanceof LayerGroupNode) {
            return (LayerGroupNode) layer;
        }

        final Renderer renderer = layer.getRenderer();
        if (renderer instanceof GraphicsRenderer) {
            LayerGroupNode node = layerGroup.findChild(layer.getId());
            if ((node == null) && allowCreation) {
                node = createGraphicsNode(layer.getId(), layer, (GraphicsRenderer) renderer);
            }
            return node;
        }

        return LayerUtil.getLayerGroup(layer);
    }

    private void removeAllLayers() {
        layerGroup.clearChildren();
    }

    private void reorderAllLayers(@Nullable Layer stopLayer) {
        removeAllLayers();
        addAllLayers(stopLayer);
    }

    /**
     * Add a layer to the MapboxMap. Because all the layers will be managed in Pangea, we will need to use an anchor and
     * not specify before or below. If there are no layers, the layer should be added to the end of the layer group.
     *
     * @param layer layer to add
     */
    void addLayer(Layer layer, int insertionIndex) {
        Preconditions.checkState(layerGroup.getStyle() != null, READ_ONLY_MODE_MESSAGE);
        if (layer instanceof MapboxLayer) {
            reorderAllLayers(null);
        } else {
            final LayerGroupNode node = getNodeForLayer(layer, true);
            if (node != null) {
                final int mapboxMapInsertionIndex = getInsertionIndex(insertionIndex);
                layerGroup.add(node, mapboxMapInsertionIndex);
            }
        }
    }

    /**
     * Arrange the layer in the MapboxMap. To ensure that the layers are in order in the MapboxMap based on their
     * Pangea map order, layers must be removed and added one by one.
     *
     * @param layer         layer to arrange
     * @param arrangedIndex the desired index of the layer after arranging
     */
    void arrangeLayer(Layer layer, int arrangedIndex) {
        Preconditions.checkState(layerGroup.getStyle() != null, READ_ONLY_MODE_MESSAGE);
        if (layer instanceof MapboxLayer) {
            reorderAllLayers(null);
        } else {
            final LayerGroupNode node = getNodeForLayer(layer, false);
            if (node != null) {
                layerGroup.removeChild(node);
                final int mapboxMapInsertionIndex = getInsertionIndex(arrangedIndex);
                layerGroup.add(node, mapboxMapInsertionIndex);
            }
        }
    }

    /**
     * Invalidate the layer group and disallow further edits.
     */
    void clearMap() {
        editable = false;
        layerGroup.invalidate();
    }

    void destroy() {
        cleanupPending();
    }

    boolean isEditAllowed() {
        return editable;
    }

    /**
     * Remove a Layer from the MapboxMap.
     *
     * @param layer layer to remove
     */
    void removeLayer(Layer layer) {
        Preconditions.checkState(layerGroup.getStyle() != null, READ_ONLY_MODE_MESSAGE);
        if (layer instanceof MapboxLayer) {
            reorderAllLayers(layer);
        } else {
            attemptToRemovePangeaLayer(layer);
        }
    }

    /**
     * Remove a Layer from the MapboxMap when it is no longer in use.
     *
     * @param layer layer to remove
     */
    void removeLayerWhenPossible(Layer layer) {
        Preconditions.checkState(layerGroup.getStyle() == null, "Cannot delay layer removal with map ready");
        addToPendingDeletes(layer);
    }

    /**
     * Removes all the layers from the MapboxMap and re-adds them.
     */
    void resetLayerList() {
        Preconditions.checkState(layerGroup.getStyle() != null, READ_ONLY_MODE_MESSAGE);
        reorderAllLayers(null);
    }

    /**
     * Set the Style of the MapboxMap that will be manipulated by this class.
     *
     * @param mapboxStyle Style object that corresponds to the current style of the MapboxMap.
     */
    void setStyle(Style mapboxStyle) {
        Preconditions.checkNotNull(mapboxStyle, "mapboxStyle cannot be null");
        editable = true;
        layerGroup.addToMap(mapboxStyle, null);
        reorderAllLayers(null);
    }
}
