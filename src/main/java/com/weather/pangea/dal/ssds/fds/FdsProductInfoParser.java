/*
 * Converts an FDS product metadata JSON response into one ProductInfo for each product identifier
 * in a caller-supplied map. parse first reads the root-level subdomains and the details and
 * features URL templates, then looks up each requested product under "products" by its product
 * key. For each product it reuses the existing FdsProductMetaData or builds one from the templates
 * and the product's "meta" block, and it parses the product's "time" list into sorted
 * RequestTimes. A missing required field or a malformed time makes the whole parse fail with a
 * ValidationException, while bad coverage data falls back to the whole world.
 */
package com.weather.pangea.dal.ssds.fds;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.weather.pangea.dal.ProductInfoParser;
import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.dal.ValidationException;
import com.weather.pangea.geom.AdjustedLatLngBoundsBuilder;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.LatLngBoundsBuilder;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.model.product.ProductInfoBuilder;
import com.weather.pangea.model.product.ProductMetaData;
import com.weather.pangea.model.product.TimeRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ProductInfoParser implementation for SSDS product metadata responses, which generates
 * ProductInfos given raw JSON product metadata json.
 */
public class FdsProductInfoParser implements ProductInfoParser {
    private static final String COVERAGE_KEY = "coverage";
    private static final String DEFAULT_VALIDITY_KEY = "defaultValidity";
    private static final String DETAILS_URL_KEY = "detailsUrl";
    private static final String EAST_COORD_KEY = "e";
    private static final String FEATURES_URL_KEY = "featuresUrl";
    private static final String META_KEY = "meta";
    private static final String NORTH_COORD_KEY = "n";
    private static final String PRODUCTS_KEY = "products";
    /**
     * Placeholder inside the root-level URL templates, replaced by each product's key.
     */
    private static final String PRODUCT_KEY_REPLACE_TARGET = "{productKey}";
    private static final String PYRAMID_KEY = "pyramid";
    private static final String SOUTH_COORD_KEY = "s";
    private static final String SUBDOMAINS_KEY = "subdomains";
    private static final String TAG = "FdsProductInfoParser";
    private static final String TIME_KEY = "time";
    private static final String WEST_COORD_KEY = "w";

    /**
     * Builds per-product metadata from shared root values and product JSON; for example, a
     * template ".../{productKey}/features" with key "radar" becomes ".../radar/features".
     */
    private FdsProductMetaData createMetaData(final List<String> subdomains,
                                              final String detailsUrlTemplate,
                                              final String dataUrlTemplate,
                                              final String productKey,
                                              final JSONObject productJson)
            throws JSONException {

        return new FdsProductMetaDataBuilder()
                .setSubdomains(subdomains)
                .setPyramid(getProductPyramid(productJson))
                .setDetailsUrl(detailsUrlTemplate.replace(PRODUCT_KEY_REPLACE_TARGET, productKey))
                .setDataUrl(dataUrlTemplate.replace(PRODUCT_KEY_REPLACE_TARGET, productKey))
                .setDefaultValidity(getProductDefaultValidity(productJson))
                .setCoverageBounds(getCoverageBounds(productJson))
                .build();
    }

