package com.weather.pangea.model.feature;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.Locatable;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.util.Weighable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 *
 * A feature is a container for a geometry (points, paths and polygons) that includes
 * additional information such as an id, properties and timing.
 *
 */
public abstract class Feature implements Locatable, Weighable {
    /**
     * Lock used to ensure thread-safe updates to the volatile Map
     */
    private final Object lock = new Object();

    /**
     * Computed data object.
     */
    @Nullable
    private volatile Object computed;

    /**
     * String supplied by the user to identify this Feature.
     */
    @Nullable
    private final String id;

    /**
     * Map of String keys to Object values representing the properties of this Feature.
     * The map itself is unmodifiable and is only replaced through the addProperties method.
     */
    private volatile Map<String, Object> properties;

    /**
     * The {@link Layer} that contains this feature
     */
    @Nullable
    private volatile Layer layer;

    /**
     * The {@link Overlay} representing this feature, or null.
     */
    @Nullable
    private volatile Overlay overlay;

    /**
     * Weight to give this feature.
     */
    private volatile int weight;

    /**
     * Time this feature represents
     */
    @Nullable
    private final Long validTime;

    /**
     * Number of milliseconds after the validTime that the feature is valid for.
     */
    private volatile long validForward;

    /**
     * Number of milliseconds before the validTime that the feature is valid for.
     */
    private volatile long validBackward;

    /**
     * the position of this Feature among the Features built from the same source object
     */
    protected final int sequence;


    /**
     * Constructs an instance of {@link Feature} using the supplied builder.
     *
     * @param builder the builder used to construct this feature
     */
    protected Feature(final FeatureBuilder<?> builder) {
        // Id, validTime and sequence are read once from the builder. Only the timing windows,
        // weight, layer, overlay, computed and properties may change afterwards.
        this.id = builder.getId();
        // Wraps the builder's map as a read-only view without copying it.
        // FeatureBuilder.setProperties always installs a fresh HashMap, so a later setProperties
        // on a reused builder does not reach this feature.
        this.properties = Collections.unmodifiableMap(builder.getProperties());
        this.validTime = builder.getValidTime();
        this.validForward = builder.getValidForward();
        this.validBackward = builder.getValidBackward();
        this.sequence = builder.getSequence();
    }

    /**
     * Adds the given map to the properties of this Feature. The keys and values of the given map are
     * copied to this Feature's properties.
     *
     * @param props Map of keys and values to copy over to this feature.
     */
    public void addProperties(final Map<String, Object> props) {
        // Copy-on-write: readers take the volatile map without locking and always see a complete
        // snapshot. The lock only serializes writers. Without it, two concurrent calls could each
        // copy the old map, and one set of additions would be lost.
        synchronized (lock) {
            Map<String, Object> newProperties = new HashMap<>(properties);
            // Keys already present are overwritten by the values in props.
            newProperties.putAll(props);
            properties = Collections.unmodifiableMap(newProperties);
        }
    }

    /**
     * Clears the layer that contains this feature
     */
    public void clearLayer() {
        this.layer = null;
    }

    /**
     * Clears the overlay representing this feature
     */
    public void clearOverlay() {
        this.overlay = null;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Equality covers only class, id, sequence, validTime and geometry. Properties, timing
        // windows, weight, layer and overlay are ignored.
        if (this == obj) { // Same object in memory always gives true.
            return true;
        }
        // Comparing exact classes rather than using instanceof keeps equals symmetric, so features
        // of different subclasses with the same id never match.
        if (obj == null || !this.getClass().equals(obj.getClass())) {
            // Must be non-null and is the same class to be equal
            return false;
        }
        // Features without an ID are never equal to another instance
        if (this.id == null) {
            return false;
        }
        Feature other = (Feature) obj;
        if (!this.id.equals(other.id)) {
            return false;
        }
        // Several features built from one GeoJSON Feature share id and validTime, so sequence is
        // what tells them apart.
        if (this.sequence != other.sequence) {
            return false;
        }
        // Null-safe comparison: two null validTimes match, but null and non-null do not.
        if (this.validTime != null ? !this.validTime.equals(other.validTime) : other.validTime != null) {
            return false;
        }
        // Finally, make sure all of the GeoPoints are the same
        return getGeoPoints().equals(other.getGeoPoints());
    }

