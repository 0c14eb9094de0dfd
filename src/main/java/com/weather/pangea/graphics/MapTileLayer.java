/*
 * Wraps a native map tile layer. Tiles can be added only after their native handles exist, and
 * each added tile stores this layer's handle so that its later destroy can pass that handle to
 * native code. Placeholder adds pair a new tile with an earlier one for a transition whose length
 * is set per layer.
 */
package com.weather.pangea.graphics;

import androidx.annotation.VisibleForTesting;

public class MapTileLayer extends Layer {

  /**
   * Lets subclasses pass in a native layer they created themselves.
   */
  protected MapTileLayer(long handle) {
    super(handle);
  }

  @VisibleForTesting
  static native long create(long systemHandle);

  @VisibleForTesting
  static native void addMapTile(long layerHandle, long tileHandle, MapTile tile);

  @VisibleForTesting
  static native void addMapTileWithPlaceholder(long layerHandle, long tileHandle,
      long placeholderHandle, float top, float right, float bottom, float left);

  @VisibleForTesting
  static native void setPlaceholderTransitionTime(long layerHandle, float seconds);

  public MapTileLayer(OpenGLResourceSystem system) {
    super(create(system.handle));
  }

  /**
   * Adds a {@link MapTile} to this {@link Layer}.
   *
   * @param tile a {@link MapTile}
   * @throws IllegalArgumentException if {@code tile} has not been created or has been destroyed.
   */
  public void addMapTile(MapTile tile) {
    if (tile.getHandle() == 0) {
      throw new IllegalArgumentException("Cannot add non created tile");
    }
    addMapTile(getHandle(), tile.getHandle(), tile);
    // This is recorded after the native add, so that MapTile.destroy hands this layer's handle to
    // the native destroy.
    tile.setOwningLayerHandle(getHandle());
  }

  public void addMapTileWithPlaceholder(MapTile newTile, MapTile previousTile, MapRect bounds) {
    // Unlike addMapTile, a tile without a native handle is silently skipped here instead of
    // rejected, and only the new tile records this layer as its owner.
    if (newTile.getHandle() == 0) {
      return;
    }

    if (previousTile.getHandle() == 0) {
      return;
    }

    addMapTileWithPlaceholder(getHandle(), newTile.getHandle(), previousTile.getHandle(),
        bounds.getTop(), bounds.getRight(), bounds.getBottom(), bounds.getLeft());
    newTile.setOwningLayerHandle(getHandle());
  }

  public void setPlaceholderTransitionTime(float seconds) {
    setPlaceholderTransitionTime(getHandle(), seconds);
  }

}