    /**
     * Unions every coverage box in meta.coverage, read from its "n", "e", "s" and "w" values, into
     * one bounds. A missing meta or coverage entry, or a non-numeric coordinate, is logged and
     * yields WORLD instead of failing the parse.
     */
    private LatLngBounds getCoverageBounds(final JSONObject productJson) {
        try {
            final JSONArray coverages = productJson.getJSONObject(META_KEY).getJSONArray(COVERAGE_KEY);
            final int numCoverages = coverages.length();
            LatLngBoundsBuilder builder = new AdjustedLatLngBoundsBuilder();
            for (int i = 0; i < numCoverages; ++i) {
                final JSONObject coverage = coverages.getJSONObject(i);
                // Each corner is validated first, so out-of-range values are replaced by
                // LatLng.makeClipped before being included.
                final LatLng northeast = this.getValidLatLng(coverage.getDouble(NORTH_COORD_KEY), coverage.getDouble(EAST_COORD_KEY));
                final LatLng southwest = this.getValidLatLng(coverage.getDouble(SOUTH_COORD_KEY), coverage.getDouble(WEST_COORD_KEY));
                // A single inverted box, where north is below south, makes the result WORLD even
                // if earlier boxes were valid.
                if (northeast.getLatitude() < southwest.getLatitude()) {
                    // Coordinates look wrong, just return the world.
                    return LatLngBounds.WORLD;
                } else {
                    // The builder's include returns the builder to keep using, so it is reassigned
                    // on each step.
                    builder = builder.include(northeast).include(southwest);
                }
            }
            return builder.build();
        } catch (JSONException | NumberFormatException e) {
            // Logged rather than thrown, so a product with bad coverage still gets a ProductInfo.
            LogUtil.e(TAG, "unable to parse coverage bounds", e);
            return LatLngBounds.WORLD;
        }
    }

    private String getDataUrl(final JSONObject productJson) throws JSONException {
        return productJson.getString(FEATURES_URL_KEY);
    }

    private String getDetailsUrl(final JSONObject productJson) throws JSONException {
        return productJson.getString(DETAILS_URL_KEY);
    }

    /**
     * A missing defaultValidity gives -1, but a missing meta object throws a JSONException that
     * fails the whole parse.
     */
    private long getProductDefaultValidity(final JSONObject productJson) throws JSONException {
        return productJson.getJSONObject(META_KEY).optLong(DEFAULT_VALIDITY_KEY, -1);
    }

    /**
     * Levels are kept in response order; FdsProductMetaData sorts them later.
     */
    private List<Integer> getProductPyramid(final JSONObject productJson) throws JSONException {
        final JSONArray jsonPyramid = productJson.getJSONObject(META_KEY).getJSONArray(PYRAMID_KEY);
        final int pyramidLength = jsonPyramid.length();
        final List<Integer> pyramid = new ArrayList<Integer>(pyramidLength);
        for (int i = 0; i < pyramidLength; ++i) {
            pyramid.add(jsonPyramid.getInt(i));
        }
        return pyramid;
    }

    /**
     * Each entry is either a single time with an optional iteration, such as "300:7" or "300", or
     * a range with an iteration, such as "100-200:15". Any "-" in an entry picks the range format.
     */
    private List<RequestTime> getProductTimes(final JSONObject jsonObject) throws JSONException, ValidationException {
        final JSONArray times = jsonObject.getJSONArray(TIME_KEY);
        final List<RequestTime> productTimes = new ArrayList<RequestTime>(times.length());
        for (int i = 0; i < times.length(); ++i) {
            final String time = times.getString(i);
            if (time.contains("-")) {
                productTimes.add(parseRange(time));
            } else {
                productTimes.add(parseTime(time));
            }
        }
        // Sorted by RequestTime's natural ordering, so the response order of times does not
        // matter.
        Collections.sort(productTimes);
        return productTimes;
    }

    private List<String> getSubdomains(final JSONObject productJson) throws JSONException {
        final JSONArray subDomainArray = productJson.getJSONArray(SUBDOMAINS_KEY);
        final List<String> subDomains = new ArrayList<String>();
        for (int i = 0; i < subDomainArray.length(); ++i) {
            subDomains.add(subDomainArray.getString(i));
        }
        return subDomains;
    }

    /**
     * Valid pairs are kept as given; anything else goes through LatLng.makeClipped instead of
     * being rejected.
     */
    private LatLng getValidLatLng(final double lat, final double lng) {
        return (LatLng.isValid(lat, lng)) ? new LatLng(lat, lng) : LatLng.makeClipped(lat, lng);
    }

