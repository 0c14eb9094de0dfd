/*
 * Pairs a raw params string with a nested Tags object, both read from JSON by Gson under the
 * annotated keys; nothing here parses params any further.
 */
package com.valdara.android.radar.data.turbo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Vt1adTargeting {

    @SerializedName("params")
    @Expose
    private String params;

    @SerializedName("tags")
    @Expose
    private Tags tags;

    public String getParams() {
        return params;
    }

    public Tags getTags() {
        return tags;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setTags(Tags tags) {
        this.tags = tags;
    }

}
