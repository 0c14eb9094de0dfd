package com.weather.pangea.render;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.SphericalMercatorProjection;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Supports using Canvas to draw to the map. Sets up the Canvas to match the current map view.
 */
public class MapCanvasSupport {
    /**
     * When the bounds cross the antimeridian, west lies below -180, which makes west to east one
     * continuous range in projected space.
     */
    private final LatLngBounds screenBounds;
    private final SphericalMercatorProjection projection;
    private final RectF projectedBounds;
    private final double east;
    private final double west;
    private final int numberOfWorlds;

    /**
     * Creates a new MapCanvas which allows for canvas rendering over a Pangea map view.
     *
     * @param bounds The bounds being rendered onto by this MapCanvas.
     * @param projection The projection system for the MapCanvas.
     */
    public MapCanvasSupport(LatLngBounds bounds, SphericalMercatorProjection projection) {
        this.screenBounds = Preconditions.checkNotNull(bounds, "screenBounds cannot be null");
        this.projection = Preconditions.checkNotNull(projection, "projection cannot be null");
        LatLngBounds boundsLatLngBounds = this.screenBounds.getBounds();
        LatLng corner1 = boundsLatLngBounds.getSouthWest();
        LatLng corner2 = boundsLatLngBounds.getNorthEast();
        boolean crossesAntiMeridian = boundsLatLngBounds.isCrossingDateLine();
        // Example: bounds from 170 to -170 cross the date line, so west becomes -190 and east
        // stays -170, a 20-degree span with no wrap.
        this.west = crossesAntiMeridian ? corner1.getLongitude() - 360.0 : corner1.getLongitude();
        this.east = corner2.getLongitude();
        // Crossing bounds draw lines twice, once per side of the antimeridian.
        this.numberOfWorlds = bounds.getBounds().isCrossingDateLine() ? 2 : 1;

        PointF northEast = new PointF();
        PointF southWest = new PointF();
        projection.toPoint(corner2.getLatitude(), east, northEast);
        projection.toPoint(corner1.getLatitude(), west, southWest);
        // Top is the north edge because projected y grows southward.
        projectedBounds = new RectF(southWest.x, northEast.y, northEast.x, southWest.y);
    }

    private boolean containsPointsAboveMaxLongitude(Iterable<LatLng> points) {
        for (LatLng point : points) {
            if (point.getAdjustedLongitude() > 180.0) {
                return true;
            }
        }
        return false;
    }

