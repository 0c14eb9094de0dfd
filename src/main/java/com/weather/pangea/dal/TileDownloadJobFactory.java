package com.weather.pangea.dal;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.CollectionUtils;
import com.weather.pangea.util.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Creates the logical chunks of download jobs based off properties of the
 * {@link TileDownloadParameters} to be downloaded in the job.
 *
 * @param <TileDataT> The type of tile data.
 */
class TileDownloadJobFactory<TileDataT> {

    /**
     * Tiles for which this function returns equal keys go into the same job.
     */
    private final Function<? super TileDownloadParameters, ?> aggregateFunction;
    private final TileDownloader<TileDataT> downloader;

    /**
     * Constructor to create a new instance of {@code TileDownloadJobFactory}
     *
     * @param downloader The downloader to supply to the job, not null.
     * @param aggregateFunction Function to group {@link TileDownloadParameters} into jobs
     */
    TileDownloadJobFactory(
            TileDownloader<TileDataT> downloader,
            Function<? super TileDownloadParameters, ?> aggregateFunction) {
        this.downloader = Preconditions.checkNotNull(downloader, "downloader cannot be null");
        this.aggregateFunction = Preconditions.checkNotNull(aggregateFunction, "aggregateFunction cannot be null");
    }

    private Collection<TileDownloadJob<TileDataT>> createJobs(
        Iterable<TileDownloadParameters> tiles,
        TileDownloader<TileDataT> downloader,
        boolean currentDataNeeded,
        boolean visible) {
        // Each group becomes one job, weighted from the group's first entry.
        Map<?, List<TileDownloadParameters>> groupedByTime = CollectionUtils.groupBy(tiles, aggregateFunction);
        Collection<TileDownloadJob<TileDataT>> ret = new ArrayList<>();
        for (List<TileDownloadParameters> group : groupedByTime.values()) {
            ret.add(new TileDownloadJob<>(downloader, group, currentDataNeeded, visible));
        }

        return ret;
    }

    Collection<TileDownloadJob<TileDataT>> buildJobs(
            Iterable<TileDownloadParameters> tilesToDownload,
            TileDownloadType tileDownloadType) {
        // Current data is needed only for CURRENT_OK and PREFETCH_OK. Every type except
        // OFFSCREEN_TARGET gives visible jobs that download instead of prefetch.
        return createJobs(tilesToDownload, downloader,
                          tileDownloadType == TileDownloadType.CURRENT_OK
                                  || tileDownloadType == TileDownloadType.PREFETCH_OK,
                          tileDownloadType != TileDownloadType.OFFSCREEN_TARGET);
    }
}
