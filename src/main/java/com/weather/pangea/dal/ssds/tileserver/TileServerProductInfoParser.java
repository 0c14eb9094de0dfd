/*
 * Turns a TileServer series-info JSON response into a ProductInfo for each requested product.
 * parse looks up each requested product key under the seriesInfo object. getTimesList and
 * getProductTimes convert that product's series entries from seconds to milliseconds,
 * getTimesToUse chooses which times to publish, and getMetaData builds the data URL, maximum zoom
 * and coverage bounds. A requested product missing from the response, or an unreadable series or
 * maxZoom, makes the whole call throw ValidationException; an unreadable bounding box only falls
 * back to the whole world.
 */
package com.weather.pangea.dal.ssds.tileserver;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.weather.pangea.dal.ProductInfoParser;
import com.weather.pangea.dal.ValidationException;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.model.product.ProductInfoBuilder;
import com.weather.pangea.model.product.ProductMetaData;
import com.weather.pangea.model.product.ProductMetaDataBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.CheckForNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TileServerProductInfoParser implements ProductInfoParser {
    private static final String BOTTOM_RIGHT_BOX_POINT_KEY = "br";
    private static final String BOUNDING_BOX_KEY = "bb";
    private static final String FUTURE_TIME_SLICES_KEY = "fts";
    private static final String LATITUDE_KEY = "lat";
    private static final String LONGITUDE_KEY = "lng";
    private static final String MAX_ZOOM_KEY = "maxZoom";
    private static final String ROOT_OBJ_KEY = "seriesInfo";
    private static final String SERIES_LIST_KEY = "series";
    private static final String TAG = "TileServerProductInfoParser";
    private static final String TILE_PATH_SEG = "tile";
    private static final String TIME_SLICE_KEY = "ts";
    private static final String TOP_LEFT_BOX_POINT_KEY = "tl";

    private final String rootUrl;

    /**
     * Creates a TileServerProductInfoParser.
     */
    public TileServerProductInfoParser() {
        this(TileServerDataProviderBuilder.DEFAULT_PRODUCTION_URL);
    }

    /**
     * @param rootUrl the root url to use
     */
    public TileServerProductInfoParser(String rootUrl) {
        this.rootUrl = Preconditions.checkNotNull(rootUrl, "rootUrl cannot be null");
    }

    private String generateDataUrl(ProductIdentifier product) {
        // Produces rootUrl/tile/ followed by the product key's string form, so root R and key K
        // give R/tile/K.
        return rootUrl + '/' + TILE_PATH_SEG + '/' + product.getProductKey();
    }

    private LatLngBounds getCoverageBounds(JSONObject productObj) {
        try {
            JSONObject boundingBoxObj = productObj.getJSONObject(BOUNDING_BOX_KEY);
            JSONObject tlBoxPoint = boundingBoxObj.getJSONObject(TOP_LEFT_BOX_POINT_KEY);
            JSONObject brBoxPoint = boundingBoxObj.getJSONObject(BOTTOM_RIGHT_BOX_POINT_KEY);

            // Coordinates are read as strings and then parsed, so a non-numeric value raises
            // NumberFormatException, which the catch below turns into the world bounds.
            double northLat = Double.parseDouble(tlBoxPoint.getString(LATITUDE_KEY));
            double westLon = Double.parseDouble(tlBoxPoint.getString(LONGITUDE_KEY));
            double southLat = Double.parseDouble(brBoxPoint.getString(LATITUDE_KEY));
            double eastLon = Double.parseDouble(brBoxPoint.getString(LONGITUDE_KEY));

            // Corners outside the valid latitude and longitude ranges are clipped rather than
            // rejected.
            LatLng northWestPoint = getValidLatLng(northLat, eastLon);
            LatLng southEastPoint = getValidLatLng(southLat, westLon);

            // If the first clipped corner lies south of the second, the box is treated as unusable
            // and the whole world is used.
            LatLngBounds coverageBounds = (northWestPoint.getLatitude() >= southEastPoint.getLatitude())
                    ? new LatLngBounds(northWestPoint, southEastPoint)
                    : LatLngBounds.WORLD;

            return coverageBounds;
        } catch (JSONException | NumberFormatException e) {
            LogUtil.e(TAG, "Unable to parse bounding box", e);
            return LatLngBounds.WORLD;
        }
    }

    @CheckForNull
    private TileServerProductTimes getLatestProductTimes(Iterable<TileServerProductTimes> productTimeList) {
        TileServerProductTimes latestTimes = null;
        Long latestRunTime = null;

        for (TileServerProductTimes productTimes : productTimeList) {
            Long runTime = productTimes.getRunTime();
            // Only entries with a run time compete, and the strict comparison keeps the first of
            // equal run times. The result is null for an empty list or when no entry has a run
            // time.
            if (runTime != null && (latestRunTime == null || runTime.compareTo(latestRunTime) > 0)) {
                latestRunTime = productTimes.getRunTime();
                latestTimes = productTimes;
            }
        }

        return latestTimes;
    }

    private ProductMetaData getMetaData(JSONObject productObj, ProductIdentifier productIdentifier) throws ValidationException {
        Preconditions.checkNotNull(productObj, "productObj cannot be null");
        Preconditions.checkNotNull(productIdentifier, "product cannot be null");

        try {
            String dataUrl = generateDataUrl(productIdentifier);
            // getInt throws when maxZoom is absent or not numeric, which surfaces as a
            // ValidationException. Bounds never throw because getCoverageBounds falls back to the
            // world.
            int maxLevelOfDetail = productObj.getInt(MAX_ZOOM_KEY);
            LatLngBounds coverageBounds = getCoverageBounds(productObj);

            return new ProductMetaDataBuilder()
                    .setDataUrl(dataUrl)
                    .setMaximumLevelOfDetail(maxLevelOfDetail)
                    .setCoverageBounds(coverageBounds)
                    .build();
        } catch (JSONException e) {
            throw new ValidationException("unable to parse json product metadata" , e);
        }
    }

    private TileServerProductTimes getProductTimes(JSONObject seriesObj) throws JSONException {
        // ts arrives in seconds and is stored in milliseconds, so ts=1000 becomes 1,000,000.
        Long runTime = TimeUnit.MILLISECONDS.convert(seriesObj.getLong(TIME_SLICE_KEY), TimeUnit.SECONDS);

        Collection<Long> validTimes = new ArrayList<>();
        // isNull is true for both a missing fts and a JSON-null fts, so either case leaves
        // validTimes empty.
        if (!seriesObj.isNull(FUTURE_TIME_SLICES_KEY)) {
            JSONArray futureTimeSlicesArray = seriesObj.getJSONArray(FUTURE_TIME_SLICES_KEY);

            for (int i = 0, length = futureTimeSlicesArray.length(); i < length; i++) {
                Long validTime = TimeUnit.MILLISECONDS.convert(futureTimeSlicesArray.getLong(i), TimeUnit.SECONDS);
                validTimes.add(validTime);
            }
        }

        // Without future slices, ts becomes the one valid time and the run time is cleared, so
        // getLatestProductTimes ignores this series.
        if (validTimes.isEmpty()) {
            validTimes.add(runTime);
            runTime = null;
        }

        return new TileServerProductTimes(runTime, validTimes);
    }

    private List<TileServerProductTimes> getTimesList(JSONObject productObj) throws ValidationException {
        Preconditions.checkNotNull(productObj, "productObj cannot be null");

        try {
            // A product with no series list gets an empty list, which later yields empty valid
            // times and a null run time rather than an error.
            if (productObj.isNull(SERIES_LIST_KEY)) {
                return Collections.emptyList();
            }

            JSONArray seriesArray = productObj.getJSONArray(SERIES_LIST_KEY);

            List<TileServerProductTimes> productTimes = new ArrayList<>();

            for (int i = 0, length = seriesArray.length(); i < length; i++) {
                productTimes.add(getProductTimes(seriesArray.getJSONObject(i)));
            }

            return productTimes;
        } catch (JSONException e) {
            throw new ValidationException("unable to parse json product series data", e);
        }
    }

    private TileServerProductTimes getTimesToUse(Iterable<TileServerProductTimes> timesList) {
        TileServerProductTimes latestTimes = getLatestProductTimes(timesList);
        if (latestTimes != null) {
            return latestTimes;
        }

        // When no series has a run time, the single time from each series is merged and the
        // smallest one is dropped. Series at 100, 200 and 300 seconds therefore publish 200,000
        // and 300,000 ms with no run time.
        List<Long> earliestTimeList = new ArrayList<>();
        for (TileServerProductTimes times : timesList) {
            earliestTimeList.addAll(times.getValidTimes());
        }
        removeOldestTime(earliestTimeList);
        return new TileServerProductTimes(null, earliestTimeList);
    }

    private LatLng getValidLatLng(double latitude, double longitude) {
        if (LatLng.isValid(latitude, longitude)) {
            return new LatLng(latitude, longitude);
        }

        return LatLng.makeClipped(latitude, longitude);
    }

    private void removeOldestTime(Collection<Long> times) {
        if (times.isEmpty()) {
            return;
        }

        long oldestProductTime = Long.MAX_VALUE;

        for (long timeInSecs : times) {
            if (timeInSecs < oldestProductTime) {
                oldestProductTime = timeInSecs;
            }
        }

        // Collection.remove drops only one occurrence, so if the oldest time appears twice, one
        // copy stays.
        times.remove(oldestProductTime);
    }

    @Override
    public Map<ProductIdentifier, ProductInfo> parse(String responseBodyStr, Map<ProductIdentifier,
            ProductMetaData> productMetaDataMap) throws ValidationException {
        Preconditions.checkNotNull(responseBodyStr, "Cannot parse null string");
        Preconditions.checkNotNull(productMetaDataMap, "metaDataMap cannot be null");

        try {
            // The body is parsed through the instrumentation wrapper's init, which builds the
            // JSONObject. Malformed JSON or a missing seriesInfo object ends in the catch below.
            JSONObject rootObj = JSONObjectInstrumentation.init(responseBodyStr);
            JSONObject productIndexObj = rootObj.getJSONObject(ROOT_OBJ_KEY);

            Map<ProductIdentifier, ProductInfo> parsedProductInfoMap = new HashMap<>(productMetaDataMap.size());
            for (Map.Entry<ProductIdentifier, ProductMetaData> productEntry : productMetaDataMap.entrySet()) {
                ProductIdentifier product = productEntry.getKey();
                // getJSONObject throws when the response has no entry for this key, so one absent
                // product fails the whole parse rather than being skipped.
                JSONObject productObj = productIndexObj.getJSONObject(product.getProductKey().toString());

                List<TileServerProductTimes> productTimesList = getTimesList(productObj);
                TileServerProductTimes timesToUse = getTimesToUse(productTimesList);
                ProductMetaData productMetaData = getMetaData(productObj, product);
                ProductInfo productInfo = new ProductInfoBuilder()
                        .setMetaData(productMetaData)
                        .setValidTimes(timesToUse.getValidTimes(), timesToUse.getRunTime())
                        .build();
                parsedProductInfoMap.put(product, productInfo);
            }
            return parsedProductInfoMap;
        } catch (JSONException e) {
            throw new ValidationException("unable to parse json product data", e);
        }
    }
}
