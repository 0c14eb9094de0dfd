package com.weather.pangea.map;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.event.LayerAddedEvent;
import com.weather.pangea.event.LayerArrangedEvent;
import com.weather.pangea.event.LayerRemovedEvent;
import com.weather.pangea.event.LayerRemovingEvent;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.CleanupPolicy;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.LayerLoadingState;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

import org.greenrobot.eventbus.EventBus;

/**
 * Manager of layers which have been added to a Map.
 * Class provides ordered access to the layers and permits re-ordering the layers within the
 * list.
 * <p/>
 * This class forwards lifecycle calls (register/unregister, pause/resume) to its layers.
 */
class LayersManager {
    /**
     * Index 0 is the bottom layer and the last index is the top. The finders rely on this order.
     */
    private final List<Layer> layers;
    private final PangeaConfig pangeaConfig;
    private final EventBus eventBus;
    /**
     * The registered and running flags remember the lifecycle state, so layers added later are
     * brought into the same state.
     */
    private boolean registered;
    private boolean running;

    LayersManager(PangeaConfig pangeaConfig) {
        this.layers = new ArrayList<>();
        this.pangeaConfig = Preconditions.checkNotNull(pangeaConfig, "pangeaConfig cannot be null");
        this.eventBus = pangeaConfig.getEventBus();
    }

    /**
     * Adds the specified layer to the map.
     *
     * @param layer newly created, not disposed layer.
     * @return {@code true} if layer was added
     */
    boolean addLayer(Layer layer) {
        // Appending at size places the new layer on top.
        return insertLayer(layer, layers.size());
    }

    /**
     * Wrapper for arrangeByOffset with moving down offset = -1
     *
     * @param layerId Layer.getId()
     */
    void arrangeDown(String layerId) {
        // An offset of -1 moves the layer toward the bottom. At index 0 nothing moves and no event
        // is posted.
        arrangeByOffset(layerId, -1);
    }

    /**
     * Moves layer with the given id to the given index.
     * Index will be adjusted to the valid range e.g. if layer.getId() == "existInLayer" and newIndex > size() than
     * the layer.getId() == "existInLayer" will be moved to the very top of the list.
     *
     * @param layerId  Layer.getId()
     * @param newIndex new layer position
     */
    void arrangeLayer(String layerId, int newIndex) {
        int index = findLayerIndex(layerId);
        // Unknown ids are ignored without an event.
        if (index == -1) return;

        moveLayer(layers.get(index), index, newIndex);
    }

    /**
     * Wrapper for arrangeByOffset with moving up offset = 1
     *
     * @param layerId Layer.getId()
     */
    void arrangeUp(String layerId) {
        arrangeByOffset(layerId, 1);
    }

    /**
     * Removes all layers from the map
     */
    void clear() {
        // Removes from the top down. Each layer gets its own Removing and Removed events carrying
        // its index at that moment.
        while (!layers.isEmpty()) {
            removeLayerAt(layers.size() - 1);
        }
    }

    /**
     * Search for layer and return the reference of it
     *
     * @param layerId Layer.getId()
     * @return null if layer was not found
     */
    @CheckForNull
    Layer findLayer(String layerId) {
        int i = findLayerIndex(layerId);
        return i < 0 ? null : layers.get(i);
    }

