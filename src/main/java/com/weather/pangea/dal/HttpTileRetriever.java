/*
 * Turns a batch of tile download parameters into one templated URL, makes a single blocking GET
 * for it with OkHttp, and maps the response to one TileResult per requested tile. fetch and
 * prefetch share the same path: an empty list returns early, getDownloadUrl builds the URL,
 * logRequest traces it, and makeRequest executes the call. fetch then sorts the outcome by status
 * code, hands successful bodies to the TileParser and pairs parsed items with tiles by position,
 * while prefetch only fires the request and discards the body.
 */
package com.weather.pangea.dal;

import android.util.Log;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.util.IoUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a number of tiles through a single GET request to the provided HTTP service.
 *
 * @param <TileDataT> the type of the downloaded tile data. The bytes downloaded from the service
 *                    are parsed with the provided {@link TileParser} into the matching type.
 */
public class HttpTileRetriever<TileDataT> implements TileRetriever<TileDataT> {

    private static final String TAG = "HttpGenericTileRetrieve";
    /**
     * Format shared by every failure log in fetch and prefetch; the download URL fills the
     * placeholder.
     */
    private static final String FAILED_TO_DOWNLOAD_TILE_MSG = "Failed to download tile from %s";

    /**
     * Set once in the constructor; the client performs every request made by this retriever.
     */
    private final OkHttpClient httpClient;
    private final UrlBuilder urlBuilder;
    private final TileParser<TileDataT> parser;

    /**
     * Creates a new instance. URLs will be constructed using the provided builder, and the
     * provided parser will be used to convert the retrieved bytes into object instances.
     *
     * @param httpClient an HTTP client capable of downloading bytes from remote URIs
     * @param urlBuilder the URL builder used to create download URLs
     * @param parser     the tile parser used to transform retrieved bytes into
     *                   {@link TileDataT} objects.
     * @throws NullPointerException if any parameter is {@code null}
     */
    public HttpTileRetriever(OkHttpClient httpClient, UrlBuilder urlBuilder, TileParser<TileDataT> parser) {
        // Null arguments fail here at construction rather than on the first download.
        this.httpClient = Preconditions.checkNotNull(httpClient, "HttpClient cannot be null");
        this.urlBuilder = Preconditions.checkNotNull(urlBuilder, "urlBuilder cannot be null");
        this.parser = Preconditions.checkNotNull(parser, "parser cannot be null");
    }

    @Override
    public List<TileResult<TileDataT>> fetch(List<TileDownloadParameters> tilesToDownload) throws IOException, ValidationException {
        // An empty batch makes no network call and yields no results.
        if (tilesToDownload.isEmpty()) return Collections.emptyList();

        // Throws NullPointerException if the list is null, before any logging or I/O.
        String downloadUrl = getDownloadUrl(tilesToDownload);

        logRequest(tilesToDownload, downloadUrl, "Downloading");

        try {
            Response response = makeRequest(downloadUrl);
            try {
                int code = response.code();
                // 404 and 204 mean the tiles have no data, so each one gets NO_DATA instead of
                // FAILED; this check runs before isSuccessful because 204 is a 2xx code and would
                // otherwise reach the parser.
                if (code == HttpURLConnection.HTTP_NOT_FOUND || code == HttpURLConnection.HTTP_NO_CONTENT) {
                    LogUtil.d(TAG, "No content for  tile from %s with status code %d caused by %s", downloadUrl, code, response.message());
                    return createResultFor(tilesToDownload, TileResult.Status.NO_DATA);
                }

                // Any other non-2xx code, such as 500, marks every tile in the batch as FAILED.
                if (!response.isSuccessful()) {
                    LogUtil.w(TAG, "Failed to download tile from %s with status code %d caused by %s", downloadUrl, code, response.message());
                    return createResultFor(tilesToDownload, TileResult.Status.FAILED);
                }

                List<TileResult<TileDataT>> resultList = new ArrayList<>(tilesToDownload.size());
                // Parsed items are matched to tiles by index, with item i going to tile i; the
                // loop is driven by the parser's output, so it stops when that output runs out.
                Iterator<TileDataT> resultIt = parser.parse(response.body(), tilesToDownload).iterator();
                for (int i = 0; resultIt.hasNext(); i++) {
                    TileDataT tileData = resultIt.next();
                    // A null item becomes NO_DATA and a non-null one COMPLETE.
                    resultList.add(createResultFor(tilesToDownload.get(i), tileData));
                }
                return resultList;
            } finally {
                // Exceptions thrown by the closing operation are ignored
                IoUtils.closeQuietly(response);
            }
        } catch (IOException e) {
            // Network and read errors are not propagated; the whole batch is reported as FAILED.
            LogUtil.w(TAG, FAILED_TO_DOWNLOAD_TILE_MSG, e, downloadUrl);
            return createResultFor(tilesToDownload, TileResult.Status.FAILED);
        } catch (ValidationException e) {
            LogUtil.w(TAG, FAILED_TO_DOWNLOAD_TILE_MSG, e, downloadUrl);
            // Validation errors, from a malformed URL or a rejected body, are logged and then
            // rethrown to the caller.
            throw e;
        }
    }

