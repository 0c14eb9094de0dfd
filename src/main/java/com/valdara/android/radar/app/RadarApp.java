/*
 * Sets up the application process at startup and tracks whether any of its screens is visible.
 * onCreate runs a fixed order of steps: it registers for billing readiness, installs error and map
 * hooks, starts Airlock and its managers, then sets up Realm storage, JSON configs from raw
 * resources and a Dagger component that the rest of the app injects from, and finally sets up
 * analytics, push-notification defaults and a background fetch of the UPS user id. Activity
 * lifecycle callbacks move each activity through five sets, and a main-thread Handler turns the
 * moment those sets empty into delayed background work, and a return into delayed foreground work.
 * The privacy kit bridge methods answer from objects built during startup, so most of them rely on
 * onCreate having run.
 */
package com.valdara.android.radar.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ibm.airlock.common.net.AirlockDAO;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.mapbox.mapboxsdk.Mapbox;
import com.twc.radar.R;
import com.weather.airlock.AirlockSdk;
import com.weather.android.profilekit.ups.ProfileProvider;
import com.weather.android.profilekit.ups.Ups;
import com.weather.privacy.ConsentProvider;
import com.weather.privacy.PrivacyKitConfig;
import com.weather.privacy.PrivacyKitDaggerBridge;
import com.weather.privacy.config.PurposeIdProvider;
import com.weather.privacy.manager.PrivacyManager;
import com.weather.privacy.ui.DeleteDataCallback;
import com.weather.privacy.ui.PrivacyCardConfig;
import com.weather.privacy.ui.dsr.ServiceProviders;
import com.weather.sensorkit.reporter.batch.SensorReporterModule;
import com.valdara.android.radar.analytics.ApplicationMovedToBackgroundEvent;
import com.valdara.android.radar.analytics.WUAnalyticsEventsStateController;
import com.valdara.android.radar.analytics.support.CIVViewedEvent;
import com.valdara.android.radar.analytics.support.EIVViewedEvent;
import com.valdara.android.radar.analytics.support.SIVViewedEvent;
import com.valdara.android.radar.app.layersettings.LayerManagerModule;
import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.location.LocationManager;
import com.valdara.android.radar.app.location.SavedLocationInfosEditor;
import com.valdara.android.radar.app.location.SavedLocationsData;
import com.valdara.android.radar.app.location.core.BackgroundLocationUpdater;
import com.valdara.android.radar.app.pushnotification.PushNotificationConfig;
import com.valdara.android.radar.app.pushnotification.PushNotificationInfo;
import com.valdara.android.radar.app.pushnotification.PushNotificationManager;
import com.valdara.android.radar.app.pushnotification.PushNotificationModule;
import com.valdara.android.radar.app.sensorkit.SensorKitManager;
import com.valdara.android.radar.app.settings.AppSettingsModule;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.app.sunset_banner.AirlockSunsetBannerManager;
import com.valdara.android.radar.billing.BillingManagerReadyObserver;
import com.valdara.android.radar.billing.GoogleBillingManager;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.datamanager.AppDataManagerModule;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.data.realm.AppMainRealmSchemaMigration;
import com.valdara.android.radar.data.realm.AppMainRealmSchemaModule;
import com.valdara.android.radar.data.realm.PushNotificationInfoRealm;
import com.valdara.android.radar.device.DeviceUtils;
import com.valdara.android.radar.feedback.AirlockSmartRatingsManager;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.net.NetModule;
import com.valdara.android.radar.prefs.RadarPrefs;
import com.valdara.android.radar.privacy.AirlockPrivacyManager;
import com.valdara.android.radar.privacy.DaggerPrivacy_DiComponent;
import com.valdara.android.radar.privacy.Privacy;
import com.valdara.android.radar.privacy.PrivacyManagerWrapper;
import com.valdara.android.radar.privacy.PrivacyReceiver;
import com.valdara.android.radar.targeting.TargetingUtils;
import com.valdara.android.radar.test.TestModePrefs;
import com.valdara.android.radar.ui.compactinfo.AirlockPremiumBannerManager;
import com.valdara.android.radar.ui.inapp.AirlockAdFreeManager;
import com.valdara.android.radar.ui.inapp.InAppPurchaseDetailScreenActivity;
import com.valdara.android.radar.ui.layers.AirlockQuickLayersManager;
import com.valdara.android.radar.ui.layers.LayersGroup;
import com.valdara.android.radar.ui.layers.SubLayerGroup;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.ui.legends.LegendCache;
import com.valdara.android.radar.ui.legends.LegendModel;
import com.valdara.android.radar.ui.locationscreen.LocationScreenActivity;
import com.valdara.android.radar.ui.locationscreen.LocationScreenView;
import com.valdara.android.radar.ui.onboarding.OnboardingActivity;
import com.valdara.android.radar.ui.splash.SplashScreenActivity;
import com.valdara.android.radar.ups.UpsAccountManager;
import com.valdara.android.radar.ups.UpsLoginState;
import com.valdara.android.radar.ups.UpsModule;
import com.valdara.android.radar.ups.UpsSyncState;
import com.valdara.android.radar.ups.UpsSyncUpService;
import com.valdara.android.radar.ups.exception.TransientHttpResponseException;
import com.valdara.android.radar.ups.exception.UpsUnrecoverableException;
import com.valdara.android.radar.utils.CryptoUtils;
import com.valdara.android.radar.utils.LayerUtils;
import com.valdara.android.radar.widget.WidgetType;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One Application object serves as both the privacy kit's bridge and a billing readiness observer,
 * and get() exposes it statically from early in onCreate.
 */
