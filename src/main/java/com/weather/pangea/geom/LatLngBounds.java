/*
 * Represents a latitude/longitude rectangle by its north-east and south-west corners; when the
 * east longitude is below the west longitude, the box wraps across the ±180 meridian. Containment,
 * intersection and union each handle that wrap. contains splits both boxes at the meridian into
 * non-wrapping pieces. intersects and getIntersection compare copies moved a full circle left or
 * right on an adjusted-longitude axis. getUnion tries its finder helpers in a fixed order, each
 * returning null when its case does not apply, and ends with a gap-based fallback. Instances are
 * never mutated; every derived box is a new object.
 */
package com.weather.pangea.geom;

import android.graphics.RectF;

import com.weather.pangea.internal.Preconditions;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public class LatLngBounds implements Locatable {
    /**
     * Spans the full latitude range with east 180 and west -180.
     */
    public static final LatLngBounds WORLD = new LatLngBounds(new LatLng(90, 180), new LatLng(-90D, -180D));
    private final LatLng northEast;
    private final LatLng southWest;
    /**
     * DATE_LINE is the meridian where longitudes wrap. The int WORLD_CIRCLE shifts longitudes by a
     * full turn. The double DEGREES_IN_CIRCLE is used for modular arithmetic.
     */
    private static final double DATE_LINE = 180D;
    private static final int WORLD_CIRCLE = 360;
    private static final double DEGREES_IN_CIRCLE = 360D;

    public static ShortestDistanceLatLngBoundsBuilder builder(){
        return new ShortestDistanceLatLngBoundsBuilder();
    }

    /**
     * Longitudes are not ordered here, because east below west is how a wrapping box is expressed;
     * only latitudes must be ordered.
     */
    public LatLngBounds(LatLng northEast, LatLng southWest) {
        this.northEast = Preconditions.checkNotNull(northEast);
        this.southWest = Preconditions.checkNotNull(southWest);

        Preconditions.checkArgument(northEast.getLatitude() >= southWest.getLatitude(),
                "NE lat %s must be >= SW lat %s", northEast.getLatitude(), southWest.getLatitude());
    }

    /**
     * Gives the eastward distance from b to a, in [0, 360) for inputs within ±180. For example,
     * a=-170 and b=170 gives (-170-170+360)%360 = 20.
     */
    private double distanceBetween(final double a, final double b) {
        return (a - b + DEGREES_IN_CIRCLE) % DEGREES_IN_CIRCLE;
    }

    /**
     * Last resort for disjoint boxes: it closes whichever eastward gap between the two boxes is
     * smaller, keeping one edge from each box.
     */
    private LatLngBounds findUnionByDistance(double latN, double latS, final LatLngBounds other) {
        double east = northEast.getLongitude();
        double west = southWest.getLongitude();
        double otherEast = other.getNorthEast().getLongitude();
        double otherWest = other.getSouthWest().getLongitude();
        double neDistance = distanceBetween(west, otherEast);
        double swDistance = distanceBetween(otherWest, east);
        // Example: this W=0,E=10 and other W=20,E=30 give neDistance 330 and swDistance 10, so
        // east becomes 30 and the union is 0..30; on a tie the east edge is the one extended.
        if(neDistance >= swDistance){
            east = otherEast;
        } else {
            west = otherWest;
        }
        return new LatLngBounds(new LatLng(latN, east), new LatLng(latS, west));
    }

    @CheckForNull
    private LatLngBounds findUnionOfIncludingBounds(final LatLngBounds other) {
        if (this.contains(other)) {
            return this;
        } else if(other.contains(this)) {
            return other;
        } else {
            return null;
        }
    }

    @CheckForNull
    private LatLngBounds findUnionWhenEastLongitudeInBounds(double latN, double latS, final LatLngBounds other) {
        double east = northEast.getLongitude();
        double west = southWest.getLongitude();
        double otherEast = other.getNorthEast().getLongitude();
        double otherWest = other.getSouthWest().getLongitude();


        if (isLongitudeInBounds(this, otherEast)) {
            double unionWest;
            // The quadrant test only compares the signs of the two west edges; zero matches either
            // sign.
            if (isInSameQuadrant(west, otherWest)) {
                unionWest = Math.min(west, otherWest);
            } else {
                unionWest = isCrossingDateLine() ? otherWest : Math.max(west, otherWest);
            }
            // When neither box wraps, this overrides the choice above, so the sign logic only
            // matters if at least one box crosses the meridian.
            if(!isCrossingDateLine() && !other.isCrossingDateLine()) {
                unionWest = Math.min(west, otherWest);
            }
            return new LatLngBounds(new LatLng(latN, east), new LatLng(latS, unionWest));
        }

        return null;
    }

    @CheckForNull
    private LatLngBounds findUnionWhenWestLongitudeInBounds(double latN, double latS, final LatLngBounds other) {
        double east = northEast.getLongitude();
        double west = southWest.getLongitude();
        double otherEast = other.getNorthEast().getLongitude();
        double otherWest = other.getSouthWest().getLongitude();

        if (isLongitudeInBounds(this, otherWest)) {
            if(isCrossingDateLine() || other.isCrossingDateLine()){
                if(east >= 0 && otherEast >= 0){
                    east = Math.min(east, otherEast);
                } else {
                    east = isCrossingDateLine() ? Math.max(east, otherEast) : otherEast;
                }
            } else {
                east = Math.max(east, otherEast);
            }
            return new LatLngBounds(new LatLng(latN, east), new LatLng(latS, west));
        }
        return null;
    }

    @CheckForNull
    private LatLngBounds findUnionWithAboveOrBelowBounds(double latN, double latS, final LatLngBounds other) {
        double east = northEast.getLongitude();
        double west = southWest.getLongitude();
        double otherEast = other.getNorthEast().getLongitude();
        double otherWest = other.getSouthWest().getLongitude();
        if (isLongitudeInBounds(this, otherEast) && isLongitudeInBounds(this, otherWest) ||
                isLongitudeInBounds(other, east) && isLongitudeInBounds(other, west)) {
            if(isCrossingDateLine() || other.isCrossingDateLine()){
                // Reaching here with other's edges not both inside this means this box's edges are
                // both inside other, so other's longitudes are taken.
                if (!isLongitudeInBounds(this, otherEast) || !isLongitudeInBounds(this, otherWest)) {
                    east = otherEast;
                    west = otherWest;
                } else if (isLongitudeInBounds(other, east) && isLongitudeInBounds(other, west)) {
                    east = DATE_LINE;
                    west = -DATE_LINE;
                }
            } else {
                east = Math.max(east, otherEast);
                west = Math.min(west, otherWest);
            }
            return new LatLngBounds(new LatLng(latN, east), new LatLng(latS, west));
        }

        return null;
    }

    /**
     * Inclusive interval overlap on adjusted longitudes, so boxes that only touch at an edge still
     * count.
     */
    private boolean intersectsAdjustedLongitudes(LatLngBounds latLngBounds) {
        return southWest.getAdjustedLongitude() <= latLngBounds.northEast.getAdjustedLongitude() &&
                northEast.getAdjustedLongitude() >= latLngBounds.southWest.getAdjustedLongitude();
    }

    private boolean isCompleteCircle() {
        // True when the adjusted span reaches a full turn, a width that raw longitudes within ±180
        // cannot express.
        return northEast.getAdjustedLongitude() - southWest.getAdjustedLongitude() >= WORLD_CIRCLE;
    }

    private boolean isInSameQuadrant(double west, double otherWest) {
        return ((west >= 0 && otherWest >= 0) || (west <= 0 && otherWest <= 0));
    }

    /**
     * Handles three cases: a full circle holds everything; a wrapping box holds longitudes at or
     * east of its west edge or at or west of its east edge; a normal box uses an inclusive range.
     * With W=170,E=-170, 175 is inside and 0 is not.
     */
    private boolean isLongitudeInBounds(LatLngBounds bounds, double longitude) {
        if (bounds.northEast.getAdjustedLongitude() - bounds.southWest.getAdjustedLongitude() >= DEGREES_IN_CIRCLE) {
            return true;
        } else if (bounds.northEast.getLongitude() - bounds.southWest.getLongitude() < 0){
            // bounds cross the date line
            return !(longitude > bounds.northEast.getLongitude()) || !(longitude < bounds.southWest.getLongitude());
        } else {
            return longitude <= bounds.northEast.getLongitude() && longitude >= bounds.southWest.getLongitude();
        }
    }

    private boolean isUnionFound(@Nullable LatLngBounds bounds){
        return bounds != null;
    }

    /**
     * Keeps raw longitudes but passes shifted third arguments. A wrapping box moves only its west
     * edge by -360, so W=170,E=-170 becomes the continuous -190..-170; a normal box moves both
     * edges.
     */
    private LatLngBounds shiftLeft(){
        if(isCrossingDateLine()) {
            return new LatLngBounds(
                    new LatLng(northEast.getLatitude(), northEast.getLongitude(), northEast.getLongitude()),
                    new LatLng(southWest.getLatitude(), southWest.getLongitude(), southWest.getLongitude() - WORLD_CIRCLE));
        }
        return new LatLngBounds(
                new LatLng(northEast.getLatitude(), northEast.getLongitude(), northEast.getLongitude() - WORLD_CIRCLE),
                new LatLng(southWest.getLatitude(), southWest.getLongitude(), southWest.getLongitude() - WORLD_CIRCLE));
    }

    /**
     * Counterpart of shiftLeft. A wrapping box moves only its east edge by +360, so W=170,E=-170
     * becomes 170..190.
     */
    private LatLngBounds shiftRight(){
        if(isCrossingDateLine()){
            return new LatLngBounds(
                    new LatLng(northEast.getLatitude(), northEast.getLongitude(), northEast.getLongitude() + WORLD_CIRCLE),
                    new LatLng(southWest.getLatitude(), southWest.getLongitude(), southWest.getLongitude()));
        }
        return new LatLngBounds(
                new LatLng(northEast.getLatitude(), northEast.getLongitude(), northEast.getLongitude() + WORLD_CIRCLE),
                new LatLng(southWest.getLatitude(), southWest.getLongitude(), southWest.getLongitude() + WORLD_CIRCLE));
    }

    public boolean contains(LatLng point) {
        return (isCompleteCircle() || isLongitudeInBounds(this, point.getLongitude())) &&
                point.getLatitude() <= northEast.getLatitude() &&
                point.getLatitude() >= southWest.getLatitude();
    }

    /**
     * Each date-line piece of the other box must fit inside a single piece of this box. For
     * example, 175..-175 splits into 175..180 and -180..-175, and both fit inside the pieces of
     * 170..-170.
     */
    public boolean contains(LatLngBounds latLngBounds) {
        Collection<LatLngBounds> mine = splitAtDateLine();
        Collection<LatLngBounds> theirs = latLngBounds.splitAtDateLine();
        for (LatLngBounds theirPiece : theirs) {
            boolean contains = false;
            for (LatLngBounds myPiece : mine) {

                if (myPiece.southWest.getLongitude() <= theirPiece.southWest.getLongitude() &&
                        myPiece.northEast.getLongitude() >= theirPiece.northEast.getLongitude() &&
                        myPiece.northEast.getLatitude() >= latLngBounds.northEast.getLatitude() &&
                        myPiece.southWest.getLatitude() <= latLngBounds.southWest.getLatitude()) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }

        LatLngBounds that = (LatLngBounds) o;

        if (!northEast.equals(that.northEast)) {
            return false;
        }
        return southWest.equals(that.southWest);
    }

    @Override
    public LatLngBounds getBounds() {
        return this;
    }

    /**
     * Top is the north latitude and bottom the south latitude. For a wrapping box, the edge with
     * the smaller magnitude moves a full turn: W=160,E=-170 becomes -200..-170, and a tie such as
     * W=170,E=-170 moves the right edge, giving 170..190.
     */
    public RectF getBoundsRegion() {
        float left = (float) southWest.getLongitude();
        float right = (float) northEast.getLongitude();
        if(left > right){
            if(Math.abs(left) < Math.abs(right)){
                left = left - WORLD_CIRCLE;
            } else {
                right = right + WORLD_CIRCLE;
            }
        }

        return new RectF(left, (float) northEast.getLatitude(),
                right, (float) southWest.getLatitude());
    }

    /**
     * The longitude is the west edge plus half the width, wrapped back when it passes 180. For
     * example, W=170,E=-150 has width 40, giving 190 and then -170.
     */
    public LatLng getCenter() {
        double mid = southWest.getLatitude() + getHeight() / 2;
        double halfWidth = getWidth() / 2;
        double adjustedMid = southWest.getLongitude() + halfWidth;

        if (adjustedMid > DATE_LINE) {
            adjustedMid -= DEGREES_IN_CIRCLE;
        }
        return new LatLng(mid, adjustedMid);
    }

    public double getHeight(){
        return northEast.getLatitude() - southWest.getLatitude();
    }

    @CheckForNull
    public LatLngBounds getIntersection(LatLngBounds other){
        if (!this.intersects(other)){
            return null;
        }

        double latN = Math.min(northEast.getLatitude(), other.northEast.getLatitude());
        double latS = Math.max(southWest.getLatitude(), other.getSouthWest().getLatitude());
        double longE;
        double longW;
        if(this.isCompleteCircle()){
            longE = other.getNorthEast().getLongitude();
            longW = other.getSouthWest().getLongitude();
        } else if (other.isCompleteCircle()){
            longE = this.getNorthEast().getLongitude();
            longW = this.getSouthWest().getLongitude();
        } else if(this.isCrossingDateLine() || other.isCrossingDateLine()){
            LatLngBounds one = this.shiftLeft();
            LatLngBounds two = other.shiftLeft();
            if(one.intersectsAdjustedLongitudes(two)) {
                longE = Math.min(one.northEast.getAdjustedLongitude(), two.northEast.getAdjustedLongitude());
                longW = Math.max(one.southWest.getAdjustedLongitude(), two.southWest.getAdjustedLongitude());
            } else {
                one = this.shiftRight();
                two = other.shiftRight();
                longE = Math.min(one.northEast.getAdjustedLongitude(), two.northEast.getAdjustedLongitude());
                longW = Math.max(one.southWest.getAdjustedLongitude(), two.southWest.getAdjustedLongitude());
            }
        } else {
            longE = Math.min(northEast.getLongitude(), other.northEast.getLongitude());
            longW = Math.max(southWest.getLongitude(), other.southWest.getLongitude());
        }
        // The shifted longitudes can lie outside ±180, so they are normalized before the corners
        // are built.
        return new LatLngBounds(new LatLng(latN, LatLng.normalizeLongitude(longE)),
                new LatLng(latS, LatLng.normalizeLongitude(longW)));

    }

    public LatLng getNorthEast() {
        return northEast;
    }

    public LatLng getSouthWest() {
        return southWest;
    }

    /**
     * The steps are order-dependent: full containment first, then stacked boxes, then one edge
     * overlapping on the east and then on the west, and finally disjoint boxes. The latitudes are
     * always the outer edges of both boxes.
     */
    public LatLngBounds getUnion(LatLngBounds other){

        LatLngBounds union = findUnionOfIncludingBounds(other);
        if(isUnionFound(union)){
            return union;
        }

        double latN = Math.max(northEast.getLatitude(), other.northEast.getLatitude());
        double latS = Math.min(southWest.getLatitude(), other.southWest.getLatitude());

        union = findUnionWithAboveOrBelowBounds(latN, latS, other);
        if(isUnionFound(union)){
            return union;
        }

        union = findUnionWhenEastLongitudeInBounds(latN, latS, other);
        if(isUnionFound(union)){
            return union;
        }

        union = findUnionWhenWestLongitudeInBounds(latN, latS, other);
        if(isUnionFound(union)){
            return union;
        }

        return findUnionByDistance(latN, latS, other);

    }

    /**
     * A wrapping box adds a full turn, so W=170,E=-170 gives -340+360 = 20.
     */
    public double getWidth() {
        if(this.isCompleteCircle()){
            return WORLD_CIRCLE;
        }

        double width = northEast.getLongitude() - southWest.getLongitude();
        if (width < 0) {
            width = width + DEGREES_IN_CIRCLE;
        }

        return width;
    }

    @Override
    public int hashCode() {
        return northEast.hashCode() * 31 + southWest.hashCode();
    }

    public boolean intersects(final LatLngBounds latLngBounds) {
        boolean intersects = false;

        // Disjoint latitude ranges leave intersects false; this branch is intentionally empty.
        if (northEast.getLatitude() < latLngBounds.southWest.getLatitude() ||
                southWest.getLatitude() > latLngBounds.northEast.getLatitude()) {

        } else if (this.isCompleteCircle() || latLngBounds.isCompleteCircle()){
            intersects = true;
        } else if (!this.isCrossingDateLine() && !latLngBounds.isCrossingDateLine()) {
            intersects = southWest.getLongitude() <= latLngBounds.northEast.getLongitude() &&
                    northEast.getLongitude() >= latLngBounds.southWest.getLongitude();

        } else {

            // For example, take this W=170,E=-170 and other -175..-172. Shifted left they give
            // -190..-170 and -535..-532, which do not overlap. Shifted right they give 170..190
            // and 185..188, which do, so the boxes intersect.
            LatLngBounds one = this.shiftLeft();
            LatLngBounds two = latLngBounds.shiftLeft();
            if (one.intersectsAdjustedLongitudes(two)) {
                intersects = true;
            } else {
                one = this.shiftRight();
                two = latLngBounds.shiftRight();
                if (one.intersectsAdjustedLongitudes(two)) {
                    intersects = true;
                }
            }
        }

        return intersects;
    }

    public boolean isCrossingDateLine() {
        // A complete circle also reports as crossing.
        return this.isCompleteCircle() || northEast.getLongitude() < southWest.getLongitude();
    }

    /**
     * Scales around the center. For example, lat -5..5 and lon -10..10 with factor 2 become lat
     * -10..10 and lon -20..20, and factor 0 collapses the box to its center. Latitudes are
     * clipped, and the half-width is capped at 180, so the result spans at most one turn.
     */
    public LatLngBounds scale(double factor) {
        Preconditions.checkArgument(factor >= 0, "factor %s not allowed, must be >= 0.0", factor);
        LatLng center = getCenter();

        final double height = getHeight() * factor / 2;
        double latNeFactor = center.getLatitude() + height;
        double latSwFactor = center.getLatitude() - height;

        latNeFactor = LatLng.clipLatitude(latNeFactor);
        latSwFactor = LatLng.clipLatitude(latSwFactor);

        double width = Math.min(DATE_LINE, ((getWidth() * factor)/2));

        double longEFactor = center.getLongitude() + width;
        double longWFactor = center.getLongitude() - width;

        // The normalized longitude is passed alongside the raw scaled one as the third argument.
        return new LatLngBounds(
                new LatLng(latNeFactor, LatLng.normalizeLongitude(longEFactor), longEFactor),
                new LatLng(latSwFactor, LatLng.normalizeLongitude(longWFactor), longWFactor));
    }

    /**
     * Splits the box into one or two non-wrapping boxes. A wrapping box gives west..180 and
     * -180..east, and a full circle gives a single -180..180 box. The returned collections are
     * fixed-size or immutable.
     */
    public Collection<LatLngBounds> splitAtDateLine() {
        if (isCompleteCircle()) {
            return Collections.singletonList(new LatLngBounds(new LatLng(northEast.getLatitude(), DATE_LINE), new LatLng(southWest.getLatitude(), -DATE_LINE)));
        } else if (isCrossingDateLine()) {
            return Arrays.asList(
                    new LatLngBounds(new LatLng(northEast.getLatitude(), DATE_LINE), new LatLng(southWest.getLatitude(), southWest.getLongitude())),
                    new LatLngBounds(new LatLng(northEast.getLatitude(), northEast.getLongitude()), new LatLng(southWest.getLatitude(), -DATE_LINE))
            );
        } else {
            return Collections.singleton(this);
        }
    }

    @Override
    public String toString() {
        return "LatLngBounds{" +
                "northEast=" + northEast +
                ", southWest=" + southWest +
                '}';
    }
}
