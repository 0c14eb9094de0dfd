/*
 * Holds the process-wide ProfileKit configuration and the consent components built from it. One of
 * the static init methods fills a single shared instance with preferences, server settings and a
 * ProfileProvider. It then builds a Dagger ConsentComponent and keeps that component's consent
 * repository, change queue and profile manager, which callers read through getInstance. The
 * with...ChangeQueueConfig methods record an AWS config and rebuild only the change queue, reading
 * the fields an earlier init stored. Other UPS classes, such as the login state, read preferences
 * from here, so an init call must come first.
 */
package com.weather.android.profilekit.ups;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.weather.android.profilekit.aws.AwsChangeQueueConfig;
import com.weather.android.profilekit.consent.ConsentRepository;
import com.weather.android.profilekit.consent.di.ConsentComponent;
import com.weather.android.profilekit.consent.di.ConsentModule;
import com.weather.android.profilekit.consent.di.DaggerConsentComponent;
import com.weather.android.profilekit.consent.di.LogModule;
import com.weather.android.profilekit.consent.di.NetworkingModule;
import com.weather.android.profilekit.consent.di.ProfileModule;
import com.weather.android.profilekit.consent.queue.ChangeQueue;
import com.weather.android.profilekit.logging.AndroidLogger;
import com.weather.android.profilekit.profile.ProfileManager;

import io.reactivex.Single;

import javax.annotation.Nullable;

public class Ups implements UpsProvider {
    /**
     * Created eagerly, and every static init method writes into this one object instead of making
     * a new one.
     */
    private static final Ups INSTANCE = new Ups();
    public static final String TAG = "ProfileKit";

    /**
     * Opened by either init method under the name "ups_prefs" in private mode; login type and
     * cookie are stored here.
     */
    private SharedPreferences preferences;
    private String dsxApiKey;
    private String upsDsxServer;
    private String channelSuffix;
    private String pushChannelName;
    // Only set by initWithUps
    @Nullable
    private LocalyticsProvider localyticsProvider;
    // Only set by initWithUps
    @Nullable
    private SyncProvider syncProvider;
    private Resources contextResources;
    private ProfileProvider profileProvider;
    private ConsentRepository consentRepository;
    private ChangeQueue changeQueue;
    private ProfileManager profileManager;
    /**
     * Stays null until a with...ChangeQueueConfig call or the first getAwsConfig call fills it.
     */
    private AwsChangeQueueConfig awsConfig;

    private AndroidLogger logger;

    private Ups() {
    }

    public static Ups getInstance() {
        return INSTANCE;
    }

    public static Ups init(Context context, String dsxApiKey, String upsDsxServer, String channelSuffix, String channelName, ProfileProvider profileProvider) {
        INSTANCE.preferences = context.getSharedPreferences("ups_prefs", Context.MODE_PRIVATE);
        INSTANCE.dsxApiKey = dsxApiKey;
        INSTANCE.upsDsxServer = upsDsxServer;
        INSTANCE.channelSuffix = channelSuffix;
        INSTANCE.pushChannelName = channelName;
        INSTANCE.contextResources = context.getResources();
        INSTANCE.logger = new AndroidLogger();

        INSTANCE.profileProvider = profileProvider;

        // Must come after the assignments above, because getConsentComponent reads
        // profileProvider, upsDsxServer and logger from INSTANCE rather than from parameters.
        ConsentComponent component = getConsentComponent(context);

        INSTANCE.consentRepository = component.consentRepository();
        INSTANCE.changeQueue = component.changeQueue();
        INSTANCE.profileManager = component.profileManager();

        return INSTANCE;
    }

    private static ConsentComponent getConsentComponent(Context context) {
        // The module receives the provider already stored on INSTANCE, so the component sees the
        // same provider that getEndpointId uses.
        ProfileModule profileModule = new ProfileModule(INSTANCE.profileProvider);

        return DaggerConsentComponent.builder()
                .consentModule(new ConsentModule(context))
                .networkingModule(new NetworkingModule(INSTANCE.upsDsxServer))
                .profileModule(profileModule)
                .logModule(new LogModule(INSTANCE.logger))
                .build();
    }

