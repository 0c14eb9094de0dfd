/*
 * Wraps the endpoint document type, which is either built from its three fields or parsed from UPS
 * JSON. It writes back under the same short keys chan, status and addr, so a parsed document
 * serializes to the keys it was read from.
 */
package com.weather.android.profilekit.ups.dsx;

import com.weather.android.profilekit.ups.utils.parsing.ValidationException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A device endpoint (push channel) in the UPS profile.
 */
public class UpsEndPoint {

    public static class UpsEndPointDoc {
        private final String channel;
        private final String status;
        private final String address;

        public UpsEndPointDoc(String channel, String status, String address) {
            this.channel = channel;
            this.status = status;
            this.address = address;
        }

        /**
         * Reads an endpoint document as UPS returns it.
         */
        public UpsEndPointDoc(String json) throws JSONException, ValidationException {
            final JSONObject doc = new JSONObject(json);
            // Both chan and addr must be present or the document is rejected; status alone may be
            // missing.
            if (!doc.has("chan") || !doc.has("addr")) {
                throw new ValidationException("Endpoint document lacks chan or addr: " + json);
            }
            this.channel = doc.getString("chan");
            // A missing status reads as null, and toJSON then leaves it out, since putting a null
            // value removes the key.
            this.status = doc.optString("status", null);
            this.address = doc.getString("addr");
        }

        public String getChannel() {
            return channel;
        }

        public String getStatus() {
            return status;
        }

        public String getAddress() {
            return address;
        }

        public JSONObject toJSON() throws JSONException {
            return new JSONObject()
                    .put("chan", channel)
                    .put("status", status)
                    .put("addr", address);
        }
    }
}
