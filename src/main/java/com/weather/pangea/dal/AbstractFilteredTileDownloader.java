package com.weather.pangea.dal;

import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;

import io.reactivex.Observer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * A downloader that will filter out download jobs that should not need to be performed (based on
 * filtering requirements in the base-class). Other jobs will be passed onto the delegate downloader.
 * Filtering will occur for each batch received in the download method.
 *
 * @param <TileDataT> the type of data returned by the delegate downloader
 */
abstract class AbstractFilteredTileDownloader<TileDataT> implements TileDownloader<TileDataT> {

    /**
     * Uses the runtime subclass name, so log lines show the concrete downloader.
     */
    private final String TAG = getClass().getSimpleName();
    private final TileDownloader<TileDataT> delegate;
    private final TileResult.Status filteredStatus;

    /**
     * @param delegate The downloader that will continue to process the jobs that are not filtered out.
     * @param filteredStatus The status that should be set for filtered download params in the
     *                       {@link TileResult}
     */
    protected AbstractFilteredTileDownloader(final TileDownloader<TileDataT> delegate,
                                             final TileResult.Status filteredStatus) {
        this.delegate = Preconditions.checkNotNull(delegate, "delegate cannot be null");
        this.filteredStatus = filteredStatus;
    }

    /**
     * Splits the batch in two. Params for which shouldFilter returns true are returned for the
     * delegate. The rest are reported with filteredStatus, but only when an observer is given, so
     * prefetch reports nothing. A null filter arg returns the input list unchanged.
     */
    private List<TileDownloadParameters> filterOutNotCovered(final List<TileDownloadParameters> downloadParams,
                                                             @Nullable final Observer<TileResult<TileDataT>> observer)
            throws IOException, ValidationException {
        final Object filterArg = getFilterArg(downloadParams);
        if (filterArg == null) {
            return downloadParams;
        }
        final List<TileDownloadParameters> filteredParams = new ArrayList<>(downloadParams.size());
        final Collection<TileDownloadParameters> others = new ArrayList<>(downloadParams.size());
        for (TileDownloadParameters params : downloadParams) {
            if (shouldFilter(params, filterArg)) {
                filteredParams.add(params);
            } else {
                others.add(params);
            }
        }
        if (observer != null) {
            sendStatus(observer, others, filteredStatus);
        }
        // May be empty; the delegate is still called with it.
        return filteredParams;
    }

    private void sendStatus(final Observer<TileResult<TileDataT>> downloadObserver,
                            final Collection<TileDownloadParameters> jobs, final TileResult.Status status) {
        for (TileResult<TileDataT> result : TileResult.<TileDataT>createResultFor(jobs, status)) {
            downloadObserver.onNext(result);
        }
    }

    /**
     * Results for rejected params are emitted before the delegate starts. Only getFilterArg throws
     * checked exceptions, and it runs before any status is sent. So on failure every param gets
     * exactly one FAILED result and the delegate is never called.
     */
    @Override
    public void download(final List<TileDownloadParameters> downloadParametersList,
                         final Observer<TileResult<TileDataT>> downloadObserver) {
        try {
            final List<TileDownloadParameters> filteredParams;
            filteredParams = filterOutNotCovered(downloadParametersList, downloadObserver);
            delegate.download(filteredParams, downloadObserver);
        } catch (IOException | ValidationException e) {
            LogUtil.e(TAG, "Failed to filter out downloads", e);
            sendStatus(downloadObserver, downloadParametersList, TileResult.Status.FAILED); // not covered, but we should not continue to download
        }
    }

    /**
     * @return the delegate downloader that does the actual download work
     */
    TileDownloader<TileDataT> getDelegate() {
        return delegate;
    }

    /**
     * @param downloadParametersList The params that will be filtered.
     * @return the arg that will be used in the {@link #shouldFilter(TileDownloadParameters, Object)}
     * method, or null if no filtering should take place
     */
    @CheckForNull
    protected Object getFilterArg(final List<TileDownloadParameters> downloadParametersList) throws IOException, ValidationException {
        // Any non-null value turns filtering on. Subclasses that need no argument keep this
        // default, so they filter every batch.
        return "";
    }

    /**
     * Failures are only logged. Nothing in the batch is prefetched, and no statuses are reported
     * because there is no observer.
     */
    @Override
    public void prefetch(final List<TileDownloadParameters> downloadParametersList) {
        try {
            final List<TileDownloadParameters> filteredParams =
                    filterOutNotCovered(downloadParametersList, null);
            delegate.prefetch(filteredParams);
        } catch (IOException | ValidationException e) {
            LogUtil.e(TAG, "Failed to filter out downloads", e);
        }
    }

    /**
     * @return <code>true</code> if the download param should be passed on to the delegate,
     * <code>false</code> if it should be reported with the filtered status instead
     */
    protected abstract boolean shouldFilter(TileDownloadParameters downloadParameters, Object filterArg);
}
