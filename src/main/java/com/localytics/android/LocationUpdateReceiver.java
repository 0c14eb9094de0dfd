package com.localytics.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import java.util.LinkedList;
import java.util.List;

/**
 * This receiver receives intents from the Google Play Services library. These intents can be location updates from
 * Fused Location or geofencing transitions from fore mentioned service.
 */
public class LocationUpdateReceiver extends BroadcastReceiver {

    /**
     * Each receiver instance gets its logger from the LocalyticsManager instance when the receiver
     * is constructed.
     */
    LocationLogger logger = LocationLogger.get(LocalyticsManager.getInstance());

    /**
     * Converts an Integer Geofence transition code to the corresponding Event
     *
     * @param transitionType an Integer representing the type of transition. Event.TRANSITION_DWELL is not supported.
     * @return the event representing the transition, or null if the event is not ENTER or EXIT
     */
    private Region.Event eventForTransition(final int transitionType) {

        // Only enter and exit have a Region.Event. Dwell and any other code fall through to null.
        switch (transitionType) {
            case com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_ENTER:
                return Region.Event.ENTER;

            case com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_EXIT:
                return Region.Event.EXIT;
        }

        // in the case of unsupported event types, return null
        return null;
    }

    /**
     * Handles geofencing events
     *
     * @param intent a geofencing event triggered by an enter or exit of a geofence that the application is monitoring
     */
    private void handleGeofencingEvent(final Intent intent)
    {
        final GeofencingEvent geofencingEventModel = GeofencingEvent.fromIntent(intent);
        final int transition = geofencingEventModel.getGeofenceTransition();

        switch(transition)
        {
            case com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_ENTER:
            case com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_EXIT:
                // Each triggering geofence becomes a CircularRegion with only its unique id set,
                // taken from the geofence request id. No centre or radius is set here.
                List<com.google.android.gms.location.Geofence> gplayGeofences = geofencingEventModel.getTriggeringGeofences();
                List<Region> localyticsRegions = new LinkedList<>();
                for (com.google.android.gms.location.Geofence region : gplayGeofences)
                {
                    localyticsRegions.add(new CircularRegion.Builder().setUniqueId(region.getRequestId()).build());
                }

                // The outer case already limits the transition to enter or exit, so this is never
                // null here. The check guards the helper's null return if the cases ever diverge.
                final Region.Event event = eventForTransition(transition);
                if (event != null) {
                    Localytics.triggerRegions(localyticsRegions, event, geofencingEventModel.getTriggeringLocation());
                }
                break;
            default:
                logger.log(Logger.LogLevel.DEBUG, "Geofence transition ignored - not enter or exit");
                break;
        }
    }

    /**
     * Handles a location update by passing the last location of the update on to Localytics.
     *
     * @param intent a Location Services Intent containing a location result
     */
    private void handleLocationUpdate(final Intent intent) {

        // Extract the last location from the Intent
        LocationResult locationResult = LocationResult.extractResult(intent);
        // A location result can hold no last location. In that case only a warning is logged and
        // Localytics.setLocation is not called.
        Location location = locationResult.getLastLocation();

        if (location != null) {
            Localytics.setLocation(location);
        } else {
            logger.log(Logger.LogLevel.WARN, "Unable to retrieve last location; Location update contained no last location.");
        }
    }

    private boolean isGeofencingEvent(final Intent intent)
    {
        final GeofencingEvent geofenceEvent = GeofencingEvent.fromIntent(intent);
        // Any transition other than -1 counts as a geofencing event, dwell included.
        // handleGeofencingEvent then only logs dwell at debug level.
        return geofenceEvent.getGeofenceTransition() != -1 ? true : false;
    }

    private boolean isLocationUpdate(final Intent intent)
    {
        return LocationResult.hasResult(intent);
    }

    /**
     * Logs any general error with location or geofencing update/events
     *
     * @param intent a Location Services Intent
     */
    private void logError(final Intent intent) {

        // The availability check and the geofence error check are independent, so one intent can
        // log both warnings.
        if (LocationAvailability.hasLocationAvailability(intent)) {
            LocationAvailability locationAvailability = LocationAvailability.extractLocationAvailability(intent);

            if (!locationAvailability.isLocationAvailable()) {
                logger.log(Logger.LogLevel.WARN, "Location update indicates location unavailable. This could be do to a lossin permission, or poor network connectivity.");
            }
        }

        final GeofencingEvent geofencingEventModel = GeofencingEvent.fromIntent(intent);
        if (geofencingEventModel.hasError()) {
            logGeofenceError(geofencingEventModel.getErrorCode());
        }
    }

    /**
     * Logs any Geofencing-specific error code
     *
     * @param errorCode Integer representing the error code sent by Location Services
     */
    private void logGeofenceError(final int errorCode) {
        String error;
        // Unrecognized codes are still logged, with a generic message, so no geofence error is
        // dropped silently.
        switch(errorCode) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                error = "Geofence: Geofence not available";
                break;

            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                error = "Geofence: Too many geofences";
                break;

            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                error = "Geofence: Too many pending intents";
                break;

            default:
                error = "Geofence: Unknown error";
                break;
        }

        logger.log(Logger.LogLevel.WARN, error);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // Any exception from parsing or handling the intent is caught and logged here, so it never
        // leaves onReceive.
        try {
            // A null intent is ignored without any log.
            if (intent != null) {
                // Location results are checked first, so an intent carrying both a result and a
                // transition is handled only as a location update. Only intents that are neither
                // reach logError.
                if (isLocationUpdate(intent)) {
                    handleLocationUpdate(intent);
                } else if (isGeofencingEvent(intent)) {
                    handleGeofencingEvent(intent);
                } else {
                    logError(intent);
                }
            }
        } catch (Exception e) {
            logger.log(Logger.LogLevel.WARN, "Something went wrong with a geofence transition or location update", e);
        }
    }
}