    @Override
    public void prefetch(List<TileDownloadParameters> tilesToDownload) {
        if (tilesToDownload.isEmpty()) return;

        String downloadUrl = getDownloadUrl(tilesToDownload);

        logRequest(tilesToDownload, downloadUrl, "Prefetching");

        try {
            // The call runs only for its side effect on the server or cache, so no result is
            // built.
            Response response = makeRequest(downloadUrl);
            // Close the response right away without reading the body.
            response.close();
        } catch (IOException | ValidationException e) {
            LogUtil.w(TAG, FAILED_TO_DOWNLOAD_TILE_MSG, e, downloadUrl);
        }
    }

    private List<TileResult<TileDataT>> createResultFor(Collection<TileDownloadParameters> tiles, TileResult.Status status) {
        // Gives every tile in the collection the same status and no tile data.
        return TileResult.createResultFor(tiles, status);
    }

    private TileResult<TileDataT> createResultFor(TileDownloadParameters tile, @Nullable TileDataT value) {
        return value == null ?
                new TileResult<>(tile, TileResult.Status.NO_DATA, null) :
                new TileResult<>(tile, TileResult.Status.COMPLETE, value);
    }

    /**
     * Chains every tile into a single builder: the first tile starts it from urlBuilder, and each
     * later tile adds its product's template. Each tile then sets its tile coordinates, request
     * time, query parameters and extra dimensions. Callers pass a non-empty list, so the builder
     * is non-null at build().
     */
    private String getDownloadUrl(List<TileDownloadParameters> tilesToDownload) {
        Preconditions.checkNotNull(tilesToDownload, "tilesToDownload cannot be null");

        TemplatedUrlBuilder externalUrlBuilder = null;
        for (TileDownloadParameters tileDownloadParameter : tilesToDownload) {
            ProductInfo productInfo = tileDownloadParameter.getProductInfo();
            externalUrlBuilder = externalUrlBuilder == null ?
                    urlBuilder.buildTemplatedDataUrl(productInfo) :
                    externalUrlBuilder.addTemplatedDataUrl(productInfo);

            ProductDownloadUnit productDownloadUnit = tileDownloadParameter.getProductDownloadUnit();
            RequestTime requestTime = productDownloadUnit.getRequestTime();
            // Each builder call may return a new builder, so the result is always reassigned.
            externalUrlBuilder = externalUrlBuilder.setTile(tileDownloadParameter.getTile()).setRequestTime(requestTime);

            for (Map.Entry<String, String> queryParam : productDownloadUnit.getProduct().getTileQueryParams().entrySet()) {
                externalUrlBuilder = externalUrlBuilder.setParameter(queryParam.getKey(), queryParam.getValue());
            }

            for (Map.Entry<String, String> extraDimension : productDownloadUnit.getProduct().getExtraDimensions().entrySet()) {
                externalUrlBuilder = externalUrlBuilder.addExtraDimension(extraDimension.getKey(), extraDimension.getValue());
            }
        }

        return externalUrlBuilder.build();
    }

    private Response makeRequest(String downloadURL) throws IOException, ValidationException {
        // HttpUrl.parse returns null for a string it cannot parse, which is turned into a
        // ValidationException instead of failing later in the request builder.
        HttpUrl url = HttpUrl.parse(downloadURL);
        if (url == null) {
            throw new ValidationException("URL templated created invalid URL, " + downloadURL);
        }

        Request httpRequest = OkHttp3Instrumentation.build(new Request.Builder().url(url));
        // execute() blocks the calling thread; callers must close the returned response.
        return OkHttp3Instrumentation.newCall(httpClient, httpRequest).execute();
    }

    private void logRequest(Iterable<TileDownloadParameters> tilesToDownload, String downloadUrl, String logLead) {
        // Skips building the description string unless verbose logging is enabled.
        if (LogUtil.isLoggable(Log.VERBOSE)) {
            StringBuilder products = new StringBuilder();
            String separator = "";
            for (TileDownloadParameters tile : tilesToDownload) {
                Tile coord = tile.getTile();
                ProductDownloadUnit productDownloadUnit = tile.getProductDownloadUnit();
                // Each entry reads as product at time at (x, y, zoom), with entries joined by
                // semicolons.
                products.append(separator).append(productDownloadUnit.getProduct())
                        .append(" at ").append(productDownloadUnit.getRequestTime())
                        .append(" at (").append(coord.getX())
                        .append(", ").append(coord.getY())
                        .append(", ").append(coord.getZoom())
                        .append(')');
                separator = ";";
            }
            LogUtil.v(TAG, "%s %s from %s", logLead, products, downloadUrl);
        }
    }
}
