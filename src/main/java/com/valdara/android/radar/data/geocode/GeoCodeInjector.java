/*
 * Declares a request-scoped Dagger component that depends on AppComponentsInjector and uses
 * GeoCodeModule; its single inject method fills a GeoCodeLoader's Observable.
 */
package com.valdara.android.radar.data.geocode;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.data.RequestScope;

import dagger.Component;

@RequestScope
@Component(
    dependencies = { AppComponentsInjector.class },
    modules = { GeoCodeModule.class }
)
public interface GeoCodeInjector extends ComponentsInjector {

  void inject(GeoCodeLoader geoCodeLoader);
}
