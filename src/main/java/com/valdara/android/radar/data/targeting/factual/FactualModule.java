/*
 * Collects device and location values for one Factual config request and turns them into the
 * request Observable. The Builder checks the device ID, stamps the current time, hashes the
 * identifiers and fixes set and twcFull to true before calling the package-private constructor.
 * fetchFactualConfig then passes all seven values unchanged to FactualAdService.
 */
package com.valdara.android.radar.data.targeting.factual;

import android.text.TextUtils;

import com.valdara.android.radar.data.RequestScope;
import com.valdara.android.radar.net.FactualAdService;
import com.valdara.android.radar.utils.CryptoUtils;
import com.valdara.android.radar.utils.TimeDateUtils;

import dagger.Module;
import dagger.Provides;

import rx.Observable;

@Module
public class FactualModule {

    private String timestamp;
    private String userId;
    private String androidId;
    private double lat;
    private double lng;
    private boolean set;
    private boolean twcFull;


    FactualModule(String timestamp, String userId, String androidId,
                  double lat, double lng, boolean set, boolean twcFull) {
        this.timestamp = timestamp;
        this.userId = userId;
        this.androidId = androidId;
        this.lat = lat;
        this.lng = lng;
        this.set = set;
        this.twcFull = twcFull;
    }

    @Provides
    @RequestScope
    Observable<Factual> fetchFactualConfig(
            FactualAdService factualAdService) {
        return factualAdService.getFactualAdConfig(timestamp, userId, androidId, lat, lng, set, twcFull);
    }

    public static class Builder {
        private String deviceId;
        private String androidAdId;
        private String timestamp;
        /**
         * Latitude and longitude default to 0.0 when lat or lng is never called.
         */
        private double lat;
        private double lng;
        private boolean set;
        private boolean twcFull;

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder androidAdId(String androidAdId) {
            this.androidAdId = androidAdId;
            return this;
        }

        public Builder lat(double lat) {
            this.lat = lat;
            return this;
        }

        public Builder lng(double lng) {
            this.lng = lng;
            return this;
        }

        public FactualModule build() {
            // Throws IllegalArgumentException when deviceId is null or empty, since
            // TextUtils.isEmpty treats both cases as empty.
            if (TextUtils.isEmpty(deviceId)) {
                throw new IllegalArgumentException("device ID is required." );
            }
            set = true;
            twcFull = true;
            // The timestamp is taken here, at build time, not when the request runs, so a module
            // reused later still sends its original time.
            timestamp = TimeDateUtils.getIso8601UTCFormat(System.currentTimeMillis());
            // The advertising ID wins when present. With androidAdId "ad1", userId is the SHA-1
            // string of "ad1TWC". With no androidAdId, userId is the SHA-1 string of deviceId plus
            // "TWC", so it equals androidId.
            String userId = TextUtils.isEmpty(androidAdId) ?
                    CryptoUtils.getSHA1Str(deviceId + "TWC") :
                    CryptoUtils.getSHA1Str(androidAdId + "TWC");
            String androidId = CryptoUtils.getSHA1Str(deviceId + "TWC");
            return new FactualModule(timestamp, userId, androidId, lat, lng, set, twcFull);
        }
    }
}
