/*
 * Turns a capabilities JSON document into product info for each requested product identifier.
 * parse reads the shared data URL (href, else uri) and the optional cache-modifier list from the
 * root. For each requested identifier it then finds the layer whose name equals the product key.
 * It builds a valid-time-to-cypher map either from the layer's own valid times or from its latest
 * model run. Metadata passed in by the caller is reused, and when it is null it is built from the
 * layer. JSON errors anywhere are rethrown as ValidationException, so one bad or missing layer
 * fails the whole call.
 */
package com.weather.pangea.dal.tessera;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.weather.pangea.dal.ProductInfoParser;
import com.weather.pangea.dal.ValidationException;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.model.product.ProductMetaData;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TesseraProductInfoParser implements ProductInfoParser {

    /**
     * Short JSON keys of the capabilities document: c is a valid time's cypher, n a layer's name,
     * m its model runs, t a time string and v a valid-times array.
     */
    private static final String CYPHER_KEY = "c";
    private static final String LAYER_NAME_KEY = "n";
    private static final String LAYERS_KEY = "layers";
    private static final String MODEL_KEY = "m";
    private static final String TIME_KEY = "t";
    private static final String VALID_TIMES_KEY = "v";

    private static final String LOD_MIN_KEY = "min";
    private static final String LOD_MAX_KEY = "max";
    /**
     * Extension keys in lookup order; getExtension returns the value of the first key present, so
     * "e" wins over "ext" when a layer has both.
     */
    private static final List<String> EXTENSION_KEYS = Collections.unmodifiableList(Arrays.asList("e", "ext"));

    /**
     * Per-layer validity spans; getMetaData uses -1 for forward and 0 for backward when a layer
     * omits them.
     */
    private static final String FORWARD_VALIDITY_KEY = "forward";
    private static final String BACKWARD_VALIDITY_KEY = "backward";

    /**
     * Placeholder in the shared data URL that getMetaData replaces with each layer's name, giving
     * one data URL per layer.
     */
    private static final String LAYER_NAME_TOKEN = "{n}";

    @CheckForNull
    private JSONObject findLayer(String layerName, JSONArray layers) throws JSONException {
        for (int i = 0, n = layers.length(); i < n; i++) {
            JSONObject layer = layers.getJSONObject(i);
            if (layerName.equals(layer.getString(LAYER_NAME_KEY))) {
                return layer;
            }
        }
        return null; // couldn't find the layer
    }

    /**
     * Reads the optional s array in order. A missing array gives an empty, unmodifiable list, so
     * metadata always receives a non-null list.
     */
    private List<String> getCacheModifies(JSONObject root) throws JSONException {
        String cacheModifiesKey = "s";
        JSONArray cacheModifiesArray = root.optJSONArray(cacheModifiesKey);
        if (cacheModifiesArray == null) {
            return Collections.emptyList();
        }

        List<String> cacheModifies = new ArrayList<>(cacheModifiesArray.length());
        for (int i = 0, n = cacheModifiesArray.length(); i < n; i++) {
            cacheModifies.add(cacheModifiesArray.getString(i));
        }
        return cacheModifies;
    }

    private String getDataUrl(JSONObject root) throws ValidationException {
        String dmlHerfKey = "href";
        String dmlUriKey = "uri";
        // optString with a null fallback yields null only when the key is absent, so href is
        // preferred and uri is consulted only when href is missing.
        String dataUrl = root.optString(dmlHerfKey, null);
        if (dataUrl == null) {
            dataUrl = root.optString(dmlUriKey, null);
        }
        if (dataUrl == null) {
            throw new ValidationException("The capabilities file did not contain a href or a uri");
        }
        return dataUrl;
    }

    private String getExtension(JSONObject layer) throws ValidationException {
        for (String key : EXTENSION_KEYS) {
            String value = layer.optString(key, null);
            if (value != null) return value;
        }

        throw new ValidationException("Layer did not contain an extension");
    }

    @CheckForNull
    private JSONObject getLatestModelRun(JSONArray models) throws JSONException {
        String latestTimeStr = "";
        JSONObject latestModel = null;

        for (int i = 0, n = models.length(); i < n; i++) {
            JSONObject model = models.getJSONObject(i);
            String time = model.getString(TIME_KEY);
            if (latestTimeStr.compareTo(time) < 0) {
                latestTimeStr = time;
                latestModel = model;
            }
        }

        return latestModel;
    }

    private ProductMetaData getMetaData(String templateDataUrl, List<String> cacheModifies, JSONObject layer) throws JSONException, ValidationException {
        // A layer with neither key covers only level 0; a layer with only min 3 covers level 3
        // alone.
        int min = layer.optInt(LOD_MIN_KEY, 0);
        int max = layer.optInt(LOD_MAX_KEY, min); // defaults to the minimum

        // Checked here so a bad range is reported as ValidationException before the metadata
        // constructor's own min/max precondition is reached.
        if (min > max) {
            throw new ValidationException("Minimum LOD is less than maximum LOD");
        }

        String extension = getExtension(layer);

        String layerName = layer.getString(LAYER_NAME_KEY);
        long forward = layer.optLong(FORWARD_VALIDITY_KEY, -1);
        long backward = layer.optLong(BACKWARD_VALIDITY_KEY, 0);

        // For a template ".../{n}/..." and layer "radar" this yields ".../radar/...", with every
        // occurrence of the token replaced.
        String dataUrl = templateDataUrl.replace(LAYER_NAME_TOKEN, layerName);

        return new TesseraProductMetaData(dataUrl, forward, backward, min, max, cacheModifies, extension);
    }

    /**
     * Create a map from valid time to cypher key.
     */
    private Map<Long, String> getValidTimeMap(JSONArray validTimes) throws JSONException, ValidationException {
        Map<Long, String> validTimeMap = new HashMap<>(validTimes.length());

        // Each time string is parsed to a long through parseTime. If two entries parse to the same
        // time, the later entry's cypher overwrites the earlier one.
        for (int i = 0, n=validTimes.length(); i < n; i++) {
            JSONObject validTimeJson = validTimes.getJSONObject(i);

            long validTime = this.parseTime(validTimeJson.getString(TIME_KEY));
            String cypher = validTimeJson.getString(CYPHER_KEY);

            validTimeMap.put(validTime, cypher);
        }

        return  validTimeMap;
    }

    /**
     * Converts the formatter's checked ParseException into ValidationException, so callers of
     * parse handle a single failure type.
     */
    private long parseTime(String timeStr) throws ValidationException {
        try {
            return TesseraDateFormatter.parse(timeStr);
        } catch (ParseException e) {
            throw new ValidationException("Malformed timestamp", e);
        }
    }

    @Override
    public Map<ProductIdentifier, ProductInfo> parse(String rawProductInfo,
                                                     Map<ProductIdentifier, ProductMetaData> dataMapFromProductInfoRequest) throws ValidationException {
        try {
            // Sized for the requested identifiers. An empty request still requires the root to
            // have a data URL and a layers array, and then returns an empty map.
            Map<ProductIdentifier, ProductInfo> productInfoMap = new HashMap<>(dataMapFromProductInfoRequest.size());

            // Parses the raw text into the root object through an instrumentation wrapper;
            // malformed JSON surfaces as JSONException and is caught below.
            JSONObject root = JSONObjectInstrumentation.init(rawProductInfo);
            String dataUrl = getDataUrl(root);

            List<String> cacheModifies = getCacheModifies(root);

            JSONArray layers = root.getJSONArray(LAYERS_KEY);

            for (Map.Entry<ProductIdentifier, ProductMetaData> entry : dataMapFromProductInfoRequest.entrySet()) {
                // Layers are matched by the string form of the product key, the same key
                // TesseraUrlBuilder sends in the layers query parameter.
                String layerName = entry.getKey().getProductKey().toString();
                JSONObject layer = findLayer(layerName, layers);
                if (layer == null) {
                    throw new ValidationException("Layer " + layerName + " not found in the results");
                }

                JSONArray models = layer.optJSONArray(MODEL_KEY);
                JSONArray validTimes = null;
                Long runTime = null; // stays null when the layer has no model runs
                Map<Long, String> validTimeMap;

                // A layer either lists its valid times directly (v array)
                // or lists model runs (m array), of which the latest one is used
                if (models == null) {
                    validTimes = layer.getJSONArray(VALID_TIMES_KEY);
                    validTimeMap = getValidTimeMap(validTimes);
                } else {
                    // An m array that is present but empty yields no model, leaving runTime null
                    // and the valid-time map empty.
                    JSONObject model = getLatestModelRun(models);
                    if (model == null) {
                        validTimeMap = Collections.emptyMap();
                    } else {
                        runTime = parseTime(model.getString(TIME_KEY));
                        validTimeMap = getValidTimeMap(model.getJSONArray(VALID_TIMES_KEY));
                    }
                }
                ProductMetaData metaData = entry.getValue();
                if (metaData == null) {
                    // build the meta data from the layer when none was supplied
                    metaData = getMetaData(dataUrl, cacheModifies, layer);
                }
                
                // The cast requires caller-supplied metadata to be a TesseraProductMetaData; any
                // other implementation fails with ClassCastException, which is not caught here.
                productInfoMap.put(entry.getKey(),
                        new TesseraProductInfo((TesseraProductMetaData) metaData, runTime, validTimeMap));
            }

            return productInfoMap;
        } catch (JSONException e) {
            throw new ValidationException("Unable to parse Tessera product info", e);
        }
    }
}
