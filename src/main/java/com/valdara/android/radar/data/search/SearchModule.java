/*
 * Holds one search query and turns it, together with the service and three named strings from the
 * app component, into the search Observable.
 */
package com.valdara.android.radar.data.search;

import com.valdara.android.radar.data.RequestScope;
import com.valdara.android.radar.net.SearchService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import rx.Observable;

@Module
public class SearchModule {
  private final String query;

  private SearchModule(String query) {
    this.query = query;
  }

  @Provides
  @RequestScope
  Observable<Search> provideSearchRequestObservable(SearchService searchService, @Named("TwcApiKey") String twcApiKey,
      @Named("TwcApiLanguage") String twcLanguage, @Named("RequestType") String requestType) {
    // Arguments go to loadSearch in a different order from this method's parameters: query,
    // language, request type, then key.
    return searchService.loadSearch(query, twcLanguage, requestType, twcApiKey);
  }

  public static class Builder {
    private String query;
    public Builder query(String query) {
      this.query = query;
      return this;
    }

    /**
     * The query is not checked, so a builder whose query was never set yields a module whose query
     * is null.
     */
    public SearchModule build() {
      return new SearchModule(query);
    }
  }
}
