/*
 * Turns a Tiler JSON response into one ProductInfo per requested product. parse finds each product
 * in the "layers" object by product code and then product id. It reuses cached metadata when
 * present, otherwise builds it from the layer's "meta" object, and converts each element of the
 * layer's "dimensions" array into a Dimensions. Any JSON lookup or type failure is rethrown as a
 * ValidationException, as are empty arrays, so a single bad product fails the whole call.
 */
package com.weather.pangea.dal.ssds.tiler;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.weather.pangea.dal.ProductInfoParser;
import com.weather.pangea.dal.ValidationException;
import com.weather.pangea.dal.internal.ProductInfoUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.model.product.ProductKey;
import com.weather.pangea.model.product.ProductMetaData;
import com.weather.pangea.model.product.ProductMetaDataBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An implementation of a Tiler product info parser. Each requested product is looked up in the
 * "layers" object of the JSON response; its metadata is parsed from the JSON when not already known.
 */
public class TilerProductInfoParser implements ProductInfoParser {
    /**
     * Key of the tileset that is read from the meta object; it is also stored as the projection
     * type.
     */
    private static final String PROJECTION = "Web Mercator";

    /**
     * Extracts the dimensions from the dimensions object
     */
    private static Dimensions extractDimensions(JSONObject dimension) throws JSONException, ValidationException {
        // Keys "rt" and "t" are read as long arrays for run and valid times, and every other key
        // becomes a string-valued dimension. Null-valued keys are skipped. A missing or null "rt"
        // leaves runTimes empty, so the resulting Dimensions has a null run time.
        Map<String, Collection<String>> dimensionsMap = new HashMap<>(dimension.length());
        Iterator<String> dimensionKeys = dimension.keys();
        Collection<Long> runTimes = Collections.emptyList();
        Collection<Long> validTimes = Collections.emptyList();
        while (dimensionKeys.hasNext()) {
            String name = dimensionKeys.next();
            if (dimension.isNull(name)) {
                continue;
            }
            JSONArray dimensionArray = dimension.getJSONArray(name);
            // An empty array fails the whole parse rather than producing a dimension that could
            // never match.
            if (dimensionArray.length() == 0) {
                throw new ValidationException("Dimension " + name + " has no values");
            }
            boolean isRunTime = name.equals("rt");
            boolean isValidTime = name.equals("t");
            if (isRunTime || isValidTime) {
                Collection<Long> values = new ArrayList<>(dimensionArray.length());
                for (int i = 0; i < dimensionArray.length(); i++) {
                    values.add(dimensionArray.getLong(i));
                }
                // For example, {"rt":[100],"t":[110,120],"stencil":["true"]} yields runTimes
                // [100], validTimes [110,120] and the map {stencil=[true]}.
                if (isRunTime) {
                    runTimes = values;
                } else {
                    validTimes = values;
                }
            } else {
                Collection<String> values = new ArrayList<>(dimensionArray.length());
                for (int i = 0; i < dimensionArray.length(); i++) {
                    values.add(dimensionArray.getString(i));
                }
                dimensionsMap.put(name, values);
            }
        }
        return new Dimensions(dimensionsMap, runTimes, validTimes);
    }

    private static List<Dimensions> getDimensions(JSONObject layersObject) throws JSONException, ValidationException {
        // A missing "dimensions" key throws JSONException here, which parse rethrows as
        // ValidationException.
        JSONArray dimensionsArray = layersObject.getJSONArray("dimensions");
        List<Dimensions> dimensionsList = new ArrayList<>(dimensionsArray.length());
        for (int i = 0, length = dimensionsArray.length(); i < length; i++) {
            dimensionsList.add(extractDimensions(dimensionsArray.getJSONObject(i)));
        }
        return dimensionsList;
    }

