/*
 * Supplies the application-level Dagger bindings from values fixed when the module is built: the
 * app object under three types, its ApplicationInfo, an HTTP cache directory and size, service
 * keys and hosts, ad settings, and two objects made outside the graph. Callers fill a Builder,
 * call build, and hand the resulting module to the component. Every provider is @RadarAppScope, so
 * each binding is produced once per component. Most providers just return a stored field, so
 * whatever the Builder held at build time, null included, is what dependents get, unless the
 * component's null check rejects it first.
 */
package com.valdara.android.radar.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.valdara.android.radar.app.pushnotification.PushNotificationConfig;
import com.valdara.android.radar.privacy.PrivacyManagerWrapper;

import dagger.Module;
import dagger.Provides;

import java.io.File;

import javax.annotation.Nonnull;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

@Module
public class AppModule {

    /**
     * The single app object backs the Context, Application and RadarApp bindings, so all three
     * resolve to the same instance.
     */
    private final RadarApp app;
    private final String appIdentifier;
    private final File appCacheDir;
    /**
     * Stays 0 if the Builder never sets it; nothing here checks its range.
     */
    private final int httpCacheSizeMb;
    private final String twcApiKey;
    private final String twcLanguage;
    private final String twcDomain;
    private final String upsDomain;
    private final String ssdsApiKey;
    private final String ssdsHost;
    private final String ssdRasterizeHost;
    private final String ssdsProductSet;
    private final String adsDomain;
    private final String adsConfigName;
    private final String amazonAdId;
    private final String factualAdsDomain;
    private final String weatherFxAdsDomain;
    private final String wfxAccountId;
    private final PushNotificationConfig pushNotificationConfig;
    private final PrivacyManagerWrapper privacyManagerWrapper;

    /**
     * Private, so the module can only be made through Builder.build; the parameter order must
     * match that call exactly, since most parameters are Strings and a swap would still compile.
     */
    private AppModule(RadarApp app,
                      String appIdentifier, File appCacheDir,
                      int httpCacheSizeMb,
                      String twcApiKey,
                      String twcLanguage,
                      String twcDomain,
                      String upsDomain,
                      String ssdsApiKey,
                      String ssdsHost,
                      String ssdRasterizeHost,
                      String ssdsProductSet,
                      String adsDomain,
                      String adsConfigName,
                      String amazonAdId,
                      String factualAdsDomain,
                      String weatherFxAdsDomain,
                      String wfxAccountId,
                      PushNotificationConfig pushNotificationConfig,
                      PrivacyManagerWrapper privacyManagerWrapper) {
        this.app = app;
        this.appIdentifier = appIdentifier;
        this.appCacheDir = appCacheDir;
        this.httpCacheSizeMb = httpCacheSizeMb;
        this.twcApiKey = twcApiKey;
        this.twcLanguage = twcLanguage;
        this.twcDomain = twcDomain;
        this.upsDomain = upsDomain;
        this.ssdsApiKey = ssdsApiKey;
        this.ssdsHost = ssdsHost;
        this.ssdRasterizeHost = ssdRasterizeHost;
        this.ssdsProductSet = ssdsProductSet;
        this.adsDomain = adsDomain;
        this.adsConfigName = adsConfigName;
        this.amazonAdId = amazonAdId;
        this.factualAdsDomain = factualAdsDomain;
        this.weatherFxAdsDomain = weatherFxAdsDomain;
        this.wfxAccountId = wfxAccountId;
        this.pushNotificationConfig = pushNotificationConfig;
        this.privacyManagerWrapper = privacyManagerWrapper;
    }


    /**
     * Returns the app itself; Dagger needs a separate provider for each type, so Context,
     * Application and RadarApp each have one.
     */
    @Provides
    @RadarAppScope
    public Context provideAppContext() {
        return app;
    }

    @Provides
    @RadarAppScope
    public Application provideApplication() {
        return app;
    }

    @Provides
    @RadarAppScope
    public RadarApp provideRadarApp() {
        return app;
    }