@SuppressWarnings({"Guava"})
public class RadarApp extends Application implements PrivacyKitDaggerBridge, BillingManagerReadyObserver {
    private static final String TAG = RadarApp.class.getSimpleName();

    // 15 * 60 * 1000 = 900,000 ms; passed to the data manager module as the weather time to live.
    private static final int DATA_POLLING_INTERVAL_15_MIN = 15 * 60 * 1000;
    private static final int ON_HR_MILLIS = 60 * 60 * 1000;

    // 14 days is 1,209,600,000 ms, which still fits in an int (max 2,147,483,647); the value goes
    // to the data manager as the factual time to live.
    private static final int TWO_WEEKS_MILLIS = 14 * 24 * 60 * 60 * 1000;
    // 24 * 3,600,000 = 86,400,000 ms, one day, used as the ads configuration time to live.
    private static final int ADS_CONFIG_TIME_TO_LIVE = 24 * ON_HR_MILLIS;

    // A single thread, so submitted tasks run one at a time in submission order; here it only
    // loads the UPS user id off the main thread.
    private final Executor backgroundExecutor = Executors.newSingleThreadExecutor();
    // Delay in ms before background or foreground work runs, giving a following activity time to
    // resume and cancel a queued background transition; for example, during a rotation the old
    // instance stops and the new one resumes inside this window.
    private static final long CHECK_DELAY = 500;

    // Assigned in onCreate, so get() returns null for any code that runs before that assignment.
    private static RadarApp sInstance;
    // Written by the lifecycle callbacks and backgroundRunnable on the main thread and readable
    // from other threads, hence volatile; any resume sets it to true, and only backgroundRunnable
    // sets it back to false.
    public static volatile boolean appInForeground = false;

    public static RadarApp get() {
        return sInstance;
    }

    // Attached to the app location holder in initAnalytics; it passes registration on to the
    // default listener and ignores every later change of the location.
    private final DataHolder.DataListener<LocationInfo> appLocationListener
        = new DataHolder.DefaultDataListener<LocationInfo>() {
        @Override
        public void onRegistered(DataHolder<LocationInfo> dataHolder,
                                 @Nullable LocationInfo locationInfo) {
            super.onRegistered(dataHolder, locationInfo);
        }

        @Override
        public void onDataChanged(DataHolder<LocationInfo> dataHolder,
                                  @Nullable LocationInfo locationInfo) {
            // don't track changes
        }
    };

    @Inject
    AppDataManagerProvider dataManagerProvider;

    @Inject
    LayerSettingsManager layerSettingsManager;

    @Inject
    @Named("AppEventBus")
    EventBus bus;

    // Built during construction of the Application on the main thread, so both runnables run on
    // the main looper, the same thread that updates the activity sets.
    private final Handler activityLifeCycleHandler = new Handler();
    // Runs CHECK_DELAY ms after the last counted activity stops. The appInForeground check turns a
    // second run into a no-op. Otherwise it stops polling, requests a UPS sync, pauses GPS, builds
    // the layer summary and posts ApplicationMovedToBackgroundEvent on the bus.
    private final Runnable backgroundRunnable = () -> {
        if (appInForeground) {
            appInForeground = false;
            LogUtils.d(TAG, " run:: app background");
            stopDataPolling();
            UpsSyncUpService.requestSyncIfNeeded(TAG + ":onStart", getApplicationContext(), false, false);
            //pause gps location retriever while in background
            this.locationManager.getGpsManager().stopRetrievingGpsLocation();
            triggerAnalyticsSessionSummaryInfo();
            bus.post(new ApplicationMovedToBackgroundEvent());
        } else {
            LogUtils.d(TAG, "run:: app still in foreground");
        }
    };

