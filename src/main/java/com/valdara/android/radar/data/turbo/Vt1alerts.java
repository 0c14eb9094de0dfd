/*
 * Carries alert data decoded by Gson, where every JSON key maps to its own list rather than to a
 * single value. Most lists hold strings, severityCode holds integers, and texts holds nested Text
 * objects, so one decode fills the whole tree. The getters and setters only pass list references
 * through, and nothing in the class relates one list to another or checks their sizes.
 */
package com.valdara.android.radar.data.turbo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Vt1alerts {
    /**
     * Times are kept as the raw strings from the JSON with no parsing or time-zone handling here,
     * so any ordering or comparison needs the caller to convert them first.
     */
    @SerializedName("issueTime")
    @Expose
    private List<String> issueTime = null;
    @SerializedName("effectiveTime")
    @Expose
    private List<String> effectiveTime = null;
    @SerializedName("endTime")
    @Expose
    private List<String> endTime = null;
    /**
     * Area fields are three independent lists, and the class does not check that entry i of
     * areaType, areaId and areaName line up, so pairing them by index rests on the source data.
     */
    @SerializedName("areaType")
    @Expose
    private List<String> areaType = null;
    @SerializedName("areaId")
    @Expose
    private List<String> areaId = null;
    @SerializedName("areaName")
    @Expose
    private List<String> areaName = null;
    @SerializedName("headline")
    @Expose
    private List<String> headline = null;
    @SerializedName("eventDescription")
    @Expose
    private List<String> eventDescription = null;
    @SerializedName("phenomenaCode")
    @Expose
    private List<String> phenomenaCode = null;
    @SerializedName("pil")
    @Expose
    private List<String> pil = null;
    @SerializedName("severity")
    @Expose
    private List<String> severity = null;
    /**
     * This is the only numeric list, so Gson needs JSON numbers here, or numeric strings it can
     * convert; any other value makes decoding of the whole object fail with a syntax exception.
     */
    @SerializedName("severityCode")
    @Expose
    private List<Integer> severityCode = null;
    @SerializedName("significanceCode")
    @Expose
    private List<String> significanceCode = null;
    @SerializedName("source")
    @Expose
    private List<String> source = null;
    @SerializedName("disclaimer")
    @Expose
    private List<String> disclaimer = null;
    @SerializedName("officeName")
    @Expose
    private List<String> officeName = null;
    @SerializedName("officeCode")
    @Expose
    private List<String> officeCode = null;
    @SerializedName("etn")
    @Expose
    private List<String> etn = null;
    /**
     * Each element is decoded with the Text mapping, so a change to Text's field names or types
     * changes how this list is read.
     */
    @SerializedName("texts")
    @Expose
    private List<Text> texts = null;

    /**
     * Accessors return the stored list itself, not a copy, so changes made through a returned list
     * show up in this object.
     */
    public List<String> getAreaId() {
        return areaId;
    }

    public List<String> getAreaName() {
        return areaName;
    }

    public List<String> getAreaType() {
        return areaType;
    }

    public List<String> getDisclaimer() {
        return disclaimer;
    }

    public List<String> getEffectiveTime() {
        return effectiveTime;
    }

    public List<String> getEndTime() {
        return endTime;
    }

    public List<String> getEtn() {
        return etn;
    }

    public List<String> getEventDescription() {
        return eventDescription;
    }

    public List<String> getHeadline() {
        return headline;
    }

    public List<String> getIssueTime() {
        return issueTime;
    }

    public List<String> getOfficeCode() {
        return officeCode;
    }

    public List<String> getOfficeName() {
        return officeName;
    }

    public List<String> getPhenomenaCode() {
        return phenomenaCode;
    }

    public List<String> getPil() {
        return pil;
    }

    public List<String> getSeverity() {
        return severity;
    }

    public List<Integer> getSeverityCode() {
        return severityCode;
    }

    public List<String> getSignificanceCode() {
        return significanceCode;
    }

    public List<String> getSource() {
        return source;
    }

    public List<Text> getTexts() {
        return texts;
    }

    /**
     * Setters keep the caller's list reference as given; null is accepted and is later returned by
     * the matching getter.
     */
    public void setAreaId(List<String> areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(List<String> areaName) {
        this.areaName = areaName;
    }

    public void setAreaType(List<String> areaType) {
        this.areaType = areaType;
    }

    public void setDisclaimer(List<String> disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setEffectiveTime(List<String> effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setEndTime(List<String> endTime) {
        this.endTime = endTime;
    }

    public void setEtn(List<String> etn) {
        this.etn = etn;
    }

    public void setEventDescription(List<String> eventDescription) {
        this.eventDescription = eventDescription;
    }

    public void setHeadline(List<String> headline) {
        this.headline = headline;
    }

    public void setIssueTime(List<String> issueTime) {
        this.issueTime = issueTime;
    }

    public void setOfficeCode(List<String> officeCode) {
        this.officeCode = officeCode;
    }

    public void setOfficeName(List<String> officeName) {
        this.officeName = officeName;
    }

    public void setPhenomenaCode(List<String> phenomenaCode) {
        this.phenomenaCode = phenomenaCode;
    }

    public void setPil(List<String> pil) {
        this.pil = pil;
    }

    public void setSeverity(List<String> severity) {
        this.severity = severity;
    }

    public void setSeverityCode(List<Integer> severityCode) {
        this.severityCode = severityCode;
    }

    public void setSignificanceCode(List<String> significanceCode) {
        this.significanceCode = significanceCode;
    }

    public void setSource(List<String> source) {
        this.source = source;
    }

    /**
     * Replacing texts swaps the whole nested list, while individual Text objects can also be
     * changed in place through getTexts.
     */
    public void setTexts(List<Text> texts) {
        this.texts = texts;
    }

}
