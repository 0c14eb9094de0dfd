/*
 * Holds one notification record as Gson reads it from JSON and lets it travel between Android
 * components as a Parcelable. Gson fills the private fields directly through the snake_case names
 * in @SerializedName, so the getters and setters serve app code only and do no checks or
 * conversion. writeToParcel and the CREATOR's createFromParcel are a matched pair: the first
 * writes every field in one fixed sequence, and the second reads them back in that same sequence,
 * ending with the texts list. Any field added, removed or moved must change both places together,
 * or the read side gets values meant for other fields.
 */
package com.valdara.android.radar.data.global8notifications.headlines;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every field is a boxed or reference type, so a key absent from the JSON, or a null written to
 * the parcel, stays null rather than turning into 0. Callers that unbox an Integer or Float getter
 * must check for null first. The class has only the implicit no-arg constructor, which both Gson
 * and createFromParcel use before filling the fields.
 */
public class Notification implements Parcelable
{
    @SerializedName("identifier")
    @Expose
    private String identifier;

    @SerializedName("sender")
    @Expose
    private String sender;

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Several values come as a string plus a numeric _cd twin, such as status and statusCd or
     * messageType and messageTypeCd. Each is mapped from its own JSON key and has its own setter,
     * so nothing here keeps a pair consistent, and setting one leaves the other unchanged.
     */
    @SerializedName("status_cd")
    @Expose
    private Integer statusCd;

    @SerializedName("message_type")
    @Expose
    private String messageType;

    @SerializedName("message_type_cd")
    @Expose
    private Integer messageTypeCd;

    @SerializedName("source")
    @Expose
    private String source;

    @SerializedName("scope")
    @Expose
    private String scope;

    @SerializedName("scope_cd")
    @Expose
    private Integer scopeCd;

    /**
     * A nullable Integer; nothing in this class orders notifications by it or substitutes a
     * default when the JSON omits it.
     */
    @SerializedName("display_priority")
    @Expose
    private Integer displayPriority;

    /**
     * Kept as the raw string from the JSON; this class neither parses it nor checks it against lat
     * and lon.
     */
    @SerializedName("geohash_binary")
    @Expose
    private String geohashBinary;

    /**
     * A Float keeps about seven significant decimal digits, so a JSON latitude such as 12.3456789
     * is stored as roughly 12.345679. lat and lon are set independently, and either may be null.
     */
    @SerializedName("lat")
    @Expose
    private Float lat;

    @SerializedName("lon")
    @Expose
    private Float lon;

    @SerializedName("phenomena")
    @Expose
    private String phenomena;

    @SerializedName("significance")
    @Expose
    private String significance;

    @SerializedName("issue_office_cd")
    @Expose
    private String issueOfficeCd;

    @SerializedName("issue_office")
    @Expose
    private String issueOffice;

    /**
     * Timestamps arrive as a local date-time string plus a separate time-zone abbreviation string;
     * issue, event start, event end, expire and proc all follow this split. They stay unparsed
     * text, so ordering or comparing them is left to callers.
     */
    @SerializedName("issue_dt_tm_local")
    @Expose
    private String issueDtTmLocal;

    @SerializedName("issue_dt_tm_tz_abbrv")
    @Expose
    private String issueDtTmTzAbbrv;

    @SerializedName("etn")
    @Expose
    private String etn;

    @SerializedName("event_start_dt_tm_local")
    @Expose
    private String eventStartDtTmLocal;

    @SerializedName("event_start_dt_tm_tz_abbrv")
    @Expose
    private String eventStartDtTmTzAbbrv;

    @SerializedName("event_end_dt_tm_local")
    @Expose
    private String eventEndDtTmLocal;

    @SerializedName("event_end_dt_tm_tz_abbrv")
    @Expose
    private String eventEndDtTmTzAbbrv;

    @SerializedName("expire_dt_tm_local")
    @Expose
    private String expireDtTmLocal;

    @SerializedName("expire_dt_tm_tz_abbrv")
    @Expose
    private String expireDtTmTzAbbrv;

    /**
     * Unlike the expiry strings, this value is numeric. Because it is an Integer, Gson can only
     * read a JSON number that fits in 32 bits, so a value such as 3000000000, or a fraction such
     * as 1.5, makes parsing fail rather than being truncated.
     */
    @SerializedName("expire_time_gmt")
    @Expose
    private Integer expireTimeGmt;

