/*
 * Holds one night-time entry of a forecast response as Gson reads it. Each private field is filled
 * from the JSON key named in its @SerializedName annotation, and the public getters and setters
 * only read or overwrite that field, with no checks or conversion. Every field is a boxed Integer,
 * Double or String, so a key that is missing from the JSON, or given as JSON null, leaves the
 * field null rather than zero or empty. @Expose only matters when the Gson instance is built to
 * skip fields without that annotation; with a default Gson it changes nothing.
 */
package com.valdara.android.radar.data.forecast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson calls the implicit no-argument constructor when it creates each instance and then sets
 * fields by reflection. If a constructor with parameters were added and no no-argument one kept,
 * Gson would make instances another way. Only Object's identity-based equals and hashCode are
 * inherited, so two instances holding the same values are not equal.
 */
public class Night {

    @SerializedName("fcst_valid")
    @Expose
    private Integer fcstValid;
    /**
     * Kept as the raw string from the JSON; nothing here parses it, so any conversion to a date or
     * time is up to the caller.
     */
    @SerializedName("fcst_valid_local")
    @Expose
    private String fcstValidLocal;
    @SerializedName("day_ind")
    @Expose
    private String dayInd;
    /**
     * Stored as a bare number with no link to thunderEnumPhrase below. The two are filled
     * independently from their own keys, so either can be null while the other is set.
     */
    @SerializedName("thunder_enum")
    @Expose
    private Integer thunderEnum;
    @SerializedName("daypart_name")
    @Expose
    private String daypartName;
    @SerializedName("long_daypart_name")
    @Expose
    private String longDaypartName;
    @SerializedName("alt_daypart_name")
    @Expose
    private String altDaypartName;
    @SerializedName("thunder_enum_phrase")
    @Expose
    private String thunderEnumPhrase;
    @SerializedName("num")
    @Expose
    private Integer num;
    @SerializedName("temp")
    @Expose
    private Integer temp;
    @SerializedName("hi")
    @Expose
    private Integer hi;
    @SerializedName("wc")
    @Expose
    private Integer wc;
    @SerializedName("pop")
    @Expose
    private Integer pop;
    @SerializedName("icon_extd")
    @Expose
    private Integer iconExtd;
    @SerializedName("icon_code")
    @Expose
    private Integer iconCode;
    @SerializedName("wxman")
    @Expose
    private String wxman;
    /**
     * Three separate strings read from three keys. The class neither derives one from another nor
     * enforces any length, so a value of any length is stored as it arrives.
     */
    @SerializedName("phrase_12char")
    @Expose
    private String phrase12char;
    @SerializedName("phrase_22char")
    @Expose
    private String phrase22char;
    @SerializedName("phrase_32char")
    @Expose
    private String phrase32char;
    /**
     * The three parts are kept apart and nothing here joins them. A caller that wants one sentence
     * must concatenate them and handle any part that is null.
     */
    @SerializedName("subphrase_pt1")
    @Expose
    private String subphrasePt1;
    @SerializedName("subphrase_pt2")
    @Expose
    private String subphrasePt2;
    @SerializedName("subphrase_pt3")
    @Expose
    private String subphrasePt3;
    @SerializedName("precip_type")
    @Expose
    private String precipType;
    @SerializedName("rh")
    @Expose
    private Integer rh;
    @SerializedName("wspd")
    @Expose
    private Integer wspd;
    @SerializedName("wdir")
    @Expose
    private Integer wdir;
    @SerializedName("wdir_cardinal")
    @Expose
    private String wdirCardinal;
    @SerializedName("clds")
    @Expose
    private Integer clds;
    @SerializedName("pop_phrase")
    @Expose
    private String popPhrase;
    @SerializedName("temp_phrase")
    @Expose
    private String tempPhrase;
    @SerializedName("accumulation_phrase")
    @Expose
    private String accumulationPhrase;
    @SerializedName("wind_phrase")
    @Expose
    private String windPhrase;
    @SerializedName("shortcast")
    @Expose
    private String shortcast;
    @SerializedName("narrative")
    @Expose
    private String narrative;
    /**
     * Double rather than Integer, so a fractional JSON number such as 0.25 is read as is, and an
     * integral value such as 1 reads as 1.0. Unboxing a null into a double throws
     * NullPointerException.
     */
    @SerializedName("qpf")
    @Expose
    private Double qpf;
    @SerializedName("snow_qpf")
    @Expose
    private Double snowQpf;
    @SerializedName("snow_range")
    @Expose
    private String snowRange;
    @SerializedName("snow_phrase")
    @Expose
    private String snowPhrase;
    @SerializedName("snow_code")
    @Expose
    private String snowCode;
    @SerializedName("vocal_key")
    @Expose
    private String vocalKey;
    @SerializedName("qualifier_code")
    @Expose
    private String qualifierCode;
    @SerializedName("qualifier")
    @Expose
    private String qualifier;
    /**
     * Read from its own key as a Double, while uv_index below is a separate Integer. No rounding
     * links the two, so a response that carries only one of those keys leaves the other field
     * null.
     */
    @SerializedName("uv_index_raw")
    @Expose
    private Double uvIndexRaw;
    @SerializedName("uv_index")
    @Expose
    private Integer uvIndex;
    @SerializedName("uv_warning")
    @Expose
    private Integer uvWarning;
    @SerializedName("uv_desc")
    @Expose
    private String uvDesc;
    @SerializedName("golf_index")
    @Expose
    private Integer golfIndex;
    @SerializedName("golf_category")
    @Expose
    private String golfCategory;

