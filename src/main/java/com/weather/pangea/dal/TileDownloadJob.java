/*
 * Wraps a batch of tile download parameters as one prioritized job. The weight passed to the base
 * job comes from whether current data is needed, from visibility, and from the first parameter's
 * weight. download either downloads visible tiles, pushing each result into a replaying subject,
 * or only prefetches hidden ones; either way it then completes the subject. getResults collects
 * the subject into a list. Because the subject replays, a subscriber that arrives after download
 * still receives every result.
 */
package com.weather.pangea.dal;

import com.weather.pangea.internal.Preconditions;

import io.reactivex.Single;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Manages a set of tile download requests.
 *
 * @param <TileDataT> The type of tile data.
 */
class TileDownloadJob<TileDataT> extends DownloadJob<List<TileResult<TileDataT>>> {

    private final TileDownloader<TileDataT> downloader;
    /**
     * ReplaySubject buffers all results, so the list from getResults is complete whenever the
     * subscription happens.
     */
    private final Subject<TileResult<TileDataT>> resultsSubject = ReplaySubject.create();
    private final List<TileDownloadParameters> tilesToDownload;
    private final boolean isVisible;

    TileDownloadJob(TileDownloader<TileDataT> downloader, List<TileDownloadParameters> group, boolean currentDataNeeded,
                    boolean visible) {
        // The group must be non-empty, because next() on an empty iterator throws. Only the first
        // entry's weight counts.
        super(calculateJobWeight(currentDataNeeded, visible, group.iterator().next().getWeight()));
        this.downloader = Preconditions.checkNotNull(downloader, "downloader cannot be null");
        this.tilesToDownload = Collections.unmodifiableList(new ArrayList<>(group));
        this.isVisible = visible;
    }

    private static int calculateJobWeight(boolean currentDataNeeded, boolean visible, int productWeight) {
        // Here, when the base is 0 rather than 1000 and the sum stays below 10000, current data is
        // needed and the job is visible. Example with product weight 5: needed and visible gives
        // 5. Not needed but visible gives 1005. Needed but not visible gives 10005. Neither gives
        // 11005.
        int ret = currentDataNeeded ? 0 : 1000;
        if (!visible) {
            ret += 10000;
        }
        return ret + productWeight;
    }

    @Override
    public void download() {
        if (isVisible) {
            downloader.download(tilesToDownload, resultsSubject);
        } else {
            // Prefetch pushes no results, so a hidden job yields an empty list.
            downloader.prefetch(tilesToDownload);
        }
        // toList emits only after completion, so this call is needed for getResults to produce
        // anything.
        resultsSubject.onComplete();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TileDownloadJob that = (TileDownloadJob) obj;
        if (isVisible != that.isVisible) {
            return false;
        }
        if (!downloader.equals(that.downloader)) {
            return false;
        }
        return tilesToDownload.equals(that.tilesToDownload);
    }

    @Override
    protected Single<List<TileResult<TileDataT>>> getResults() {
        return resultsSubject.toList();
    }

    @Override
    public int hashCode() {
        int result = downloader.hashCode();
        result = 31 * result + tilesToDownload.hashCode();
        result = 31 * result + (isVisible ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TileDownloadJob{" +
                ", tilesToDownload=" + tilesToDownload +
                ", isVisible=" + isVisible +
                '}';
    }
}
