/*
 * Models one alert subscription as an id plus a document naming product, location, status,
 * endpoint and an optional threshold and hour. The document writes itself as JSON for UPS and
 * compares by value, so two separately built documents with the same fields are equal and hash
 * alike.
 */
package com.weather.android.profilekit.ups.dsx;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * An alert service in the UPS profile: one alert product for one saved location.
 */
public class UpsService {
    private String id;
    private UpsServiceDoc doc;

    /**
     * Leaves id and doc null.
     */
    UpsService() {
    }

    /**
     * A service to send; a null doc asks UPS to delete the service with that id.
     */
    protected UpsService(String id, @Nullable UpsServiceDoc doc) {
        this.id = id;
        this.doc = doc;
    }

    public String getId() {
        return id;
    }

    public UpsServiceDoc getDoc() {
        return doc;
    }

    public static class UpsServiceDoc {
        private String product;
        private String location;
        private String status;
        private String endpoint;
        private String threshold;
        private Integer hour;

        /**
         * location, threshold and hour may be null; the other fields are stored as given.
         */
        public UpsServiceDoc(String product, @Nullable String location, String status, String endpoint,
                             @Nullable String threshold, @Nullable Integer hour) {
            this.product = product;
            this.location = location;
            this.status = status;
            this.endpoint = endpoint;
            this.threshold = threshold;
            this.hour = hour;
        }

        public String getProduct() {
            return product;
        }

        public String getLocation() {
            return location;
        }

        public String getStatus() {
            return status;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public String getThreshold() {
            return threshold;
        }

        public Integer getHour() {
            return hour;
        }

        /**
         * threshold and hour are added only when set. The other four use put, which on Android's
         * JSONObject removes a key whose value is null, so a null there is left out as well.
         */
        public JSONObject toJSON() throws JSONException {
            return new JSONObject()
                    .put("product", product)
                    .put("location", location)
                    .put("status", status)
                    .put("endpoint", endpoint)
                    .putOpt("threshold", threshold)
                    .putOpt("hour", hour);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof UpsServiceDoc)) {
                return false;
            }
            final UpsServiceDoc that = (UpsServiceDoc) other;
            // Every field takes part, and Objects.equals treats two nulls as equal. Example: two
            // docs that are alike except for hour 7 against null are not equal.
            return Objects.equals(product, that.product) && Objects.equals(location, that.location)
                    && Objects.equals(status, that.status) && Objects.equals(endpoint, that.endpoint)
                    && Objects.equals(threshold, that.threshold) && Objects.equals(hour, that.hour);
        }

        @Override
        public int hashCode() {
            // Hashes the same six fields that equals compares, so equal documents hash alike.
            return Objects.hash(product, location, status, endpoint, threshold, hour);
        }
    }
}
