package com.weather.pangea.event;

import com.weather.pangea.layer.Layer;

/**
 * An event indicating that a {@link Layer} is being removed from a {@link
 * com.weather.pangea.map.PangeaMap}.
 *
 * @see LayerRemovedEvent
 * @see AbstractLayerEvent
 */
public class LayerRemovingEvent extends AbstractLayerEvent {

	/**
	 * Creates an event indicating that the specified {@code layer} is being removed from a map.
	 *
	 * @param layer the {@link Layer} being removed
	 * @param index the index of the layer
	 */
	public LayerRemovingEvent(final Layer layer, int index) {
		// AbstractLayerEvent stores the layer and index, and this type only marks that removal is
		// in progress.
		super(layer, index);
	}
}
