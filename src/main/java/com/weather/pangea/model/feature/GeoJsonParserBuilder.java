package com.weather.pangea.model.feature;

import com.weather.pangea.geom.InternationalDateLineAdjuster;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.NullFunction;
import com.weather.pangea.util.NullableFunction;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import org.json.JSONObject;

/**
 * Builder for constructing instances of {@link GeoJsonParser}.
 *
 */
public class GeoJsonParserBuilder {
    /**
     * Shared defaults used until a setter replaces them. One instance serves every builder, so it
     * must not hold any per-parser state.
     */
    private static final NullableFunction<JSONObject, Long> DEFAULT_TIMING_FUNCTION =
            new NullFunction<>();
    private static final NullableFunction<JSONObject, String> DEFAULT_ID_FUNCTION =
            new NullFunction<>();

    private GeometryParser geometryParser;
    private NullableFunction<JSONObject, String> idFunction;
    private NullableFunction<JSONObject, Long> validTimeFunction;
    private NullableFunction<JSONObject, Long> validForwardFunction;
    private NullableFunction<JSONObject, Long> validBackwardFunction;
    @Nullable
    private InternationalDateLineAdjuster idlAdjuster;

    /**
     * Public default constructor
     */
    public GeoJsonParserBuilder() {
        // The adjuster must be assigned before the GeometryParser is built, because the parser
        // keeps the adjuster it is given.
        this.idlAdjuster = new InternationalDateLineAdjuster();
        this.idFunction = DEFAULT_ID_FUNCTION;
        this.validTimeFunction = DEFAULT_TIMING_FUNCTION;
        this.validForwardFunction = DEFAULT_TIMING_FUNCTION;
        this.validBackwardFunction = DEFAULT_TIMING_FUNCTION;
        this.geometryParser = new GeometryParser(this.idlAdjuster);
    }

    /**
     * Converts this builder into an {@link GeoJsonParser} object.
     *
     * @return a {@link GeoJsonParser}
     */
    public GeoJsonParser build() {
        // The parser reads the current functions and GeometryParser into final fields, so later
        // changes to this builder do not affect it.
        return new GeoJsonParser(this);
    }

    GeometryParser getGeometryParser() {
        return this.geometryParser;
    }

    NullableFunction<JSONObject, String> getIdFunction() {
        return idFunction;
    }

    @CheckForNull
    InternationalDateLineAdjuster getIdlAdjuster() {
        return this.idlAdjuster;
    }

    NullableFunction<JSONObject, Long> getValidBackwardFunction() {
        return validBackwardFunction;
    }

    NullableFunction<JSONObject, Long> getValidForwardFunction() {
        return validForwardFunction;
    }

    NullableFunction<JSONObject, Long> getValidTimeFunction() {
        return validTimeFunction;
    }

    /**
     * Sets the ID function whose application on a GeoJSON feature returns it an id value
     *
     * @param idFunction the function to use, not null
     * @return this
     */
    public GeoJsonParserBuilder setIdFunction(final NullableFunction<JSONObject, String> idFunction) {
        // Only a null function is rejected. A function that returns null gives features with a
        // null id.
        this.idFunction = Preconditions.checkNotNull(idFunction, "idFunction cannot be null");
        return this;
    }

    /**
     * Sets the international date line adjuster to use or to turn off IDL adjustment.
     * By default, IDL adjustment is enabled.
     * @param idlAdjuster the adjuster to use; null will turn off IDL adjustments
     * @return this
     */
    public GeoJsonParserBuilder setIdlAdjuster(@Nullable final InternationalDateLineAdjuster idlAdjuster) {
        this.idlAdjuster = idlAdjuster;
        // A new GeometryParser is needed because it fixes its adjuster at construction. Parsers
        // built earlier keep their old GeometryParser and are unaffected.
        this.geometryParser = new GeometryParser(this.idlAdjuster);
        return this;
    }

    /**
     * Sets the valid time backward function which is the number of milliseconds before the
     * valid time that the feature is valid for
     *
     * @param validBackwardFunction the function to use, not null
     * @return this
     */
    public GeoJsonParserBuilder setValidBackwardFunction(final NullableFunction<JSONObject, Long> validBackwardFunction) {
        // A function that returns null leaves the feature builder's default in place. Only a null
        // function itself is rejected.
        this.validBackwardFunction = Preconditions.checkNotNull(validBackwardFunction,
                "validBackwardFunction cannot be null");
        return this;
    }

    /**
     * Sets the valid time forward function, which is the number of milliseconds after the
     * valid time that the feature is valid for
     *
     * @param validForwardFunction the function to use, not null
     * @return this
     */
    public GeoJsonParserBuilder setValidForwardFunction(final NullableFunction<JSONObject, Long> validForwardFunction) {
        this.validForwardFunction = Preconditions.checkNotNull(validForwardFunction,
                "validForwardFunction cannot be null");
        return this;
    }

    /**
     * Sets the valid time function, which is a function to return a long timestamp, in
     * milliseconds, when applied to a GeoJSON feature.
     *
     * @param validTimeFunction the function to use, not null
     * @return this
     */
    public GeoJsonParserBuilder setValidTimeFunction(final NullableFunction<JSONObject, Long> validTimeFunction) {
        // A null result gives a null validTime, which equals and hashCode treat as a distinct
        // value.
        this.validTimeFunction = Preconditions.checkNotNull(validTimeFunction,
                "validTimeFunction cannot be null");
        return this;
    }
}