    // Posted only on a change from background to foreground; data polling restarts directly in
    // onActivityResumed, so this runnable only deals with GPS.
    private final Runnable foregroundRunnable = () -> {

        LogUtils.d(TAG, "run :: app in foreground now.");

        // resume gps location retrieval only if both location permissions are granted
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.locationManager.getGpsManager().startRetrievingGpsLocation();
        }

    };

    // Following the platform's callback order, an activity sits in at most one of these sets, the
    // one for its latest state. The app counts as leaving for the background when every set except
    // stoppedActivities is empty.
    private final Set<Activity> createdActivities = new HashSet<>();
    private final Set<Activity> startedActivities = new HashSet<>();
    private final Set<Activity> resumedActivities = new HashSet<>();
    private final Set<Activity> pausedActivities = new HashSet<>();
    private final Set<Activity> stoppedActivities = new HashSet<>();

    private final Application.ActivityLifecycleCallbacks activityLifecycleCallbacksImpl
        = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            LogUtils.d(TAG,
                    "onActivityCreated :: activity = " + activity + ", bundle = " + bundle);
            // Splash screens are kept out of createdActivities only; once started they enter the
            // other sets like any activity.
            if (!isSkipActivity(activity)) {
                createdActivities.add(activity);
            }
            logActivitiesState();
        }

        @Override
        public void onActivityStarted(Activity activity) {
            LogUtils.d(TAG,
                    "onActivityStarted :: activity = " + activity);
            // Starting clears both the created entry and a stopped entry, which covers a fresh
            // start and a restart after being stopped.
            createdActivities.remove(activity);
            stoppedActivities.remove(activity);
            startedActivities.add(activity);
            logActivitiesState();
            // Every activity start pushes the current consent state on a new thread.
            RadarApp.updateConsents();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            LogUtils.d(TAG,
                    "onActivityResumed :: activity = " + activity);
            startedActivities.remove(activity);
            pausedActivities.remove(activity);
            resumedActivities.add(activity);
            logActivitiesState();

            // Called on every resume, not only on a return from the background, so repeated calls
            // reach the provider's start-if-necessary method.
            startDataPolling();

            // The previous flag value must be read before it is overwritten, or a return from the
            // background could not be told apart from a switch between activities.
            boolean wasInBackground = !appInForeground;
            appInForeground = true;
            // Clearing all pending callbacks cancels a background transition queued by a recent
            // stop, which keeps a quick activity switch from counting as leaving the app; it also
            // drops a foreground runnable that has not run yet.
            activityLifeCycleHandler.removeCallbacksAndMessages(null);
            // Example: the app is in the background and the user reopens it; appInForeground was
            // false, so GPS resumes 500 ms later, while resuming a second activity in the
            // foreground queues nothing.
            if (wasInBackground) {
                activityLifeCycleHandler.postDelayed(foregroundRunnable, CHECK_DELAY);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            LogUtils.d(TAG,
                    "onActivityPaused :: activity = " + activity);
            resumedActivities.remove(activity);
            pausedActivities.add(activity);
            logActivitiesState();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            LogUtils.d(TAG,
                    "onActivityStopped :: activity = " + activity);
            pausedActivities.remove(activity);
            stoppedActivities.add(activity);
            logActivitiesState();

            // a location screen opened in the replace-locations return mode does not count as leaving the app
            boolean isReplacingLocationsReturnMode = false;
            if (activity instanceof LocationScreenActivity) {
                final LocationScreenActivity locationScreenActivity
                    = (LocationScreenActivity) activity;
                // A missing extras bundle or a missing key falls back to mode 0 and so does not
                // count as the return mode.
                final Bundle args = locationScreenActivity.getIntent().getExtras();
                if (args != null) {
                    if (LocationScreenView.RETURN_LOCATION_MODE == args.getInt("AbstractLocationScreenActivity.RETURN_MODE_KEY", 0)) {

                        isReplacingLocationsReturnMode = true;
                    }
                }
            }

            // only move the app to background if all activities are stopped
            if (createdActivities.isEmpty() && startedActivities.isEmpty()
                && resumedActivities.isEmpty() && pausedActivities.isEmpty()
                && !(activity instanceof OnboardingActivity)
                && !(activity instanceof SplashScreenActivity)
                && !isReplacingLocationsReturnMode) {

                // Reached only when no activity is created, started, resumed or paused and the
                // stopping activity is not onboarding, splash or a location screen in return mode.
                // Replacing any queued callback leaves exactly one background run pending, and a
                // resume within CHECK_DELAY removes it again.
                activityLifeCycleHandler.removeCallbacksAndMessages(null);
                activityLifeCycleHandler.postDelayed(backgroundRunnable, CHECK_DELAY);

            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            LogUtils.d(TAG,
                    "onActivitySaveInstanceState :: activity = " + activity
                            + ", outState = " + outState);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            LogUtils.d(TAG,
                    "onActivityDestroyed :: activity = " + activity);
            // Only the stopped set is cleared here, matching the platform calling onStop before
            // onDestroy.
            stoppedActivities.remove(activity);
            logActivitiesState();
        }
    };

    // Keeping a splash screen out of createdActivities stops a splash that was created but not yet
    // started from holding the app in the foreground.
    private boolean isSkipActivity(Activity activity) {
        return (activity instanceof SplashScreenActivity);
    }

    /**
     * Used to enable multi-dex (more than 65k method references)
     *
     * @param base Context
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run right after the base context is attached and before classes
        // from secondary dex files load, which is why it sits here and not in onCreate.
        MultiDex.install(this);
    }

    // Runs the blocking variant on a fresh thread so the caller, usually the main thread, does not
    // wait for injection and the country lookup.
    public static void updateConsents() {
        new Thread(() -> updateConsentsBlocking(null)).start();
    }

    // Only injection and the country lookup block the calling thread; the UPS update message is
    // subscribed on the io scheduler, so onCompleted runs later on an io thread after either
    // success or error. When no privacy manager is available the exception is only logged and
    // onCompleted is not run.
    public static void updateConsentsBlocking(@CheckForNull final Runnable onCompleted) {
        try {
            final PrivacyReceiver privacyReceiver = new PrivacyReceiver();
            ComponentsInjectors.injector(AppComponentsInjector.class).inject(privacyReceiver);
            String countryCode = privacyReceiver.getPrivacyManager().getPrivacyManager().getCountry();
            // A null country is sent as an empty string, so the update check always receives a
            // non-null value.
            if (countryCode == null){
                countryCode = "";
            }
            Ups.getInstance().getChangeQueue().checkAndSendUpdateMessage(countryCode).subscribeOn(
                    Schedulers.io()).subscribe(() -> {
                        if (onCompleted != null) {
                            onCompleted.run();
                        }
            }, e -> {
                if (onCompleted != null) {
                    onCompleted.run();
                }
            });
        } catch (PrivacyManagerWrapper.NoManagerException e) {
            Log.e(TAG, "Failed to get privacyManager when updating consents", e);
        }

    }

    @SuppressWarnings("WeakerAccess")
    public EventBus getEventBus() {
        return bus;
    }

    // Both polling helpers call the injected provider, so they need inject(this) to have run;
    // onCreate registers the lifecycle callbacks only after injection.
    private void startDataPolling() {
        dataManagerProvider.startDataPollingIfNecessary();
    }

    private void stopDataPolling() {
        dataManagerProvider.stopDataPollingIfNecessary();
    }

    // Assigned by inject(this) in onCreate; the profile kit's cookie lookup and the background
    // user id fetch use it only after that point.
    @Inject
    UpsAccountManager upsManager;
    @Inject
    UnitsSettings unitsSettings;
    @Inject
    PushNotificationManager pushNotificationManager;

    // Parsed from a raw resource before dependency injection because the app module, the country
    // checks and the favorite push notification infos all take it.
    private PushNotificationConfig pushNotificationConfig;
    // Created in initDependenciesInjection; the lifecycle runnables, initAnalytics and the
    // push-notification defaults all call through it, so they rely on that step.
    private LocationManager locationManager;
    // Unwrapped from the wrapper built during injection; reloaded when Airlock reports ready and
    // observed by updateCustomDimension.
    PrivacyManager privacyManager;

    // cached UPS user id, loaded in the background
    private String upsUserId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Reset before registering as an observer; initRealm later passes whatever value
        // onBillingManagerReady has set by then.
        googleBillingManagerInitialized = false;
        // Registering before the billing manager is constructed lets a readiness report made
        // during or after construction reach onBillingManagerReady.
        GoogleBillingManager.Companion.addObserver(this);
        GoogleBillingManager googleBillingManager = new GoogleBillingManager(getApplicationContext());
        sInstance = this;

        SensorReporterModule.INSTANCE.initialize(this);

        // initialize Firebase explicitly when running in the Phoenix process
        if (ProcessPhoenix.isPhoenixProcess(this)) {
            FirebaseApp.initializeApp(this);
        }

        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        // Replaces RxJava's default for errors that cannot be delivered, which is to pass them to
        // the thread's uncaught-exception handler, with a log entry.
        RxJavaPlugins.setErrorHandler(e -> Log.e(TAG, "Orphan RxJava Error, would prefer not to crash", e));

        // Mapbox must receive its access token before any map view is created.
        Mapbox.getInstance(getApplicationContext(), getString(R.string.mapboxKey));

        // Initialize Airlock-driven managers
        AirlockPremiumBannerManager.INSTANCE.init();
        AirlockQuickLayersManager.INSTANCE.init();
        AirlockAdFreeManager.INSTANCE.init();
        AirlockSmartRatingsManager.INSTANCE.init();
        AirlockPrivacyManager.INSTANCE.init();
        AirlockSunsetBannerManager.INSTANCE.init();

        // Initialize Airlock
        initAirlock();

        LogUtils.init(getApplicationInfo(), getClass().getSimpleName());

        // Must precede initDependenciesInjection, whose location identifier step opens the default
        // Realm to read stored push notifications.
        initRealm();

        initLayerLegendsConfiguration();

        // Must precede initDependenciesInjection, which passes the parsed config into the app
        // module.
        initPushNotificationConfig();

        // Builds locationManager, privacyManager and the app injector; every later step in
        // onCreate uses at least one of them.
        initDependenciesInjection();

        // Fills this object's @Inject fields: dataManagerProvider, layerSettingsManager, bus,
        // upsManager, unitsSettings and pushNotificationManager; no earlier step may touch them.
        ComponentsInjectors.injector(AppComponentsInjector.class).inject(this);

        // The sensor kit's message interceptor is injected from the app component, so the kit
        // starts once that component exists; Airlock's ready signal replays to late subscribers.
        SensorKitManager.INSTANCE.init(this);

        // initialize UPS sync state
        UpsSyncState.init(this);

        // init app components
        initAppComponents();

        // Needs both the injected bus and the location manager, so it follows injection.
        initAnalytics();

        // A second billing manager is asked for the purchase state, and ad setup runs only when it
        // reports no purchase.
        if (!googleBillingManager.isPurchased()) {
            initAdsComponent();
        }

        // lifecycle callbacks
        registerActivityLifecycleCallbacks(activityLifecycleCallbacksImpl);

        // Registers the @Subscribe handlers for the viewed events on the app bus.
        getEventBus().register(this);

        // Its events are sticky, so subscribers that register on the bus later still receive them.
        processPushNotificationsConfig();

        // create push notification infos for followme gps, favorite and recent locations if needed
        createPushNotificationInfosForLocationsIfNecessary();

        // trigger background location updates
        new BackgroundLocationUpdater(this).subscribe();

        // Fetching the UPS profile may block, so it runs on the background executor and caches the
        // id for the privacy bridge; a failure leaves upsUserId null.
        backgroundExecutor.execute(() -> {
            try {
                upsUserId = upsManager.getUpsProfile().getUserId();
            } catch (UpsUnrecoverableException | TransientHttpResponseException e) {
                Log.e(TAG, "Error getting UPS User ID to cache for privacykit dagger bridge", e);
            }
        });

        updateCustomDimension();
        // Needs privacyManager from initDependenciesInjection; each ready signal from Airlock
        // reloads the privacy snapshot.
        AirlockSdk.INSTANCE.getOnReady().subscribe(airlock -> privacyManager.reloadSnapshot());
    }

    // Hooks the custom dimension update onto every privacy manager reload; the subscription is
    // kept for the life of the process.
    private void updateCustomDimension() {
        privacyManager.observeOnReload().subscribe(this::updateCustomDimension);
    }

    // Creates the UPS profile kit for the privacy component. Its provider answers lazily: the uuid
    // comes from the device, the cookie from upsManager's login state, and readiness from a stored
    // preference. The cookie call needs upsManager, which is assigned only by inject(this), later
    // in onCreate.
    private Ups setupProfileKit() {
        return Ups.init(
                this,
                "YOUR_PROFILEKIT_AUTH_TOKEN",
                UpsAccountManager.getUpsBaseUrl(this),
                "",
                "gcm-radar",
                new ProfileProvider() {
                    @Override
                    public String getUuid() {
                        return DeviceUtils.getUUID(getApplicationContext());
                    }

                    @Nullable
                    @Override
                    public String getUpsCookie() {
                        return upsManager.getUpsLoginState().getUpsCookie();
                    }

                    @Override
                    public Single<Boolean> isProfileReady() {
                        final Context context = getApplicationContext();
                        // Readiness is read from preferences on the io scheduler and defaults to
                        // false when the key was never written.
                        return Single.fromCallable(() -> RadarPrefs.getInstance(context)
                                        .getBoolean(RadarPrefs.Keys.UPS_ENDPOINT_AVAILABLE, false))
                                        .subscribeOn(Schedulers.io());
                    }
                }
        );
    }

    /**
     * Initialize Airlock in cached mode, or in direct mode when test mode is enabled.
     */
    private void initAirlock() {
        // Test mode switches Airlock from cached mode to direct mode and shows a long toast so the
        // tester can see the switch.
        final TestModePrefs testPrefs = TestModePrefs.getInstance(this);
        boolean enabled = testPrefs.getBoolean(TestModePrefs.Keys.ENABLED, false);
        AirlockDAO.DataProviderType mode = AirlockDAO.DataProviderType.CACHED_MODE;

        if (enabled) {
            Toast.makeText(this, "You are in test mode", Toast.LENGTH_LONG).show();
            mode = AirlockDAO.DataProviderType.DIRECT_MODE;
        }

        AirlockSdk.init(this, mode);
    }

    private void initLayerLegendsConfiguration() {
        Reader reader = new InputStreamReader(getResources().openRawResource(R.raw.legend));
        Gson gson = new Gson();
        // The TypeToken subclass keeps the generic element type, which erasure would otherwise
        // lose, so Gson builds LegendModel objects instead of maps.
        List<LegendModel> list = gson.fromJson(reader,
                new TypeToken<ArrayList<LegendModel>>() {
                }.getType());
        // A failure to close the resource reader is only logged; the parsed list still goes to the
        // shared legend cache.
        try {
            reader.close();
        } catch (IOException e) {
            LogUtils.e(TAG,
                    "initLayerLegendsConfiguration :: failed to close legends config reader", e);
        }

        // init legend cache
        LegendCache.getInstance().init(list);
    }

    private void initPushNotificationConfig() {
        Reader reader = new InputStreamReader(getResources().openRawResource(
                R.raw.push_notification_config));
        Gson gson = new Gson();
        // Same parsing pattern as the legends, except that the result is kept in a field for later
        // steps instead of a cache.
        pushNotificationConfig = gson.fromJson(reader, PushNotificationConfig.class);
        try {
            reader.close();
        } catch (IOException e) {
            LogUtils.e(TAG,
                    "initPushNotificationConfig :: failed to close push notification config reader",
                    e);
        }
    }

    // Decides which notification features to turn off by country, posting at most one sticky
    // event.
    private void processPushNotificationsConfig() {
        LogUtils.d(TAG,
                "processPushNotificationsConfig :: pushNotificationConfig = "
                        + pushNotificationConfig);

        final TelephonyManager telephonyManager
                = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephonyManager.getNetworkCountryIso();
        // When the network reports no country, the device locale is used: the single configured
        // locale below API 24, otherwise the first entry of the locale list.
        if (TextUtils.isEmpty(country)) {
            if (Build.VERSION.SDK_INT < 24) {
                country = getResources().getConfiguration().locale.getCountry();
            } else {
                final LocaleList locales = getResources().getConfiguration().getLocales();
                country = locales.get(0).getCountry();
            }
        }
        // Example: "DE" becomes "de"; if "de" is blacklisted, the alerts screen is disabled;
        // otherwise, when a real-time list exists and lacks "de", follow-me is disabled; a null
        // real-time list disables nothing.
        country = country.toLowerCase();
        List<String> blackListedCountries = pushNotificationConfig.getBlackListedCountries();
        if (blackListedCountries != null && blackListedCountries.contains(country)) {
            getEventBus().postSticky(new DisableMyAlertsScreenEvent());
        } else {
            List<String> countriesWithRealTimeAlerts = pushNotificationConfig
                    .getCountriesWithRealTimeAlerts();
            if (countriesWithRealTimeAlerts != null
                    && !countriesWithRealTimeAlerts.contains(country)) {
                getEventBus().postSticky(new DisableFollowMeEvent(

                ));
            }
        }
    }

    // Makes sure push notification infos exist for follow-me, favorites and recents that already
    // have one, and marks the UPS profile dirty when any info was written.
    private void createPushNotificationInfosForLocationsIfNecessary() {
        LogUtils.d(TAG, "createPushNotificationInfosForLocationsIfNecessary");

        boolean updatePerformed = false;

        // create push notification infos for followme gps, favorite and recent locations
        if (pushNotificationManager.getPushNotifications(true).isEmpty()) {
            // Reached only when no infos exist at all (with true passed), which creates the
            // follow-me entry once: with current GPS coordinates when known, otherwise without a
            // location.
            final LocationInfo locationInfo
                    = locationManager.getGpsManager().getGpsLocationHolder().getData();
            if (locationInfo != null) {
                LogUtils.d(TAG,
                        "createPushNotificationInfosForLocationsIfNecessary :: creating push notification info for GPS location = "
                                + locationInfo);
                pushNotificationManager
                        .getPushNotificationEditor()
                        .updatePushNotificationInfo(
                                PushNotificationInfo.pushNotificationInfoForFollowMeGPSLocation(
                                        locationInfo.getLatitude(), locationInfo.getLongitude()));
            } else {
                LogUtils.d(TAG,
                        "createPushNotificationInfosForLocationsIfNecessary :: creating push notification info for GPS location = "
                                + locationInfo);
                pushNotificationManager
                        .getPushNotificationEditor()
                        .updatePushNotificationInfo(
                                PushNotificationInfo.pushNotificationInfoForFollowMeGPSLocation(
                                        // GPS location might not be available
                                        null));
            }
            updatePerformed = true;
        }

        // Every favorite without an info gets one built from the parsed push notification config.
        final SavedLocationsData savedLocationsData
                = locationManager.getSavedLocationsHolder().getData();

        for (LocationInfo locationInfo : savedLocationsData.getFavorites()) {
            if (!pushNotificationManager.isPushNotificationInfoCreated(locationInfo)) {
                LogUtils.d(TAG,
                        "createPushNotificationInfosForLocationsIfNecessary :: creating push notification info for favorite location = "
                                + locationInfo);
                pushNotificationManager
                        .getPushNotificationEditor()
                        .updatePushNotificationInfo(
                                PushNotificationInfo.pushNotificationInfoForFavoriteLocation(
                                        locationInfo, pushNotificationConfig));
                updatePerformed = true;
            }
        }

        final SavedLocationInfosEditor locationInfosEditor
                = locationManager.getLocationInfosEditor();
        // A recent location that already has an info is promoted to favorite, gets severe-weather
        // alerts enabled and has its current LocationInfo reattached before the info is saved
        // again.
        for (LocationInfo locationInfo : locationManager.getSavedLocationsHolder().getData().getRecents()) {
            if (pushNotificationManager.isPushNotificationInfoCreated(locationInfo)) {
                locationInfosEditor.markLocationInfoFavorite(
                        locationInfo, locationInfo.getId(), true);
                final PushNotificationInfo pushNotificationInfo
                        = pushNotificationManager.getPushNotificationInfo(locationInfo);

                pushNotificationInfo.enableNotificationTypes(
                        PushNotificationInfo.NotificationType.SEVERE_WEATHER);

                // also, let's have the correct location attached to the
                // PushNotificationInfo object
                pushNotificationInfo.setLocationInfo(locationInfo);

                pushNotificationManager
                        .getPushNotificationEditor()
                        .updatePushNotificationInfo(pushNotificationInfo);
                updatePerformed = true;
            }
        }

        // Any write above means the stored profile changed, so the UPS sync state is flagged for a
        // later upload.
        if (updatePerformed) {
            // mark that something has changed in UPS related features
            UpsSyncState.profileDirty();
        }
    }

    private void initRealm() {
        // init realm
        Realm.init(this);
        // Schema version 6 with the app migration lets an older main.realm be upgraded instead of
        // failing to open.
        RealmConfiguration realmConfig
                = new RealmConfiguration.Builder()
                .name("main.realm")
                .schemaVersion(6)
                .modules(new AppMainRealmSchemaModule())
                .migration(new AppMainRealmSchemaMigration())
                .build();
        Realm.setDefaultConfiguration(realmConfig);

        // create new root realm structure
        final Realm realm = Realm.getDefaultInstance();
        // The layer storage structure is created on a short-lived instance that is closed right
        // after, using the billing flag as set so far.
        LayerUtils.createLayersStorageStructureIfNecessary(realm, googleBillingManagerInitialized);
        realm.close();
    }

    private void initAppComponents() {
        layerSettingsManager.init();
    }

    // Needs the injected bus and the location manager, so onCreate calls it after injection.
    private void initAnalytics() {
        // collects the analytics event updates posted on the bus and flushes them when the app goes
        // to the background; the bus keeps it registered
        new WUAnalyticsEventsStateController(getEventBus());
        // attach analytics to data located in the app location holder
        locationManager.getLocationFeatureProvider()
                .getLocationFeature(LocationComponentIdentifiers.APP)
                .getDataHolder().addDataListener(appLocationListener);
    }

    // Location features exist for the app, for each widget id and for each stored push
    // notification id at startup; LocationManager.get receives all of them at once.
    private void initDependenciesInjection() {
        // init location manager & providers
        final Set<String> locationComponentIdentifiers = createLocationComponentIdentifiers();
        locationManager = LocationManager.get(this, locationComponentIdentifiers);

        final String localeDsx = DeviceUtils.getLocaleDsx(this);

        final PrivacyManagerWrapper privacyManagerWrapper =
                new PrivacyManagerWrapper(buildPrivacyManager());
        privacyManager = privacyManagerWrapper.getPrivacyManagerUnsafe();

        // The component is registered under the AppComponentsInjector class, which is the key that
        // injector(...) later uses to find it.
        ComponentsInjectors.add(
                DaggerAppComponentsInjector.builder()
                        .netModule(new NetModule())
                        .appDataManagerModule(
                                new AppDataManagerModule.Builder()
                                        .weatherTimeToLive(DATA_POLLING_INTERVAL_15_MIN)
                                        .adsConfigurationTimeToLive(ADS_CONFIG_TIME_TO_LIVE)
                                        .factualTimeToLive(TWO_WEEKS_MILLIS)
                                        .weatherFxTimeToLive(ON_HR_MILLIS)
                                        .locationManager(locationManager)
                                        .context(this)
                                        .build())
                        .upsModule(new UpsModule())
                        .appModule(
                                new AppModule.Builder()
                                        .app(this)
                                        .appCacheDir(getCacheDir())
                                        .appIdentifier(getClass().getSimpleName())
                                        .httpCacheSizeMb(AppConstants.HTTP_CACHE_SIZE_MB)
                                        .twc(
                                                getString(R.string.twcKey),
                                                localeDsx,
                                                getString(R.string.twcHost),
                                                getString(R.string.dsxHost))
                                        .ssds(
                                                getString(R.string.ssdKey),
                                                getString(R.string.ssdHost),
                                                getString(R.string.ssdRasterizeHost),
                                                getString(R.string.ssdProductSet))
                                        .ads(
                                                getString(R.string.adsHost),
                                                "Android_WU_StormRadar_Ad_Config_Tablet_PROD",
                                                getString(R.string.amazonAdsKey),
                                                getString(R.string.factualHost),
                                                getString(R.string.weatherFxHost),
                                                getString(R.string.wfxAccountId)
                                        )
                                        .pushNotificationConfig(pushNotificationConfig)
                                        .privacy(privacyManagerWrapper)
                                        .build())
                        .appSettingsModule(new AppSettingsModule())
                        .layerManagerModule(new LayerManagerModule())
                        .pushNotificationModule(new PushNotificationModule())
                        .build(),
                AppComponentsInjector.class);
    }

    /**
     * To be used only during the App initialization.
     */
    private PrivacyManager buildPrivacyManager() {
        // Builds the privacy component from this app and a new profile kit, fills
        // privacyDependencies from it and returns its PrivacyManager.
        final Privacy.DiComponent diComponent = DaggerPrivacy_DiComponent.builder()
                .diModule(new Privacy.DiModule(this, setupProfileKit()))
                .build();
        diComponent.inject(privacyDependencies);

        return diComponent.providePrivacyManager();
    }

    // Initialised with the object, so it exists before onCreate even though it is declared after
    // buildPrivacyManager; its getters return null until buildPrivacyManager injects it.
    @SuppressWarnings("Anonymous2MethodRef")
    private final PrivacyDependencies privacyDependencies = new PrivacyDependencies();
    // Set to true only by onBillingManagerReady and read once by initRealm.
    private boolean googleBillingManagerInitialized = false;

    private void logActivitiesState() {
        LogUtils.d(TAG,
                "logActivitiesState :: createdActivities = " + createdActivities);
        LogUtils.d(TAG,
                "logActivitiesState :: startedActivities = " + startedActivities);
        LogUtils.d(TAG,
                "logActivitiesState :: resumedActivities = " + resumedActivities);
        LogUtils.d(TAG,
                "logActivitiesState :: pausedActivities = " + pausedActivities);
        LogUtils.d(TAG,
                "logActivitiesState :: stoppedActivities = " + stoppedActivities);
    }

    private Set<String> createLocationComponentIdentifiers() {
        final Set<String> locationComponentIdentifiers = new HashSet<>();
        locationComponentIdentifiers.add(LocationComponentIdentifiers.APP);

        // create location location features for all currently registered widgets
        for (WidgetType widgetType : WidgetType.values()) {
            // Each widget type reports the ids currently placed for this app, and every id becomes
            // a separate widget identifier.
            final int[] widgets = widgetType.getWidgetIds(this);
            for (int currentWidget : widgets) {
                locationComponentIdentifiers.add(
                        LocationComponentIdentifiers.getWidgetIdentifier(currentWidget));
            }
        }

        // create location features for all currently active push notifications
        final Realm realm = Realm.getDefaultInstance();
        // Requires the default Realm configuration from initRealm; the HashSet drops duplicate
        // identifiers.
        final List<PushNotificationInfo> notificationInfos =
                PushNotificationInfoRealm.retrieveAll(realm);
        for (PushNotificationInfo pushNotificationInfo : notificationInfos) {
            locationComponentIdentifiers.add(
                    LocationComponentIdentifiers.getPushNotificationIdentifier(
                            pushNotificationInfo.getId()));
        }

        return locationComponentIdentifiers;
    }

    private void initAdsComponent() {
    }

    // Builds the layer summary for the first enabled layers group only, because the loop ends
    // after that group.
    private void triggerAnalyticsSessionSummaryInfo() {
        // builds the summary of enabled layers for the first enabled layers group
        for (LayersGroup layersGroup : layerSettingsManager.getLayersGroupList()) {
            if (!layersGroup.isEnabled()) {
                continue;
            }
            final List<SubLayers> layers = new ArrayList<>();
            for (SubLayerGroup subLayerGroup : layersGroup.getSubLayerGroup()) {
                layers.addAll(subLayerGroup.getLayers());
            }
            final StringBuilder enabledLayers = new StringBuilder();
            boolean first = true;
            for (SubLayers subLayer : layers) {
                if (subLayer.isLayerEnabled()) {
                    if (first) {
                        first = false;
                    } else {
                        enabledLayers.append(";");
                    }
                    enabledLayers.append(subLayer.getLayerType().getAnalyticsName());
                }
            }
            // Example: enabled layers with analytics names A and B give "A;B"; a group with no
            // enabled layer gives "no layers selected".
            if (enabledLayers.length() == 0) {
                enabledLayers.append("no layers selected");
            }
            break;
        }
    }

    // The three viewed-event handlers only log the event they receive.
    @Subscribe
    public void onCIVViewedEvent(CIVViewedEvent event) {
        LogUtils.d(TAG,
                "onCIVViewedEvent :: event = " + event);
    }

    @Subscribe
    public void onEIVViewedEvent(EIVViewedEvent event) {
        LogUtils.d(TAG,
                "onEIVViewedEvent :: event = " + event);
    }

    @Subscribe
    public void onSIVViewedEvent(SIVViewedEvent event) {
        LogUtils.d(TAG,
                "onSIVViewedEvent :: event = " + event);
    }

    // Returns the advertising id even when the user limits ad tracking.
    @Override
    public String getAdId() {
        return TargetingUtils.getGoogleAdsIdIgnoringTrackingRestrictions(this);
    }

    @Override
    public DeleteDataCallback getDeleteDataCallback() {
        return new DeleteDataCallback() {
            @Override
            public Completable deleteFailed() {
                // fromAction defers the profile deletion until the privacy kit subscribes;
                // beforeDelete completes at once with no work.
                return Completable.fromAction(() -> UpsAccountManager.deleteProfile(RadarApp.this));
            }

            @Override
            public Completable beforeDelete() {
                return Completable.complete();
            }
        };
    }

    @Override
    public String getDsxCookie() {
        // A new login state is created on each call, so the cookie is read fresh rather than
        // cached.
        return new UpsLoginState(this).getUpsCookie();
    }

    @Override
    public PrivacyCardConfig getPrivacyCardConfig() {
        // Every text the privacy card asks for comes back as an empty string.
        return new PrivacyCardConfig() {
            @Override
            public String getActionText() {
                return "";
            }

            @Override
            public String getActionTextCCpa() {
                return "";
            }

            @Override
            public String getDescriptionText() {
                return "";
            }

            @Override
            public String getDescriptionTextCcpa() {
                return "";
            }
        };
    }

    @Override
    public void onBillingManagerReady() {
        // Sets the flag and unregisters this object so it stops receiving readiness callbacks.
        googleBillingManagerInitialized = true;
        GoogleBillingManager.Companion.removeObserver(this);
    }

    @Override
    public ConsentProvider getConsentProvider() {
        return privacyDependencies.getConsentProvider();
    }

    @Override
    public PrivacyKitConfig getPrivacyKitConfig() {
        return privacyDependencies.getPrivacyKitConfig();
    }

    @Override
    public PrivacyManager getPrivacyManager() {
        return privacyManager;
    }

    @Override
    public PurposeIdProvider getPurposeIdProvider() {
        return privacyDependencies.getPurposeIdProvider();
    }

    // The ads id is combined with a fixed suffix before SHA-1 hashing.
    @Override
    public ServiceProviders[] getServiceProviders() {
        final String googleAdsId = TargetingUtils
                .getGoogleAdsIdIgnoringTrackingRestrictions(get());
        // Factual receives a SHA-1 hash of the salted Google ads id
        final String googleAdsIdSha1 = CryptoUtils.getSHA1Str(googleAdsId + "TWC");

        // While either the ads id or the cached UPS user id is missing, no provider entries are
        // returned, including before the background fetch has finished.
        if (googleAdsId == null || upsUserId == null) {
            // If we have nothing to contribute, leave an empty array
            return new ServiceProviders[]{};
        }

        // Three entries: the first carries the hash, which requireNonNull makes fail loudly if
        // hashing gave null, and the other two carry the UPS user id.
        return new ServiceProviders[]{
                new ServiceProviders("factual", Objects.requireNonNull(googleAdsIdSha1)),
                new ServiceProviders("localytics", upsUserId),
                new ServiceProviders("appsflyer", upsUserId),
        };
    }

    @Nullable
    @Override
    public String getUpsUserId() {
        return upsUserId;
    }

    // Holder that the privacy component fills through field injection in buildPrivacyManager; the
    // bridge getters read from it.
    public static class PrivacyDependencies {
        @Inject
        ConsentProvider consentProvider;

        @Inject
        PrivacyKitConfig privacyKitConfig;

        @Inject
        PurposeIdProvider purposeIdProvider;

        public ConsentProvider getConsentProvider() {
            return consentProvider;
        }

        public PrivacyKitConfig getPrivacyKitConfig() {
            return privacyKitConfig;
        }

        public PurposeIdProvider getPurposeIdProvider() {
            return purposeIdProvider;
        }
    }

    @Override
    public void showPremiumOffer(AppCompatActivity parentActivity) {
        // Opens the in-app purchase detail screen on top of the given activity.
        parentActivity.startActivity(new Intent(
                parentActivity,
                InAppPurchaseDetailScreenActivity.class));
    }

    @Override
    public boolean isPremiumUser() {
        // Each call builds a new billing manager to read the current purchase state.
        return new GoogleBillingManager(get()).isPurchased();
    }

    @Override
    public Application getApplication() {
        return this;
    }
}
