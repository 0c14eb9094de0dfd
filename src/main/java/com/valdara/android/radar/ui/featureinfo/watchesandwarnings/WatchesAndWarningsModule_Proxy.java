/*
 * Public static way to construct the package-private WatchesAndWarningsModule, with no instances
 * of its own.
 */
package com.valdara.android.radar.ui.featureinfo.watchesandwarnings;

public final class WatchesAndWarningsModule_Proxy {
  private WatchesAndWarningsModule_Proxy() {
  }

  public static WatchesAndWarningsModule newInstance() {
    return new WatchesAndWarningsModule();
  }
}
