/*
 * Produces hit-search units for data-driven overlays, one per layer that has at least one visible
 * overlay of its kind. Overlays are first flattened out of nested groups, optionally keeping only
 * clickable ones, and the style order is turned into a list of integer layer codes. Each getNext
 * call advances through those codes, scans the whole overlay list for the kind matching the code
 * with opacity strictly above the threshold, and returns a unit naming that layer's ID; it returns
 * null when the codes run out. The reverse factory walks both the overlays and the layer codes
 * backwards.
 */
package com.weather.pangea.mapbox.renderer.overlay;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.weather.pangea.model.overlay.CircleMarker;
import com.weather.pangea.model.overlay.IconMarker;
import com.weather.pangea.model.overlay.Marker;
import com.weather.pangea.model.overlay.MultiPolygonPath;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.model.overlay.OverlayGroup;
import com.weather.pangea.model.overlay.Path;
import com.weather.pangea.model.overlay.PolygonPath;
import com.weather.pangea.util.ReverseListIterable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.CheckForNull;

class DataDrivenSearchableOverlayIterator extends AbstractOverlaySearchUnitIterator {
    /**
     * Integer codes for the six layers; a single POLYGON style type maps to two codes, fill and
     * stroke.
     */
    private static final int POLYGON_FILL = 0;
    private static final int POLYGON_STROKE = 1;
    private static final int POLYLINE = 2;
    private static final int CIRCLE = 3;
    private static final int ICON = 4;
    private static final int TEXT = 5;

    /**
     * Minimum opacity an overlay must exceed, not merely equal, to be included.
     */
    private final float opacityThreshold;
    private final DataDrivenLayers dataDrivenLayers;
    private final Iterable<Overlay> overlays;
    /**
     * Shared across getNext calls; each call consumes layer codes until one yields a non-empty
     * unit.
     */
    private final Iterator<Integer> layerTypeIterator;

    private DataDrivenSearchableOverlayIterator(DataDrivenLayers dataDrivenLayers, Iterable<Overlay> overlays, Iterator<Integer> layerTypeIterator,
                                               float opacityThreshold) {
        this.dataDrivenLayers = dataDrivenLayers;
        this.overlays = overlays;
        this.layerTypeIterator = layerTypeIterator;
        this.opacityThreshold = opacityThreshold;
    }

    static Iterator<OverlaySearchUnit> createIterator(DataDrivenLayers dataDrivenLayers, Iterable<Overlay> overlays, float opacityThreshold, boolean tappableOnly) {
        // A new list is passed as the accumulator that the recursive flattening appends to.
        List<Overlay> flattenedOverlays = flattenOverlays(overlays, new ArrayList<>(), tappableOnly);
        Iterator<Integer> layerTypeIterator = getLayerTypeOrder(dataDrivenLayers.getOverlayStyleOrder()).iterator();

        return new DataDrivenSearchableOverlayIterator(dataDrivenLayers, flattenedOverlays, layerTypeIterator, opacityThreshold);
    }

    static Iterator<OverlaySearchUnit> createReverseIterator(DataDrivenLayers dataDrivenLayers, Iterable<Overlay> overlays, float opacityThreshold,
                                                             boolean tappableOnly) {
        List<Overlay> flattenedOverlays = flattenOverlays(overlays, new ArrayList<>(), tappableOnly);
        ReverseListIterable<Overlay> reverse = new ReverseListIterable<>(flattenedOverlays);
        // The layer order is reversed too; for example, the order [CIRCLE, POLYGON] gives codes
        // [3, 0, 1], which reverse to polygon stroke, polygon fill, circle.
        Iterator<Integer> layerOrderReverse = new ReverseListIterable<>(getLayerTypeOrder(dataDrivenLayers.getOverlayStyleOrder())).iterator();

        return new DataDrivenSearchableOverlayIterator(dataDrivenLayers, reverse, layerOrderReverse, opacityThreshold);
    }

    /**
     * Depth-first and order-preserving: a group is replaced by its members at its position, groups
     * themselves are never added, and the clickable test applies only to non-group overlays.
     */
    private static List<Overlay> flattenOverlays(Iterable<Overlay> overlays, List<Overlay> flattened, boolean tappableOnly) {
        for (Overlay overlay : overlays) {
            if (overlay instanceof OverlayGroup) {
                flattenOverlays(((OverlayGroup) overlay).getOverlays(), flattened, tappableOnly);
            } else if (!tappableOnly || overlay.isClickable()) {
                flattened.add(overlay);
            }
        }

        return flattened;
    }

    private static List<Integer> getLayerTypeOrder(OverlayStyleOrder overlayStyleOrder) {
        // Initial capacity 6 matches the six layer codes that can be produced.
        List<Integer> layerTypeOrder = new ArrayList<>(6);
        for (OverlayStyleType overlayStyleType : overlayStyleOrder.getOrder()) {
            switch (overlayStyleType) {
                case CIRCLE:
                    layerTypeOrder.add(CIRCLE);
                    break;
                case ICON:
                    layerTypeOrder.add(ICON);
                    break;
                case POLYGON:
                    layerTypeOrder.add(POLYGON_FILL);
                    layerTypeOrder.add(POLYGON_STROKE);
                    break;
                case POLYLINE:
                    layerTypeOrder.add(POLYLINE);
                    break;
                case TEXT:
                    layerTypeOrder.add(TEXT);
                    break;
                default:
                    throw new IllegalArgumentException("OverlayStyleType [" + overlayStyleType + "] isn't supported");
            }
        }
        return layerTypeOrder;
    }

