/*
 * Carries one astronomy response as Gson maps it: location, timezone text, metadata and a list of
 * moon and sun entries, each read from its annotated JSON key.
 */
package com.valdara.android.radar.data.astronomy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.valdara.android.radar.data.forecast.Metadata;

import java.util.List;

public class AstronomyDays {

    @Expose
    @SerializedName("lat")
    private Float lat;
    @Expose
    @SerializedName("lon")
    private Float lon;
    /**
     * Typed with the forecast package's Metadata, not the class of the same name in the current
     * package.
     */
    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("timezone")
    private String timezone;
    /**
     * Starts null and stays null when the "astronomy" key is absent, so callers must check it
     * before iterating; an empty JSON array yields an empty list instead.
     */
    @Expose
    @SerializedName("astronomy")
    private List<Astronomy> astronomy = null;

    public List<Astronomy> getAstronomy() {
        return astronomy;
    }

    public Float getLat() {
        return lat;
    }

    public Float getLon() {
        return lon;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setAstronomy(List<Astronomy> astronomy) {
        this.astronomy = astronomy;
    }

    public void setLat(Float lat) {
        this.lat = lat;
    }

    public void setLon(Float lon) {
        this.lon = lon;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

}
