package com.weather.pangea.graphics;

import androidx.annotation.CallSuper;
import androidx.annotation.VisibleForTesting;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Base class for things that exist on the map. MapTiles contain data that can be used to generate
 * buffers to pass to the renderer in order to render data to the map.
 */
@NotThreadSafe
public abstract class MapTile {

  static {
    // The native methods below need the library loaded first; this block runs once, when the class
    // is initialised.
    LibraryLoader.loadLibrary();
  }

  private final MapRect bounds;
  private final int width;
  private final int height;
  private final MapRect screenBounds;
  private final int x;
  private final int y;
  private final int zoom;
  private final long currentTime;

  private boolean dataIsEmpty;

  /**
   * Zero means there is no native tile, either before createNative or after destroy. Every native
   * call receives this value.
   */
  private long handle;

  /**
   * Zero while no layer owns this tile; it is sent to the native destroy together with the tile
   * handle.
   */
  private long owningLayerHandle;

  @Nullable
  private Long runTime;

  protected MapTile(MapRect bounds, int width, int height, MapRect screenBounds, int x, int y,
      int zoom, long currentTime) {
    this.bounds = bounds;
    this.width = width;
    this.height = height;
    this.screenBounds = screenBounds;
    this.x = x;
    this.y = y;
    this.zoom = zoom;
    this.currentTime = currentTime;
  }

  @VisibleForTesting
  static native boolean needsAdd(long tileHandle);

  @VisibleForTesting
  static native boolean isLoaded(long tileHandle);

  @VisibleForTesting
  static native void destroy(long tileHandle, long owningLayerHandle);

  protected abstract long create(OpenGLResourceSystem system);

  /**
   * Creates underlying native resources and must be invoked before this tile is used.
   *
   * @param system OpenGLResourceSystem to use to create a native instance
   */
  @CallSuper
  public void createNative(OpenGLResourceSystem system) {
    // A second create would overwrite and lose the first native handle, so it is rejected.
    if (handle != 0L) {
      throw new IllegalStateException("MapTile has already been created");
    }
    handle = create(system);
  }

  /**
   * This will attempt to immediately remove and unload everything (buffers, textures)
   * related to this tile, so can be useful in situations where eviction policies are not sufficient.
   * This tile cannot be used once it is destroyed.
   */
  public void destroy() {
    // This guard makes destroy repeatable: later calls, or calls on a tile that was never created,
    // do nothing.
    if (handle != 0L) {
      destroy(handle, owningLayerHandle);
      // With the handle zeroed, layers reject this tile as not created.
      handle = 0L;
    }
  }

  public MapRect getBounds() {
    return bounds;
  }

  public long getCurrentTime() {
    return currentTime;
  }

  protected long getHandle() {
    return handle;
  }

  public int getHeight() {
    return height;
  }

  /**
   * @return the nullable run time for this data. Might be null for all kinds of data
   */
  @CheckForNull
  public Long getRunTime() {
    return runTime;
  }

  protected MapRect getScreenBounds() {
    return screenBounds;
  }

  public int getWidth() {
    return width;
  }

  /**
   * "The x-coordinate from a zoom and x,y standard Bing-like tiling representation"
   *
   * @return The x-coordinate of this tile
   */
  public int getX() {
    return x;
  }

  /**
   * "The y-coordinate from a zoom and x,y standard Bing-like tiling representation"
   *
   * @return The y-coordinate of this tile
   */
  public int getY() {
    return y;
  }

  /**
   * "The zoom-level from a zoom and x,y standard Bing-like tiling representation"
   *
   * @return The zoom-level of this tile
   */
  public int getZoom() {
    return zoom;
  }

  /**
   * @return {@code true} if there is no data for this tile
   */
  public boolean isDataEmpty() {
    return dataIsEmpty;
  }

  /**
   * @return {@code true} if this tile is ready to be added to an Layer
   */
  public boolean isLoaded() {
    // An empty tile counts as loaded without asking native code. The native check runs only when
    // data is expected.
    return dataIsEmpty || isLoaded(handle);
  }

  /**
   * Marks this tile as having no data.
   *
   * @param dataType the ordinal of the associated DataType
   */
  public void markDataEmpty(int dataType) {
    // Every data type marks the tile empty here; subclasses override this to filter by type.
    dataIsEmpty = true;
  }

  /**
   * @return {@code true} if this tile should be added to an Layer
   */
  public boolean needsAdd() {
    // Empty tiles are never added, whatever the native side reports.
    return !dataIsEmpty && needsAdd(handle);
  }

  /**
   * Hook for subclasses; does nothing by default.
   */
  void onAddedToLayer() {
  }

  /**
   * Sets the underlying data based on the given type, which must match one of the availiable types
   * for this MapTile.  Already existing data will be discarded.
   *
   * @param type   the data type. Data can only be set with a DataType that is associated with the
   *               tile object
   * @param buffer the buffer to use to create data. The buffer is now owned by this object, and
   *               callers should not attempt to modify or destroy it.
   */
  public abstract void setData(int type, NativeBuffer buffer);

  /**
   * Sets a handle to the Layer this MapTile is owned by. This MapTile and the owning Layer must
   * have the same GraphicsSystem
   *
   * @param owningLayerHandle The new owning Layer handle, or 0 if there is no owning Layer
   */
  void setOwningLayerHandle(long owningLayerHandle) {
    // Set by a layer after it adds this tile, so destroy passes that layer's handle.
    this.owningLayerHandle = owningLayerHandle;
  }

  public void setRunTime(@Nullable Long runTime) {
    this.runTime = runTime;
  }
}