    @SerializedName("severity")
    @Expose
    private String severity;

    @SerializedName("severity_cd")
    @Expose
    private Integer severityCd;

    @SerializedName("category")
    @Expose
    private String category;

    @SerializedName("category_cd")
    @Expose
    private Integer categoryCd;

    @SerializedName("response_type")
    @Expose
    private String responseType;

    @SerializedName("response_type_cd")
    @Expose
    private Integer responseTypeCd;

    @SerializedName("urgency")
    @Expose
    private String urgency;

    @SerializedName("urgency_cd")
    @Expose
    private Integer urgencyCd;

    @SerializedName("certainty")
    @Expose
    private String certainty;

    @SerializedName("certainty_cd")
    @Expose
    private Integer certaintyCd;

    /**
     * key and detailKey are two independent strings from the JSON; nothing here derives one from
     * the other.
     */
    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("detail_key")
    @Expose
    private String detailKey;

    @SerializedName("proc_dt_tm_local")
    @Expose
    private String procDtTmLocal;

    @SerializedName("proc_dt_tm_tz_abbrv")
    @Expose
    private String procDtTmTzAbbrv;

    @SerializedName("area_desc")
    @Expose
    private String areaDesc;

    /**
     * Stays null when the JSON has no texts key or has texts set to null, while an empty JSON
     * array gives an empty list. Callers must handle both cases before iterating.
     */
    @SerializedName("texts")
    @Expose
    private List<Text> texts = null;


    /**
     *
     * @return
     * The areaDesc
     */
    public String getAreaDesc() {
        // Returns the field as stored, with no default and no copy. Like every getter in this
        // class, it gives null when the JSON lacked the key.
        return areaDesc;
    }

    /**
     *
     * @param areaDesc
     * The area_desc
     */
    public void setAreaDesc(String areaDesc) {
        // Setters assign the argument directly with no null or format check, and the value set
        // here is what a later writeToParcel carries over.
        this.areaDesc = areaDesc;
    }

    /**
     *
     * @return
     * The category
     */
    public String getCategory() {
        return category;
    }

    /**
     *
     * @param category
     * The category
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     *
     * @return
     * The categoryCd
     */
    public Integer getCategoryCd() {
        return categoryCd;
    }

    /**
     *
     * @param categoryCd
     * The category_cd
     */
    public void setCategoryCd(Integer categoryCd) {
        this.categoryCd = categoryCd;
    }

    /**
     *
     * @return
     * The certainty
     */
    public String getCertainty() {
        return certainty;
    }

    /**
     *
     * @param certainty
     * The certainty
     */
    public void setCertainty(String certainty) {
        this.certainty = certainty;
    }

    /**
     *
     * @return
     * The certaintyCd
     */
    public Integer getCertaintyCd() {
        return certaintyCd;
    }

    /**
     *
     * @param certaintyCd
     * The certainty_cd
     */
    public void setCertaintyCd(Integer certaintyCd) {
        this.certaintyCd = certaintyCd;
    }

    /**
     *
     * @return
     * The detailKey
     */
    public String getDetailKey() {
        return detailKey;
    }

    /**
     *
     * @param detailKey
     * The detail_key
     */
    public void setDetailKey(String detailKey) {
        this.detailKey = detailKey;
    }

    /**
     *
     * @return
     * The displayPriority
     */
    public Integer getDisplayPriority() {
        return displayPriority;
    }

    /**
     *
     * @param displayPriority
     * The display_priority
     */
    public void setDisplayPriority(Integer displayPriority) {
        this.displayPriority = displayPriority;
    }

    /**
     *
     * @return
     * The etn
     */
    public String getEtn() {
        return etn;
    }

    /**
     *
     * @param etn
     * The etn
     */
    public void setEtn(String etn) {
        this.etn = etn;
    }

    /**
     *
     * @return
     * The eventEndDtTmLocal
     */
    public String getEventEndDtTmLocal() {
        return eventEndDtTmLocal;
    }

    /**
     *
     * @param eventEndDtTmLocal
     * The event_end_dt_tm_local
     */
    public void setEventEndDtTmLocal(String eventEndDtTmLocal) {
        this.eventEndDtTmLocal = eventEndDtTmLocal;
    }

    /**
     *
     * @return
     * The eventEndDtTmTzAbbrv
     */
    public String getEventEndDtTmTzAbbrv() {
        return eventEndDtTmTzAbbrv;
    }

