package com.weather.pangea.model.feature;

import android.util.JsonReader;
import android.util.JsonToken;

import com.weather.pangea.util.IoUtils;
import com.weather.pangea.util.NullableFunction;
import com.weather.pangea.util.json.JsonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Parser used to parse GeoJSON FeatureCollections into features. Instances are constructed
 * using a {@link GeoJsonParserBuilder}.
 *
 */
public class GeoJsonParser {

    private static final String TYPE_KEY = "type";
    private static final String FEATURES_KEY = "features";
    private static final String FEATURE_TYPE = "Feature";
    private static final String GEOMETRY_KEY = "geometry";
    private static final String PROPERTIES_KEY = "properties";

    private final GeometryParser geometryParser;
    private final NullableFunction<JSONObject, String> idFunction;
    private final NullableFunction<JSONObject, Long> validTimeFunction;
    private final NullableFunction<JSONObject, Long> validForwardFunction;
    private final NullableFunction<JSONObject, Long> validBackwardFunction;


    /**
     * Constructs an instance of {@link GeoJsonParser} using the supplied builder.
     *
     * @param builder the builder
     */
    GeoJsonParser(final GeoJsonParserBuilder builder) {
        this.geometryParser = builder.getGeometryParser();
        this.idFunction = builder.getIdFunction();
        this.validTimeFunction = builder.getValidTimeFunction();
        this.validForwardFunction = builder.getValidForwardFunction();
        this.validBackwardFunction = builder.getValidBackwardFunction();
    }

    /**
     * Parses a GeoJSON FeatureCollection into features. Feature ids should be unique within a
     * FeatureCollection.
     * @param input the input
     *
     * @return a collection of parsed {@link Feature}s
     *
     * @throws JSONException if the underlying JSON is malformed
     * @throws IOException if the underlying Reader has issues
     */
    @SuppressWarnings("unchecked")
    public Collection<Feature> parseFeatures(final Reader input) throws JSONException, IOException {
        // Closing this reader in the finally block also closes the caller's input, whether parsing
        // succeeds or fails.
        final JsonReader reader = new JsonReader(new BufferedReader(input));
        final Collection<Feature> features;
        try {
            JsonUtil.checkTokensType(reader.peek(), JsonToken.BEGIN_OBJECT);

            reader.beginObject();
            JsonUtil.moveReaderTo(reader, FEATURES_KEY);
            JsonUtil.checkTokensType(reader.peek(), JsonToken.BEGIN_ARRAY);

            reader.beginArray();
            features = new ArrayList<>();
            // The first invalid GeoJSON Feature aborts the whole call, and no partial collection
            // is returned.
            while (reader.hasNext()) {
                JSONObject geoJsonFeature = JsonUtil.getNextObject(reader);

                if (geoJsonFeature == null) {
                    throw new JSONException("FeatureCollection contained a null");
                } else if (!geoJsonFeature.getString(TYPE_KEY).equals(FEATURE_TYPE)) {
                    throw new JSONException(
                            "FeatureCollection contained a GeoJSON object that was not a Feature");
                }

                // Missing or null "properties" => Collections.emptyMap()
                JSONObject propsObject = geoJsonFeature.optJSONObject(PROPERTIES_KEY);
                // optJSONObject yields null for a missing, null or non-object "properties", and
                // JSONObject.NULL.equals(null) is true, so all three cases become an empty map.
                final Map<String, Object> propertiesMap = JSONObject.NULL.equals(propsObject)
                        ? Collections.emptyMap()
                        : JsonUtil.convertToMap(propsObject);

                final Long validTime = validTimeFunction.apply(geoJsonFeature);
                final Long validForward = validForwardFunction.apply(geoJsonFeature);
                final Long validBackward = validBackwardFunction.apply(geoJsonFeature);
                final String id = idFunction.apply(geoJsonFeature);
                // getJSONObject throws when "geometry" is missing or not an object. An unsupported
                // geometry type yields an empty collection, so that Feature is dropped without
                // error.
                Collection<FeatureBuilder<?>> geoFeaturesBuilders =
                        geometryParser.parseGeometry(geoJsonFeature.getJSONObject(GEOMETRY_KEY));

                // Restarts at 0 for each GeoJSON Feature. parseGeometry yields at most one
                // builder, so the value is always 0 here.
                int sequence = 0;
                for (final FeatureBuilder<?> builder : geoFeaturesBuilders) {
                    builder.setId(id).setProperties(propertiesMap).setValidTime(validTime)
                            .setSequence(sequence);
                    // A null result leaves the builder default in place: -1 for forward, 0 for
                    // backward.
                    if (validForward != null) {
                        builder.setValidForward(validForward);
                    }
                    if (validBackward != null) {
                        builder.setValidBackward(validBackward);
                    }
                    // build may throw IllegalArgumentException or IllegalStateException; these
                    // pass out unconverted.
                    features.add(builder.build());
                    sequence++;
                }
            }

            reader.endArray();
        } finally {
            IoUtils.closeQuietly(reader);
        }

        return features;
    }

    /**
     * Parses a GeoJSON FeatureCollection into features. Feature ids should be unique within a
     * FeatureCollection.
     * @param input the input
     *
     * @return a collection of parsed {@link Feature}s
     *
     * @throws JSONException if the underlying JSON is malformed
     */
    public Collection<Feature> parseFeatures(final String input) throws JSONException {
        try {
            return parseFeatures(new StringReader(input));
        } catch (IOException e) {
            // Folds the IOException into a JSONException so this overload declares a single
            // checked type. Only the message is carried over.
            throw new JSONException(e.getMessage());
        }
    }
}
