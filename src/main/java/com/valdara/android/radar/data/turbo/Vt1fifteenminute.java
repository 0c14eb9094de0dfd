/*
 * Gson model for a set of JSON arrays, each read into its own List of String or Integer. The class
 * only stores them: it does no cross-list checks, so lengths may differ, and a missing key leaves
 * its list null.
 */
package com.valdara.android.radar.data.turbo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Vt1fifteenminute {

    @Expose
    @SerializedName("dayOfWeek")
    private List<String> dayOfWeek = null;
    /**
     * For Integer lists a fractional number such as 3.5 in the array fails the whole parse with a
     * JsonSyntaxException instead of rounding, and a JSON null entry becomes a null element that
     * throws if unboxed to int.
     */
    @Expose
    @SerializedName("feelsLike")
    private List<Integer> feelsLike = null;
    @Expose
    @SerializedName("humidityPct")
    private List<Integer> humidityPct = null;
    @Expose
    @SerializedName("icon")
    private List<Integer> icon = null;
    @Expose
    @SerializedName("phrase_32char")
    private List<String> phrase32char = null;
    @Expose
    @SerializedName("precipPct")
    private List<Integer> precipPct = null;
    /**
     * Stored as raw strings; nothing here parses them into a time type, so format handling is left
     * to callers.
     */
    @Expose
    @SerializedName("processTime")
    private List<String> processTime = null;
    @Expose
    @SerializedName("severityCode")
    private List<Integer> severityCode = null;
    @Expose
    @SerializedName("temperature")
    private List<Integer> temperature = null;
    @Expose
    @SerializedName("vis")
    private List<Integer> vis = null;
    @Expose
    @SerializedName("windDirDegrees")
    private List<Integer> windDirDegrees = null;
    @Expose
    @SerializedName("windSpeed")
    private List<Integer> windSpeed = null;

    /**
     * Each getter returns the stored list reference and each setter keeps the one passed in, so a
     * list shared with another object stays shared.
     */
    public List<String> getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(List<String> dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public List<Integer> getFeelsLike() {
        return feelsLike;
    }

    public void setFeelsLike(List<Integer> feelsLike) {
        this.feelsLike = feelsLike;
    }

    public List<Integer> getHumidityPct() {
        return humidityPct;
    }

    public void setHumidityPct(List<Integer> humidityPct) {
        this.humidityPct = humidityPct;
    }

    public List<Integer> getIcon() {
        return icon;
    }

    public void setIcon(List<Integer> icon) {
        this.icon = icon;
    }

    public List<String> getPhrase32char() {
        return phrase32char;
    }

    public void setPhrase32char(List<String> phrase32char) {
        this.phrase32char = phrase32char;
    }

    public List<Integer> getPrecipPct() {
        return precipPct;
    }

    public void setPrecipPct(List<Integer> precipPct) {
        this.precipPct = precipPct;
    }

    public List<String> getProcessTime() {
        return processTime;
    }

    public void setProcessTime(List<String> processTime) {
        this.processTime = processTime;
    }

    public List<Integer> getSeverityCode() {
        return severityCode;
    }

    public void setSeverityCode(List<Integer> severityCode) {
        this.severityCode = severityCode;
    }

    public List<Integer> getTemperature() {
        return temperature;
    }

    public void setTemperature(List<Integer> temperature) {
        this.temperature = temperature;
    }

    public List<Integer> getVis() {
        return vis;
    }

    public void setVis(List<Integer> vis) {
        this.vis = vis;
    }

    public List<Integer> getWindDirDegrees() {
        return windDirDegrees;
    }

    public void setWindDirDegrees(List<Integer> windDirDegrees) {
        this.windDirDegrees = windDirDegrees;
    }

    public List<Integer> getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(List<Integer> windSpeed) {
        this.windSpeed = windSpeed;
    }

}
