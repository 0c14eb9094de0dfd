package com.weather.pangea.dal;

import io.reactivex.Single;

/**
 * A job for downloading a product or tile. Subclasses should override {@link #getResults()} and {@link #download()}.
 *
 * @param <ResultT> the type of the result to be retrieved
 */
public abstract class DownloadJob<ResultT> implements Comparable<DownloadJob<?>> {

    /**
     * Used for calculating the weight of the download job based on the level of detail
     */
    protected static final int LOD_PRIORITY_FACTOR = 1000;

    /**
     * Used for calculating the weight of the job based on whether or not the tiles is currently is visible on the screen.
     */
    protected static final int ON_SCREEN_PRIORITY_FACTOR = 10000;

    private final int weight;

    /**
     * Instantiated by subclasses.
     *
     * @param weight the priority for how quickly the job is to be processed
     */
    protected DownloadJob(final int weight) {
        // Fixed for the life of the job, since the queue order depends on it.
        this.weight = weight;
    }

    /**
     * Lower weight sorts first, so the download manager's priority queue hands out the job with
     * the smallest weight next; equal weights have no defined order.
     */
    @Override
    public int compareTo(final DownloadJob<?> other) {
        if (weight < other.weight) {
            return -1;
        }
        if (weight > other.weight) {
            return 1;
        }
        return 0;
    }

    /** Performs the download of the data. */
    public abstract void download();

    /** Gets the result that this job retrieves. Results may not be available until after {@link #download()} is called. */
    protected abstract Single<ResultT> getResults();
}
