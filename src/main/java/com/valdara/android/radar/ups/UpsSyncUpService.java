/*
 * Requests go through requestSyncIfNeeded, which consults UpsSyncState and enqueues a job stamped
 * with the request time. onHandleWork first asks UpsSyncState whether that request should still
 * run. It then runs syncUp and records either success with the start time or failure. syncUp sets
 * the endpoint when a messaging token exists, then the language, then mirrors the saved locations,
 * and finally updates the alert and follow-me services. The fields are injected in onCreate,
 * before any work is handled.
 */
package com.valdara.android.radar.ups;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.weather.android.profilekit.ups.Ups;
import com.weather.android.profilekit.ups.dsx.UpsLocation;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.pushnotification.PushNotificationInfo;
import com.valdara.android.radar.app.pushnotification.PushNotificationManager;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.prefs.RadarPrefs;
import com.valdara.android.radar.push.FcmUtil;
import com.valdara.android.radar.push.JobId;
import com.valdara.android.radar.ups.dsx.UpsProfile;
import com.valdara.android.radar.ups.exception.TransientHttpResponseException;
import com.valdara.android.radar.ups.exception.UpsUnrecoverableException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Sends the app's push settings up to the UPS profile: the endpoint with the messaging token, the
 * language, the saved locations and their alert services, and the follow-me services. A sync is
 * requested when the app goes to the background or its data changes, and runs as a job.
 */
public class UpsSyncUpService extends JobIntentService {
    private static final String TAG = "UpsSyncUpService";
    /**
     * Carries the enqueue time so that onHandleWork can hand it to UpsSyncState.isReadyToSync.
     */
    private static final String EXTRA_REQUEST_TIME = "requestTime";

    @Inject
    UpsAccountManager upsAccountManager;
    @Inject
    UpsServiceManager upsServiceManager;
    @Inject
    UpsLocationManager upsLocationManager;
    @Inject
    PushNotificationManager pushNotificationManager;
    @Inject
    Context rootContext;

