/*
 * Holds one entry of a forecast JSON payload as a Gson data object. Each private field is bound to
 * a JSON key through @SerializedName, and @Expose keeps it in play when Gson is built to skip
 * fields without that annotation. Gson fills the fields by reflection, and the public getters and
 * setters only read and replace them. Every field has a boxed or reference type, so any key
 * missing from the JSON stays null. The day and night keys are nested objects decoded into Day and
 * Night.
 */
package com.valdara.android.radar.data.forecast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fields and accessors stay even when no Java code references them, because Gson writes the fields
 * by reflection rather than through these methods.
 */
@SuppressWarnings({"UnusedDeclaration", "CanBeFinal"})
public class Forecast {

    @SerializedName("blurb")
    @Expose
    private String blurb;
    @SerializedName("blurb_author")
    @Expose
    private String blurbAuthor;
    // The JSON key is the Java keyword class, so the field takes a leading underscore and the
    // mapping rests entirely on @SerializedName; renaming the field is harmless, but changing the
    // annotation value is not.
    @SerializedName("class")
    @Expose
    private String _class;
    @SerializedName("day")
    @Expose
    private Day day;
    @SerializedName("dow")
    @Expose
    private String dow;
    // Declared Integer, so Gson accepts only whole numbers that fit in an int here; a fractional
    // or larger value makes parsing throw instead of truncating, and the same holds for every
    // Integer field below.
    @SerializedName("expire_time_gmt")
    @Expose
    private Integer expireTimeGmt;
    @SerializedName("fcst_valid")
    @Expose
    private Integer fcstValid;
    @SerializedName("fcst_valid_local")
    @Expose
    private String fcstValidLocal;
    @SerializedName("lunar_phase")
    @Expose
    private String lunarPhase;
    @SerializedName("lunar_phase_code")
    @Expose
    private String lunarPhaseCode;
    @SerializedName("lunar_phase_day")
    @Expose
    private Integer lunarPhaseDay;
    @SerializedName("max_temp")
    @Expose
    private Integer maxTemp;
    @SerializedName("min_temp")
    @Expose
    private Integer minTemp;
    @SerializedName("moonrise")
    @Expose
    private String moonrise;
    @SerializedName("moonset")
    @Expose
    private String moonset;
    @SerializedName("narrative")
    @Expose
    private String narrative;
    @SerializedName("night")
    @Expose
    private Night night;
    @SerializedName("num")
    @Expose
    private Integer num;
    // Double, unlike the Integer fields, so a value such as 0.25 keeps its fraction; snowQpf
    // follows the same rule.
    @SerializedName("qpf")
    @Expose
    private Double qpf;
    @SerializedName("qualifier")
    @Expose
    private String qualifier;
    @SerializedName("qualifier_code")
    @Expose
    private String qualifierCode;
    @SerializedName("snow_code")
    @Expose
    private String snowCode;
    @SerializedName("snow_phrase")
    @Expose
    private String snowPhrase;
    @SerializedName("snow_qpf")
    @Expose
    private Double snowQpf;
    @SerializedName("snow_range")
    @Expose
    private String snowRange;
    @SerializedName("stormcon")
    @Expose
    private Integer stormcon;
    @SerializedName("sunrise")
    @Expose
    private String sunrise;
    @SerializedName("sunset")
    @Expose
    private String sunset;
    @SerializedName("torcon")
    @Expose
    private Integer torcon;

    // Like the other getters, returns the field as decoded, or null when the payload had no such
    // key or an explicit null.
    public String getBlurb() {
        return blurb;
    }

    public String getBlurbAuthor() {
        return blurbAuthor;
    }

    // Named getClass_ because Object.getClass() is final and cannot be redeclared; setClass_ pairs
    // with it.
    public String getClass_() {
        return _class;
    }

    // Returns the same Day object Gson built, so changes made through it alter this forecast.
    public Day getDay() {
        return day;
    }

    public String getDow() {
        return dow;
    }

    public Integer getExpireTimeGmt() {
        return expireTimeGmt;
    }

