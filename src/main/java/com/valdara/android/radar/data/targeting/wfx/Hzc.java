package com.valdara.android.radar.data.targeting.wfx;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The WeatherFX segments of one home (GPS) zip code; parcelled like {@link Zc}.
 */
public class Hzc extends Zc {

    public Hzc() {
    }

    protected Hzc(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Hzc> CREATOR = new Parcelable.Creator<Hzc>() {
        @Override
        public Hzc createFromParcel(Parcel in) {
            return new Hzc(in);
        }

        @Override
        public Hzc[] newArray(int size) {
            return new Hzc[size];
        }
    };
}