    private List<Overlay> getVisibleCircleMarkers() {
        List<Overlay> visibleCircles = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof CircleMarker) {
                CircleMarker circleMarker = (CircleMarker) overlay;
                // The test is strictly greater: with threshold 0.5, a circle whose fill opacity is
                // exactly 0.5 is left out.
                if (circleMarker.getFillStyle().getOpacity() > opacityThreshold) {
                    visibleCircles.add(circleMarker);
                }
            }
        }
        return visibleCircles;
    }

    private List<Overlay> getVisibleIconMarkers() {
        List<Overlay> visibleIcons = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof IconMarker) {
                IconMarker iconMarker = (IconMarker) overlay;
                if (iconMarker.getOpacity() > opacityThreshold) {
                    visibleIcons.add(iconMarker);
                }
            }
        }
        return visibleIcons;
    }

    private List<Overlay> getVisiblePolygonFills() {
        List<Overlay> visibleFills = new ArrayList<>();
        for (Overlay overlay : overlays) {
            // Both polygon kinds are counted for fills by fill opacity alone, without checking
            // isFilled.
            if (overlay instanceof PolygonPath || overlay instanceof MultiPolygonPath) {
                Path path = (Path)overlay;
                if (path.getFillStyle().getOpacity() > opacityThreshold) {
                    visibleFills.add(path);
                }
            }
        }
        return visibleFills;
    }

    private List<Overlay> getVisiblePolygonStrokes() {
        List<Overlay> visibleStrokes = new ArrayList<>();
        for (Overlay overlay : overlays) {
            // Any Path qualifies here; only filled ones with stroke opacity above the threshold
            // are kept, matching the polyline test below, which keeps the unfilled ones.
            if (overlay instanceof Path) {
                Path path = (Path)overlay;
                // Draw the polygon stroke if the polygon is filled and if it's stroke is valid. This allows unfilled polygons
                // to be drawn as polylines.
                if (path.isFilled() && path.getStrokeStyle().getOpacity() > opacityThreshold) {
                    visibleStrokes.add(path);
                }
            }
        }
        return visibleStrokes;
    }

    private List<Overlay> getVisiblePolylines() {
        List<Overlay> visiblePolylines = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Path) {
                Path path = (Path)overlay;
                // Unfilled paths, including unfilled polygons, are drawn as polylines if their stroke is visible.
                if (!path.isFilled() && path.getStrokeStyle().getOpacity() > opacityThreshold) {
                    visiblePolylines.add(path);
                }
            }
        }
        return visiblePolylines;
    }

    private List<Overlay> getVisibleText() {
        List<Overlay> visibleTexts = new ArrayList<>();
        for (Overlay overlay : overlays) {
            // Every Marker is tested by its text style opacity alone.
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                if (marker.getTextStyle().getOpacity() > opacityThreshold) {
                    visibleTexts.add(marker);
                }
            }
        }
        return visibleTexts;
    }

    @Override
    @CheckForNull
    protected OverlaySearchUnit getNext() {
        // Layer codes with no visible overlays are skipped, so one call may consume several codes;
        // each code rescans the whole overlay list.
        while (layerTypeIterator.hasNext()) {
            int layerType = layerTypeIterator.next();
            List<Overlay> visibleTypes;
            Layer layer;
            switch (layerType) {
                case POLYGON_FILL:
                    visibleTypes = getVisiblePolygonFills();
                    layer = dataDrivenLayers.getPolygonFillLayer();
                    break;
                case POLYGON_STROKE:
                    visibleTypes = getVisiblePolygonStrokes();
                    layer = dataDrivenLayers.getPolygonStrokeLayer();
                    break;
                case POLYLINE:
                    visibleTypes = getVisiblePolylines();
                    layer = dataDrivenLayers.getPolylineLayer();
                    break;
                case CIRCLE:
                    visibleTypes = getVisibleCircleMarkers();
                    layer = dataDrivenLayers.getCircleLayer();
                    break;
                case ICON:
                    visibleTypes = getVisibleIconMarkers();
                    layer = dataDrivenLayers.getIconLayer();
                    break;
                case TEXT:
                    visibleTypes = getVisibleText();
                    layer = dataDrivenLayers.getTextLayer();
                    break;
                default:
                    throw new IllegalArgumentException("Layer type [" + layerType + "] isn't supported");
            }

            if (!visibleTypes.isEmpty()) {
                // Each unit names exactly one layer ID together with the overlays that matched
                // that layer.
                return new OverlaySearchUnit(new String[] {layer.getId()}, visibleTypes);
            }
        }

        // Null once every layer code has been consumed.
        return null;
    }

    @Override
    public void remove() {
        // The overlays are computed on demand, so there is nothing to remove.
        throw new UnsupportedOperationException("Cannot remove with a DataDrivenSearchableOverlayIterator");
    }
}
