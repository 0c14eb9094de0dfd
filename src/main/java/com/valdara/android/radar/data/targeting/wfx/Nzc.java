package com.valdara.android.radar.data.targeting.wfx;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The WeatherFX segments of one nearby zip code; parcelled like {@link Zc}.
 */
public class Nzc extends Zc {

    public Nzc() {
    }

    protected Nzc(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Nzc> CREATOR = new Parcelable.Creator<Nzc>() {
        @Override
        public Nzc createFromParcel(Parcel in) {
            return new Nzc(in);
        }

        @Override
        public Nzc[] newArray(int size) {
            return new Nzc[size];
        }
    };
}
