/*
 * Profile section of the parsed response: the tpid and pid strings and a nested Audiences object,
 * read from the JSON keys "tpid", "pid" and "Audiences". The data manager sends the cached tpid on
 * its next request, so a profile without one makes that request use the fallback string.
 */
package com.valdara.android.radar.data.targeting.lotame;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Profile implements Parcelable {
    @SerializedName("tpid")
    @Expose
    private String tpid;
    @SerializedName("pid")
    @Expose
    private String pid;
    @SerializedName("Audiences")
    @Expose
    private com.valdara.android.radar.data.targeting.lotame.Audiences Audiences;

    /**
     * 
     * @return
     *     The tpid
     */
    public String getTpid() {
        return tpid;
    }

    /**
     * 
     * @param tpid
     *     The tpid
     */
    public void setTpid(String tpid) {
        this.tpid = tpid;
    }

    /**
     * 
     * @return
     *     The pid
     */
    public String getPid() {
        return pid;
    }

    /**
     * 
     * @param pid
     *     The pid
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * 
     * @return
     *     The Audiences
     */
    public com.valdara.android.radar.data.targeting.lotame.Audiences getAudiences() {
        return Audiences;
    }

    /**
     * 
     * @param Audiences
     *     The Audiences
     */
    public void setAudiences(com.valdara.android.radar.data.targeting.lotame.Audiences Audiences) {
        this.Audiences = Audiences;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads tpid, then pid, then Audiences, so these writes must keep that
        // order.
        dest.writeValue(tpid);
        dest.writeValue(pid);
        // The nested Audiences is flattened through its own writeToParcel, or written as a null
        // marker when absent.
        dest.writeValue(Audiences);
    }

    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel source) {
            Profile profile = new Profile();
            profile.tpid = (String) source.readValue(String.class.getClassLoader());
            profile.pid = (String) source.readValue(String.class.getClassLoader());
            // Uses the Audiences class loader so the nested creator can be found while reading.
            profile.Audiences  = (Audiences) source.readValue(com.valdara.android.radar.data.targeting.lotame.Audiences.class.getClassLoader());
            return profile;
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }


    };
}