    @CheckForNull
    public Object getComputed() {
        return computed;
    }

    public abstract LatLng getGeoCenter();

    /**
     * Used for equality check
     *
     * @return A list of LatLng objects that defines this object's geometry.
     */
    protected abstract List<LatLng> getGeoPoints();

    @CheckForNull
    public String getId() {
        return id;
    }

    @CheckForNull
    public Layer getLayer() {
        return layer;
    }

    @CheckForNull
    public Overlay getOverlay() {
        return overlay;
    }

    /**
     * Map of properties associated with this feature. May not be modified directly, but
     * may be accessed directly. Make sure that the object returned for a key is of the expected
     * type before casting or converting, as the type is unknown.
     *
     * @return map of properties associated with this feature
     */
    public Map<String, Object> getProperties() {
        // Returns the current snapshot. A map obtained earlier is not changed by a later
        // addProperties.
        return properties;
    }

    /**
     * This method is used by the subclasses to contribute to the toString() method of this class.
     * This method is intended to be called from subclass implementations of toString().
     *
     * @return a string representation that subclasses can reuse.
     */
    protected String getStringRepresentation() {
        final String clazz = overlay == null ? null : overlay.getClass().getSimpleName();
        return "id=" + id +
                ", validTime=" + validTime +
                ", validForward=" + validForward +
                ", validBackward=" + validBackward +
                ", properties=" + properties +
                ", overlay=" + clazz +
                ", computed=" + computed +
                ", weight=" + weight +
                ", sequence=" + sequence;
    }

    /**
     * Number of milliseconds prior to the validTime of this feature
     *
     * @return number of milliseconds prior to the validTime of this feature that its valid at
     */
    public long getValidBackward() {
        return validBackward;
    }

    /**
     * Number of milliseconds after the validTime of this feature
     *
     * @return number of milliseconds after the validTime that the feature is valid at
     */
    public long getValidForward() {
        return validForward;
    }

    /**
     * Time that this feature represents
     *
     * @return time in millis since the epoch
     */
    @CheckForNull
    public Long getValidTime() {
        return validTime;
    }

    @Override
    public int getWeight() {
        return weight;
    }

    @Override
    public int hashCode() {
        // An id-less feature hashes by identity, matching equals, which treats it as equal only to
        // itself.
        if (this.id == null) {
            return super.hashCode();
        }
        // Uses only fields that equals also compares, so equal features always hash alike.
        int result = this.id.hashCode();
        result = result * 31 + (validTime != null ? validTime.hashCode() : 0);
        return result * 31 + this.sequence;
    }

    /**
     * Compares this feature with the supplied bounds and returns whether this feature intersects
     * the bounds.
     *
     * @param bounds bounds to test with
     * @return true if the bounds intersect with this shape, false otherwise.
     */
    public abstract boolean intersects(LatLngBounds bounds);

    public void setComputed(final Object computed) {
        this.computed = computed;
    }

    /**
     * Sets the layer to which the feature belongs.
     *
     * @param layer the layer to which the feature belongs.
     */
    public void setLayer(final Layer layer) {
        this.layer = layer;
    }

    /**
     * Sets the overlay representing this feature.
     *
     * @param overlay the overlay to set, not null
     */
    public void setOverlay(final Overlay overlay) {
        // Null is rejected here; use clearOverlay to remove the overlay.
        this.overlay = Preconditions.checkNotNull(overlay, "overlay cannot be null");
    }

    /**
     * Sets the number of milliseconds prior to the validTime that this feature is valid at.
     *
     * @param backward number of milliseconds prior to the validTime that this feature is valid for
     */
    public void setValidBackward(final long backward) {
        this.validBackward = backward;
    }

    /**
     * Sets the number of milliseconds after to the validTime that this feature is valid at.
     *
     * @param forward number of milliseconds after to the validTime that this feature is valid for
     */
    public void setValidForward(final long forward) {
        this.validForward = forward;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