    /**
     *
     * @param eventEndDtTmTzAbbrv
     * The event_end_dt_tm_tz_abbrv
     */
    public void setEventEndDtTmTzAbbrv(String eventEndDtTmTzAbbrv) {
        this.eventEndDtTmTzAbbrv = eventEndDtTmTzAbbrv;
    }

    /**
     *
     * @return
     * The eventStartDtTmLocal
     */
    public String getEventStartDtTmLocal() {
        return eventStartDtTmLocal;
    }

    /**
     *
     * @param eventStartDtTmLocal
     * The event_start_dt_tm_local
     */
    public void setEventStartDtTmLocal(String eventStartDtTmLocal) {
        this.eventStartDtTmLocal = eventStartDtTmLocal;
    }

    /**
     *
     * @return
     * The eventStartDtTmTzAbbrv
     */
    public String getEventStartDtTmTzAbbrv() {
        return eventStartDtTmTzAbbrv;
    }

    /**
     *
     * @param eventStartDtTmTzAbbrv
     * The event_start_dt_tm_tz_abbrv
     */
    public void setEventStartDtTmTzAbbrv(String eventStartDtTmTzAbbrv) {
        this.eventStartDtTmTzAbbrv = eventStartDtTmTzAbbrv;
    }

    /**
     *
     * @return
     * The expireDtTmLocal
     */
    public String getExpireDtTmLocal() {
        return expireDtTmLocal;
    }

    /**
     *
     * @param expireDtTmLocal
     * The expire_dt_tm_local
     */
    public void setExpireDtTmLocal(String expireDtTmLocal) {
        this.expireDtTmLocal = expireDtTmLocal;
    }

    /**
     *
     * @return
     * The expireDtTmTzAbbrv
     */
    public String getExpireDtTmTzAbbrv() {
        return expireDtTmTzAbbrv;
    }

    /**
     *
     * @param expireDtTmTzAbbrv
     * The expire_dt_tm_tz_abbrv
     */
    public void setExpireDtTmTzAbbrv(String expireDtTmTzAbbrv) {
        this.expireDtTmTzAbbrv = expireDtTmTzAbbrv;
    }

    /**
     *
     * @return
     * The expireTimeGmt
     */
    public Integer getExpireTimeGmt() {
        return expireTimeGmt;
    }

    /**
     *
     * @param expireTimeGmt
     * The expire_time_gmt
     */
    public void setExpireTimeGmt(Integer expireTimeGmt) {
        this.expireTimeGmt = expireTimeGmt;
    }

    /**
     *
     * @return
     * The geohashBinary
     */
    public String getGeohashBinary() {
        return geohashBinary;
    }

    /**
     *
     * @param geohashBinary
     * The geohash_binary
     */
    public void setGeohashBinary(String geohashBinary) {
        this.geohashBinary = geohashBinary;
    }

    /**
     *
     * @return
     * The identifier
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     *
     * @param identifier
     * The identifier
     */
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     *
     * @return
     * The issueDtTmLocal
     */
    public String getIssueDtTmLocal() {
        return issueDtTmLocal;
    }

    /**
     *
     * @param issueDtTmLocal
     * The issue_dt_tm_local
     */
    public void setIssueDtTmLocal(String issueDtTmLocal) {
        this.issueDtTmLocal = issueDtTmLocal;
    }

    /**
     *
     * @return
     * The issueDtTmTzAbbrv
     */
    public String getIssueDtTmTzAbbrv() {
        return issueDtTmTzAbbrv;
    }

    /**
     *
     * @param issueDtTmTzAbbrv
     * The issue_dt_tm_tz_abbrv
     */
    public void setIssueDtTmTzAbbrv(String issueDtTmTzAbbrv) {
        this.issueDtTmTzAbbrv = issueDtTmTzAbbrv;
    }

    /**
     *
     * @return
     * The issueOffice
     */
    public String getIssueOffice() {
        return issueOffice;
    }

    /**
     *
     * @param issueOffice
     * The issue_office
     */
    public void setIssueOffice(String issueOffice) {
        this.issueOffice = issueOffice;
    }

    /**
     *
     * @return
     * The issueOfficeCd
     */
    public String getIssueOfficeCd() {
        return issueOfficeCd;
    }

