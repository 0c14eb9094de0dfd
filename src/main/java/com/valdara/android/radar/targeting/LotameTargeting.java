/*
 * Holds a Lotame profile and its last-update time, derives a comma-joined audience segment string
 * and two profile ids from it, and writes them into an ad-request Bundle. updateBundleValues first
 * checks freshness and then calls getSeg, getPid and getTpid, each of which returns null when the
 * profile is missing. The segment string is built once and kept in seg, and parceling carries that
 * value along with the profile and timestamp.
 */
package com.valdara.android.radar.targeting;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valdara.android.radar.data.targeting.lotame.Audience;
import com.valdara.android.radar.data.targeting.lotame.Lotame;
import com.valdara.android.radar.logging.LogUtils;

import java.util.List;

public class LotameTargeting implements Parcelable {

    private static final String TAG = LotameTargeting.class.getSimpleName();
    public static final Parcelable.Creator<LotameTargeting> CREATOR = new Parcelable.Creator<LotameTargeting>() {
        @Override
        public LotameTargeting createFromParcel(Parcel source) {
            return new LotameTargeting(source);
        }

        @Override
        public LotameTargeting[] newArray(int size) {
            return new LotameTargeting[size];
        }
    };

    Lotame lotame;

    /**
     * A null or 0 here makes updateBundleValues treat the data as absent.
     */
    Long lastUpdated;

    /**
     * Holds the value getSeg builds; null means it has not been built yet or there was no audience
     * list, and the public constructor leaves it null.
     */
    String seg;

    public LotameTargeting(Lotame lotame, Long lastUpdated) {
        super();
        this.lotame = lotame;
        this.lastUpdated = lastUpdated;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, so changing one order without
     * the other misreads the parcel.
     */
    protected LotameTargeting(Parcel in) {
        lotame = in.readParcelable(Lotame.class.getClassLoader());
        lastUpdated = (Long) in.readValue(Long.class.getClassLoader());
        seg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getLastUpdated() {
        return lastUpdated;
    }

    public Lotame getLotame() {
        return lotame;
    }

    public String getPid() {
        if (null != lotame && null != lotame.getProfile()) {
            return lotame.getProfile().getPid();
        }
        return null;
    }

    public String getSeg() {
        // Only a null value triggers a rebuild, so an empty string from an earlier pass stays in
        // place.
        if (seg == null) {
            if (null != lotame && null != lotame.getProfile() && null != lotame.getProfile().getAudiences()) {
                List<Audience> audiences = lotame.getProfile().getAudiences().getAudience();
                if (audiences != null && audiences.size() > 0) {
                    // Audiences with empty ids are skipped, and commas go only between kept ids,
                    // so ids "a", "", "b" give "a,b"; if every id is empty, seg stays "".
                    seg = "";
                    for (Audience audience : audiences) {
                        if (!TextUtils.isEmpty(audience.getId())) {
                            if (!TextUtils.isEmpty(seg)) {
                                seg += ",";
                            }
                            seg += audience.getId();
                        }
                    }
                }
            }
        }
        return seg;
    }

    public String getTpid() {
        if (null != lotame && null != lotame.getProfile()) {
            return lotame.getProfile().getTpid();
        }
        return null;
    }

    public void updateBundleValues(Bundle bundle) {
        // With no timestamp, a zero timestamp, or one that TargetingUtils.isExpired reports as
        // expired for 20160, all three keys get "nl"; otherwise each key gets its value, or "nl"
        // when that value is null or empty.
        if (getLastUpdated() != null && getLastUpdated() != 0 && !TargetingUtils.isExpired(getLastUpdated(), 20160)) {
            String seg = getSeg();
            if (!TextUtils.isEmpty(seg)) {
                LogUtils.d(TAG, " loadAd:: lotame:seg: " + seg);
                bundle.putString("sg", seg);
            } else {
                bundle.putString("sg", "nl");
                LogUtils.d(TAG, " loadAd:: lotame:seg: empty");
            }
            String pid = getPid();
            if (!TextUtils.isEmpty(pid)) {
                LogUtils.d(TAG, " loadAd:: lotame:lpid: " + pid);
                bundle.putString("lpid", pid);
            } else {
                bundle.putString("lpid", "nl");
                LogUtils.d(TAG, " loadAd:: lotame:lpid: empty");
            }
            String tpid = getTpid();
            if (!TextUtils.isEmpty(tpid)) {
                LogUtils.d(TAG, " loadAd:: lotame:tpid: " + tpid);
                bundle.putString("tpid", tpid);
            } else {
                bundle.putString("tpid", "nl");
                LogUtils.d(TAG, " loadAd:: lotame:tpid: empty");
            }
        } else {
            LogUtils.d(TAG, " loadAd:: expired information.. skipping lotame.");
            bundle.putString("sg", "nl");
            bundle.putString("tpid", "nl");
            bundle.putString("lpid", "nl");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.lotame, 0);
        dest.writeValue(this.lastUpdated);
        dest.writeString(this.seg);
    }
}
