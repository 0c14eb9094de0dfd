/*
 * Receives init, reset and deinit notifications, each carrying a native context value.
 */
package com.weather.pangea.mapbox.custom;

public interface CustomLayerListener {
  void onDeinit(long context);
  void onInit(long context);
  void onReset(long context);
}