    private boolean containsPointsBelowMinLongitude(Iterable<LatLng> points) {
        for (LatLng point : points) {
            if (point.getAdjustedLongitude() < -180.0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks one shift for the whole line from where the view starts. West below -180 or at least
     * 0: points below -180 move +360. West from -180 up to 0: points above 180 move -360.
     * Otherwise the shift is 0.
     */
    private double getOffset(Iterable<LatLng> newPoints) {
        if (west < -180) {
            if (containsPointsBelowMinLongitude(newPoints)) {
                return 360.0;
            }
        } else if (west < 0) {
            if (containsPointsAboveMaxLongitude(newPoints)) {
                return -360.0;
            }
        } else {
            if (containsPointsBelowMinLongitude(newPoints)) {
                return 360.0;
            }
        }
        return 0.0;
    }


    /**
     * Add a Polyline to the path.
     *
     * @param path The path to which a polyline will be added.
     * @param points The points of the polyline being added.
     */
    public void addPolylineToPath(Path path, Iterable<LatLng> points) {
        PointF projectedPoint = new PointF();
        // Determine offsets up front based on the state of all points, not each individual point
        double offset = getOffset(points);
        // The second pass, index 1, moves every point a further -360 to draw the copy beyond the
        // antimeridian.
        for (int index = 0; index < numberOfWorlds; index++) {    // Handle meridian one view copy at a time
            Collection<PointF> pointsOnCanvas = new ArrayList<>();
            boolean someLinePortionInBounds = false;
            for (LatLng point : points) {
                double adjustedLongitude = point.getAdjustedLongitude() + offset;
                if (index == 1) {
                    adjustedLongitude -= 360.0;
                }
                projection.toPoint(point.getLatitude(), adjustedLongitude, projectedPoint);
                pointsOnCanvas.add(new PointF(projectedPoint.x, projectedPoint.y));
                // A copy is kept only if some vertex lands on screen. A line whose vertices are
                // all off screen is dropped even if a segment crosses the view.
                if (projectedBounds.contains(projectedPoint.x, projectedPoint.y)) {
                    someLinePortionInBounds = true;
                }
            }
            if (someLinePortionInBounds) {
                // Each kept copy begins with moveTo, so the two copies are separate subpaths and
                // are never joined.
                boolean startedLine = false;
                for (PointF p : pointsOnCanvas) {
                    if (startedLine) {
                        path.lineTo(p.x, p.y);
                    } else {
                        path.moveTo(p.x, p.y);
                        startedLine = true;
                    }
                }
            }
        }
    }

    /**
     * Configures the canvas to match the projection of the map.
     *
     * @param canvas The canvas being configured for the map's projection.
     */
    public void configureCanvasForProjection(Canvas canvas) {
        PointF northWestPixel = new PointF();
        // Uses west, not the south-west longitude, so crossing bounds translate to the same
        // shifted edge as projectedBounds.
        projection.toPoint(screenBounds.getNorthEast().getLatitude(), west, northWestPixel);
        // Move the north-west corner of the screen to the canvas origin
        canvas.translate(-northWestPixel.x, -northWestPixel.y);
    }

    /**
     * @return the size that the canvas should be to properly render the map. This size is calculated
     *         to have the same zoom.
     */
    public Point getCanvasSize() {
        LatLng bounds = this.screenBounds.getNorthEast();
        // Orientation doesn't yet matter here since just calculating the distance between map corners

        PointF topRight = projection.toPoint(bounds);

        bounds = this.screenBounds.getSouthWest();

        // Orientation doesn't yet matter here since just calculating the distance between map corners
        PointF bottomLeft = new PointF();
        projection.toPoint(bounds.getLatitude(), west, bottomLeft);

        // Example: corners at x 100 to 612 and y 50 to 434 give a 512 by 384 canvas.
        int mapWidth = Math.round(topRight.x - bottomLeft.x);
        int mapHeight = Math.round(bottomLeft.y - topRight.y);
        return new Point(mapWidth, mapHeight);
    }

    /**
     * Checks if the rectangle is on the current screen.
     *
     * @param rectangle a rectangle in projected space
     * @return true if the rectangle is on screen, false otherwise.
     */
    public boolean isOnScreen(RectF rectangle) {
        // Both rectangles must be in projected pixels, using longitudes shifted the same way as
        // projectedBounds.
        return RectF.intersects(projectedBounds, rectangle);
    }

    /**
     * Checks if the bounds are on the current screen.
     *
     * @param bounds a latlng bounds in geographical space
     * @return true if the bounds are on screen, false otherwise.
     */
    public boolean isOnScreen(LatLngBounds bounds) {
        return screenBounds.intersects(bounds);
    }

    /**
     * Projects a point from latitude/longitude space to pixel space on the Canvas.
     *
     * @param location The geographical location that is being projected to Canvas.
     * @return The projected point in pixel space.
     */
    public PointF projectPoint(LatLng location) {
        double adjustedLongitude = location.getLongitude();
        // Example: west -190 and east -170. Longitude 175 is above -370 but also above 10, so it
        // drops to -185, inside the view.
        while (adjustedLongitude < west - 180.0) { // bring up to within 180 degrees of the west edge
            adjustedLongitude += 360.0;
        }
        while (adjustedLongitude > east + 180.0) {     // bring down to within 180 degrees of the east edge
            adjustedLongitude -= 360.0;
        }
        PointF screenLocation = new PointF();
        projection.toPoint(location.getLatitude(), adjustedLongitude, screenLocation);
        return screenLocation;
    }
}
