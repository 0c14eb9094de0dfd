package com.weather.pangea.dal;

import java.io.IOException;

/**
 * Fetches data from a data source.
 * 
 * @param <KeyT> The type of key for the data provider.
 * @param <ResultT> The type of data being provided.
 */
public interface Retriever<KeyT, ResultT> {

    /**
     * Failures are reported through the declared exceptions.
     */
    public ResultT fetch(KeyT key) throws IOException, ValidationException;
}
