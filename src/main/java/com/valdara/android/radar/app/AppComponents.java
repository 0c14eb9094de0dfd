/*
 * Holds the string keys used as @Named qualifiers, so AppModule's providers and the injector's
 * accessors refer to the same binding; Dagger matches a qualifier by its exact, case-sensitive
 * string value, so both sides should use these constants rather than literals.
 */
package com.valdara.android.radar.app;

public interface AppComponents {

    String APP_CACHE_DIR = "AppCacheDir";

    String APP_HTTP_CACHE_SIZE_MB = "AppHttpCacheSizeMb";

    String TWC_API_KEY = "TwcApiKey";

    String TWC_API_LANGUAGE = "TwcApiLanguage";

    String TWC_DOMAIN = "TwcDomain";

    String UPS_DOMAIN = "UpsDomain";

    String APP_IDENTIFIER = "AppIdentifier";

    String SSDS_API_KEY = "SSDSApiKey";

    String SSDS_HOST = "SSDSHost";

    /**
     * The value differs from the constant's name; only the value takes part in qualifier matching.
     */
    String SSDS_TILE_SERVER_HOST = "SSDSRasterizeHost";

    String SSDS_PRODUCT_SET = "SSDSProductSet";

    String APP_EVENT_BUS = "AppEventBus";

    String REQUEST_TYPE = "RequestType";

    String APP_LOCATION_SWITCHER = "AppLocationSwitcher";

    String APP_LOCATION_DATA_HOLDER = "AppLocationDataHolder";

    String ADS_DOMAIN = "AdsDomain";

    String ADS_CONFIG_NAME = "AdsConfigName";

    String FACTUAL_ADS_DOMAIN = "FactualAdsDomain";

    String WFX_ACCOUNT_ID = "wfxAccountId";

    String WFX_ADS_DOMAIN = "WfxAdsDomain";

    String ADS_AMAZON_ID = "AdsAmazonId";
}
