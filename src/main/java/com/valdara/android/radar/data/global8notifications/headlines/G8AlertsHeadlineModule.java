/*
 * Holds one request's coordinates as strings, which its Builder rounds through
 * LocationUtils.getPointPrecision with precision 2. It supplies the headline Observable by handing
 * those coordinates, with the language and key, to G8AlertsHeadlineService. The caller builds it
 * and passes it to the component builder; the component does not create it.
 */
package com.valdara.android.radar.data.global8notifications.headlines;

import com.valdara.android.radar.app.location.LocationUtils;
import com.valdara.android.radar.data.RequestScope;
import com.valdara.android.radar.net.G8AlertsHeadlineService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import rx.Observable;

@Module
public class G8AlertsHeadlineModule {

    private String latitude;

    private String longitude;

    /**
     * Private, so the only way in is Builder.build, which always applies the rounding first.
     */
    private G8AlertsHeadlineModule(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @RequestScope
    @Provides
    Observable<G8AlertsHeadlines> provideHeadlineRequestObservable(G8AlertsHeadlineService service,
                                                                   @Named("TwcApiKey") String twcApiKey,
                                                                   @Named("TwcApiLanguage") String twcApiLanguage) {
        // The service takes latitude, longitude, language, then key, which reverses this method's
        // own key-then-language parameters.
        return service.loadAlertsHeadline(latitude, longitude, twcApiLanguage, twcApiKey);
    }

    public static class Builder {
        private Double latitude;
        private Double longitude;

        /**
         * If coordinates is never called, build passes two nulls to getPointPrecision.
         */
        public Builder coordinates(Double latitude, Double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            return this;
        }

        public G8AlertsHeadlineModule build() {
            return new G8AlertsHeadlineModule(LocationUtils.getPointPrecision(latitude, 2),
                    LocationUtils.getPointPrecision(longitude, 2));
        }
    }
}
