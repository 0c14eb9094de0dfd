/*
 * Top-level Gson model for one combined response: each field holds the nested object found under
 * one key, and the @SerializedName strings tie the Java fields to those keys. A section absent
 * from a response leaves its field null, so code reading one section must null-check it regardless
 * of whether others are present.
 */
package com.valdara.android.radar.data.turbo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Turbo {

    @Expose
    @SerializedName("v3-location-point")
    private V3LocationPoint v3LocationPoint;
    @Expose
    @SerializedName("vt1observation")
    private Vt1observation vt1observation;
    @Expose
    @SerializedName("vt1dailyForecast")
    private Vt1dailyForecast vt1dailyForecast;
    @Expose
    @SerializedName("vt1wwir")
    private Vt1wwir vt1wwir;
    @Expose
    @SerializedName("vt1alerts")
    private Vt1alerts vt1alerts;
    @Expose
    @SerializedName("vt1fifteenminute")
    private Vt1fifteenminute vt1fifteenminute;
    @Expose
    @SerializedName("vt1adTargeting")
    private Vt1adTargeting vt1adTargeting;
    @Expose
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Vt1observation getVt1observation() {
        return vt1observation;
    }

    public void setVt1observation(Vt1observation vt1observation) {
        this.vt1observation = vt1observation;
    }

    public Vt1dailyForecast getVt1dailyForecast() {
        return vt1dailyForecast;
    }

    public void setVt1dailyForecast(Vt1dailyForecast vt1dailyForecast) {
        this.vt1dailyForecast = vt1dailyForecast;
    }

    public Vt1wwir getVt1wwir() {
        return vt1wwir;
    }

    public void setVt1wwir(Vt1wwir vt1wwir) {
        this.vt1wwir = vt1wwir;
    }

    public Vt1alerts getVt1alerts() {
        return vt1alerts;
    }

    public void setVt1alerts(Vt1alerts vt1alerts) {
        this.vt1alerts = vt1alerts;
    }

    public Vt1fifteenminute getVt1fifteenminute() {
        return vt1fifteenminute;
    }

    public void setVt1fifteenminute(Vt1fifteenminute vt1fifteenminute) {
        this.vt1fifteenminute = vt1fifteenminute;
    }

    /**
     * The vt1adTargeting and v3LocationPoint accessors are declared apart from the others but
     * behave the same, storing and returning references unchanged.
     */
    public void setVt1adTargeting(Vt1adTargeting vt1adTargeting) {
        this.vt1adTargeting = vt1adTargeting;
    }

    public void setV3LocationPoint(V3LocationPoint v3LocationPoint) {
        this.v3LocationPoint = v3LocationPoint;
    }

    public Vt1adTargeting getVt1adTargeting() {
        return vt1adTargeting;
    }

    public V3LocationPoint getV3LocationPoint() {
        return v3LocationPoint;
    }
}
