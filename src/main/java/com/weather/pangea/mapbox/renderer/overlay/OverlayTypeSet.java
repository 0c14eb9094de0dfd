/*
 * Collects, from a mix of overlays, one representative for each drawable kind: polygon, polyline,
 * circle, icon and text. Each add overwrites the slot for its kind, so after addAll each slot
 * holds the last overlay of that kind met in iteration order. Groups are walked recursively and
 * never fill a slot themselves. isEmpty reports whether no slot was filled.
 */
package com.weather.pangea.mapbox.renderer.overlay;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.overlay.CircleMarker;
import com.weather.pangea.model.overlay.IconMarker;
import com.weather.pangea.model.overlay.Marker;
import com.weather.pangea.model.overlay.MultiPolygonPath;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.model.overlay.OverlayGroup;
import com.weather.pangea.model.overlay.Path;
import com.weather.pangea.model.overlay.PolygonPath;
import com.weather.pangea.model.overlay.PolylinePath;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Value object containing one instance for each type of overlay we deal with in the Android SDK:
 * polygon, polyline, circle, icon marker, text marker. Internal use only.
 */
class OverlayTypeSet {
    @Nullable private CircleMarker circleMarker;
    @Nullable private IconMarker iconMarker;
    @Nullable private Path polygon;
    @Nullable private Path polyline;
    @Nullable private Marker text;

    void add(final Overlay overlay) {
        Preconditions.checkNotNull(overlay, "overlay cannot be null");

        // Only PolygonPath and MultiPolygonPath fill the polygon slot, and only PolylinePath fills
        // the polyline slot; any other type not handled below is skipped.
        if (overlay instanceof PolygonPath || overlay instanceof MultiPolygonPath) {
            polygon = (Path)overlay;
        }
        else if (overlay instanceof PolylinePath) {
            polyline = (Path)overlay;
        }
        else if (overlay instanceof Marker) {
            // One marker can fill two slots: an icon marker with non-empty text fills both the
            // icon slot and the text slot.
            if (overlay instanceof IconMarker) {
                iconMarker = (IconMarker)overlay;
            }
            else if (overlay instanceof CircleMarker) {
                circleMarker = (CircleMarker)overlay;
            }

            final Marker theTextMarker = (Marker)overlay;
            // getText must not return null here; an empty string leaves the text slot as it was.
            if (!theTextMarker.getText().isEmpty()) {
                text = theTextMarker;
            }
        }
        else if (overlay instanceof OverlayGroup) {
            // Recursion flattens nested groups to any depth.
            addAll(((OverlayGroup)overlay).getOverlays());
        }
    }

    void addAll(final Iterable<? extends Overlay> overlays) {
        for (final Overlay overlay : overlays) {
            add(overlay);
        }
    }

    @CheckForNull
    CircleMarker getCircleMarker() {
        return circleMarker;
    }

    @CheckForNull
    IconMarker getIconMarker() {
        return iconMarker;
    }

    @CheckForNull
    Path getPolygon() {
        return polygon;
    }

    @CheckForNull
    Path getPolyline() {
        return polyline;
    }

    @CheckForNull
    Marker getText() {
        return text;
    }

    boolean isEmpty() {
        // True for an empty input and also for inputs that fill no slot, such as a Marker that is
        // neither an icon nor a circle and has empty text.
        return polygon == null && polyline == null && iconMarker == null && circleMarker == null && text == null;
    }
}
