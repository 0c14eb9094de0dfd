/*
 * Retrieves tile coverage over HTTP and keeps parsed results in an LRU cache keyed by the request.
 * fetch checks the cache first, then asks the request to build its URL. A null URL means there is
 * no coverage endpoint: it yields a fixed coverage built with true, with no network call and no
 * caching. Otherwise fetch validates the URL, runs a synchronous call and hands the response to
 * parseResponse. parseResponse rejects non-success statuses and empty bodies, parses the bytes and
 * stores the result. The response body is closed after parsing, whether or not it succeeds.
 */
package com.weather.pangea.dal;

import android.util.LruCache;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.weather.pangea.dal.internal.HttpRequestFailedException;
import com.weather.pangea.geom.FixedCoveredTileCoverage;
import com.weather.pangea.geom.TileCoverage;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.IoUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * {@link TileCoverageRetriever} that uses an HTTP connection to retrieve and parse tile coverage data.
 */
public class HttpTileCoverageRetriever implements TileCoverageRetriever {
    private static final String TAG = "TileCoverageRetriever";
    private final OkHttpClient httpClient;
    private final UrlBuilder urlBuilder;
    private final TileCoverageParser parser;
    /**
     * Hits depend on the equals and hashCode of CoverageRequest; only successfully parsed coverage
     * is ever stored.
     */
    private final LruCache<CoverageRequest, TileCoverage> coverageCache;

    /**
     * @param httpClient The HTTP client to use for tile coverage requests
     * @param urlBuilder URL builder to use for building tile coverage URLs
     * @param parser TileCoverage parser to use
     * @param cacheSize the number of entries (tile coverage) to store in the underlying LRU cache
     */
    public HttpTileCoverageRetriever(
            OkHttpClient httpClient, UrlBuilder urlBuilder, TileCoverageParser parser, int cacheSize) {
        this.httpClient = Preconditions.checkNotNull(httpClient, "HttpClient cannot be null");
        this.urlBuilder = Preconditions.checkNotNull(urlBuilder, "UrlBuilder cannot be null");
        this.parser = Preconditions.checkNotNull(parser, "Parser cannot be null");
        // cacheSize counts entries, not bytes; Android's LruCache rejects a size of zero or less.
        coverageCache = new LruCache<>(cacheSize);
    }

    @Override
    public TileCoverage fetch(CoverageRequest coverageRequest) throws IOException, ValidationException {
        // This check runs before the cache lookup, because LruCache.get throws on a null key.
        Preconditions.checkNotNull(coverageRequest, "coverage request cannot be null");

        TileCoverage tileCoverage = coverageCache.get(coverageRequest);
        if (tileCoverage != null) {
            return tileCoverage;
        }

        String coverageUrlString = coverageRequest.getCoverageUrl(urlBuilder);
        if (coverageUrlString == null) {
            LogUtil.v(
                    TAG,
                    "No coverage for %s at %s",
                    coverageRequest.getProductIdentifier(),
                    coverageRequest.getRequestTime());
            // This fallback is built fresh on each call and is never cached, so the URL is rebuilt
            // every time.
            return new FixedCoveredTileCoverage(true);
        }

        // HttpUrl.parse returns null for a malformed string instead of throwing, so that case is
        // turned into a ValidationException here.
        HttpUrl coverageUrl = HttpUrl.parse(coverageUrlString);
        if (coverageUrl == null) {
            throw new ValidationException("Unable to build a valid URL, " + coverageUrlString);
        }

        LogUtil.v(
                TAG,
                "Getting Tile Coverage for %s at %s from %s",
                coverageRequest.getProductIdentifier(),
                coverageRequest.getRequestTime(),
                coverageUrl);

        Request.Builder requestBuilder = new Request.Builder()
                .url(coverageUrl);

        Request okHttpRequest;
        if(!(requestBuilder instanceof Request.Builder)){
            okHttpRequest = requestBuilder.build();
        }else {
            okHttpRequest = OkHttp3Instrumentation.build(requestBuilder);
        }

        Response response;
        if(!(httpClient instanceof OkHttpClient)){
            response = httpClient.newCall(okHttpRequest).execute();
        }else {
            response = OkHttp3Instrumentation.newCall(httpClient,okHttpRequest).execute();
        }

        // The finally closes the body after a successful parse and also after any exception thrown
        // by parseResponse.
        try {
            return parseResponse(coverageRequest, coverageUrlString, response);
        } finally {
            IoUtils.closeQuietly(response.body());
        }
    }

    private TileCoverage parseResponse(CoverageRequest coverageRequest, String coverageUrlString, Response response)
            throws IOException, ValidationException {
        // isSuccessful covers only 200 to 299; any other status, redirects that were not followed
        // included, becomes an HttpRequestFailedException.
        if (!response.isSuccessful()) {
            throw new HttpRequestFailedException("Coverage request", response);
        }
        byte[] rawCoverageData = response.body().bytes();

        LogUtil.v(
                TAG,
                "%d bytes of coverage data received from: %s",
                rawCoverageData.length,
                coverageUrlString);

        // A successful response with a zero-length body is treated as invalid rather than parsed.
        if (rawCoverageData.length <= 0) {
            throw new ValidationException("Coverage contained no data from " + coverageUrlString);
        }

        TileCoverage tileCoverage = parser.parse(ByteBuffer.wrap(rawCoverageData));
        // The cache is written only after parsing succeeds, so a parse exception leaves the cache
        // unchanged and the next call retries the download.
        coverageCache.put(coverageRequest, tileCoverage);

        return tileCoverage;
    }
}
