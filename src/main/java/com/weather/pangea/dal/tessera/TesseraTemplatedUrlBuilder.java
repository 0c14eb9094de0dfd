/*
 * Fills a Tessera tile URL template for one product. The caller sets a tile and a request time,
 * whose valid time is required and run time optional, then calls build. build looks up the cypher
 * for those times in the product info, picks a cache modifier, formats the times with
 * TesseraDateFormatter and substitutes each token. Instances keep the last tile and times set on
 * them. Ids, parameters and extra data URLs are ignored.
 */
package com.weather.pangea.dal.tessera;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.dal.TemplatedUrlBuilder;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductInfo;

import java.util.List;

/**
 * Builds a Tessera tile URL by replacing the tokens of the URL template.
 */
class TesseraTemplatedUrlBuilder implements TemplatedUrlBuilder {
    private static final String TAG = "TesseraTempUrlBuild";

    private final String urlTemplate;
    private final TesseraProductInfo tesseraProductInfo;
    private final TesseraProductMetaData metaData;

    private Tile tile;
    private long validTime;
    /**
     * The flags distinguish an unset time from a time of 0.
     */
    private boolean validTimeSet;
    private long runTime;
    private boolean runTimeSet;

    TesseraTemplatedUrlBuilder(TesseraProductInfo productInfo, String urlTemplate) {
        this.tesseraProductInfo = Preconditions.checkNotNull(productInfo, "productInfo cannot be null");
        this.urlTemplate = Preconditions.checkNotNull(urlTemplate, "urlTemplate cannot be null");
        this.metaData = productInfo.getMetaData();
    }

    /**
     * With no modifiers the {s} token becomes "0". Otherwise the index is derived from the tile's
     * hash and the valid time, so the same tile and time always pick the same modifier. For
     * example, with 3 modifiers a hash of -7 gives -7 % 3 = -1, and Math.abs turns that into index
     * 1.
     */
    private String getCacheModifier() {
        List<String> cacheModifiers = metaData.getCacheModifiers();

        if (cacheModifiers.isEmpty()) {
            return "0";
        } else {
            // tile hash combined with the valid time
            int hash = 31 * tile.hashCode() + (int) (validTime ^ (validTime >>> 32));
            return cacheModifiers.get(Math.abs(hash % cacheModifiers.size()));
        }
    }

    private void setRunTime(long time) {
        runTime = time;
        runTimeSet = true;
    }

    private void setValidTime(long time) {
        validTime = time;
        validTimeSet = true;
    }

    @Override
    public TemplatedUrlBuilder addTemplatedDataUrl(ProductInfo productInfo) {
        LogUtil.w(TAG, "addTemplatedDataUrl() is not supported for Tessera");
        return this;
    }

    @Override
    public String build() {
        // Both checks are needed because the cache modifier and the {z}, {x} and {y} tokens
        // dereference tile, and the {v} token formats validTime.
        Preconditions.checkState(tile != null, "Cannot build a URL with tile not being set");
        Preconditions.checkState(validTimeSet, "Cannot build a URL with validTime not being set");

        // The template tokens are replaced in the order written below. {y} is flipped to count
        // rows from the opposite edge: with N tiles per dimension, row y becomes N - y - 1, so
        // with N = 4 row 0 becomes 3.
        String cacheModifier = getCacheModifier();
        // pass null for run time if it is not explicitly set
        String cypher = tesseraProductInfo.getCypher(runTimeSet ? runTime : null, validTime);

        // A null cypher means the product info has no entry for these times; the URL is still
        // built, with "unknown" in place of the cypher.
        if(cypher == null) {
            cypher = "unknown";
            LogUtil.w(TAG, "Requested time is not longer valid and request will fail.");
        }

        // String.replace() does not use regexes. replaceAll() would use regexes, those are slower
        return urlTemplate
                .replace("{s}", cacheModifier)
                .replace("{l}", "en-US") // hard coded language
                .replace("{c}", cypher)
                .replace("{m}", runTimeSet ? TesseraDateFormatter.format(runTime) : "0")// "0" when no run time is set
                .replace("{v}", TesseraDateFormatter.format(validTime))
                .replace("{i}", "1")
                .replace("{z}", String.valueOf(tile.getZoom()))
                .replace("{x}", String.valueOf(tile.getX()))
                .replace("{y}", String.valueOf(Tile.tilesPerDimension(tile.getZoom()) - tile.getY() - 1))
                .replace("{e}", metaData.getExtension());
    }

    @Override
    public TemplatedUrlBuilder setId(String id) {
        LogUtil.w(TAG, "setId() is not supported for Tessera");
        return this;
    }

    @Override
    public TemplatedUrlBuilder setParameter(String key, String value) {
        // parameters are ignored
        return this;
    }

    @Override
    public TemplatedUrlBuilder setRequestTime(RequestTime requestTime) {
        setValidTime(requestTime.getTime());

        // getRunTime returns a boxed value, which is unboxed only after this null check.
        if (requestTime.getRunTime() != null) {
            setRunTime(requestTime.getRunTime());
        }

        return this;
    }

    @Override
    public TemplatedUrlBuilder setTile(Tile tile) {
        // Not null-checked here; build rejects a null tile with checkState.
        this.tile = tile;
        return this;
    }
}