    /**
     * Every getter in this class returns exactly what is stored, which may be null. Unboxing a
     * null Integer into an int throws NullPointerException, so check for null before comparing or
     * doing arithmetic.
     */
    public Integer getFcstValid() {
        return fcstValid;
    }

    public void setFcstValid(Integer fcstValid) {
        this.fcstValid = fcstValid;
    }

    public String getFcstValidLocal() {
        return fcstValidLocal;
    }

    public void setFcstValidLocal(String fcstValidLocal) {
        this.fcstValidLocal = fcstValidLocal;
    }

    public String getDayInd() {
        return dayInd;
    }

    public void setDayInd(String dayInd) {
        this.dayInd = dayInd;
    }

    public Integer getThunderEnum() {
        return thunderEnum;
    }

    public void setThunderEnum(Integer thunderEnum) {
        this.thunderEnum = thunderEnum;
    }

    public String getDaypartName() {
        return daypartName;
    }

    public void setDaypartName(String daypartName) {
        this.daypartName = daypartName;
    }

    public String getLongDaypartName() {
        return longDaypartName;
    }

    public void setLongDaypartName(String longDaypartName) {
        this.longDaypartName = longDaypartName;
    }

    public String getAltDaypartName() {
        return altDaypartName;
    }

    public void setAltDaypartName(String altDaypartName) {
        this.altDaypartName = altDaypartName;
    }

    public String getThunderEnumPhrase() {
        return thunderEnumPhrase;
    }

