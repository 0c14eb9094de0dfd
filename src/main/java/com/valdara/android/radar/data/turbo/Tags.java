/*
 * Gson data holder for one flat JSON object: each field is tied to a key by its @SerializedName
 * string, so that string, not the Java name, decides what is read and written. All fields use
 * reference types (String, Integer, Float), so a key missing from the input leaves its field null
 * rather than zero, and callers must check before unboxing. The getters and setters only copy
 * references; any value checking or conversion is whatever Gson's adapters do for the declared
 * field type.
 */
package com.valdara.android.radar.data.turbo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Only the implicit no-argument constructor exists, and Gson calls it before filling fields by
 * reflection; if a constructor with parameters were added without a no-argument one, Gson would
 * fall back to allocating instances without running any constructor.
 */
public class Tags {
    @Expose
    @SerializedName("loc")
    private String loc;
    @Expose
    @SerializedName("lang")
    private String lang;
    @Expose
    @SerializedName("cc")
    private String cc;
    @Expose
    @SerializedName("wind")
    private String wind;
    @Expose
    @SerializedName("baro")
    private String baro;
    /**
     * Declared Integer, so Gson accepts a whole JSON number here, but a fractional one such as
     * 21.5 fails the whole parse with a JsonSyntaxException instead of being rounded.
     */
    @Expose
    @SerializedName("temp")
    private Integer temp;
    /**
     * Same Integer rule as temp; the two keys are read independently and nothing here keeps them
     * consistent with each other.
     */
    @Expose
    @SerializedName("tmpc")
    private Integer tmpc;
    /**
     * A String, unlike temp and tmpc: Gson's string adapter also accepts a JSON number and keeps
     * its literal text, so 21 arrives as "21" and 21.5 as "21.5" with no parse error, and using it
     * as a number needs an explicit parse.
     */
    @Expose
    @SerializedName("tmp")
    private String tmp;
    @Expose
    @SerializedName("locid")
    private String locid;
    @Expose
    @SerializedName("cnty")
    private String cnty;
    @Expose
    @SerializedName("fhi")
    private String fhi;
    @Expose
    @SerializedName("cnd")
    private String cnd;
    /**
     * Float fields take any JSON number, integral or not, so 7 becomes 7.0f; values are narrowed
     * from double to float, so a long decimal such as 12.345678901 keeps only about seven
     * significant digits.
     */
    @Expose
    @SerializedName("fltmpc")
    private Float fltmpc;
    @Expose
    @SerializedName("fltmp")
    private Float fltmp;
    @Expose
    @SerializedName("floc")
    private String floc;
    @Expose
    @SerializedName("plln")
    private String plln;
    @Expose
    @SerializedName("ct")
    private String ct;

    @Expose
    @SerializedName("dma")
    private String dma;
    @Expose
    @SerializedName("st")
    private String st;
    @Expose
    @SerializedName("hmid")
    private String hmid;
    @Expose
    @SerializedName("fhic")
    private String fhic;
    @Expose
    @SerializedName("fli")
    private String fli;
    @Expose
    @SerializedName("sev")
    private String sev;
    @Expose
    @SerializedName("intl")
    private String intl;
    @Expose
    @SerializedName("fc1")
    private String fc1;
    @Expose
    @SerializedName("fc2")
    private String fc2;
    @Expose
    @SerializedName("ent")
    private String ent;
    @Expose
    @SerializedName("flr")
    private String flr;
    /**
     * Float like fltmpc and fltmp; when the key is absent the field stays null, and assigning the
     * getter's result to a float throws NullPointerException on unboxing.
     */
    @Expose
    @SerializedName("fsnw")
    private Float fsnw;
    @Expose
    @SerializedName("snw")
    private Float snw;
    @Expose
    @SerializedName("fhr")
    private String fhr;
    @Expose
    @SerializedName("fc3")
    private String fc3;
    /**
     * The d keys are declared in descending order, but each is matched by its own name, so
     * declaration order has no effect on parsing.
     */
    @Expose
    @SerializedName("d5")
    private String d5;
    @Expose
    @SerializedName("d4")
    private String d4;
    @Expose
    @SerializedName("dyNght")
    private String dyNght;
    /**
     * tempr and temprc are Strings, unlike the Integer temp and tmpc, so arithmetic on them needs
     * Integer.parseInt or similar, which throws NumberFormatException on non-numeric text.
     */
    @Expose
    @SerializedName("tempr")
    private String tempr;
    @Expose
    @SerializedName("temprc")
    private String temprc;
    @Expose
    @SerializedName("uv")
    private String uv;
    @Expose
    @SerializedName("zip")
    private String zip;
    @Expose
    @SerializedName("d3")
    private String d3;
    @Expose
    @SerializedName("d2")
    private String d2;
    @Expose
    @SerializedName("d1")
    private String d1;

