/*
 * Holds response metadata that Gson maps from the reply: expiry, language, position, status code,
 * transaction id, units and version, each from its annotated key. The getters and setters pass
 * values through with no checks.
 */
package com.valdara.android.radar.data.current;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Metadata {

    /**
     * As a primitive int this reads 0, not null, when "expire_time_gmt" is missing, so a missing
     * value cannot be told apart from a real 0.
     */
    @Expose
    @SerializedName("expire_time_gmt")
    private int expireTimeGmt;
    @Expose
    @SerializedName("language")
    private String language;
    /**
     * Boxed Float, unlike the int fields, so an absent "latitude" or "longitude" leaves null, and
     * unboxing it into a float would throw NullPointerException.
     */
    @Expose
    @SerializedName("latitude")
    private Float latitude;
    @Expose
    @SerializedName("longitude")
    private Float longitude;
    /**
     * Also a primitive int, so a reply without "status_code" shows 0 rather than null.
     */
    @Expose
    @SerializedName("status_code")
    private int statusCode;
    @Expose
    @SerializedName("transaction_id")
    private String transactionId;
    @Expose
    @SerializedName("units")
    private String units;
    @Expose
    @SerializedName("version")
    private String version;

    public int getExpireTimeGmt() {
        return expireTimeGmt;
    }

    public String getLanguage() {
        return language;
    }

    public Float getLatitude() {
        return latitude;
    }

    public Float getLongitude() {
        return longitude;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getUnits() {
        return units;
    }

    public String getVersion() {
        return version;
    }

    public void setExpireTimeGmt(int expireTimeGmt) {
        this.expireTimeGmt = expireTimeGmt;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLatitude(Float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Float longitude) {
        this.longitude = longitude;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