    public Integer getFcstValid() {
        return fcstValid;
    }

    public String getFcstValidLocal() {
        return fcstValidLocal;
    }

    public String getLunarPhase() {
        return lunarPhase;
    }

    public String getLunarPhaseCode() {
        return lunarPhaseCode;
    }

    public Integer getLunarPhaseDay() {
        return lunarPhaseDay;
    }

    // Returns a boxed Integer; assigning it to an int when max_temp was missing throws
    // NullPointerException on unboxing.
    public Integer getMaxTemp() {
        return maxTemp;
    }

    public Integer getMinTemp() {
        return minTemp;
    }

    public String getMoonrise() {
        return moonrise;
    }

    public String getMoonset() {
        return moonset;
    }

    public String getNarrative() {
        return narrative;
    }

    public Night getNight() {
        return night;
    }

    public Integer getNum() {
        return num;
    }

    public Double getQpf() {
        return qpf;
    }

    public String getQualifier() {
        return qualifier;
    }

    public String getQualifierCode() {
        return qualifierCode;
    }

    public String getSnowCode() {
        return snowCode;
    }

    public String getSnowPhrase() {
        return snowPhrase;
    }

    public Double getSnowQpf() {
        return snowQpf;
    }

    public String getSnowRange() {
        return snowRange;
    }

    public Integer getStormcon() {
        return stormcon;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public Integer getTorcon() {
        return torcon;
    }

    public void setBlurb(String blurb) {
        this.blurb = blurb;
    }

    public void setBlurbAuthor(String blurbAuthor) {
        this.blurbAuthor = blurbAuthor;
    }

    public void setClass_(String _class) {
        this._class = _class;
    }

    // Stores the given reference as is; passing null clears the day section for later getDay()
    // calls.
    public void setDay(Day day) {
        this.day = day;
    }

    public void setDow(String dow) {
        this.dow = dow;
    }

    public void setExpireTimeGmt(Integer expireTimeGmt) {
        this.expireTimeGmt = expireTimeGmt;
    }

    public void setFcstValid(Integer fcstValid) {
        this.fcstValid = fcstValid;
    }

    public void setFcstValidLocal(String fcstValidLocal) {
        this.fcstValidLocal = fcstValidLocal;
    }

    public void setLunarPhase(String lunarPhase) {
        this.lunarPhase = lunarPhase;
    }

    public void setLunarPhaseCode(String lunarPhaseCode) {
        this.lunarPhaseCode = lunarPhaseCode;
    }

    public void setLunarPhaseDay(Integer lunarPhaseDay) {
        this.lunarPhaseDay = lunarPhaseDay;
    }

    public void setMaxTemp(Integer maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setMinTemp(Integer minTemp) {
        this.minTemp = minTemp;
    }

    public void setMoonrise(String moonrise) {
        this.moonrise = moonrise;
    }

    public void setMoonset(String moonset) {
        this.moonset = moonset;
    }

    public void setNarrative(String narrative) {
        this.narrative = narrative;
    }

    public void setNight(Night night) {
        this.night = night;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setQpf(Double qpf) {
        this.qpf = qpf;
    }

    public void setQualifier(String qualifier) {
        this.qualifier = qualifier;
    }

    public void setQualifierCode(String qualifierCode) {
        this.qualifierCode = qualifierCode;
    }

    public void setSnowCode(String snowCode) {
        this.snowCode = snowCode;
    }

    public void setSnowPhrase(String snowPhrase) {
        this.snowPhrase = snowPhrase;
    }

    public void setSnowQpf(Double snowQpf) {
        this.snowQpf = snowQpf;
    }

    public void setSnowRange(String snowRange) {
        this.snowRange = snowRange;
    }

    public void setStormcon(Integer stormcon) {
        this.stormcon = stormcon;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    // No setter here checks range or null, so any Integer, null included, is stored and read back
    // unchanged.
    public void setTorcon(Integer torcon) {
        this.torcon = torcon;
    }
}