    public void setThunderEnumPhrase(String thunderEnumPhrase) {
        this.thunderEnumPhrase = thunderEnumPhrase;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    /**
     * For example, int t = getTemp() works when the JSON had "temp": 5, but throws
     * NullPointerException when the key was absent.
     */
    public Integer getTemp() {
        return temp;
    }

    /**
     * Replaces the value with no range check. Passing null puts the field back into the same state
     * as a missing JSON key.
     */
    public void setTemp(Integer temp) {
        this.temp = temp;
    }

    public Integer getHi() {
        return hi;
    }

    public void setHi(Integer hi) {
        this.hi = hi;
    }

    public Integer getWc() {
        return wc;
    }

    public void setWc(Integer wc) {
        this.wc = wc;
    }

    public Integer getPop() {
        return pop;
    }

    public void setPop(Integer pop) {
        this.pop = pop;
    }

    public Integer getIconExtd() {
        return iconExtd;
    }

    public void setIconExtd(Integer iconExtd) {
        this.iconExtd = iconExtd;
    }

    public Integer getIconCode() {
        return iconCode;
    }

    public void setIconCode(Integer iconCode) {
        this.iconCode = iconCode;
    }

    public String getWxman() {
        return wxman;
    }

    public void setWxman(String wxman) {
        this.wxman = wxman;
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

    public String getSubphrasePt1() {
        return subphrasePt1;
    }

    public void setSubphrasePt1(String subphrasePt1) {
        this.subphrasePt1 = subphrasePt1;
    }

    public String getSubphrasePt2() {
        return subphrasePt2;
    }

    public void setSubphrasePt2(String subphrasePt2) {
        this.subphrasePt2 = subphrasePt2;
    }

    public String getSubphrasePt3() {
        return subphrasePt3;
    }

    public void setSubphrasePt3(String subphrasePt3) {
        this.subphrasePt3 = subphrasePt3;
    }

    public String getPrecipType() {
        return precipType;
    }

    public void setPrecipType(String precipType) {
        this.precipType = precipType;
    }

    public Integer getRh() {
        return rh;
    }

    public void setRh(Integer rh) {
        this.rh = rh;
    }

    public Integer getWspd() {
        return wspd;
    }

    public void setWspd(Integer wspd) {
        this.wspd = wspd;
    }

    /**
     * The numeric direction and wdirCardinal are separate fields. Nothing computes one from the
     * other, so changing one through its setter leaves the other as it was.
     */
    public Integer getWdir() {
        return wdir;
    }

    public void setWdir(Integer wdir) {
        this.wdir = wdir;
    }

    public String getWdirCardinal() {
        return wdirCardinal;
    }

    public void setWdirCardinal(String wdirCardinal) {
        this.wdirCardinal = wdirCardinal;
    }

    public Integer getClds() {
        return clds;
    }

    public void setClds(Integer clds) {
        this.clds = clds;
    }

    public String getPopPhrase() {
        return popPhrase;
    }

    public void setPopPhrase(String popPhrase) {
        this.popPhrase = popPhrase;
    }

    public String getTempPhrase() {
        return tempPhrase;
    }

    public void setTempPhrase(String tempPhrase) {
        this.tempPhrase = tempPhrase;
    }

    public String getAccumulationPhrase() {
        return accumulationPhrase;
    }

    public void setAccumulationPhrase(String accumulationPhrase) {
        this.accumulationPhrase = accumulationPhrase;
    }

    public String getWindPhrase() {
        return windPhrase;
    }

    public void setWindPhrase(String windPhrase) {
        this.windPhrase = windPhrase;
    }

    public String getShortcast() {
        return shortcast;
    }

    public void setShortcast(String shortcast) {
        this.shortcast = shortcast;
    }

    /**
     * Returns the string as the JSON gave it, possibly null or empty. There is no trimming here,
     * and no fallback to the shorter phrase fields.
     */
    public String getNarrative() {
        return narrative;
    }

    public void setNarrative(String narrative) {
        this.narrative = narrative;
    }

    public Double getQpf() {
        return qpf;
    }

    /**
     * Setters return void, so they cannot be chained. Calling several setters on one shared
     * instance from different threads is not synchronized by this class.
     */
    public void setQpf(Double qpf) {
        this.qpf = qpf;
    }

    public Double getSnowQpf() {
        return snowQpf;
    }

    public void setSnowQpf(Double snowQpf) {
        this.snowQpf = snowQpf;
    }

    public String getSnowRange() {
        return snowRange;
    }

    public void setSnowRange(String snowRange) {
        this.snowRange = snowRange;
    }

    public String getSnowPhrase() {
        return snowPhrase;
    }

    public void setSnowPhrase(String snowPhrase) {
        this.snowPhrase = snowPhrase;
    }

    public String getSnowCode() {
        return snowCode;
    }

    public void setSnowCode(String snowCode) {
        this.snowCode = snowCode;
    }

    public String getVocalKey() {
        return vocalKey;
    }

    public void setVocalKey(String vocalKey) {
        this.vocalKey = vocalKey;
    }

    public String getQualifierCode() {
        return qualifierCode;
    }

    public void setQualifierCode(String qualifierCode) {
        this.qualifierCode = qualifierCode;
    }

    public String getQualifier() {
        return qualifier;
    }

    public void setQualifier(String qualifier) {
        this.qualifier = qualifier;
    }

    public Double getUvIndexRaw() {
        return uvIndexRaw;
    }

    public void setUvIndexRaw(Double uvIndexRaw) {
        this.uvIndexRaw = uvIndexRaw;
    }

    /**
     * Integer, so the parse fails if the JSON puts a fractional number under this key;
     * uv_index_raw above is the field that accepts fractions.
     */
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

    public String getUvDesc() {
        return uvDesc;
    }

    public void setUvDesc(String uvDesc) {
        this.uvDesc = uvDesc;
    }

    public Integer getGolfIndex() {
        return golfIndex;
    }

    public void setGolfIndex(Integer golfIndex) {
        this.golfIndex = golfIndex;
    }

    public String getGolfCategory() {
        return golfCategory;
    }

    public void setGolfCategory(String golfCategory) {
        this.golfCategory = golfCategory;
    }

}