    /**
     * Search for the position currently occupied by this layer. If layer was not found, method
     * will return -1.
     *
     * @param layerId Layer.getId()
     * @return non-negative index if layer was found, -1 otherwise
     */
    int findLayerIndex(String layerId) {
        int index = 0;
        for (Layer layer : layers) {
            // The first layer with a matching id wins; uniqueness of ids is not enforced here.
            if (layer.getId().equals(layerId)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    int getLayerCount() {
        return layers.size();
    }

    /**
     * @return a copy of the list of layers, ordered from the bottom-up.
     */
    List<Layer> getLayers() {
        // Returns a copy, so callers may iterate it while layers are added, moved or removed.
        return new ArrayList<Layer>(layers);
    }

    /**
     * Inserts the specified layer to the map at the specified location.
     *
     * @param layer newly created, not disposed layer.
     * @return {@code true} if layer was added
     */
    boolean insertLayer(Layer layer, int index) {
        Preconditions.checkNotNull(layer, "layer cannot be null");
        // Duplicate detection uses equals. Re-adding a present layer returns false without
        // initializing it or posting an event.
        if (!layers.contains(layer)) {
            // Clamps into 0..size. With 3 layers, index 7 becomes 3 (the top) and -2 becomes 0.
            index = Math.min(layers.size(), Math.max(0, index));
            layers.add(index, layer);
            // Initialization happens before LayerAddedEvent, so subscribers see an initialized
            // layer. Register and resume follow the event.
            layer.initialize(pangeaConfig);

            eventBus.post(new LayerAddedEvent(layer, index));

            // The new layer joins in the manager's current lifecycle state.
            if (registered) {
                layer.register();
            }

            if (running) {
                layer.resume();
            }
            return true;
        }
        return false;
    }

    /**
     * @return {@code true} iff all animating layers inside this manager are in the
     * {@link LayerLoadingState#LOADED} state
     */
    boolean isLoaded() {
        for (Layer layer : layers) {
            // Non-animating layers are ignored. An empty manager counts as loaded.
            if (layer.isAnimating() &&
                    layer.getLoadingState() != LayerLoadingState.LOADED) {
                return false;
            }
        }
        return true;
    }

    void pause() {
        running = false;
        for (Layer layer : layers) {
            layer.pause();
        }
    }

    void register() {
        registered = true;
        for (Layer layer : layers) {
            layer.register();
        }
    }

    /**
     * Removes specified layer from the map.
     *
     * @param layer to remove
     * @return {@code true} if layer was removed, {@code false} otherwise
     */
    boolean removeLayer(Layer layer) {
        // indexOf gives -1 for an unknown layer, so this returns false.
        return removeLayerAt(layers.indexOf(layer));
    }

    /**
     * Removes layer with the given id from the map.
     *
     * @param layerId id of the layer to remove
     * @return {@code true} if layer was removed, {@code false} otherwise
     */
    boolean removeLayer(String layerId) {
        return removeLayerAt(findLayerIndex(layerId));
    }

    /**
     * Resumes all layers from the map
     */
    void resume() {
        running = true;
        for (final Layer layer : layers) {
            layer.resume();
        }
    }

    void trimCacheWithPolicy(CleanupPolicy cleanupPolicy) {
        for (Layer layer : layers) {
            layer.trimCacheWithPolicy(cleanupPolicy);
        }
    }

    void unregister() {
        registered = false;
        for (Layer layer : layers) {
            layer.unregister();
        }
    }

    private void arrangeByOffset(String layerId, int offset) {
        int index = findLayerIndex(layerId);
        if (index == -1) return;

        Layer layer = layers.get(index);
        int newIndex = index + offset;
        moveLayer(layer, index, newIndex);
    }

    private void moveLayer(Layer layer, int oldIndex, int newIndex) {
        // Clamps into the list. With 4 layers, 9 becomes 3. The removal below does not change the
        // target: moving A from 0 to 2 in [A,B,C,D] gives [B,C,A,D].
        newIndex = Math.min(layers.size() - 1, Math.max(0, newIndex));
        // When the clamped index is unchanged, no LayerArrangedEvent is posted.
        if (newIndex == oldIndex) {
            return;
        }
        layers.remove(oldIndex);
        layers.add(newIndex, layer);

        eventBus.post(new LayerArrangedEvent(layer, oldIndex, newIndex));
    }

    /**
     * Removes layer from the map in specified location.
     *
     * @param index location of the layer to remove
     * @return {@code true} if layer was removed, {@code false} otherwise
     */
    private boolean removeLayerAt(int index) {
        if (index >= 0) {
            Layer layer = layers.get(index);
            // LayerRemovingEvent is posted while the layer is still in the list. LayerRemovedEvent
            // follows after destroy, with the same index.
            eventBus.post(new LayerRemovingEvent(layer, index));
            layers.remove(index);
            // Unregister, pause and destroy run in that order whatever the manager's own state.
            layer.unregister();
            layer.pause();
            layer.destroy();
            eventBus.post(new LayerRemovedEvent(layer, index));
            return true;
        }
        return false;
    }
}
