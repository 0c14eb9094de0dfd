/*
 * Holds a layer's features with no duplicates and posts an event on the bus for each one added or
 * removed. Each mutator reports whether anything changed, so callers can skip work when nothing
 * did. Features are kept in a map from each feature to itself, so removal can post the stored
 * instance rather than the equal one the caller passed.
 */
package com.weather.pangea.layer.overlay;

import com.weather.pangea.event.FeatureAddedEvent;
import com.weather.pangea.event.FeatureRemovedEvent;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.feature.Feature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * A set of features associated with a layer, posting events
 * when these Features get added and removed.
 * <p/>
 * The primary intention is to segregate preconditions and safety checks for what can/should be
 * done with a collection of Features on a Layer.
 */
class FeatureSet
{
    private final EventBus eventBus;
    private final Map<Feature, Feature> features = new HashMap<>();

    FeatureSet(final EventBus eventBus) {
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
    }

    boolean addFeatures(final Iterable<? extends Feature> newFeatures) {
        boolean rv = false;

        for (final Feature feature : newFeatures) {
            // A feature equal to one already held, including a repeat later in the same iterable,
            // is skipped and posts no event.
            if (!features.containsKey(feature)) {
                rv = true;
                features.put(feature, feature);
                eventBus.post(new FeatureAddedEvent(feature));
            }
        }

        return rv;
    }

    boolean clear() {
        // Keys are copied first so removal events are posted after the map is already empty; the
        // result is true only if something was removed.
        final Collection<Feature> deletedFeatures = new ArrayList<>(features.keySet());

        features.clear();

        for (final Feature feature : deletedFeatures) {
            eventBus.post(new FeatureRemovedEvent(feature));
        }

        return !deletedFeatures.isEmpty();
    }

    Collection<Feature> findFeaturesAt(final LatLngBounds screenCoordinateSpace) {
        Collection<Feature> rv = new ArrayList<>();

        for (final Feature feature : features.keySet()) {
            if (feature.intersects(screenCoordinateSpace)) {
                rv.add(feature);
            }
        }

        return rv;
    }

    Collection<Feature> getFeatures() {
        // A read-only live view of the keys, not a copy, so it changes with later adds and
        // removes.
        return Collections.unmodifiableSet(features.keySet());
    }

    boolean removeFeatures(final Iterable<Feature> featuresToRemove) {
        boolean rv = false;

        for (final Feature feature : featuresToRemove) {
            final Feature actualFeature = features.remove(feature);

            if (actualFeature != null) {
                rv = true;
                eventBus.post(new FeatureRemovedEvent(actualFeature));
            }
        }

        return rv;
    }
}
