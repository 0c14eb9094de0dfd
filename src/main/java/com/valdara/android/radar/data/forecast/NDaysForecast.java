/*
 * Top-level Gson model for a forecast response: one Metadata object plus the list of Forecast
 * entries.
 */
package com.valdara.android.radar.data.forecast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NDaysForecast {

    @SerializedName("metadata")
    @Expose
    private Metadata metadata;
    /**
     * Stays null, not an empty list, when the forecasts key is missing, so callers must check
     * before iterating.
     */
    @SerializedName("forecasts")
    @Expose
    private List<Forecast> forecasts = null;

    public List<Forecast> getForecasts() {
        return forecasts;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setForecasts(List<Forecast> forecasts) {
        this.forecasts = forecasts;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    /**
     * Neither Metadata nor Forecast overrides toString, so this prints their default identity
     * strings, or null for absent parts.
     */
    @Override
    public String toString() {
        return "NDaysForecast{" +
                "metadata=" + metadata +
                ", forecasts=" + forecasts +
                '}';
    }
}
