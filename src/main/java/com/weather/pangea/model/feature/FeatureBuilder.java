package com.weather.pangea.model.feature;

import com.weather.pangea.internal.Preconditions;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 *
 * Base builder for constructing instances of {@link Feature}.
 *
 * @param <BuilderT> self-type of the builder for subclasses
 */
public abstract class FeatureBuilder<BuilderT extends FeatureBuilder<BuilderT>> {

    /**
     * Optional string identifier for the feature
     */
    @Nullable
    private String id;

    /**
     * Map of String keys to Object values representing the properties of the Feature.
     */
    private Map<String, Object> properties = new HashMap<>();

    /**
     * User supplied Long timestamp used for time annotation.
     */
    @Nullable
    private Long validTime;

    /**
     * Number of milliseconds after the validTime that this feature is valid for.
     */
    private long validForward = -1;

    /**
     * Number of milliseconds before the validTime that this feature is valid for.
     */
    private long validBackward;

    /**
     * the position of this feature among the features built from the same source object
     */
    private int sequence;

    /**
     * Package private constructor
     */
    FeatureBuilder() {
    }

    /**
     * Converts this builder into a {@link Feature} object.
     *
     * @return a {@link Feature}
     * @throws IllegalArgumentException or {@link IllegalStateException} if a required field is
     *                                  missing or has an invalid value
     */
    abstract Feature build();

    @CheckForNull
    String getId() {
        return id;
    }

    Map<String, Object> getProperties() {
        return properties;
    }

    int getSequence() {
        return sequence;
    }

    /**
     * This method guarantees that the instance return will be of the subclass builder and not
     * FeatureBuilder.
     *
     * @return <this> of the appropriate type.
     */
    abstract BuilderT getThis();

    long getValidBackward() {
        return validBackward;
    }

    /**
     * Defaults to -1, while validBackward and sequence default to 0. GeoJsonParser only overrides
     * it when its forward function yields a value, so parsed features otherwise keep -1.
     */
    long getValidForward() {
        return validForward;
    }

    @CheckForNull
    Long getValidTime() {
        return validTime;
    }

    /**
     * An optional string identifier for the feature.
     *
     * @param id identifier for this feature; may be null
     * @return <this>
     */
    public BuilderT setId(@Nullable final String id) {
        // A null id makes every built feature equal only to itself.
        this.id = id;
        // getThis returns the subclass type, so base and subclass setters can be chained in any
        // order.
        return this.getThis();
    }

    /**
     * A map of properties to be associated with this feature. The entries of the map are copied
     * into a new map.
     *
     * @param props a map to copy the properties from
     * @return <this>
     */
    public BuilderT setProperties(final Map<String, Object> props) {
        Preconditions.checkNotNull(props, "Cannot set properties to null");
        // Copied so that later changes to the caller's map do not show up in built features. Each
        // call replaces the map rather than mutating it.
        this.properties = new HashMap<>(props);
        return this.getThis();
    }

    /**
     * Sets the position of this feature among the features built from the same source object.
     *
     * @param sequence the sequence value to use, zero or greater.
     * @return <this>
     */
    public BuilderT setSequence(final int sequence) {
        // Zero is the first position; a negative value throws IllegalArgumentException.
        Preconditions.checkArgument(sequence > -1, "sequence must be greater than or equal to zero.");
        this.sequence = sequence;
        return this.getThis();
    }

    /**
     * Number of milliseconds prior to the validTime
     *
     * @param backward number of milliseconds before this feature validTime that this feature is
     *                 valid for
     * @return <this>
     */
    public BuilderT setValidBackward(final long backward) {
        this.validBackward = backward;
        return this.getThis();
    }

    public BuilderT setValidForward(final long forward) {
        // Any value is accepted, including negatives. Nothing ties it to validTime being set.
        this.validForward = forward;
        return this.getThis();
    }

    public BuilderT setValidTime(@Nullable final Long validTime) {
        this.validTime = validTime;
        return this.getThis();
    }
}
