/*
 * Specializes AbstractLoader for GeoCode results; its inject hook passes the loader itself to
 * GeoCodeInjector.
 */
package com.valdara.android.radar.data.geocode;

import com.valdara.android.radar.data.AbstractLoader;

public class GeoCodeLoader extends
    AbstractLoader<GeoCode, GeoCodeInjector> {

  public GeoCodeLoader(GeoCodeInjector injector) {

    super(injector);
  }

  @Override
  protected void inject(GeoCodeInjector injector) {

    injector.inject(this);
  }
}
