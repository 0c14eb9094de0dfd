/*
 * Result object that StormTrackProcessor fills with a list of display details plus direction,
 * speed, a numeric storm type and optional coordinates. Apart from the detail list, all of these
 * are set through setters after construction. The floats and the type stay zero until set.
 */
package com.valdara.android.radar.ui.map.data.feature;

import java.util.List;

public final class StormTrackInfo {

    /**
     * Holds the list passed in, not a copy. From StormTrackProcessor this is the processor's own
     * list, whose values are rewritten on its next process call.
     */
    private List<StormTrackDetail> stormTrackDetails;

    private float velocity;

    private float direction;

    private int stormType;

    private Double lat;
    private Double lng;

    public StormTrackInfo(final List<StormTrackDetail> stormTrackDetails) {
        this.stormTrackDetails = stormTrackDetails;
    }

    public void setVelocity(final float velocity) {
        this.velocity = velocity;
    }

    public List<StormTrackDetail> getStormTrackDetails() {
        return stormTrackDetails;
    }

    public float getVelocity() {
        return velocity;
    }

    public int getStormType() {
        return stormType;
    }

    public void setStormType(final int stormType) {
        this.stormType = stormType;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(final float direction) {
        this.direction = direction;
    }

    public void setLat(final Double lat) {
        this.lat = lat;
    }

    public void setLng(final Double lng) {
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    /**
     * Leaves out lat and lng, though equals and hashCode use them.
     */
    @Override
    public String toString() {
        return "StormTrackInfo{" +
                "stormTrackDetails=" + stormTrackDetails +
                ", velocity=" + velocity +
                ", direction=" + direction +
                ", stormType=" + stormType +
                '}';
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // getClass and instanceof agree here because the class is final.
        if (obj == null || getClass() != obj.getClass()) return false;

        StormTrackInfo that = (StormTrackInfo) obj;

        if (Float.compare(that.velocity, velocity) != 0) return false;
        if (Float.compare(that.direction, direction) != 0) return false;
        if (stormType != that.stormType) return false;
        if (lat != null ? !lat.equals(that.lat) : that.lat != null) return false;
        if (lng != null ? !lng.equals(that.lng) : that.lng != null) return false;
        return stormTrackDetails.equals(that.stormTrackDetails);
    }

    @Override
    public int hashCode() {
        int result = stormTrackDetails.hashCode();
        // Maps both +0.0f and -0.0f to 0 in the hash, since -0.0f != +0.0f is false. Float.compare
        // in equals still tells them apart, which is allowed because they share a hash.
        result = 31 * result + (velocity != +0.0f ? Float.floatToIntBits(velocity) : 0);
        result = 31 * result + (direction != +0.0f ? Float.floatToIntBits(direction) : 0);
        result = 31 * result + stormType;
        long temp;
        temp = lat != null ? Double.doubleToLongBits(lat) : 0L;
        result = 31 * result + (int)(temp ^ (temp >>> 32));
        temp = lng != null ? Double.doubleToLongBits(lng) : 0L;
        result = 31 * result + (int)(temp ^ (temp >>> 32));
        return result;
    }
}
