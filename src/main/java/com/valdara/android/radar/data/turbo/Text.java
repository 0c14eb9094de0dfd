/*
 * Holds one Gson-mapped JSON object whose four keys each hold a list of strings. Gson fills the
 * fields by their serialized names, and the accessors only hand the lists in and out.
 */
package com.valdara.android.radar.data.turbo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Text {

    /**
     * Every field starts null, so a key missing from the JSON stays null rather than becoming an
     * empty list, and callers must check before iterating.
     */
    @SerializedName("languageCode")
    @Expose
    private List<String> languageCode = null;
    @SerializedName("description")
    @Expose
    private List<String> description = null;
    @SerializedName("instruction")
    @Expose
    private List<String> instruction = null;
    @SerializedName("overview")
    @Expose
    private List<String> overview = null;

    public List<String> getDescription() {
        return description;
    }

    public List<String> getInstruction() {
        return instruction;
    }

    public List<String> getLanguageCode() {
        return languageCode;
    }

    public List<String> getOverview() {
        return overview;
    }

    public void setDescription(List<String> description) {
        this.description = description;
    }

    public void setInstruction(List<String> instruction) {
        this.instruction = instruction;
    }

    public void setLanguageCode(List<String> languageCode) {
        this.languageCode = languageCode;
    }

    public void setOverview(List<String> overview) {
        this.overview = overview;
    }

}
