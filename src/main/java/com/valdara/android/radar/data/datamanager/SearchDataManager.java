/*
 * Runs text searches and publishes the results. updateQuery stores the query and fetches through
 * SearchRequester at once. A non-null result is published and a null one is ignored, leaving
 * earlier data in place. A failure notifies listeners with the exception and then clears the data.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.data.datarequesters.SearchRequester;
import com.valdara.android.radar.data.search.Search;
import com.valdara.android.radar.logging.LogUtils;

import javax.annotation.Nonnull;

public class SearchDataManager extends AbstractAutoCleanupDataManager<Search> {

    /**
     * Kept so that doUpdateData can re-run the latest query. It is null until updateQuery is first
     * called.
     */
    private String query;

    private final SearchRequester.ResponseListener responseListener = new SearchRequester.ResponseListener() {
        @Override
        public void onSuccessfulResponse(Search search) {
            if (search != null) {
                setData(search);
            }
        }

        @Override
        public void onFailedResponse(Exception exception) {
            LogUtils.e(tag, "Error while getting the search response", exception);
            notifyListenersLoadingFailed(exception);
            setData(null);
        }
    };
    private final SearchRequester searchRequester;

    SearchDataManager() {
        searchRequester = new SearchRequester(responseListener);
    }

    @Override
    void doUpdateData() {
        searchRequester.fetchData(query);
    }

    public void updateQuery(@Nonnull String query) {
        this.query = query;
        doUpdateData();
    }
}