    /**
     * Reads ApplicationInfo from the app on first request; because of the scope, the same object
     * is returned after that.
     */
    @Provides
    @RadarAppScope
    public ApplicationInfo provideApplicationInfo() {
        return app.getApplicationInfo();
    }

    @Provides
    @RadarAppScope
    @Named(AppComponents.APP_IDENTIFIER)
    public String provideAppIdentifier() {
        return appIdentifier;
    }

    /**
     * Bound under APP_CACHE_DIR; the File is whatever the Builder held, and it is neither created
     * nor checked here.
     */
    @Provides
    @RadarAppScope
    @Named(AppComponents.APP_CACHE_DIR)
    public File provideAppCacheDir() { return appCacheDir; }

    @Provides
    @RadarAppScope
    @Named(AppComponents.APP_HTTP_CACHE_SIZE_MB)
    public int provideHttpCacheSizeMb() {
        return httpCacheSizeMb;
    }

    /**
     * Each string provider returns its field under the AppComponents key named on it; dependents
     * match that key, not the method name.
     */
    @Provides
    @RadarAppScope
    @Named(AppComponents.TWC_API_KEY)
    public String provideTwcApiKey() {
        return twcApiKey;
    }

    @Provides
    @RadarAppScope
    @Named(AppComponents.TWC_API_LANGUAGE)
    public String provideTwcApiLanguage() {
        return twcLanguage;
    }

    @Provides
    @RadarAppScope
    @Named(AppComponents.TWC_DOMAIN)
    public String provideTwcDomain() {
        return twcDomain;
    }

    @Provides
    @RadarAppScope
    @Named(AppComponents.SSDS_API_KEY)
    public String provideSsdsApiKey() {
        return ssdsApiKey;
    }

    @Provides
    @RadarAppScope
    @Named(AppComponents.SSDS_HOST)
    public String provideSsdsHost() {
        return ssdsHost;
    }

    @Provides
    @RadarAppScope
    @Named(AppComponents.SSDS_TILE_SERVER_HOST)
    public String provideSsdRasterizeHost() {
        return ssdRasterizeHost;
    }

    @Provides
    @RadarAppScope
    @Named(AppComponents.SSDS_PRODUCT_SET)
    public String provideSsdsProductSet() {
        return ssdsProductSet;
    }

    /**
     * Creates a fresh bus rather than using the library's default instance, and the scope makes it
     * one per component; throwSubscriberException(true) makes an exception in a subscriber be
     * rethrown wrapped in EventBusException instead of only being logged.
     */
    @Provides
    @RadarAppScope
    @Named(AppComponents.APP_EVENT_BUS)
    public EventBus provideEventBus() {
        return EventBus.builder().throwSubscriberException(true).build();
    }

    @Provides
    @RadarAppScope
    @Named(AppComponents.UPS_DOMAIN)
    public String provideUpsDomain() {
        return upsDomain;
    }

    @Provides
    @RadarAppScope
    @Named(AppComponents.ADS_DOMAIN)
    public String provideAdsDomain() {
        return adsDomain;
    }

    @Provides
    @RadarAppScope
    @Named(AppComponents.ADS_CONFIG_NAME)
    public String provideAdsConfigName() {
        return adsConfigName;
    }

    @Provides
    @RadarAppScope
    @Named(AppComponents.ADS_AMAZON_ID)
    public String provideAmazonAdId() {
        return amazonAdId;
    }

    @Provides
    @RadarAppScope
    @Named(AppComponents.FACTUAL_ADS_DOMAIN)
    public String provideFactualDomain() {
        return factualAdsDomain;
    }

    @Provides
    @RadarAppScope
    @Named(AppComponents.WFX_ADS_DOMAIN)
    public String provideWeatherFxDomain() {
        return weatherFxAdsDomain;
    }

    @Provides
    @RadarAppScope
    @Named(AppComponents.WFX_ACCOUNT_ID)
    public String provideWeatherFxAccountId() {
        return wfxAccountId;
    }

    @Provides
    @RadarAppScope
    public PushNotificationConfig providePushNotificationConfig() {
        return pushNotificationConfig;
    }