    /**
     * Parses "start-end:iter". For example, "100-200:15" splits on ":" into "100-200" and "15",
     * then on "-" into 100 and 200, giving a range from 100 to 200 with iteration 15.
     */
    private RequestTime parseRange(final String timeStr) throws ValidationException {
        try {
            final String[] timeIter = timeStr.split(":");
            // The iteration is required for ranges, so "100-200" without ":" is rejected.
            if (2 != timeIter.length) {
                throw new ValidationException("Not enough pieces to parse times and iteration");
            }

            final String[] range = timeIter[0].split("-");
            if (2 != range.length) {
                throw new ValidationException("Not enough pieces to parse start-end times for time ranges");
            }

            final long start = Long.parseLong(range[0]);
            final long end = Long.parseLong(range[1]);
            // An equal start and end is allowed and gives a zero-length range.
            if (start > end) {
                throw new ValidationException("Invalid time Range, start is after end: start=" + start + ", end=" + end);
            }
            final long iter = Long.parseLong(timeIter[1]);
            return RequestTime.forRange(new TimeRange(start, end), null, iter);
        } catch (NumberFormatException e) {
            throw new ValidationException("unable to parse product time ranges", e);
        }
    }

    /**
     * Parses "time" or "time:iter". For example, "300:7" gives time 300 with iteration 7, and
     * "300" gives time 300 with a null iteration.
     */
    private RequestTime parseTime(final String timeStr) throws ValidationException {
        try {
            final String[] timeIter = timeStr.split(":");
            // Rejects more than one ":", such as "1:2:3".
            if (timeIter.length < 1 || timeIter.length > 2) {
                throw new ValidationException("Expected time with or without iteration");
            }
            final long time = Long.parseLong(timeIter[0]);
            final Long iter = timeIter.length > 1 ? Long.parseLong(timeIter[1]) : null;
            return RequestTime.forTime(time, null, iter);
        } catch (NumberFormatException e) {
            throw new ValidationException("unable to parse product valid times", e);
        }
    }

    /**
     * Keys of metaDataMap decide which products are parsed, and every one must exist in the
     * response or the whole call fails.
     */
    @Override
    public Map<ProductIdentifier, ProductInfo> parse(final String rawProductInfo, final Map<ProductIdentifier, ProductMetaData> metaDataMap)
            throws ValidationException {
        Preconditions.checkNotNull(rawProductInfo, "Cannot parse null string");
        Preconditions.checkNotNull(metaDataMap, "metaDataMap cannot be null");

        // Sized for one entry for each requested product.
        final Map<ProductIdentifier, ProductInfo> productInfoMap = new HashMap<ProductIdentifier, ProductInfo>(metaDataMap.size());
        try {
            final JSONObject rootJsonObject = JSONObjectInstrumentation.init(rawProductInfo);
            final List<String> subdomains = getSubdomains(rootJsonObject);
            final String detailsUrlTemplate = getDetailsUrl(rootJsonObject);
            final String dataUrlTemplate = getDataUrl(rootJsonObject);

            final JSONObject productsObject = rootJsonObject.getJSONObject(PRODUCTS_KEY);
            for (final Map.Entry<ProductIdentifier, ProductMetaData> metaDataEntry : metaDataMap.entrySet()) {
                final String productKey = metaDataEntry.getKey().getProductKey().toString();
                // getJSONObject throws if the product key is absent, which becomes a
                // ValidationException below.
                final JSONObject productJson = productsObject.getJSONObject(productKey);

                // Skip building FdsProductMetaData if FdsProductMetaData already exists
                final FdsProductMetaData productMetaData = (metaDataEntry.getValue() instanceof FdsProductMetaData)
                    ? (FdsProductMetaData)metaDataEntry.getValue()
                    : createMetaData(subdomains, detailsUrlTemplate, dataUrlTemplate, productKey, productJson);

                final ProductInfo productInfo = new ProductInfoBuilder()
                        .setMetaData(productMetaData)
                        .setRequestTimes(getProductTimes(productJson))
                        .build();
                // Keyed by the caller's identifier object, not by the string key used for the
                // lookup.
                productInfoMap.put(metaDataEntry.getKey(), productInfo);
            }
        } catch (JSONException e) {
            throw new ValidationException("unable to parse json product data", e);
        }
        return productInfoMap;
    }
}
