/*
 * Wraps a current-observations response: Gson fills the metadata and observation objects from the
 * matching JSON keys, and leaves either null when its key is missing.
 */
package com.valdara.android.radar.data.current;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentObservations {

    /**
     * Refers to this package's Metadata class, not the forecast one.
     */
    @Expose
    @SerializedName("metadata")
    private Metadata metadata;
    @Expose
    @SerializedName("observation")
    private Observation observation;

    public Metadata getMetadata() {
        return metadata;
    }

    public Observation getObservation() {
        return observation;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public void setObservation(Observation observation) {
        this.observation = observation;
    }

}
