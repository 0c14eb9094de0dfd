/*
 * Holds one current-conditions record as read from JSON by Gson. Each field carries a
 * @SerializedName with the JSON key it is filled from, plus an @Expose mark, which matters when
 * the Gson instance is built to skip fields without it. Numeric values use boxed Long and Integer,
 * so a key absent from the payload leaves the field null instead of zero. The nested Metric and
 * Imperial objects are filled from their own JSON objects through their classes. The class does no
 * parsing, checking or conversion of its own; each getter and setter reads or writes one field
 * unchanged.
 */
package com.valdara.android.radar.data.current;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Observation {

    /**
     * The JSON key is class, a Java keyword, so the field is named _class and the annotation maps
     * it back; the same mapping applies when serializing.
     */
    @Expose
    @SerializedName("class")
    private String _class;

    /**
     * Boxed Long: stays null when the key is missing, and a caller that unboxes it to a primitive
     * long then gets a NullPointerException.
     */
    @Expose
    @SerializedName("expire_time_gmt")
    private Long expireTimeGmt;

    @Expose
    @SerializedName("obs_time")
    private Long obsTime;

    /**
     * Kept as the raw JSON string; nothing here parses it into a date or time, so callers must
     * parse it themselves.
     */
    @Expose
    @SerializedName("obs_time_local")
    private String obsTimeLocal;

    @Expose
    @SerializedName("wdir")
    private Integer wdir;

    @Expose
    @SerializedName("icon_code")
    private Integer iconCode;

    @Expose
    @SerializedName("icon_extd")
    private Integer iconExtd;

    /**
     * Like sunset below, stored as the unparsed string from the payload.
     */
    @Expose
    @SerializedName("sunrise")
    private String sunrise;

    @Expose
    @SerializedName("sunset")
    private String sunset;

    @Expose
    @SerializedName("day_ind")
    private String dayInd;

    @Expose
    @SerializedName("uv_index")
    private Integer uvIndex;

    @Expose
    @SerializedName("uv_warning")
    private Integer uvWarning;

    @Expose
    @SerializedName("wxman")
    private String wxman;

    @Expose
    @SerializedName("obs_qualifier_code")
    private String obsQualifierCode;

    @Expose
    @SerializedName("ptend_code")
    private Integer ptendCode;

    @Expose
    @SerializedName("dow")
    private String dow;

    @Expose
    @SerializedName("wdir_cardinal")
    private String wdirCardinal;

    @Expose
    @SerializedName("uv_desc")
    private String uvDesc;

    /**
     * Three separate string fields, each filled from its own key; nothing in this class checks or
     * trims their lengths.
     */
    @Expose
    @SerializedName("phrase_12char")
    private String phrase12char;

    @Expose
    @SerializedName("phrase_22char")
    private String phrase22char;

    @Expose
    @SerializedName("phrase_32char")
    private String phrase32char;

    @Expose
    @SerializedName("ptend_desc")
    private String ptendDesc;

    @Expose
    @SerializedName("sky_cover")
    private String skyCover;

    @Expose
    @SerializedName("clds")
    private String clds;

    /**
     * Boxed Integer, like the other numeric fields, so an absent key reads back as null rather
     * than 0.
     */
    @Expose
    @SerializedName("obs_qualifier_severity")
    private Integer obsQualifierSeverity;

    @Expose
    @SerializedName("vocal_key")
    private String vocalKey;

    /**
     * Filled from a nested JSON object through the Metric class; null when the payload has no such
     * key, so callers must check it before reading its members.
     */
    @Expose
    @SerializedName("metric")
    private Metric metric;

    /**
     * Same rule as metric: null when the key is absent.
     */
    @Expose
    @SerializedName("imperial")
    private Imperial imperial;

    /**
     * Named with a trailing underscore because getClass() is the final method inherited from
     * Object and cannot be declared here.
     */
    public String getClass_() {
        return _class;
    }

    public void setClass_(String _class) {
        this._class = _class;
    }

    public Long getExpireTimeGmt() {
        return expireTimeGmt;
    }

    public void setExpireTimeGmt(Long expireTimeGmt) {
        this.expireTimeGmt = expireTimeGmt;
    }

    public Long getObsTime() {
        return obsTime;
    }

    public void setObsTime(Long obsTime) {
        this.obsTime = obsTime;
    }

    public String getObsTimeLocal() {
        return obsTimeLocal;
    }

    public void setObsTimeLocal(String obsTimeLocal) {
        this.obsTimeLocal = obsTimeLocal;
    }

    public Integer getWdir() {
        return wdir;
    }

    public void setWdir(Integer wdir) {
        this.wdir = wdir;
    }

    public Integer getIconCode() {
        return iconCode;
    }

    public void setIconCode(Integer iconCode) {
        this.iconCode = iconCode;
    }

    public Integer getIconExtd() {
        return iconExtd;
    }

    public void setIconExtd(Integer iconExtd) {
        this.iconExtd = iconExtd;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public String getDayInd() {
        return dayInd;
    }

    public void setDayInd(String dayInd) {
        this.dayInd = dayInd;
    }

    public Integer getUvIndex() {
        return uvIndex;
    }

    public void setUvIndex(Integer uvIndex) {
        this.uvIndex = uvIndex;
    }

    public Integer getUvWarning() {
        return uvWarning;
    }

    public void setUvWarning(Integer uvWarning) {
        this.uvWarning = uvWarning;
    }

    public String getWxman() {
        return wxman;
    }

    public void setWxman(String wxman) {
        this.wxman = wxman;
    }

    public String getObsQualifierCode() {
        return obsQualifierCode;
    }

    public void setObsQualifierCode(String obsQualifierCode) {
        this.obsQualifierCode = obsQualifierCode;
    }

    public Integer getPtendCode() {
        return ptendCode;
    }

    public void setPtendCode(Integer ptendCode) {
        this.ptendCode = ptendCode;
    }

    public String getDow() {
        return dow;
    }

    public void setDow(String dow) {
        this.dow = dow;
    }

    public String getWdirCardinal() {
        return wdirCardinal;
    }

    public void setWdirCardinal(String wdirCardinal) {
        this.wdirCardinal = wdirCardinal;
    }

    public String getUvDesc() {
        return uvDesc;
    }

    public void setUvDesc(String uvDesc) {
        this.uvDesc = uvDesc;
    }

    public String getPhrase12char() {
        return phrase12char;
    }

    public void setPhrase12char(String phrase12char) {
        this.phrase12char = phrase12char;
    }

    public String getPhrase22char() {
        return phrase22char;
    }

    public void setPhrase22char(String phrase22char) {
        this.phrase22char = phrase22char;
    }

    public String getPhrase32char() {
        return phrase32char;
    }

    public void setPhrase32char(String phrase32char) {
        this.phrase32char = phrase32char;
    }

    public String getPtendDesc() {
        return ptendDesc;
    }

    public void setPtendDesc(String ptendDesc) {
        this.ptendDesc = ptendDesc;
    }

    public String getSkyCover() {
        return skyCover;
    }

    public void setSkyCover(String skyCover) {
        this.skyCover = skyCover;
    }

    public String getClds() {
        return clds;
    }

    public void setClds(String clds) {
        this.clds = clds;
    }

    public Integer getObsQualifierSeverity() {
        return obsQualifierSeverity;
    }

    public void setObsQualifierSeverity(Integer obsQualifierSeverity) {
        this.obsQualifierSeverity = obsQualifierSeverity;
    }

    public String getVocalKey() {
        return vocalKey;
    }

    public void setVocalKey(String vocalKey) {
        this.vocalKey = vocalKey;
    }

    public Metric getMetric() {
        return metric;
    }

    public void setMetric(Metric metric) {
        this.metric = metric;
    }

    public Imperial getImperial() {
        return imperial;
    }

    /**
     * Replaces the nested object as a whole; passing null clears it.
     */
    public void setImperial(Imperial imperial) {
        this.imperial = imperial;
    }
}