    /**
     * Initializes ProfileKit components (ChangeQueue, Consent Repository) with a profile provider backed by the
     * lite UPS login state. New clients of ProfileKit should not use this method.
     */
    @Deprecated
    public static void initWithUps(Context context, String dsxApiKey, String upsDsxServer, String channelSuffix,
                                   String channelName, LocalyticsProvider localyticsProvider,
                                   SyncProvider syncProvider) {
        INSTANCE.preferences = context.getSharedPreferences("ups_prefs", Context.MODE_PRIVATE);
        INSTANCE.dsxApiKey = dsxApiKey;
        INSTANCE.upsDsxServer = upsDsxServer;
        INSTANCE.channelSuffix = channelSuffix;
        INSTANCE.pushChannelName = channelName;
        INSTANCE.contextResources = context.getResources();
        INSTANCE.localyticsProvider = localyticsProvider;
        INSTANCE.syncProvider = syncProvider;

        // Stands in for a real profile source: readiness is immediate, the cookie comes from the
        // lite UPS login state and there is no uuid.
        INSTANCE.profileProvider = new ProfileProvider() {
            @Override
            public Single<Boolean> isProfileReady() {
                return Single.just(true);
            }

            @Nullable
            @Override
            public String getUpsCookie() {
                // Read on every call rather than captured once, so a cookie saved after init is
                // still seen.
                return  LiteUpsAccountManager.getInstance().getUpsLoginState().getUpsCookie();
            }

            @Override
            public String getUuid() {
                // Empty uuid means getEndpointId, and so the endpoint id placed in service
                // documents, is "" under this provider.
                return "";
            }
        };

        ProfileModule profileModule = new ProfileModule(INSTANCE.profileProvider);

        // Uses the upsDsxServer parameter and a fresh AndroidLogger directly; unlike init, the
        // logger field is left as it was.
        ConsentComponent component = DaggerConsentComponent.builder()
                .consentModule(new ConsentModule(context))
                .profileModule(profileModule)
                .networkingModule(new NetworkingModule(upsDsxServer))
                .logModule(new LogModule(new AndroidLogger()))
                .build();

        INSTANCE.consentRepository = component.consentRepository();
        INSTANCE.changeQueue = component.changeQueue();
        INSTANCE.profileManager = component.profileManager();
    }

    SharedPreferences getPreferences() {
        return preferences;
    }

    String getDsxApiKey() {
        return dsxApiKey;
    }

    public String getUpsDsxServer() {
        return upsDsxServer;
    }

    public String getPushChannelName() {
        // Joins name and suffix with no separator, e.g. channelName "alerts" and suffix "-dev"
        // give "alerts-dev".
        return pushChannelName + channelSuffix;
    }

    Resources getContextResources() {
        return contextResources;
    }

    public String getEndpointId() {
        // Before any init call there is no provider, so an empty id is returned instead of calling
        // through.
        if (profileProvider == null) {
            return "";
        }
        return profileProvider.getUuid();
    }

    @Nullable
    LocalyticsProvider getLocalyticsProvider() { return localyticsProvider; }

    @Nullable
    SyncProvider getSyncProvider() { return syncProvider; }

    @Override
    public ConsentRepository getConsentRepository() {
        return consentRepository;
    }

    @Override
    public ChangeQueue getChangeQueue() {
        return changeQueue;
    }

    @Override
    public ProfileManager getProfileManager() {
        return profileManager;
    }

    public AwsChangeQueueConfig getAwsConfig() {
        if (this.awsConfig == null) {
            // Defaults lazily to PROD, so the value is fixed on first read unless a
            // with...ChangeQueueConfig call sets it.
            this.awsConfig = getDefaultAwsConfig();
        }

        return this.awsConfig;
    }

    public static Ups withProdChangeQueueConfig(Context context) {
        return withChangeQueueConfig(AwsChangeQueueConfig.PROD, context);
    }

    public static Ups withDevChangeQueueConfig(Context context) {
        return withChangeQueueConfig(AwsChangeQueueConfig.DEV, context);
    }

    private static Ups withChangeQueueConfig(AwsChangeQueueConfig awsConfig, Context context) {
        // Stored before the component is rebuilt; only the new change queue replaces the current
        // one, while the consent repository and profile manager keep the instances from init.
        INSTANCE.awsConfig = awsConfig;

        ConsentComponent component = getConsentComponent(context);

        INSTANCE.changeQueue = component.changeQueue();

        return INSTANCE;
    }

    private static AwsChangeQueueConfig getDefaultAwsConfig() {
        return AwsChangeQueueConfig.PROD;
    }
}
