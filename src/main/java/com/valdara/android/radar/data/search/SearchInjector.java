/*
 * Declares the request-scoped component that builds the search Observable from SearchModule and
 * values exposed by AppComponentsInjector, and injects it into a SearchLoader.
 */
package com.valdara.android.radar.data.search;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.data.RequestScope;

import dagger.Component;

@RequestScope
@Component(
    dependencies = AppComponentsInjector.class,
    modules = SearchModule.class
)
public interface SearchInjector extends ComponentsInjector {
  void inject(SearchLoader searchLoader);
}
