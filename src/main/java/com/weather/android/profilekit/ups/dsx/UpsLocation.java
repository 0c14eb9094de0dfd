/*
 * Pairs a UPS location id with its document of loc, coordinate, position, geohash and tag, and
 * writes both as nested JSON. The loc field is the value that UpsProfile.getLocationId compares
 * against.
 */
package com.weather.android.profilekit.ups.dsx;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A saved location in the UPS profile.
 */
public class UpsLocation {
    private String id;
    private UpsLocationDoc doc;

    public UpsLocation(String id, UpsLocationDoc doc) {
        this.id = id;
        this.doc = doc;
    }

    public String getId() {
        return id;
    }

    public UpsLocationDoc getDoc() {
        return doc;
    }

    /**
     * Reads the document's fields directly, so a null doc throws, and any null field is left out
     * of the nested object. Example: id "7" with only loc "abc" set gives
     * {"id":"7","doc":{"loc":"abc"}}.
     */
    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put("id", id)
                .put("doc", new JSONObject()
                        .put("loc", doc.loc)
                        .put("coordinate", doc.coordinate)
                        .put("position", doc.position)
                        .put("geohash", doc.geohash)
                        .put("tag", doc.tag));
    }

    @Override
    public String toString() {
        // Guards against a null doc so the text can still be built, and shows only the id and loc.
        return "UpsLocation{id=" + id + ", loc=" + (doc == null ? null : doc.loc) + "}";
    }

    public static class UpsLocationDoc {
        private String loc;
        private String coordinate;
        /**
         * A boxed Integer, so position can be absent rather than 0.
         */
        private Integer position;
        private String geohash;
        private String tag;

        public UpsLocationDoc(String loc, String coordinate, Integer position, String geohash, String tag) {
            this.loc = loc;
            this.coordinate = coordinate;
            this.position = position;
            this.geohash = geohash;
            this.tag = tag;
        }

        public String getLoc() {
            return loc;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public Integer getPosition() {
            return position;
        }

        public String getGeohash() {
            return geohash;
        }

        public String getTag() {
            return tag;
        }
    }
}
