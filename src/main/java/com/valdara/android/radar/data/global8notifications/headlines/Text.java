/*
 * Gson-mapped text entry with a language code, an event description and a headline text, made
 * Parcelable. The three strings are written with writeValue and read with readValue in one fixed
 * order: languageCd, eventDesc, headlineText. Because all three are Strings, swapping lines on
 * only one side still works without error but exchanges the fields after a round trip.
 */
package com.valdara.android.radar.data.global8notifications.headlines;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Text implements Parcelable
{

    public static final Parcelable.Creator<Text> CREATOR = new Creator<Text>() {

        public Text createFromParcel(Parcel in) {
            Text instance = new Text();
            // readValue returns null for a value written as null, so missing strings stay null
            // through the round trip.
            instance.languageCd = ((String) in.readValue((String.class.getClassLoader())));
            instance.eventDesc = ((String) in.readValue((String.class.getClassLoader())));
            instance.headlineText = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public Text[] newArray(int size) {
            return (new Text[size]);
        }

    };
    @SerializedName("language_cd")
    @Expose
    private String languageCd;
    @SerializedName("event_desc")
    @Expose
    private String eventDesc;
    @SerializedName("headline_text")
    @Expose
    private String headlineText;

    public String getLanguageCd() {
        return languageCd;
    }

    public void setLanguageCd(String languageCd) {
        this.languageCd = languageCd;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public String getHeadlineText() {
        return headlineText;
    }

    public void setHeadlineText(String headlineText) {
        this.headlineText = headlineText;
    }


    /**
     * The order here must match the reads in createFromParcel.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(languageCd);
        dest.writeValue(eventDesc);
        dest.writeValue(headlineText);
    }

    public int describeContents() {
        return 0;
    }

}
