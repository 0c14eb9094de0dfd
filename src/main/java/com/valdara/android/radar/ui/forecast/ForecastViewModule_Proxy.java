/*
 * Creates a new ForecastViewModule through a static method; this class itself cannot be
 * instantiated.
 */
package com.valdara.android.radar.ui.forecast;

public final class ForecastViewModule_Proxy {
  public static ForecastViewModule newInstance() {
    return new ForecastViewModule();
  }

  private ForecastViewModule_Proxy() {}
}
