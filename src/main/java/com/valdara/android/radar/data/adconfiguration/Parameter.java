/*
 * Holds one name/value string pair, filled by Gson from the JSON keys "name" and "value" and
 * passed between Android components as a Parcelable.
 */
package com.valdara.android.radar.data.adconfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Parameter implements Parcelable
{

    public final static Parcelable.Creator<Parameter> CREATOR = new Parcelable.Creator<Parameter>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Parameter createFromParcel(Parcel in) {
            // Fields are read in the order writeToParcel writes them, name then value; reversing
            // either side would swap the two strings.
            Parameter instance = new Parameter();
            // readValue pairs with writeValue, so a null name or value survives the round trip.
            instance.name = ((String) in.readValue((String.class.getClassLoader())));
            instance.value = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public Parameter[] newArray(int size) {
            return (new Parameter[size]);
        }

    }
   ;

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("value")
    @Expose
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return  0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(value);
    }

}
