/*
 * Loader of Turbo lists whose data source is set when inject forwards it to TurboListInjector,
 * which supplies the request Observable.
 */
package com.valdara.android.radar.data.turbolist;

import com.valdara.android.radar.data.AbstractLoader;
import com.valdara.android.radar.data.turbo.Turbo;

import java.util.List;

public class TurboListLoader extends AbstractLoader<List<Turbo>, TurboListInjector> {

  public TurboListLoader(TurboListInjector injector) {
    super(injector);
  }

  @Override
  protected void inject(TurboListInjector injector) {
    injector.inject(this);
  }
}
