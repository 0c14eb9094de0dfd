/*
 * A Dagger module that keeps the zip and location strings given to its Builder and turns them into
 * one WeatherFX request Observable. The component supplies the ad service and the account id, and
 * the provide method passes them on with the fixed response type, the true flag, the stored
 * strings and two empty strings.
 */
package com.valdara.android.radar.data.targeting.wfx;

import com.valdara.android.radar.app.AppComponents;
import com.valdara.android.radar.data.RequestScope;
import com.valdara.android.radar.net.WeatherFxAdService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import rx.Observable;

@Module
public class WeatherFxModule {

    /**
     * Response type and the current-segments flag are fixed; the zips are fixed when the module is
     * built.
     */
    private static final String RESPONSE_TYPE = "json";
    /**
     * May be null when the Builder setter was not called; the value is passed to the service
     * unchanged.
     */
    private final String zcs;
    private final String hzcs;
    private final String loc;

    private WeatherFxModule(String zcs, String hzcs, String loc) {
        this.zcs = zcs;
        this.hzcs = hzcs;
        this.loc = loc;
    }

    @Provides
    @RequestScope
    Observable<Wfx> provideWeatherFxRequestObservable(WeatherFxAdService weatherFxAdService,
            @Named(AppComponents.WFX_ACCOUNT_ID) String accountId) {
        // df and nzcs are not set by the caller and go out empty.
        return weatherFxAdService.getWeatherFxAdConfig(RESPONSE_TYPE, accountId, true, "", zcs, "", hzcs, loc);
    }

    public static class Builder {
        private String zcs;
        private String hzcs;
        private String loc;

        public Builder zcs(String zcs) {
            this.zcs = zcs;
            return this;
        }

        public Builder hzcs(String hzcs) {
            this.hzcs = hzcs;
            return this;
        }

        public Builder loc(String loc) {
            this.loc = loc;
            return this;
        }

        /**
         * Nothing is checked here, so a value whose setter was never called goes into the module
         * as null.
         */
        public WeatherFxModule build() {
            return new WeatherFxModule(zcs, hzcs, loc);
        }
    }
}