    /**
     * Both this and the push config are made outside the graph and only passed through; the module
     * neither creates nor configures them.
     */
    @Provides
    @RadarAppScope
    public PrivacyManagerWrapper providePrivacyManagerWrapper() {
        return privacyManagerWrapper;
    }


    /**
     * Collects the module's values through package-private setters, so only code in this package
     * can build a module; unset fields stay null, or 0 for the cache size, and build does not
     * validate them.
     */
    public static class Builder {

        private RadarApp app;
        private String appIdentifier;
        private File appCacheDir;
        private int httpCacheSizeMb;
        private String twcApiKey;
        private String twcLanguage;
        private String twcDomain;
        private String upsDomain;
        private String ssdsApiKey;
        private String ssdsHost;
        private String ssdRasterizeHost;
        private String ssdsProductSet;
        private String adsDomain;
        private String adsConfigName;
        /**
         * Stored here as amazonId but passed into the constructor's amazonAdId parameter.
         */
        private String amazonId;
        private String weatherFxAdsDomain;
        private String factualAdsDomain;
        private String wfxAccountId;
        private PushNotificationConfig pushNotificationConfig;
        private PrivacyManagerWrapper privacyManagerWrapper;

        /**
         * Each setter returns this so calls can be chained, as in new
         * Builder().app(app).twc(...).build().
         */
        Builder app(RadarApp app) {
            this.app = app;
            return this;
        }

        Builder appIdentifier(String appIdentifier) {
            this.appIdentifier = appIdentifier;
            return this;
        }

        Builder appCacheDir(File appCacheDir) {
            this.appCacheDir = appCacheDir;
            return this;
        }

        Builder httpCacheSizeMb(int httpCacheSizeMb) {
            this.httpCacheSizeMb = httpCacheSizeMb;
            return this;
        }

        /**
         * Sets four values at once, including the UPS domain, so a later call replaces all four.
         */
        Builder twc(String twcApiKey, String twcLanguage, String twcDomain, String upsDomain) {
            this.twcApiKey = twcApiKey;
            this.twcLanguage = twcLanguage;
            this.twcDomain = twcDomain;
            this.upsDomain = upsDomain;
            return this;
        }

        Builder ssds(@Nonnull String ssdsApiKey, String ssdsHost, String ssdRasterizeHost, @Nonnull String ssdsProductSet) {
            this.ssdsApiKey = ssdsApiKey;
            this.ssdsHost = ssdsHost;
            this.ssdRasterizeHost = ssdRasterizeHost;
            this.ssdsProductSet = ssdsProductSet;
            return this;
        }

        /**
         * The argument order is adsDomain, adsConfigName, amazonId, factualAdsDomain,
         * weatherFxAdsDomain, wfxAccountId; all are Strings, so a swapped call compiles and binds
         * the wrong value.
         */
        Builder ads(String adsDomain, String adsConfigName, String amazonId, String factualAdsDomain,
                    String weatherFxAdsDomain, String wfxAccountId) {
            this.adsDomain = adsDomain;
            this.adsConfigName = adsConfigName;
            this.amazonId = amazonId;
            this.factualAdsDomain = factualAdsDomain;
            this.weatherFxAdsDomain = weatherFxAdsDomain;
            this.wfxAccountId = wfxAccountId;
            return this;
        }

        Builder pushNotificationConfig(PushNotificationConfig pushNotificationConfig) {
            this.pushNotificationConfig = pushNotificationConfig;
            return this;
        }

        Builder privacy(PrivacyManagerWrapper privacyManagerWrapper) {
            this.privacyManagerWrapper = privacyManagerWrapper;
            return this;
        }

        /**
         * Passes every field positionally in the constructor's order; calling build again gives
         * another module with the same values.
         */
        AppModule build() {
            return new AppModule(app, appIdentifier, appCacheDir, httpCacheSizeMb,
                    twcApiKey, twcLanguage, twcDomain, upsDomain,
                    ssdsApiKey, ssdsHost, ssdRasterizeHost, ssdsProductSet, adsDomain,
                    adsConfigName, amazonId, factualAdsDomain, weatherFxAdsDomain, wfxAccountId,
                    pushNotificationConfig, privacyManagerWrapper);
        }
    }

}
