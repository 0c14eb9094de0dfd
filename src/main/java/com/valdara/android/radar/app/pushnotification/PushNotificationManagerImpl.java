/*
 * Keeps stored push notification entries in step with saved favorite locations and the follow-me
 * GPS position. A listener on the saved-locations holder creates entries for new favorites and
 * deletes entries whose favorite is gone. Event-bus subscribers update the single follow-me entry
 * unless a disable event was seen. Any change is written through the editor, which notifies its
 * listeners, and is followed by a UPS sync request. Reads open and close the default Realm per
 * call.
 */
package com.valdara.android.radar.app.pushnotification;

import android.content.Context;
import android.location.Location;

import com.valdara.android.radar.app.DisableFollowMeEvent;
import com.valdara.android.radar.app.location.FollowMeGPSLocationEvent;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.location.LocationManager;
import com.valdara.android.radar.app.location.LocationUtils;
import com.valdara.android.radar.app.location.SavedLocationsData;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.realm.PushNotificationInfoRealm;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ups.UpsSyncUpService;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PushNotificationManagerImpl implements PushNotificationManager {
    private static final String TAG = PushNotificationManagerImpl.class.getSimpleName();
    private final Context context;

    private final PushNotificationInfosEditorImpl pushNotificationInfosEditor;

    /**
     * Only the disable-event handler sets this, to true, and nothing here clears it, so follow-me
     * updates stay off for the rest of this instance's life.
     */
    private boolean isFollowMeDisabled;

    PushNotificationManagerImpl(final Context context,
                                LocationManager locationManager,
                                final PushNotificationConfig pushNotificationConfig,
                                EventBus eventBus) {
        this.context = context;
        this.pushNotificationInfosEditor = new PushNotificationInfosEditorImpl();
        locationManager.getSavedLocationsHolder()
                .addDataListener(new DataHolder.DefaultDataListener<SavedLocationsData>() {
                    @Override
                    public void onDataChanged(DataHolder<SavedLocationsData> holder, @Nullable SavedLocationsData data) {
                        LogUtils.d(TAG, "onDataChanged :: holder = " + holder
                                + ", data = " + data);
                        // Null data counts as no favorites, so the second loop then removes every
                        // non-follow-me entry.
                        List<LocationInfo> favorites = new ArrayList<>();
                        if (null != data) {
                            favorites = data.getFavorites();
                        }
                        boolean shouldSyncUps = false;
                        // Creates an entry only for favorites that lack one, so existing entries
                        // and their user-changed settings are kept.
                        for (LocationInfo locationInfo : favorites) {
                            if (!isPushNotificationInfoCreated(locationInfo)) {
                                LogUtils.d(TAG, "onDataChanged :: holder = " + holder
                                        + ", data = " + data + "; creating push notification info for location ["
                                        + locationInfo + "]");
                                pushNotificationInfosEditor.updatePushNotificationInfo(
                                        PushNotificationInfo.pushNotificationInfoForFavoriteLocation(locationInfo,
                                                pushNotificationConfig));
                                shouldSyncUps = true;
                            }
                        }

                        // Matching uses LocationInfo equality against the favorites list.
                        // Follow-me entries are excluded by the query and never removed here.
                        for (PushNotificationInfo pushNotificationInfo : getPushNotifications(false)) {
                            LocationInfo pushLocationInfo = pushNotificationInfo.getLocationInfo();
                            if (!favorites.contains(pushLocationInfo)) {
                                LogUtils.d(TAG, "onDataChanged :: holder = " + holder
                                        + ", data = " + data + "; removing push notification info for location ["
                                        + pushLocationInfo + "]");
                                pushNotificationInfosEditor.removePushNotificationInfo(pushNotificationInfo);
                                shouldSyncUps = true;
                            }
                        }

                        // At most one sync is requested per data change, however many entries were
                        // added or removed.
                        if (shouldSyncUps) {
                            UpsSyncUpService.requestSyncIfNeeded(TAG + ":onDataChanged",
                                    context, false, true);
                        }
                    }
                });

        // Registering last ensures the editor and listener exist before the sticky handlers run.
        // With sticky subscriptions, EventBus delivers the last posted disable or GPS event right
        // away during this call.
        eventBus.register(this);
    }

    @Override
    public SavedPushNotificationEditor getPushNotificationEditor() {
        return pushNotificationInfosEditor;
    }

    @Override
    public List<PushNotificationInfo> getPushNotificationsList() {
        Realm realm = Realm.getDefaultInstance();
        try {
            return PushNotificationInfoRealm.retrieveAll(realm);
        } finally {
            realm.close();
        }
    }

    @Override
    public List<PushNotificationInfo> getPushNotifications(LocationInfo.Type locationType) {
        Realm realm = Realm.getDefaultInstance();
        try {
            return PushNotificationInfoRealm.retrieveAll(realm, locationType);
        } finally {
            realm.close();
        }
    }

    @Override
    public List<PushNotificationInfo> getPushNotifications(boolean isFollowMe) {
        Realm realm = Realm.getDefaultInstance();
        try {
            return PushNotificationInfoRealm.retrieveAll(realm, isFollowMe);
        } finally {
            realm.close();
        }
    }

    @Override
    public PushNotificationInfo getPushNotificationInfo(LocationInfo locationInfo) {
        Realm realm = Realm.getDefaultInstance();
        try {
            return PushNotificationInfoRealm.getPushNotificationInfo(realm, locationInfo);
        } finally {
            realm.close();
        }
    }

    @Override
    public boolean isPushNotificationInfoCreated(LocationInfo locationInfo) {
        Realm realm = Realm.getDefaultInstance();
        try {
            return PushNotificationInfoRealm.isPushLocationAvailable(realm, locationInfo);
        } finally {
            realm.close();
        }
    }

    /**
     * Linear search over all stored entries for the smallest straight-line distance to the alert
     * position. For example, with entries 1200 m and 800 m away, the second is returned. On a tie
     * the earlier entry stays. Null is returned when the key does not parse or no entry has a
     * location.
     */
    @Override
    public LocationInfo getNearestPushLocation(String alertLocationKey) {
        LocationInfo locationInfo = null;
        Location alertLocation = parseAlertLocation(alertLocationKey);
        if (null != alertLocation) {
            // -1 serves as "nothing found yet", since real distances are never negative.
            float closestDistance = -1;
            for (PushNotificationInfo pushNotificationInfo : getPushNotificationsList()) {
                try {
                    Location pushNotificationLocation = new Location("");
                    LocationInfo pushNotificationLocationInfo = pushNotificationInfo.getLocationInfo();
                    if (null != pushNotificationLocationInfo) {
                        pushNotificationLocation.setLatitude(pushNotificationLocationInfo.getLatitude());
                        pushNotificationLocation.setLongitude(pushNotificationLocationInfo.getLongitude());
                        float distanceInMeters = alertLocation.distanceTo(pushNotificationLocation);
                        LogUtils.d(TAG,
                                "Closest distance: " + closestDistance + ", "
                                        + "distanceInMeters: " + distanceInMeters
                                        + pushNotificationInfo.getLocationInfo().getDisplayName());
                        if (closestDistance == -1 || distanceInMeters < closestDistance) {
                            locationInfo = pushNotificationInfo.getLocationInfo();
                            closestDistance = distanceInMeters;
                        }
                    }
                } catch (NumberFormatException nfe) {
                    LogUtils.e(TAG, "exception while parsing the values from push locations list item.", nfe);
                }
            }
        }
        return locationInfo;
    }

    @Subscribe(sticky = true)
    public void onDisableFollowMeEvent(DisableFollowMeEvent event) {
        LogUtils.d(TAG, "onDisableFollowMeEvent :: event = " + event);
        isFollowMeDisabled = true;
    }

    /**
     * Only the first follow-me entry is used. If none exists, one is created from the event. A
     * missing location is filled in, and existing coordinates are changed only when they differ
     * exactly. Persisting and syncing happen only when one of these changes occurred.
     */
    @Subscribe(sticky = true)
    public void onFollowMeGPSLocationEvent(FollowMeGPSLocationEvent event) {
        if (isFollowMeDisabled) {
            LogUtils.d(TAG, "onFollowMeGPSLocationEvent :: event = " + event + "; follow me disabled, skipping");
            return;
        }
        LogUtils.d(TAG, "onFollowMeGPSLocationEvent :: event = " + event);
        boolean shouldSyncToUps = false;
        List<PushNotificationInfo> followMePushList = getPushNotifications(true);
        PushNotificationInfo followMePushInfo;
        if (followMePushList.isEmpty()) {
            followMePushInfo = PushNotificationInfo.pushNotificationInfoForFollowMeGPSLocation(
                    event.getLatitude(), event.getLongitude());
            shouldSyncToUps = true;
        } else {
            followMePushInfo = followMePushList.get(0);
            LocationInfo currentFollowMeLocationInfo = followMePushInfo.getLocationInfo();
            if (null == currentFollowMeLocationInfo) {
                followMePushInfo.setLocationInfo(new LocationInfo.Builder()
                        .latitude(event.getLatitude())
                        .longitude(event.getLongitude())
                        .type(LocationInfo.Type.GPS)
                        .build());
                shouldSyncToUps = true;
            } else {
                if (currentFollowMeLocationInfo.getLatitude() != event.getLatitude()
                        || currentFollowMeLocationInfo.getLongitude() != event.getLongitude()) {
                    // The existing LocationInfo object is changed in place, and the update below
                    // writes it back to the database.
                    currentFollowMeLocationInfo.setLatitude(event.getLatitude());
                    currentFollowMeLocationInfo.setLongitude(event.getLongitude());
                    shouldSyncToUps = true;
                }
            }
        }

        if (shouldSyncToUps) {
            pushNotificationInfosEditor.updatePushNotificationInfo(followMePushInfo);
            UpsSyncUpService.requestSyncIfNeeded(TAG, context, false, true);
        }
    }

    /**
     * Returns null unless the key yields exactly two values, read as latitude then longitude.
     */
    private Location parseAlertLocation(String locationKey) {
        double[] values = LocationUtils.getLatLngFromLocKey(locationKey);
        Location alertLocation = null;

        if (values != null && values.length == 2) {
            alertLocation = new Location("");
            alertLocation.setLatitude(values[0]);
            alertLocation.setLongitude(values[1]);
        }

        return alertLocation;
    }
}
