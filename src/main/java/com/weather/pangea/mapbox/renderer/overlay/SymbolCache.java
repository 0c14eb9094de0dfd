package com.weather.pangea.mapbox.renderer.overlay;

import android.graphics.Bitmap;

import com.mapbox.mapboxsdk.maps.Style;
import com.weather.pangea.model.overlay.Icon;
import com.weather.pangea.util.internal.WeakLoadingCache;

import java.util.UUID;

import javax.annotation.Nullable;

/**
 * Class used to add {@link Icon}s to the map properly and cache them between tiles.
 */
class SymbolCache {

  /**
   * Cache that renders bitmaps for the icons and adds them to the map style if they don't already exist in the cache.
   */
  private final WeakLoadingCache<Icon, String> cache = new WeakLoadingCache<Icon, String>() {
    @Override
    protected void dispose(final String mapboxIconKey) {
      mapboxStyle.removeImage(mapboxIconKey);
    }

    @Override
    protected String loadData(final Icon icon) {
      final Bitmap bitmap = icon.render();
      // Icons carry no identifier, so a random one is used as the image key.
      final String mapboxIconKey = UUID.randomUUID() + "_image";

      mapboxStyle.addImage(mapboxIconKey, bitmap);

      return mapboxIconKey;
    }
  };

  @Nullable
  private Style mapboxStyle;

  /**
   * Destroys the cache.
   */
  void destroy() {
    cache.destroy();
  }

  String getImage(final Icon icon, final Style mapboxStyle) {
    // Stored before getOrLoad, because loadData and dispose act on the style from the most recent
    // call.
    this.mapboxStyle = mapboxStyle;

    // loadData runs only for icons not already cached, so each cached icon's image is added to the
    // style once.
    final String mapboxIconKey = cache.getOrLoad(icon).second;

    return mapboxIconKey;
  }

  /**
   * Clears the cache.
   */
  void reset() {
    // Drops the style reference; the next getImage call must provide the new style.
    mapboxStyle = null;
    cache.reset();
  }
}
