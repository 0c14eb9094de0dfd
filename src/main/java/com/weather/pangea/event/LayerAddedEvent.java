package com.weather.pangea.event;

import com.weather.pangea.layer.Layer;

/**
 * An event for when a layer is added to the map.
 * <p>
 * The <code>index</code> is the position of the layer on the map.
 */
public class LayerAddedEvent extends AbstractLayerEvent {
  /**
   * The index must be non-negative, or the base constructor throws.
   */
  public LayerAddedEvent(Layer layer, int index) {
    super(layer, index);
  }
}