    /**
     *
     * @param issueOfficeCd
     * The issue_office_cd
     */
    public void setIssueOfficeCd(String issueOfficeCd) {
        this.issueOfficeCd = issueOfficeCd;
    }

    /**
     *
     * @return
     * The key
     */
    public String getKey() {
        return key;
    }

    /**
     *
     * @param key
     * The key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     *
     * @return
     * The lat
     */
    public Float getLat() {
        return lat;
    }

    /**
     *
     * @param lat
     * The lat
     */
    public void setLat(Float lat) {
        this.lat = lat;
    }

    /**
     *
     * @return
     * The lon
     */
    public Float getLon() {
        return lon;
    }

    /**
     *
     * @param lon
     * The lon
     */
    public void setLon(Float lon) {
        this.lon = lon;
    }

    /**
     *
     * @return
     * The messageType
     */
    public String getMessageType() {
        return messageType;
    }

    /**
     *
     * @param messageType
     * The message_type
     */
    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    /**
     *
     * @return
     * The messageTypeCd
     */
    public Integer getMessageTypeCd() {
        return messageTypeCd;
    }

    /**
     *
     * @param messageTypeCd
     * The message_type_cd
     */
    public void setMessageTypeCd(Integer messageTypeCd) {
        this.messageTypeCd = messageTypeCd;
    }

    /**
     *
     * @return
     * The phenomena
     */
    public String getPhenomena() {
        return phenomena;
    }

    /**
     *
     * @param phenomena
     * The phenomena
     */
    public void setPhenomena(String phenomena) {
        this.phenomena = phenomena;
    }

    /**
     *
     * @return
     * The procDtTmLocal
     */
    public String getProcDtTmLocal() {
        return procDtTmLocal;
    }

    /**
     *
     * @param procDtTmLocal
     * The proc_dt_tm_local
     */
    public void setProcDtTmLocal(String procDtTmLocal) {
        this.procDtTmLocal = procDtTmLocal;
    }

    /**
     *
     * @return
     * The procDtTmTzAbbrv
     */
    public String getProcDtTmTzAbbrv() {
        return procDtTmTzAbbrv;
    }

    /**
     *
     * @param procDtTmTzAbbrv
     * The proc_dt_tm_tz_abbrv
     */
    public void setProcDtTmTzAbbrv(String procDtTmTzAbbrv) {
        this.procDtTmTzAbbrv = procDtTmTzAbbrv;
    }

    /**
     *
     * @return
     * The responseType
     */
    public String getResponseType() {
        return responseType;
    }

    /**
     *
     * @param responseType
     * The response_type
     */
    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    /**
     *
     * @return
     * The responseTypeCd
     */
    public Integer getResponseTypeCd() {
        return responseTypeCd;
    }

    /**
     *
     * @param responseTypeCd
     * The response_type_cd
     */
    public void setResponseTypeCd(Integer responseTypeCd) {
        this.responseTypeCd = responseTypeCd;
    }

    /**
     *
     * @return
     * The scope
     */
    public String getScope() {
        return scope;
    }

    /**
     *
     * @param scope
     * The scope
     */
    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     *
     * @return
     * The scopeCd
     */
    public Integer getScopeCd() {
        return scopeCd;
    }

    /**
     *
     * @param scopeCd
     * The scope_cd
     */
    public void setScopeCd(Integer scopeCd) {
        this.scopeCd = scopeCd;
    }

    /**
     *
     * @return
     * The sender
     */
    public String getSender() {
        return sender;
    }

    /**
     *
     * @param sender
     * The sender
     */
    public void setSender(String sender) {
        this.sender = sender;
    }

    /**
     *
     * @return
     * The severity
     */
    public String getSeverity() {
        return severity;
    }

    /**
     *
     * @param severity
     * The severity
     */
    public void setSeverity(String severity) {
        this.severity = severity;
    }

    /**
     *
     * @return
     * The severityCd
     */
    public Integer getSeverityCd() {
        return severityCd;
    }

    /**
     *
     * @param severityCd
     * The severity_cd
     */
    public void setSeverityCd(Integer severityCd) {
        this.severityCd = severityCd;
    }

    /**
     *
     * @return
     * The significance
     */
    public String getSignificance() {
        return significance;
    }

    /**
     *
     * @param significance
     * The significance
     */
    public void setSignificance(String significance) {
        this.significance = significance;
    }

    /**
     *
     * @return
     * The source
     */
    public String getSource() {
        return source;
    }

