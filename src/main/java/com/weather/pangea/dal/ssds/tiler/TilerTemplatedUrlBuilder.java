/*
 * Builds a Tiler request URL from one or more templated data URLs. Each added URL becomes a row in
 * a table, and query parameters whose value is a placeholder such as "{t}" are remembered by that
 * placeholder, so addExtraDimension, setRequestTime and setTile can fill them in for the newest
 * row. build joins each column's values with commas into a single query parameter, keeps the API
 * key, shards the host and returns the URL text. It returns an empty string when the base URL
 * could not be parsed. Because values always go to the row added last, a data URL must be added
 * before its dimensions are set.
 */
package com.weather.pangea.dal.ssds.tiler;

import android.text.TextUtils;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.dal.TemplatedUrlBuilder;
import com.weather.pangea.dal.ssds.UrlSharder;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.util.Table;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;

class TilerTemplatedUrlBuilder implements TemplatedUrlBuilder {
    private static final String PRODUCTS_PARAMETER = "products";
    private static final String TAG = "TilerTemplatedUrlBuilder";

    /**
     * Maps a literal query value, for example "{lod}", to every parameter name that carries it
     * across all added URLs; entries are only ever added.
     */
    private final Map<String, Collection<String>> parametersValueToNameMap = new HashMap<>();
    /**
     * Rows are the added URLs and columns are the parameter names.
     */
    private final Table<String, String> parameterValueTable = new Table<>("-1");
    private final UrlSharder urlSharder;
    private final boolean isValid;
    private final HttpUrl.Builder urlBuilder;

    /**
     * Initializes instance
     * @param url the URL to append parameters to. Must be non-null
     * @param apiKey the tiler API key. Must be non-null
     * @param shardCount the number of DNS shards to send to Tiler API
     * @throws java.lang.NullPointerException if url or apiKey is null
     */
    TilerTemplatedUrlBuilder(String url, String apiKey, int shardCount) {
        Preconditions.checkNotNull(url, "url cannot be null");
        Preconditions.checkNotNull(apiKey, "apiKey cannot be null");
        urlSharder = new UrlSharder(shardCount);
        // The base URL is recorded as the first row, so its own products value and placeholder
        // parameters take part in build.
        addNewUrl(url);
        HttpUrl httpUrl = HttpUrl.parse(url);
        isValid = httpUrl != null;
        // For an unparseable URL, an empty builder still receives the key, but build returns ""
        // before using it.
        urlBuilder = isValid ? httpUrl.newBuilder() : new HttpUrl.Builder();
        urlBuilder.setQueryParameter("apiKey", apiKey);
        if (!isValid) {
            LogUtil.w(TAG, "Unable to process URL template %s", url);
        }
    }

    private void addNewUrl(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return;
        }
        Set<String> names = httpUrl.queryParameterNames();
        // A row is added even when the URL has no query parameters. An unparseable URL returns
        // above without adding a row, so values set afterwards land on the previous URL's row.
        parameterValueTable.addRow();
        for (String name : names) {
            String value = httpUrl.queryParameter(name);
            Collection<String> parameterNames = parametersValueToNameMap.get(value);
            if (parameterNames == null) {
                parameterNames = new HashSet<>();
                parameterNames.add(name);
                parametersValueToNameMap.put(value, parameterNames);
            } else {
                parameterNames.add(name);
            }
            // The products value goes into its own column, so the products of several URLs merge
            // into one comma list in build; for example, "a" and "b" become "a,b".
            if (name.equals(PRODUCTS_PARAMETER) && value != null) {
                parameterValueTable.putValue(PRODUCTS_PARAMETER, parameterValueTable.getNumberOfRows() - 1, value);
            }
        }
    }

    private void setRunTime(long runTime) {
        addExtraDimension("rt", String.valueOf(runTime));
    }

    private void setValidTime(long validTime) {
        addExtraDimension("t", String.valueOf(validTime));
    }

    @Override
    public TilerTemplatedUrlBuilder addExtraDimension(String dimensionName, String value) {
        Preconditions.checkNotNull(dimensionName, "dimensionName cannot be null");
        Preconditions.checkNotNull(value, "newValue cannot be null");
        // Only parameters whose templated value is exactly "{" + dimensionName + "}" are filled.
        // For example, addExtraDimension("lod", "5") sets every parameter written with the value
        // {lod}. Names that no URL uses are ignored.
        String parameterValue = "{" + dimensionName + "}";
        Collection<String> parameterNames = parametersValueToNameMap.get(parameterValue);
        if (parameterNames != null) {
            for (String parameterName : parameterNames) {
                parameterValueTable.putValue(parameterName, parameterValueTable.getNumberOfRows() - 1, value);
            }
        }
        return this;
    }

    @Override
    public TemplatedUrlBuilder addTemplatedDataUrl(ProductInfo productInfo) {
        addNewUrl(productInfo.getMetaData().getDataUrl());
        return this;
    }

    @Override
    public String build() {
        if (!isValid) {
            return "";
        }
        // Each column's values are joined with commas; for example, a t column holding "100" and
        // "200" becomes t=100,200. setQueryParameter replaces the templated value carried over
        // from the base URL, while a parameter with no column keeps its original value.
        for (Map.Entry<String, List<String>> entry : parameterValueTable.getColumns()) {
            String key = entry.getKey();
            List<String> value = entry.getValue();
            urlBuilder.setQueryParameter(key, TextUtils.join(",", value));
        }
        urlSharder.shardHostName(urlBuilder);
        return urlBuilder.build().toString();
    }

    @Override
    public TemplatedUrlBuilder setId(String id) {
        LogUtil.w(TAG, "setId() is not supported for Tiler");
        return this;
    }

    @Override
    public TilerTemplatedUrlBuilder setParameter(String name, String value) {
        // Writes directly to the newest row's column for the given name, without going through the
        // placeholder lookup.
        parameterValueTable.putValue(name, parameterValueTable.getNumberOfRows() - 1, value);
        return this;
    }

    @Override
    public TemplatedUrlBuilder setRequestTime(RequestTime requestTime) {
        // The valid time always fills "{t}". The run time fills "{rt}" only when the request time
        // has one, and otherwise that placeholder is left as it is.
        setValidTime(requestTime.getTime());
        Long runTime = requestTime.getRunTime();
        if (runTime != null) {
            setRunTime(runTime);
        }
        return this;
    }

    @Override
    public TilerTemplatedUrlBuilder setTile(Tile tile) {
        Preconditions.checkNotNull(tile);
        // Zoom, x and y fill the "{lod}", "{x}" and "{y}" placeholders of the newest row.
        return addExtraDimension("lod", String.valueOf(tile.getZoom()))
                .addExtraDimension("x", String.valueOf(tile.getX()))
                .addExtraDimension("y", String.valueOf(tile.getY()));
    }
}
