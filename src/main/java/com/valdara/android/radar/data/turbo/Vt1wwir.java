package com.valdara.android.radar.data.turbo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Vt1wwir {

    /**
     * Mapped from overallType by getType(); NONE covers any code other than 1 to 4.
     */
    public static enum PrecipType {
        NONE,
        RAIN,
        SNOW,
        MIX
    }

    /**
     * Process time.
     */
    @Expose
    @SerializedName("processTime")
    private String processTime;

    /**
     * Overall precipitation type code: 1 or 4 - rain, 2 - snow, 3 - mixed.
     */
    @Expose
    @SerializedName("overallType")
    private Integer overallType;

    /**
     * Human readable description of predicted next precipitation (long version).
     */
    @Expose
    @SerializedName("phrase")
    private String phrase;

    /**
     * Human readable description of predicted next precipitation (short version).
     */
    @Expose
    @SerializedName("tersePhrase")
    private String tersePhrase;

    /**
     * Template used for language-specific phrase generation (long version).
     */
    @Expose
    @SerializedName("phraseTemplate")
    private String phraseTemplate;

    /**
     * Template used for language-specific phrase generation (short version).
     */
    @Expose
    @SerializedName("tersePhraseTemplate")
    private String tersePhraseTemplate;

    /**
     * Weekday of next precip event.
     */
    @Expose
    @SerializedName("precipDay")
    private String precipDay;

    /**
     * Time used in 24-hr format.
     */
    @Expose
    @SerializedName("precipTime24hr")
    private String precipTime24hr;

    /**
     * Time used in 12-hr format.
     */
    @Expose
    @SerializedName("precipTime12hr")
    private String precipTime12hr;

    /**
     * ISO formatted time & date.
     */
    @Expose
    @SerializedName("precipTimeIso")
    private String precipTimeIso;

    /**
     * Abbreviated time zone.
     */
    @Expose
    @SerializedName("timeZoneAbbreviation")
    private String timeZoneAbbreviation;

    /**
     * Get process time.
     *
     * @return processTime process time
     */
    public String getProcessTime() {
        return processTime;
    }

    /**
     * Set process time.
     *
     * @param processTime process time
     */
    public void setProcessTime(String processTime) {
        this.processTime = processTime;
    }

    /**
     * Get overall predicted next precipitation type.
     *
     * @return overallType precipitation type
     * @see Vt1wwir.PrecipType
     */
    public Integer getOverallType() {
        // This is the raw numeric code. Use getType() to get the enum; the mapping lives only
        // there.
        return overallType;
    }

    /**
     * Set overall predicted next precipitation type.
     *
     * @param overallType precipitation type
     */
    public void setOverallType(Integer overallType) {
        // No range check is done, so any value is stored. Values outside 1 to 4 later read as
        // NONE, and null makes getType() throw.
        this.overallType = overallType;
    }

    /**
     * Get language-specific, human readable string for upcoming precipitation (long version).
     *
     * @return phrase language specific text
     */
    public String getPhrase() {
        return phrase;
    }

    /**
     * Get language-specific, human readable string for upcoming precipitation (short version).
     *
     * @return tersePhrase language specific text
     */
    public String getTersePhrase() {
        return tersePhrase;
    }

    /**
     * Set language-specific, human readable string for upcoming precipitation (long version).
     *
     * @param phrase language specific text
     */
    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    /**
     * Set language-specific, human readable string for upcoming precipitation (short version).
     *
     * @param tersePhrase language specific text
     */
    public void setTersePhrase(String tersePhrase) {
        this.tersePhrase = tersePhrase;
    }

    /**
     * Get template used for language-specific, human readable string for upcoming precipitation (long
     * version).
     *
     * @return phrase template
     */
    public String getPhraseTemplate() {
        return phraseTemplate;
    }

    /**
     * Set template used for language-specific, human readable string for upcoming precipitation (long
     * version).
     *
     * @param phraseTemplate template
     */
    public void setPhraseTemplate(String phraseTemplate) {
        this.phraseTemplate = phraseTemplate;
    }

    /**
     * Get template used for language-specific, human readable string for upcoming precipitation (short
     * version).
     *
     * @return short phrase template
     */
    public String getTersePhraseTemplate() {
        return tersePhraseTemplate;
    }

    /**
     * Set template used for language-specific, human readable string for upcoming precipitation (short
     * version).
     *
     * @param tersePhraseTemplate template
     */
    public void setTersePhraseTemplate(String tersePhraseTemplate) {
        this.tersePhraseTemplate = tersePhraseTemplate;
    }

    /**
     * Get the weekday of the next precipitation.
     *
     * @return weekday
     */
    public String getPrecipDay() {
        return precipDay;
    }

    /**
     * Set the weekday of the next precipitation.
     *
     * @param precipDay weekday the next precipitation
     */
    public void setPrecipDay(String precipDay) {
        this.precipDay = precipDay;
    }

    /**
     * Get the time of the next precipitation in 24-hour format.
     *
     * @return time in 24-hr format
     */
    public String getPrecipTime24hr() {
        return precipTime24hr;
    }

    /**
     * Set the time of the next precipitation in 24-hour format.
     *
     * @param precipTime24hr time in 24-hr format
     */
    public void setPrecipTime24hr(String precipTime24hr) {
        this.precipTime24hr = precipTime24hr;
    }

    /**
     * Get the time of the next precipitation in 12-hour format.
     *
     * @return time in 12-hr format
     */
    public String getPrecipTime12hr() {
        return precipTime12hr;
    }

    /**
     * Set the time of the next precipitation in 12-hour format.
     *
     * @param precipTime12hr time in 12-hr format
     */
    public void setPrecipTime12hr(String precipTime12hr) {
        this.precipTime12hr = precipTime12hr;
    }

    /**
     * Get the time/date of the next precipitation in ISO format.
     *
     * @return time/date in ISO format
     */
    public String getPrecipTimeIso() {
        return precipTimeIso;
    }

    /**
     * Set the time/date of the next precipitation in ISO format.
     *
     * @param precipTimeIso time/date in ISO
     */
    public void setPrecipTimeIso(String precipTimeIso) {
        this.precipTimeIso = precipTimeIso;
    }

    /**
     * Get the time zone abbreviation for the time/date of the next precipitation.
     *
     * @return time zone abbreviation
     */
    public String getTimeZoneAbbreviation() {
        return timeZoneAbbreviation;
    }

    /**
     * Set the time zone abbreviation for the time of the next precipitation.
     *
     * @param timeZoneAbbreviation time zone abbreviation
     */
    public void setTimeZoneAbbreviation(String timeZoneAbbreviation) {
        this.timeZoneAbbreviation = timeZoneAbbreviation;
    }

    /**
     * Get the next precipitation type.
     *
     * @return precipitation type @see Vt1wwir.PrecipType
     */
    public PrecipType getType() {
        // Comparing an Integer with an int literal unboxes it, so overallType must be non-null
        // before this is called. Both 1 and 4 count as rain.
        if (getOverallType() == 1 || getOverallType() == 4){
            return PrecipType.RAIN;
        } else if (getOverallType() == 2) {
            // Code 2 is the only snow code.
            return PrecipType.SNOW;
        } else if (getOverallType() == 3) {
            // Code 3 is the only mixed code.
            return PrecipType.MIX;
        }
        // Any other value, including 0 and negatives, falls through to NONE. For example, 5 gives
        // NONE.
        return PrecipType.NONE;
    }

}
