/*
 * Holds the metadata object that NHoursForecast carries next to its forecast list, bound by Gson
 * from the JSON keys named in each @SerializedName. Fields are boxed, so an absent key leaves a
 * null, and nothing is validated or converted.
 */
package com.valdara.android.radar.data.hourlyforecast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Metadata {

    @SerializedName("expire_time_gmt")
    @Expose
    private Long expireTimeGmt;
    @SerializedName("language")
    @Expose
    private String language;
    /**
     * latitude and longitude are copied from the payload as they are. Nothing here keeps them
     * within -90..90 or -180..180.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    /**
     * status_code is a value inside the JSON body, stored as Long. It is not compared with any
     * HTTP response status in this class.
     */
    @SerializedName("status_code")
    @Expose
    private Long statusCode;
    @SerializedName("transaction_id")
    @Expose
    private String transactionId;
    @SerializedName("units")
    @Expose
    private String units;
    @SerializedName("version")
    @Expose
    private String version;

    public Long getExpireTimeGmt() {
        return expireTimeGmt;
    }

    public String getLanguage() {
        return language;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Long getStatusCode() {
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

    public void setExpireTimeGmt(Long expireTimeGmt) {
        this.expireTimeGmt = expireTimeGmt;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setStatusCode(Long statusCode) {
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
