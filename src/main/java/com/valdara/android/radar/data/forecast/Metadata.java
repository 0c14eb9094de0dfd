/*
 * Carries the metadata object of a forecast payload as a Gson data class, one annotated field per
 * JSON key with plain accessors.
 */
package com.valdara.android.radar.data.forecast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"UnusedDeclaration", "CanBeFinal"})
public class Metadata {

    // Primitive int, unlike most fields here: a missing key leaves 0 rather than null, and the
    // getter boxes it, so getExpireTimeGmt() never returns null.
    @SerializedName("expire_time_gmt")
    @Expose
    private int expireTimeGmt;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("latitude")
    @Expose
    private Float latitude;
    @SerializedName("longitude")
    @Expose
    private Float longitude;
    // Also a primitive int, so an absent status_code reads back as 0, indistinguishable from a
    // real zero.
    @SerializedName("status_code")
    @Expose
    private int statusCode;
    @SerializedName("transaction_id")
    @Expose
    private String transactionId;
    @SerializedName("units")
    @Expose
    private String units;
    @SerializedName("version")
    @Expose
    private String version;

    public Integer getExpireTimeGmt() {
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

    public Integer getStatusCode() {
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

    // The Integer argument is auto-unboxed into the int field, so passing null throws
    // NullPointerException; setStatusCode behaves the same way.
    public void setExpireTimeGmt(Integer expireTimeGmt) {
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

    public void setStatusCode(Integer statusCode) {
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
