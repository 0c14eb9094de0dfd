/*
 * Turns an FDS feature download into Feature objects by handing the GeoJSON text to a
 * GeoJsonParser set up with three extraction functions. The functions take each feature's id from
 * its top-level id field and its valid time and validity from its properties object. A missing
 * value becomes null and is logged rather than failing the parse. Both parse overloads return a
 * one-element list holding every parsed feature, whatever downloadParameters contains, and turn
 * JSON errors into ValidationException.
 */
package com.weather.pangea.dal.ssds.fds;

import com.weather.pangea.dal.TileDownloadParameters;
import com.weather.pangea.dal.TileParser;
import com.weather.pangea.dal.ValidationException;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.feature.GeoJsonParser;
import com.weather.pangea.model.feature.GeoJsonParserBuilder;
import com.weather.pangea.util.NullableFunction;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the results of a feature download from FDS.
 */
public class FdsTileParser implements TileParser<Collection<Feature>> {

    private static final String ID_KEY = "id";
    private static final String PROPERTIES_KEY = "properties";
    private static final String TAG = "FdsTileParser";
    private static final String VALIDITY_KEY = "validity";
    private static final String VALID_TIME_KEY = "validTime";

    /**
     * Built once in the constructor and shared by both parse overloads.
     */
    private final GeoJsonParser geoJsonParser;

    /**
     * Construct the parser.
     */
    public FdsTileParser() {
        // The value read from properties.validity is supplied as each feature's forward validity.
        this.geoJsonParser = new GeoJsonParserBuilder()
                .setIdFunction(new IdFunction())
                .setValidTimeFunction(new ValidTimeFunction())
                .setValidForwardFunction(new ValidityFunction())
                .build();
    }

    @Override
    public List<Collection<Feature>> parse(ResponseBody tile,
                                           List<TileDownloadParameters> downloadParameters)
            throws ValidationException, IOException {
        try {
            // The whole body is read as one GeoJSON document. An IOException from reading the
            // stream reaches the caller unchanged.
            Collection<Feature> features = geoJsonParser.parseFeatures(tile.charStream());
            // The list always has exactly one collection, even when several download parameters
            // were passed.
            return Collections.singletonList(features);
        } catch (JSONException e) {
            throw new ValidationException("Failed to parse features", e);
        }
    }

    @Override
    public List<Collection<Feature>> parse(byte[] binary,
                                           List<TileDownloadParameters> downloadParameters)
            throws ValidationException {
        try {
            // The bytes are decoded as UTF-8 before parsing.
            Collection<Feature> features = geoJsonParser
                    .parseFeatures(new String(binary, Charset.forName("UTF-8")));
            return Collections.singletonList(features);
        } catch (JSONException e) {
            throw new ValidationException("Failed to parse features", e);
        }
    }

    private static class ValidityFunction implements NullableFunction<JSONObject, Long> {
        @Override
        @CheckForNull
        public Long apply(JSONObject feature) {
            try {
                // JSONException here means properties is absent or validity is missing or not
                // readable as a long; the feature then gets null.
                return feature.getJSONObject(PROPERTIES_KEY).getLong(VALIDITY_KEY);
            } catch (JSONException e) {
                LogUtil.d(TAG, "Feature from FDS did not contain a validity. Message %s",
                        e.getMessage());
                return null;
            }
        }
    }

    private static class ValidTimeFunction implements NullableFunction<JSONObject, Long> {
        @Override
        @CheckForNull
        public Long apply(JSONObject feature) {
            try {
                // Same lookup as ValidityFunction, but for properties.validTime.
                return feature.getJSONObject(PROPERTIES_KEY).getLong(VALID_TIME_KEY);
            } catch (JSONException e) {
                LogUtil.d(TAG, "Feature from FDS did not contain a valid time. Message %s",
                        e.getMessage());
                return null;
            }
        }
    }

    private static class IdFunction implements NullableFunction<JSONObject, String> {
        @Override
        @CheckForNull
        public String apply(JSONObject feature) {
            try {
                // Read from the feature object itself, not from properties. A missing id is logged
                // as a warning, while the time fields log at debug level.
                return feature.getString(ID_KEY);
            } catch (JSONException e) {
                LogUtil.w(TAG, "Feature from FDS did not contain an id. Message %s",
                        e.getMessage());
                return null;
            }
        }
    }
}