    private static ProductMetaData getMetaData(JSONObject layersObject) throws JSONException, ValidationException {
        JSONObject metaObject = layersObject.getJSONObject("meta");
        // query the extras data end-point instead of data-aggregate
        String dataUrl = metaObject.getString("data-aggregate-href").replace("/v2/tiler/data-aggregate", "/v2/tiler/extras/data");
        String coverageUrl = metaObject.getString("cover-href");
        long refreshSeconds = metaObject.getLong("updateFrequency");
        // updateFrequency is given in seconds; for example, 300 becomes 300000 ms before the
        // validity window is derived from it.
        long freshnessMillis = TimeUnit.SECONDS.toMillis(refreshSeconds);
        TilerProductProjection projection = getProjection(metaObject);
        return new ProductMetaDataBuilder()
                .setDataUrl(dataUrl)
                .setCoverageUrl(coverageUrl)
                .setValidForward(ProductInfoUtil.calculateValidityFromRefreshRate(freshnessMillis))
                .setMinimumLevelOfDetail(projection.getMinimumLevelOfDetail())
                .setMaximumLevelOfDetail(projection.getMaximumLevelOfDetail())
                .setTileWidth(projection.getTileWidth())
                .setTileHeight(projection.getTileHeight())
                .build();
    }

    // reads tile size and the level of detail range of the Web Mercator tileset
    private static TilerProductProjection getProjection(JSONObject metaObject) throws JSONException, ValidationException {
        JSONObject tileSet = metaObject.getJSONObject("tileset");
        JSONObject projection = tileSet.getJSONObject(PROJECTION);
        JSONArray tiles = projection.getJSONArray("tiles");
        if (tiles.length() == 0) {
            throw new ValidationException("tileset " + PROJECTION + " has no tiles");
        }
        JSONObject tile = projection.getJSONObject("tile");
        int tileWidth = tile.getInt("w");
        int tileHeight = tile.getInt("h");
        // The minimum and maximum start at opposite extremes so the first "lod" sets both. The
        // empty check above guarantees at least one tile, so these starting values never reach the
        // projection, whose constructor requires min <= max. For example, lods 3, 1 and 7 give min
        // 1 and max 7.
        int minLod = Integer.MAX_VALUE;
        int maxLod = Integer.MIN_VALUE;
        for (int i = 0, length = tiles.length(); i < length; i++) {
            JSONObject tileObject = tiles.getJSONObject(i);
            int level = tileObject.getInt("lod");
            minLod = Math.min(level, minLod);
            maxLod = Math.max(level, maxLod);
        }
        return new TilerProductProjection(PROJECTION, tileWidth, tileHeight, minLod, maxLod);
    }

    @Override
    public Map<ProductIdentifier, ProductInfo> parse(String productInfoResponse, Map<ProductIdentifier, ProductMetaData> metaDataCache) throws ValidationException {
        Preconditions.checkNotNull(productInfoResponse, "Cannot parse null string");
        Preconditions.checkNotNull(metaDataCache, "metaDataMap cannot be null");

        try {
            JSONObject json = JSONObjectInstrumentation.init(productInfoResponse);
            JSONObject layers = json.getJSONObject("layers");

            // Only products that are keys of metaDataCache are parsed, and other layers in the
            // response are ignored. A key with no matching layer throws JSONException.
            int expectedSize = metaDataCache.size();
            Map<ProductIdentifier, ProductInfo> productInfoMap = new HashMap<>(expectedSize);
            for (Map.Entry<ProductIdentifier, ProductMetaData> entry : metaDataCache.entrySet()) {
                ProductIdentifier productIdentifier = entry.getKey();
                ProductKey productKey = productIdentifier.getProductKey();
                JSONObject layersObject = layers.getJSONObject(productKey.getProductCode()).getJSONObject(productKey.getProductId());
                // A key mapped to null means its metadata is not yet known, so it is parsed from
                // the layer's meta object. A non-null entry is reused and the meta object is never
                // read.
                ProductMetaData metaData = metaDataCache.get(productIdentifier);
                if (metaData == null) {
                    metaData = getMetaData(layersObject);
                }
                List<Dimensions> dimensionsList = getDimensions(layersObject);
                ProductInfo productInfo = new TilerProductInfo(dimensionsList, metaData);
                productInfoMap.put(productIdentifier, productInfo);
            }
            return productInfoMap;
        } catch (JSONException e) {
            throw new ValidationException("unable to parse json data", e);
        }
    }
}
