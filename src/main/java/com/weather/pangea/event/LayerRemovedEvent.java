package com.weather.pangea.event;

import com.weather.pangea.layer.Layer;

/**
 * An event indicating that a {@link Layer} has been removed from a {@link
 * com.weather.pangea.map.PangeaMap}.
 *
 * @see LayerRemovingEvent
 * @see AbstractLayerEvent
 */
public class LayerRemovedEvent extends AbstractLayerEvent {

	/**
	 * Creates an event indicating that the specified {@code layer} has been removed from a map.
	 *
	 * @param layer the {@link Layer} that was removed
	 * @param index the index of the layer
	 */
	public LayerRemovedEvent(final Layer layer, int index) {
		// AbstractLayerEvent stores the layer and index, and this type only marks that removal has
		// finished.
		super(layer, index);
	}
}
