/*
 * Produces the search Observable on demand. get() pulls the service and the three strings from
 * their providers and passes them, with the module, to the static proxy. The proxy calls
 * SearchModule.provideSearchRequestObservable and rejects a null result.
 */
package com.valdara.android.radar.data.search;

import com.valdara.android.radar.net.SearchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class SearchModule_ProvideSearchRequestObservableFactory implements Factory<Observable<Search>> {
  private final SearchModule module;

  private final Provider<SearchService> searchServiceProvider;

  private final Provider<String> apiKeyProvider;

  private final Provider<String> langProvider;

  private final Provider<String> typeProvider;

  public SearchModule_ProvideSearchRequestObservableFactory(SearchModule module, Provider<SearchService> searchServiceProvider, Provider<String> apiKeyProvider, Provider<String> langProvider, Provider<String> typeProvider) {  
    this.module = module;
    this.searchServiceProvider = searchServiceProvider;
    this.apiKeyProvider = apiKeyProvider;
    this.langProvider = langProvider;
    this.typeProvider = typeProvider;
  }

  @Override
  public Observable<Search> get() {  
    // Every get() reads all four providers afresh and builds a new Observable; reuse comes only
    // from the DoubleCheck wrapper DaggerSearchInjector puts around this factory.
    return provideSearchRequestObservable(module, searchServiceProvider.get(), apiKeyProvider.get(), langProvider.get(), typeProvider.get());
  }

  /**
   * Only stores the module and providers; none of them is called until get().
   */
  public static SearchModule_ProvideSearchRequestObservableFactory create(SearchModule module, Provider<SearchService> searchServiceProvider, Provider<String> apiKeyProvider, Provider<String> langProvider, Provider<String> typeProvider) {  
    return new SearchModule_ProvideSearchRequestObservableFactory(module, searchServiceProvider, apiKeyProvider, langProvider, typeProvider);
  }

  /**
   * Proxies {@link SearchModule#provideSearchRequestObservable(SearchService, String, String, String)}.
   */
  public static Observable<Search> provideSearchRequestObservable(SearchModule instance, SearchService searchService, String twcApiKey, String twcLanguage, String requestType) {  
    // A null Observable from the module becomes a NullPointerException carrying this message
    // instead of being handed to a loader.
    return Preconditions.checkNotNull(instance.provideSearchRequestObservable(searchService, twcApiKey, twcLanguage, requestType), "Cannot return null from a non-@Nullable @Provides method");
  }
}
