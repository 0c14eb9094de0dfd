package com.weather.pangea.event;

import static com.weather.pangea.internal.Preconditions.checkArgument;
import static com.weather.pangea.internal.Preconditions.checkNotNull;

import com.weather.pangea.layer.Layer;

import javax.annotation.Nullable;

/**
 * An event for when a layer is placed in a different order.
 */
public class LayerArrangedEvent {

  private final Layer layer;
  private final int previousIndex;
  private final int newIndex;

  /**
   * The layer must be non-null and both indices non-negative. Equal previous and new indices are
   * accepted.
   */
  public LayerArrangedEvent(Layer layer, int previousIndex, int newIndex) {
    this.layer = checkNotNull(layer, "layer cannot be null");
    this.previousIndex = previousIndex;
    this.newIndex = newIndex;
    // The checks run after the assignments. A throw still aborts construction, so no invalid
    // instance escapes.
    checkArgument(previousIndex >= 0, "previousIndex cannot be negative");
    checkArgument(newIndex >= 0, "newIndex cannot be negative");
  }

  @Override public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    LayerArrangedEvent that = (LayerArrangedEvent) obj;
    return previousIndex == that.previousIndex && newIndex == that.newIndex && layer.equals(that.layer);
  }

  /**
   * The layer that changed its position.
   */
  public Layer getLayer() {
    return layer;
  }

  /**
   * The index of the layer after the move.
   */
  public int getNewIndex() {
    return newIndex;
  }

  /**
   * The index of the layer before the move.
   */
  public int getPreviousIndex() {
    return previousIndex;
  }

  @Override public int hashCode() {
    int result = layer.hashCode();
    result = 31 * result + previousIndex;
    // The hash depends on direction. With layer hash h, a move from 2 to 5 hashes to 961h + 67,
    // and the reverse move to 961h + 157.
    result = 31 * result + newIndex;
    return result;
  }

  @Override public String toString() {
    return "LayerArrangedEvent{" +
        "layer=" + layer +
        ", previousIndex=" + previousIndex +
        ", newIndex=" + newIndex +
        '}';
  }
}
