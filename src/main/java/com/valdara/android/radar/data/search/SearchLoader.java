/*
 * Loader for Search results whose inject hook hands the loader to SearchInjector, which sets its
 * observable.
 */
package com.valdara.android.radar.data.search;

import com.valdara.android.radar.data.AbstractLoader;

public class SearchLoader extends AbstractLoader<Search, SearchInjector> {

  public SearchLoader(SearchInjector injector) {
    super(injector);
  }

  @Override
  protected void inject(SearchInjector injector) {
    injector.inject(this);
  }
}