    /**
     *
     * @param source
     * The source
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     *
     * @return
     * The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @param status
     * The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     *
     * @return
     * The statusCd
     */
    public Integer getStatusCd() {
        return statusCd;
    }

    /**
     *
     * @param statusCd
     * The status_cd
     */
    public void setStatusCd(Integer statusCd) {
        this.statusCd = statusCd;
    }

    /**
     *
     * @return
     * The texts
     */
    public List<Text> getTexts() {
        // Returns the list object itself, so adding to it or removing from it changes this
        // notification's contents and what a later writeToParcel sends.
        return texts;
    }

    /**
     *
     * @param texts
     * The texts
     */
    public void setTexts(List<Text> texts) {
        // Keeps the caller's list object rather than a copy, so later changes the caller makes to
        // that list show through here. Passing null makes writeToParcel record a null list.
        this.texts = texts;
    }

    /**
     *
     * @return
     * The urgency
     */
    public String getUrgency() {
        return urgency;
    }

    /**
     *
     * @param urgency
     * The urgency
     */
    public void setUrgency(String urgency) {
        this.urgency = urgency;
    }

    /**
     *
     * @return
     * The urgencyCd
     */
    public Integer getUrgencyCd() {
        return urgencyCd;
    }

    /**
     *
     * @param urgencyCd
     * The urgency_cd
     */
    public void setUrgencyCd(Integer urgencyCd) {
        this.urgencyCd = urgencyCd;
    }

