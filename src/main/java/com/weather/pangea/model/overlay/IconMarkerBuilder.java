/*
 * Builds IconMarker objects: the constructor seeds a single default point, and build() throws
 * unless an icon has been assigned, then passes this builder to the IconMarker constructor.
 */
package com.weather.pangea.model.overlay;

import com.weather.pangea.internal.Preconditions;

import java.util.Collections;

/**
 * This is the builder class for IconMarker objects.
 */
public class IconMarkerBuilder extends AbstractIconMarkerBuilder<IconMarkerBuilder> {

    public IconMarkerBuilder() {
        setGeoPoints(Collections.singletonList(DEFAULT_LAT_LNG));
    }

    public IconMarker build() {
        Preconditions.checkState(icon != null, "icon must be set");
        return new IconMarker(this);
    }

    @Override
    protected IconMarkerBuilder getBuilder() {
        return this;
    }
}
