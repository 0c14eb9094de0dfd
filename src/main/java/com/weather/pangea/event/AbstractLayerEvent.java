/*
 * Immutable base for layer events that holds a required layer and a non-negative index. Equals,
 * hashCode and toString all use both values, so subclasses compare by content. Because equals uses
 * getClass, two different subclasses stay unequal even with the same layer and index. For a
 * LayerAddedEvent at index 2, toString prints "LayerAddedEvent{layer=..., index=2}".
 */
package com.weather.pangea.event;

import static com.weather.pangea.internal.Preconditions.checkArgument;
import static com.weather.pangea.internal.Preconditions.checkNotNull;

import com.weather.pangea.layer.Layer;

import javax.annotation.Nullable;

/**
 * Base class for layer events.
 */
public class AbstractLayerEvent {
  protected final Layer layer;
  protected final int index;

  protected AbstractLayerEvent(Layer layer, int index) {
    this.layer = checkNotNull(layer, "layer cannot be null");
    this.index = index;
    // The index is assigned before this check. The check still runs inside the constructor, so a
    // negative index fails construction and no instance escapes holding one.
    checkArgument(index >= 0, "index cannot be negative");
  }

  @Override public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    AbstractLayerEvent that = (AbstractLayerEvent) obj;
    return index == that.index && layer.equals(that.layer);
  }

  /**
   * The index of the layer.
   */
  public int getIndex() {
    return index;
  }

  /**
   * The layer this event is about.
   */
  public Layer getLayer() {
    return layer;
  }

  @Override public int hashCode() {
    int result = layer.hashCode();
    result = 31 * result + index;
    return result;
  }

  @Override public String toString() {
    return getClass().getSimpleName() + "{" +
        "layer=" + layer +
        ", index=" + index +
        '}';
  }
}
