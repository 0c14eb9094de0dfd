/*
 * Fills in a TileServer tile URL from a template. The constructor parses the template into one
 * mutable HttpUrl.Builder carrying the API key. setTile, setParameter and setRequestTime
 * accumulate query values on that builder, and build writes the time parameters, shards the host
 * name and renders the string. Because the same builder is reused, each build reflects every value
 * set so far; ids and data URLs are only logged, never applied.
 */
package com.weather.pangea.dal.ssds.tileserver;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.dal.TemplatedUrlBuilder;
import com.weather.pangea.dal.ssds.UrlSharder;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductInfo;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

/**
 * This class is used to build a url from a template.
 *
 */
public class TileServerTemplatedUrlBuilder implements TemplatedUrlBuilder {
    private static final String API_KEY_PARAM = "apiKey";
    private static final String FUTURE_TIME_SLICE_PARAM = "fts";
    private static final String TAG = "TileServerTemplatedUrlBuilder";
    private static final String TIME_SLICE_PARAM = "ts";
    private static final String XYZ_PARAM = "xyz";

    private final HttpUrl.Builder urlBuilder;
    private final boolean isValid;
    private final UrlSharder urlSharder;

    private RequestTime requestTime;

    /**
     * Creates a TileServerTemplatedUrlBuilder.
     *
     * @param urlTemplate the url template
     * @param apiKey      a valid api key
     * @param shardCount  the shard count for host names
     */
    public TileServerTemplatedUrlBuilder(String urlTemplate, String apiKey, int shardCount) {
        Preconditions.checkNotNull(urlTemplate, "url cannot be null");
        Preconditions.checkNotNull(apiKey, "apiKey cannot be null");

        urlSharder = new UrlSharder(shardCount);
        HttpUrl urlObj = HttpUrl.parse(urlTemplate);
        // An unparsable template is kept as a flag rather than an exception. Setters still run
        // against an empty builder, but build then returns an empty string.
        isValid = (urlObj != null);
        urlBuilder = isValid ? urlObj.newBuilder() : new HttpUrl.Builder();
        urlBuilder.addQueryParameter(API_KEY_PARAM, apiKey);
        if (!isValid) {
            LogUtil.w(TAG, "Unable to process URL template %s", urlTemplate);
        }
    }

    @Override
    public TemplatedUrlBuilder addTemplatedDataUrl(ProductInfo productInfo) {
        LogUtil.w(TAG, "addTemplatedDataUrl() is not supported for TileServer");
        return this;
    }

    @Override
    public String build() {
        if (!isValid) {
            return "";
        }

        // With no request time set, ts and fts keep whatever values the template or an earlier
        // build left.
        if (requestTime != null) {
            if (requestTime.getRunTime() == null) {
                // Times are converted to whole seconds, dropping leftover milliseconds. Without a
                // run time only ts is sent, and any fts from an earlier build is removed.
                urlBuilder.setQueryParameter(TIME_SLICE_PARAM, String.valueOf(TimeUnit.MILLISECONDS.toSeconds(requestTime.getTime())));
                urlBuilder.removeAllQueryParameters(FUTURE_TIME_SLICE_PARAM);
            } else {
                // With a run time, ts carries the run and fts the valid time, so a run of
                // 1,000,000 ms and a time of 4,600,000 ms give ts=1000 and fts=4600.
                urlBuilder.setQueryParameter(TIME_SLICE_PARAM, String.valueOf(TimeUnit.MILLISECONDS.toSeconds(requestTime.getRunTime())));
                urlBuilder.setQueryParameter(FUTURE_TIME_SLICE_PARAM, String.valueOf(TimeUnit.MILLISECONDS.toSeconds(requestTime.getTime())));
            }
        }

        urlSharder.shardHostName(urlBuilder);

        return urlBuilder.build().toString();
    }

    @Override
    public TemplatedUrlBuilder setId(String id) {
        LogUtil.w(TAG, "setId() is not supported for TileServer");
        return this;
    }

    @Override
    public TileServerTemplatedUrlBuilder setParameter(String key, String value) {
        // addQueryParameter appends, so setting the same key twice sends both values.
        urlBuilder.addQueryParameter(key, value);

        return this;
    }

    @Override
    public TemplatedUrlBuilder setRequestTime(RequestTime requestTime) {
        this.requestTime = requestTime;
        return this;
    }

    @Override
    public TileServerTemplatedUrlBuilder setTile(Tile tile) {
        Preconditions.checkNotNull(tile);
        // setQueryParameter replaces any earlier xyz, and Locale.US keeps the digits ASCII, giving
        // 3:5:4 for x 3, y 5, zoom 4.
        urlBuilder.setQueryParameter(XYZ_PARAM, String.format(Locale.US, "%d:%d:%d", tile.getX(), tile.getY(), tile.getZoom()));

        return this;
    }
}
