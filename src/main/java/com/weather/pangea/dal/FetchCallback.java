package com.weather.pangea.dal;

/**
 * A generic listener which is notified when a result is successfully retrieved to process that result or when a result cannot be obtained
 * to allow the error to be handled.
 * @param <ResultT>   the type of object retrieved by this
 * @param <UserT>     an opaque value supplied by the caller to indicate this is for
 */
public interface FetchCallback<ResultT,UserT> {

    /**
     * Invoked when tile data is successfully retrieved.
     *
     * @param result retrieved
     * @param user value to correlate the methods call with
     */
    void onCompletion(ResultT result, UserT user);

    /**
     * Reports an error which prohibited the retrieval of tile data from completing successfully.
     *
     * @param throwable    the error preventing the tile from being loaded.
     * @param user         value to correlate the methods call with
     */
    void onError(Throwable throwable, UserT user);
}