    /**
     * Accessors follow no particular order relative to the fields; each setter stores exactly what
     * it is given, including null, with no range or format check.
     */
    public Float getFltmpc() {
        return fltmpc;
    }

    public void setFltmpc(Float fltmpc) {
        this.fltmpc = fltmpc;
    }

    public String getFc3() {
        return fc3;
    }

    public void setFc3(String fc3) {
        this.fc3 = fc3;
    }

    public Integer getTmpc() {
        return tmpc;
    }

    public void setTmpc(Integer tmpc) {
        this.tmpc = tmpc;
    }

    public String getTmp() {
        return tmp;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getFc1() {
        return fc1;
    }

    public void setFc1(String fc1) {
        this.fc1 = fc1;
    }

    public String getFc2() {
        return fc2;
    }

    public void setFc2(String fc2) {
        this.fc2 = fc2;
    }

    public String getFhic() {
        return fhic;
    }

    public void setFhic(String fhic) {
        this.fhic = fhic;
    }

    public Float getFltmp() {
        return fltmp;
    }

    public void setFltmp(Float fltmp) {
        this.fltmp = fltmp;
    }

    public String getIntl() {
        return intl;
    }

    public void setIntl(String intl) {
        this.intl = intl;
    }

    public String getDma() {
        return dma;
    }

    public void setDma(String dma) {
        this.dma = dma;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getHmid() {
        return hmid;
    }

    public void setHmid(String hmid) {
        this.hmid = hmid;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getFli() {
        return fli;
    }

    public void setFli(String fli) {
        this.fli = fli;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getBaro() {
        return baro;
    }

    public void setBaro(String baro) {
        this.baro = baro;
    }

    public String getLocid() {
        return locid;
    }

    public void setLocid(String locid) {
        this.locid = locid;
    }

    public String getCnty() {
        return cnty;
    }

    public void setCnty(String cnty) {
        this.cnty = cnty;
    }

    public String getFhi() {
        return fhi;
    }

    public void setFhi(String fhi) {
        this.fhi = fhi;
    }

    public String getCnd() {
        return cnd;
    }

    public void setCnd(String cnd) {
        this.cnd = cnd;
    }

    public String getSev() {
        return sev;
    }

    public void setSev(String sev) {
        this.sev = sev;
    }

    public String getEnt() {
        return ent;
    }

    public void setEnt(String ent) {
        this.ent = ent;
    }

    public String getFlr() {
        return flr;
    }

    public void setFlr(String flr) {
        this.flr = flr;
    }

    public Float getFsnw() {
        return fsnw;
    }

    public void setFsnw(Float fsnw) {
        this.fsnw = fsnw;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public Integer getTemp() {
        return temp;
    }

    public void setTemp(Integer temp) {
        this.temp = temp;
    }

    public String getD5() {
        return d5;
    }

    public void setD5(String d5) {
        this.d5 = d5;
    }

    public String getD4() {
        return d4;
    }

    public void setD4(String d4) {
        this.d4 = d4;
    }

    public String getDyNght() {
        return dyNght;
    }

    public void setDyNght(String dyNght) {
        this.dyNght = dyNght;
    }

    public String getTempr() {
        return tempr;
    }

    public void setTempr(String tempr) {
        this.tempr = tempr;
    }

    public String getTemprc() {
        return temprc;
    }

    public void setTemprc(String temprc) {
        this.temprc = temprc;
    }

    public String getUv() {
        return uv;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getD1() {
        return d1;
    }

    public void setD1(String d1) {
        this.d1 = d1;
    }

    public String getD2() {
        return d2;
    }

    public void setD2(String d2) {
        this.d2 = d2;
    }

    public String getD3() {
        return d3;
    }

    public void setD3(String d3) {
        this.d3 = d3;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public Float getSnw() {
        return snw;
    }

    public void setSnw(Float snw) {
        this.snw = snw;
    }

    public String getFhr() {
        return fhr;
    }

    public void setFhr(String fhr) {
        this.fhr = fhr;
    }

    public String getFloc() {
        return floc;
    }

    public void setFloc(String floc) {
        this.floc = floc;
    }

    public String getPlln() {
        return plln;
    }

    public void setPlln(String plln) {
        this.plln = plln;
    }
}