    /**
     * Returning 0 declares that the parcelled form holds no file descriptors; the fields written
     * are strings, numbers and the texts list.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not used, so every call writes the same sequence whatever flags are
     * passed.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue writes a type tag before each value and accepts null, which is why the boxed
        // fields can go through it unchecked and come back as null. The order below is the wire
        // format. If sender and status, both Strings, were swapped here but not in
        // createFromParcel, each would silently land in the other's field. Swapping a String with
        // an Integer instead fails with a ClassCastException on read.
        parcel.writeValue(identifier);
        parcel.writeValue(sender);
        parcel.writeValue(status);
        parcel.writeValue(statusCd);
        parcel.writeValue(messageType);
        parcel.writeValue(messageTypeCd);
        parcel.writeValue(source);
        parcel.writeValue(scope);
        parcel.writeValue(scopeCd);
        parcel.writeValue(displayPriority);
        parcel.writeValue(geohashBinary);
        // Floats keep their exact bits through the parcel, so lat and lon come back equal to what
        // was written, including null.
        parcel.writeValue(lat);
        parcel.writeValue(lon);
        parcel.writeValue(phenomena);
        parcel.writeValue(significance);
        parcel.writeValue(issueOfficeCd);
        parcel.writeValue(issueOffice);
        parcel.writeValue(issueDtTmLocal);
        parcel.writeValue(issueDtTmTzAbbrv);
        parcel.writeValue(etn);
        parcel.writeValue(eventStartDtTmLocal);
        parcel.writeValue(eventStartDtTmTzAbbrv);
        parcel.writeValue(eventEndDtTmLocal);
        parcel.writeValue(eventEndDtTmTzAbbrv);
        parcel.writeValue(expireDtTmLocal);
        parcel.writeValue(expireDtTmTzAbbrv);
        parcel.writeValue(expireTimeGmt);
        parcel.writeValue(severity);
        parcel.writeValue(severityCd);
        parcel.writeValue(category);
        parcel.writeValue(categoryCd);
        parcel.writeValue(responseType);
        parcel.writeValue(responseTypeCd);
        parcel.writeValue(urgency);
        parcel.writeValue(urgencyCd);
        parcel.writeValue(certainty);
        parcel.writeValue(certaintyCd);
        parcel.writeValue(key);
        parcel.writeValue(detailKey);
        parcel.writeValue(procDtTmLocal);
        parcel.writeValue(procDtTmTzAbbrv);
        parcel.writeValue(areaDesc);
        // The list goes last, through writeList, which stores its size and then each element
        // through writeValue. Every Text must therefore be a type Parcel can write, such as a
        // Parcelable, and a null list is recorded as null rather than as empty.
        parcel.writeList(texts);
    }

    /**
     * Android finds this creator by reflection through a public static final field named CREATOR,
     * so the name and modifiers must stay as they are for the class to be unparcelled.
     */
    public final static Parcelable.Creator<Notification> CREATOR = new Creator<Notification>() {

        // The suppression covers assigning the raw ArrayList from readArrayList to the List<Text>
        // field. Element types are not checked at that point, so a wrong element only shows up
        // when a caller reads it as a Text.
        @SuppressWarnings({
                "unchecked"
        })
        public Notification createFromParcel(Parcel in) {
            // Builds the object with the no-arg constructor and assigns the private fields
            // directly, which the anonymous class can do because it is nested in Notification; no
            // setter runs.
            Notification instance = new Notification();
            // Each readValue reads the type tag that writeValue stored and rebuilds the value,
            // returning null for a written null. The cast only restates the type the matching
            // write used. The class loader argument matters only for Parcelable or Serializable
            // values, so for String, Integer and Float the tag alone decides.
            instance.identifier = ((String) in.readValue((String.class.getClassLoader())));
            instance.sender = ((String) in.readValue((String.class.getClassLoader())));
            instance.status = ((String) in.readValue((String.class.getClassLoader())));
            // statusCd was the fourth value written, so it must be read here, fourth, with an
            // Integer cast; a String cast at this position would throw once the tag yields an
            // Integer.
            instance.statusCd = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.messageType = ((String) in.readValue((String.class.getClassLoader())));
            instance.messageTypeCd = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.source = ((String) in.readValue((String.class.getClassLoader())));
            instance.scope = ((String) in.readValue((String.class.getClassLoader())));
            instance.scopeCd = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.displayPriority = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.geohashBinary = ((String) in.readValue((String.class.getClassLoader())));
            instance.lat = ((Float) in.readValue((Float.class.getClassLoader())));
            instance.lon = ((Float) in.readValue((Float.class.getClassLoader())));
            instance.phenomena = ((String) in.readValue((String.class.getClassLoader())));
            instance.significance = ((String) in.readValue((String.class.getClassLoader())));
            instance.issueOfficeCd = ((String) in.readValue((String.class.getClassLoader())));
            instance.issueOffice = ((String) in.readValue((String.class.getClassLoader())));
            instance.issueDtTmLocal = ((String) in.readValue((String.class.getClassLoader())));
            instance.issueDtTmTzAbbrv = ((String) in.readValue((String.class.getClassLoader())));
            instance.etn = ((String) in.readValue((String.class.getClassLoader())));
            instance.eventStartDtTmLocal = ((String) in.readValue((String.class.getClassLoader())));
            instance.eventStartDtTmTzAbbrv = ((String) in.readValue((String.class.getClassLoader())));
            instance.eventEndDtTmLocal = ((String) in.readValue((String.class.getClassLoader())));
            instance.eventEndDtTmTzAbbrv = ((String) in.readValue((String.class.getClassLoader())));
            instance.expireDtTmLocal = ((String) in.readValue((String.class.getClassLoader())));
            instance.expireDtTmTzAbbrv = ((String) in.readValue((String.class.getClassLoader())));
            instance.expireTimeGmt = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.severity = ((String) in.readValue((String.class.getClassLoader())));
            instance.severityCd = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.category = ((String) in.readValue((String.class.getClassLoader())));
            instance.categoryCd = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.responseType = ((String) in.readValue((String.class.getClassLoader())));
            instance.responseTypeCd = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.urgency = ((String) in.readValue((String.class.getClassLoader())));
            instance.urgencyCd = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.certainty = ((String) in.readValue((String.class.getClassLoader())));
            instance.certaintyCd = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.key = ((String) in.readValue((String.class.getClassLoader())));
            instance.detailKey = ((String) in.readValue((String.class.getClassLoader())));
            instance.procDtTmLocal = ((String) in.readValue((String.class.getClassLoader())));
            instance.procDtTmTzAbbrv = ((String) in.readValue((String.class.getClassLoader())));
            instance.areaDesc = ((String) in.readValue((String.class.getClassLoader())));
            // texts starts out null, so the list is created by the parcel; a null list stays null
            instance.texts = in.readArrayList((Text.class.getClassLoader()));
            // Fields that were written as null come back null, so the returned copy matches the
            // sender's nulls field for field.
            return instance;
        }

        // Required by Parcelable.Creator for unparcelling arrays; the returned array holds size
        // null slots for the caller to fill.
        public Notification[] newArray(int size) {
            return (new Notification[size]);
        }

    };

}
