package com.weather.pangea.layer.tile;

import com.weather.pangea.event.LayerFailureEvent;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.FailureType;
import com.weather.pangea.layer.Layer;

import javax.annotation.concurrent.ThreadSafe;

import org.greenrobot.eventbus.EventBus;

/**
 * A default listener invoked when a tile fails to be received by or processed by the
 * {@link TileManagerReceiver}.
 *
 * <p>This listener posts {@link LayerFailureEvent} when a tile request fails.
 */
@ThreadSafe
public class DefaultTileFailureListener implements TileManagerReceiver.TileFailureListener {
    private final EventBus eventBus;
    private final Layer layer;

    /**
     * Constructs the default listener previously described.
     *
     * @param eventBus the event bus to which this listener should post failure events to.
     * @param layer the layer.
     */
    public DefaultTileFailureListener(final EventBus eventBus, final Layer layer) {
        // The null checks run at construction, so onError never dereferences null.
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
        this.layer = Preconditions.checkNotNull(layer, "layer cannot be null");
    }

    @Override
    public void onError(final Tile failedTile) {
        // Every failed tile posts its own event, with no merging. Many failures in one request
        // produce many events, and the event does not carry the tile.
        eventBus.post(new LayerFailureEvent(layer, FailureType.TILE_RETRIEVAL));
    }
}
