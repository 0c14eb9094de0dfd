/*
 * Builds and wires the search request for SearchLoader instances. A Builder collects a
 * SearchModule, which carries the query, and an AppComponentsInjector. initialize wraps each value
 * the app component exposes in a small Provider and feeds them, with the module, into a factory
 * that produces the search Observable. That factory is wrapped in DoubleCheck, so the Observable
 * is created at most once per component and every inject call hands the same one to a loader.
 */
package com.valdara.android.radar.data.search;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.data.AbstractLoader_MembersInjector;
import com.valdara.android.radar.net.SearchService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class DaggerSearchInjector implements SearchInjector {
  private Provider<SearchService> getSearchServiceProvider;

  private Provider<String> twcApiKeyProvider;

  private Provider<String> twcLanguageProvider;

  private Provider<String> requestTypeProvider;

  /**
   * Caching provider: the first get() runs SearchModule.provideSearchRequestObservable, and later
   * calls return that same Observable for the lifetime of this component.
   */
  private Provider<Observable<Search>> provideSearchRequestObservableProvider;

  private DaggerSearchInjector(SearchModule searchModuleParam,
      AppComponentsInjector appComponentsInjectorParam) {

    initialize(searchModuleParam, appComponentsInjectorParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final SearchModule searchModuleParam,
      final AppComponentsInjector appComponentsInjectorParam) {
    this.getSearchServiceProvider =
        new SearchServiceProvider(appComponentsInjectorParam);
    this.twcApiKeyProvider = new TwcApiKeyProvider(appComponentsInjectorParam);
    this.twcLanguageProvider =
        new TwcLanguageProvider(appComponentsInjectorParam);
    this.requestTypeProvider =
        new RequestTypeProvider(appComponentsInjectorParam);
    // The argument order must match the factory's constructor (module, service, API key, language,
    // request type). All three strings share the type Provider<String>, so swapping two still
    // compiles but sends the wrong value to loadSearch.
    this.provideSearchRequestObservableProvider =
        DoubleCheck.provider(SearchModule_ProvideSearchRequestObservableFactory.create(
            searchModuleParam, getSearchServiceProvider, twcApiKeyProvider,
            twcLanguageProvider, requestTypeProvider));
  }
  
  @Override
  public void inject(SearchLoader loader) {
    injectSearchLoader(loader);
  }

  private SearchLoader injectSearchLoader(SearchLoader instance) {
    // Because the provider is cached, a second loader injected by the same component receives the
    // identical Observable, not a new request.
    AbstractLoader_MembersInjector.injectObservable(instance, provideSearchRequestObservableProvider.get());
    return instance;
  }

  public static final class Builder {
    private SearchModule searchModule;

    private AppComponentsInjector appComponentsInjector;

    private Builder() {
    }

    public Builder searchModule(SearchModule searchModule) {
      // A null argument fails here at once with NullPointerException, while a setter that is never
      // called fails only in build.
      this.searchModule = Preconditions.checkNotNull(searchModule);
      return this;
    }

    public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
      return this;
    }

    public SearchInjector build() {
      // Both dependencies are mandatory; if either setter was never called, build throws
      // IllegalStateException naming the missing class.
      Preconditions.checkBuilderRequirement(searchModule, SearchModule.class);
      Preconditions.checkBuilderRequirement(appComponentsInjector, AppComponentsInjector.class);
      return new DaggerSearchInjector(searchModule, appComponentsInjector);
    }
  }

  /**
   * Each of the four nested providers below adapts one AppComponentsInjector method to Provider.
   * They call it afresh on every get() and throw NullPointerException with this message if it
   * returns null, so they add no caching of their own.
   */
  private static class SearchServiceProvider implements Provider<SearchService> {
    private final AppComponentsInjector appComponentsInjector;

    SearchServiceProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public SearchService get() {
      return Preconditions.checkNotNull(appComponentsInjector.getSearchService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TwcApiKeyProvider implements Provider<String> {
    private final AppComponentsInjector appComponentsInjector;

    TwcApiKeyProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNull(appComponentsInjector.twcApiKey(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TwcLanguageProvider implements Provider<String> {
    private final AppComponentsInjector appComponentsInjector;

    TwcLanguageProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNull(appComponentsInjector.twcLanguage(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RequestTypeProvider implements Provider<String> {
    private final AppComponentsInjector appComponentsInjector;

    RequestTypeProvider(AppComponentsInjector appComponentsInjector) {
      this.appComponentsInjector = appComponentsInjector;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNull(appComponentsInjector.requestType(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
