/*
 * Gson-mapped text block with five string fields read from JSON keys such as "language_cd" and
 * "headline_text". It implements Parcelable. writeToParcel writes the fields, and CREATOR reads
 * them back in the same order.
 */
package com.valdara.android.radar.data.global8notifications.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Text implements Parcelable {

    @Expose
    @SerializedName("language_cd")
    private String languageCd;
    @Expose
    @SerializedName("event_desc")
    private String eventDesc;
    @Expose
    @SerializedName("headline_text")
    private String headlineText;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Like the other fields, it stays null when the key is absent from the JSON.
     */
    @Expose
    @SerializedName("instruction")
    private String instruction;

    /**
     * @return The languageCd
     */
    public String getLanguageCd() {
        return languageCd;
    }

    /**
     * @param languageCd The language_cd
     */
    public void setLanguageCd(String languageCd) {
        this.languageCd = languageCd;
    }

    /**
     * @return The eventDesc
     */
    public String getEventDesc() {
        return eventDesc;
    }

    /**
     * @param eventDesc The event_desc
     */
    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    /**
     * @return The headlineText
     */
    public String getHeadlineText() {
        return headlineText;
    }

    /**
     * @param headlineText The headline_text
     */
    public void setHeadlineText(String headlineText) {
        this.headlineText = headlineText;
    }

    /**
     * @return The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     *
     * @return
     * The instruction
     */
    public String getInstruction() {
        return instruction;
    }

    /**
     *
     * @param instruction
     * The instruction
     */
    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeValue stores a type tag, so null strings are written and restored as null.
        dest.writeValue(languageCd);
        dest.writeValue(eventDesc);
        dest.writeValue(headlineText);
        dest.writeValue(description);
        dest.writeValue(instruction);
    }

    public static final Parcelable.Creator<Text> CREATOR = new Parcelable.Creator<Text>() {
        @Override
        public Text createFromParcel(Parcel in) {
            // Fields are assigned directly on a no-arg instance; the setters are not used here.
            Text instance = new Text();
            // Reads must match the write order; every field is a String, so a mismatch would swap
            // values silently rather than throw.
            instance.languageCd = (String) in.readValue(String.class.getClassLoader());
            instance.eventDesc = (String) in.readValue(String.class.getClassLoader());
            instance.headlineText = (String) in.readValue(String.class.getClassLoader());
            instance.description = (String) in.readValue(String.class.getClassLoader());
            instance.instruction = (String) in.readValue(String.class.getClassLoader());
            return instance;
        }

        @Override
        public Text[] newArray(int size) {
            // Returns an array of nulls, sized as Parcel requests.
            return new Text[size];
        }
    };
}
