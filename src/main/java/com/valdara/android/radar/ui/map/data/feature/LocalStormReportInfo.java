/*
 * Builds a parcelable storm report from a feature property map. It combines place name and state
 * code into one location and turns second-based timestamps into milliseconds. The map constructor
 * and the Parcel constructor are the two ways in. writeToParcel and the Parcel constructor must
 * agree field by field and in order. equals and hashCode cover the same eight fields, so two
 * reports built from equal maps compare equal and hash alike.
 */
package com.valdara.android.radar.ui.map.data.feature;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class LocalStormReportInfo implements Parcelable {

    public static final Creator<LocalStormReportInfo> CREATOR = new Creator<LocalStormReportInfo>() {

        @Override
        public LocalStormReportInfo createFromParcel(final Parcel source) {
            return new LocalStormReportInfo(source);
        }


        @Override
        public LocalStormReportInfo[] newArray(final int size) {
            return new LocalStormReportInfo[size];
        }
    };

    private static final String SOURCE_KEY = "source";
    private static final String COMMENTS_KEY = "comments";
    private static final String EVENT_CLASS_KEY = "event_class";
    private static final String EVENT_TYPE_KEY = "event_type";
    private static final String SEVERITY_KEY = "severity";
    private static final String GEO_NAME = "geo_name";
    private static final String STATE_CODE = "state_code";
    private static final String PROCESS_TIME_GMT_KEY = "process_time_gmt";
    private static final String EXPIRE_TIME_GMT_KEY = "expire_time_gmt";

    private String source;
    private String comments;
    private String eventClass;
    private String eventType;
    private int severity;
    private String location;
    private Long processTimeGmtMillis;
    private Long expireTimeGmtMillis;

    public static LocalStormReportInfo valueOf(final Map<String, Object> details) {
        return new LocalStormReportInfo(details);
    }

    /**
     * Protected, so subclasses can call it. String fields are cast directly, so a non-string entry
     * throws ClassCastException and a missing one gives null.
     */
    protected LocalStormReportInfo(final Map<String, Object> details) {
        source = (String)details.get(SOURCE_KEY);
        comments = (String)details.get(COMMENTS_KEY);
        eventClass = (String)details.get(EVENT_CLASS_KEY);
        eventType = (String)details.get(EVENT_TYPE_KEY);
        // Severity defaults to 0 when the key is absent. A present value must be an Integer.
        severity = details.containsKey(SEVERITY_KEY) ? (Integer)details.get(SEVERITY_KEY) : 0;

        // Location is the geo name, with the state code appended after a comma when present:
        // geo_name X and state_code Y give "X, Y". Without a geo name the state code is ignored
        // and location stays null.
        if (details.get(GEO_NAME) != null) {
            location = (String)details.get(GEO_NAME);
            if (details.get(STATE_CODE) != null) {
                location += ", " + details.get(STATE_CODE);
            }
        }

        // Multiplying by 1000L widens to long before the product is taken. A seconds value like
        // 1500000000 therefore gives 1500000000000 milliseconds without int overflow. Absent keys
        // leave null.
        processTimeGmtMillis = details.get(PROCESS_TIME_GMT_KEY) != null ?
                               (Integer)details.get(PROCESS_TIME_GMT_KEY) * 1000L : null;

        expireTimeGmtMillis = details.get(EXPIRE_TIME_GMT_KEY) != null ?
                              ((Integer)details.get(EXPIRE_TIME_GMT_KEY)) * 1000L : null;
    }

    public String getSource() {
        return source;
    }

    public String getComments() {
        return comments;
    }

    public String getEventClass() {
        return eventClass;
    }

    public String getEventType() {
        return eventType;
    }

    public int getSeverity() {
        return severity;
    }

    public String getLocation() {
        return location;
    }

    public Long getProcessTimeGmtMillis() {
        return processTimeGmtMillis;
    }

    public Long getExpireTimeGmtMillis() {
        return expireTimeGmtMillis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(source);
        dest.writeString(comments);
        dest.writeString(eventClass);
        dest.writeString(eventType);
        // Severity is a primitive written with writeInt. The two Long times go through writeValue,
        // which records null, so a missing time survives the round trip as null.
        dest.writeInt(severity);
        dest.writeString(location);
        dest.writeValue(processTimeGmtMillis);
        dest.writeValue(expireTimeGmtMillis);
    }

    protected LocalStormReportInfo(final Parcel in) {
        source = in.readString();
        comments = in.readString();
        eventClass = in.readString();
        eventType = in.readString();
        severity = in.readInt();
        location = in.readString();
        // readValue needs a class loader to rebuild the boxed Long, and the cast matches what
        // writeValue stored.
        processTimeGmtMillis = (Long)in.readValue(Long.class.getClassLoader());
        expireTimeGmtMillis = (Long)in.readValue(Long.class.getClassLoader());
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LocalStormReportInfo)) return false;

        final LocalStormReportInfo that = (LocalStormReportInfo)obj;

        // Compares the primitive severity first, then each nullable field, treating two nulls as
        // equal.
        if (severity != that.severity) return false;
        if (source != null ? !source.equals(that.source) : that.source != null) return false;
        if (comments != null ? !comments.equals(that.comments) : that.comments != null) return false;
        if (eventClass != null ? !eventClass.equals(that.eventClass) : that.eventClass != null)
            return false;
        if (eventType != null ? !eventType.equals(that.eventType) : that.eventType != null)
            return false;
        if (location != null ? !location.equals(that.location) : that.location != null)
            return false;
        if (processTimeGmtMillis != null ? !processTimeGmtMillis.equals(that.processTimeGmtMillis) : that.processTimeGmtMillis != null)
            return false;
        return expireTimeGmtMillis != null ? expireTimeGmtMillis.equals(that.expireTimeGmtMillis) : that.expireTimeGmtMillis == null;

    }

    @Override
    public int hashCode() {
        // Combines the same fields equals compares using the 31 multiplier, with null contributing
        // 0, so equal objects get equal hashes.
        int result = source != null ? source.hashCode() : 0;
        result = 31 * result + (comments != null ? comments.hashCode() : 0);
        result = 31 * result + (eventClass != null ? eventClass.hashCode() : 0);
        result = 31 * result + (eventType != null ? eventType.hashCode() : 0);
        result = 31 * result + severity;
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (processTimeGmtMillis != null ? processTimeGmtMillis.hashCode() : 0);
        result = 31 * result + (expireTimeGmtMillis != null ? expireTimeGmtMillis.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LocalStormReportInfo{" +
                "source='" + source + '\'' +
                ", comments='" + comments + '\'' +
                ", eventClass='" + eventClass + '\'' +
                ", eventType='" + eventType + '\'' +
                ", severity=" + severity +
                ", location='" + location + '\'' +
                ", processTimeGmtMillis=" + processTimeGmtMillis +
                ", expireTimeGmtMillis=" + expireTimeGmtMillis +
                '}';
    }

}
