package com.weather.pangea.graphics;

import androidx.annotation.RestrictTo;

import com.mapbox.mapboxsdk.style.layers.CustomLayer;
import com.weather.pangea.internal.Preconditions;

import javax.annotation.Nullable;

/**
 * Convenience methods for adding this graphics pipeline to a Mapbox GL MapView.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class MapboxCustomLayer {

  static {
    // Loads the library that provides this class's native methods.
    MapboxLibraryLoader.loadLibrary();
  }

  /**
   * These are the native callback addresses given to the Mapbox CustomLayer for initialise,
   * render, context lost and deinitialise. Java never assigns them.
   */
  private static long customLayerInitialize;
  private static long customLayerRender;
  private static long customLayerContextLost;
  private static long customLayerDeinitialize;

  private MapboxCustomLayer() {
  }

  /**
   * Creates a CustomLayer object for use with Mapbox GL
   *
   * @param layerId String id to identify Mapbox layer
   * @param graphics MapsGraphics to use to render data
   * @param listener optional listener to notify when various lifecycle events happen
   * @return a CustomLayer object that can be used to render with Mapbox GL
   */
  public static CustomLayer create(String layerId, MapGraphics graphics,
      @Nullable Layer layer, @Nullable Listener listener) {
    // Both null checks run before any native object is created, so a bad argument allocates
    // nothing.
    Preconditions.checkNotNull(layerId, "layerId cannot be null");
    Preconditions.checkNotNull(graphics, "renderer cannot be null");
    // A null layer is passed as handle zero.
    return new CustomLayer(layerId,
        createNativeObject(graphics.getHandle(), graphics.getNativeLibraryHandle(),
            layer == null ? 0 : layer.getHandle(), listener),
        customLayerInitialize, customLayerRender, customLayerContextLost,
        customLayerDeinitialize);
  }

  private static native long createNativeObject(long rendererHandle, long nativeHandle,
      long layerHandle, @Nullable Listener listener);

  private static native void resetContext(long customLayerHandle, long rendererHandle,
      long nativeHandle, long layerHandle);


  /**
   * Each callback receives the native layer context handle.
   */
  public interface Listener {
    void onInit(long layerContext);

    void onDeinit(long layerContext);

    void onReset(long layerContext);
  }

  /**
   * Used to destroy the handle provided to the CustomLayer rendering methods. This handle must be
   * destroyed on the same thread map rendering is occurring on.
   *
   * @param customLayerHandle A handle corresponding to a single Mapbox map that was passed to the
   * renderer
   */
  public static native void destroyContext(long customLayerHandle);

  /**
   * Notifies the CustomLayer that it is being added to a new map.
   *
   * @param customLayerHandle The handle for the custom layer that will be used for a new Map
   * @param renderer a Renderer to render data to the map
   */
  public static void resetLayerContext(long customLayerHandle, MapGraphics renderer,
      @Nullable Layer mapTileLayer) {
    Preconditions.checkNotNull(renderer, "renderer cannot be null");
    // A missing layer is passed as zero, as in create.
    resetContext(customLayerHandle, renderer.getHandle(), renderer.getNativeLibraryHandle(),
        mapTileLayer == null ? 0 : mapTileLayer.getHandle());
  }
  
}