    /**
     * Marks the profile dirty when the caller changed it, and schedules a sync when one is forced,
     * the profile is dirty, a sync is still pending, or none has succeeded yet.
     */
    public static void requestSyncIfNeeded(String caller, Context context, boolean force, boolean profileChanged) {
        if (profileChanged) {
            UpsSyncState.profileDirty();
        }
        UpsSyncState.UpsSyncUpInfo info = UpsSyncState.getSyncInfo();
        // A negative lastSyncTime counts as never synced. For example, force false, a clean
        // profile, nothing pending and lastSyncTime -1 still give needed true.
        boolean needed = force || info.profileDirty || info.syncPending || info.lastSyncTime < 0;
        LogUtils.d(TAG, "UPS", "requestSyncIfNeeded: caller=%s, needed=%s", caller, needed);
        if (needed) {
            // Marked before enqueueing, so the state shows a pending sync even before the job
            // runs.
            UpsSyncState.syncScheduled();
            Intent work = new Intent(context, UpsSyncUpService.class)
                    .putExtra(EXTRA_REQUEST_TIME, System.currentTimeMillis());
            // JobIntentService expects one job id per service class, so every request uses
            // JobId.UPS_SYNC_UP.
            enqueueWork(context, UpsSyncUpService.class, JobId.UPS_SYNC_UP, work);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection happens here, before any onHandleWork call, which is what lets syncUp use the
        // injected fields.
        ComponentsInjectors.injector(AppComponentsInjector.class).inject(this);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        long started = System.currentTimeMillis();
        // A missing extra defaults to the start time.
        if (!UpsSyncState.isReadyToSync(intent.getLongExtra(EXTRA_REQUEST_TIME, started))) {
            return;
        }
        try {
            syncUp();
            // Reached only when syncUp threw nothing. Runtime exceptions skip both state calls and
            // propagate; only the two checked exceptions are logged and recorded as a failure.
            UpsSyncState.syncSucceeded(started);
        } catch (TransientHttpResponseException | UpsUnrecoverableException e) {
            LogUtils.e(TAG, "UPS", e, "onHandleWork: sync failed");
            UpsSyncState.syncFailed();
        }
    }

    private void syncUp() throws TransientHttpResponseException, UpsUnrecoverableException {
        // Both lists are read once and reused for the endpoint flag, the locations and the
        // services.
        List<PushNotificationInfo> favorites = pushNotificationManager.getPushNotifications(false);
        List<PushNotificationInfo> followMe = pushNotificationManager.getPushNotifications(true);

        String token = FcmUtil.getFcmToken(rootContext);
        // Without a token, the endpoint step and the UPS_ENDPOINT_AVAILABLE flag are skipped, but
        // the language, locations and services are still synced.
        if (token != null) {
            upsAccountManager.setupEndPoint(token, Ups.getInstance().getPushChannelName(),
                    anyEnabled(favorites) || anyEnabled(followMe));
            RadarPrefs.getInstance(rootContext).putBoolean(RadarPrefs.Keys.UPS_ENDPOINT_AVAILABLE, true);
        }
        upsAccountManager.setupLanguage(rootContext);

        List<LocationInfo> locations = syncLocations(favorites, upsAccountManager.getUpsProfile());
        // Read again, so the services name the UPS ids of the locations just stored.
        UpsProfile upsProfile = upsAccountManager.getUpsProfile();
        upsServiceManager.updateLocationGlobal8AlertService(upsProfile, locations);
        upsServiceManager.updateLocationSevereAlertService(upsProfile, favorites);

        // For each follow-me entry, every notification type is explicitly enabled or disabled, so
        // a disabled entry turns all types off. The location is sent only when the entry is
        // enabled and has one.
        for (PushNotificationInfo info : followMe) {
            LocationInfo locationInfo = info.getLocationInfo();
            if (info.isEnabled() && locationInfo != null) {
                upsServiceManager.updateFollowMeLocation(locationInfo.getLatitude(), locationInfo.getLongitude());
            }
            for (PushNotificationInfo.NotificationType type : PushNotificationInfo.NotificationType.values()) {
                if (info.isEnabled() && info.isNotificationTypeEnabled(type)) {
                    upsServiceManager.enableFollowMeService(type);
                } else {
                    upsServiceManager.disableFollowMeService(type);
                }
            }
        }
    }

    /**
     * Stores each saved location under its UPS id (a new one for a location UPS doesn't hold yet)
     * and deletes the UPS locations that the app no longer holds. Returns the saved locations.
     */
    private List<LocationInfo> syncLocations(List<PushNotificationInfo> favorites, UpsProfile upsProfile)
            throws TransientHttpResponseException, UpsUnrecoverableException {
        List<LocationInfo> locations = new ArrayList<>();
        // Keys of the current saved locations; any UPS location whose doc key is not in this set
        // is deleted below.
        Set<String> keys = new HashSet<>();
        for (PushNotificationInfo info : favorites) {
            LocationInfo locationInfo = info.getLocationInfo();
            if (locationInfo == null) {
                continue;
            }
            locations.add(locationInfo);
            String key = UpsProfile.getLocationKey(locationInfo);
            keys.add(key);
            // A null id leads to an add under a fresh random UUID; otherwise the existing UPS
            // entry is updated under its own id.
            String upsId = upsProfile.getLocationId(locationInfo);
            UpsLocation.UpsLocationDoc doc = new UpsLocation.UpsLocationDoc(key,
                    locationInfo.getLatitude() + "," + locationInfo.getLongitude(),
                    locationInfo.getPosition(), null, locationInfo.getDisplayName());
            if (upsId == null) {
                upsLocationManager.addLocation(new UpsLocation(UUID.randomUUID().toString(), doc));
            } else {
                upsLocationManager.updateLocation(new UpsLocation(upsId, doc));
            }
        }
        for (UpsLocation upsLocation : upsProfile.getLocations()) {
            // UPS entries without a doc are never deleted; the others are deleted when no saved
            // location produced their key.
            if (upsLocation.getDoc() != null && !keys.contains(upsLocation.getDoc().getLoc())) {
                upsLocationManager.deleteLocation(upsLocation);
            }
        }
        return locations;
    }

    /**
     * True at the first entry that is enabled with at least one type enabled; an empty list gives
     * false.
     */
    private static boolean anyEnabled(List<PushNotificationInfo> infos) {
        for (PushNotificationInfo info : infos) {
            if (info.isEnabled() && info.isAtLeastOneNotificationTypeEnabled()) {
                return true;
            }
        }
        return false;
    }
}
