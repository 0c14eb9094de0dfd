/*
 * Collects live-logging events in a local "live_monitor_logs" table and uploads them in batches
 * while a remote logging session is active. Public entry points and the manifest, location and
 * geofence callbacks only post messages, and handleMessageExtended does the work on the handler's
 * looper, where the session fields, the state snapshot and the table are updated. A session starts
 * with a pairing request followed by confirmation polls, until the pairing completion block posts
 * MESSAGE_START_LOGGING with an expiration and session id; a manifest carrying both live-logging
 * keys posts the same message. Uploads run only while a session id is set and the expiration lies
 * ahead. Each upload response becomes a front-of-queue message that deletes sent rows, stores the
 * next sequence token, retries or shuts the session down.
 */
package com.localytics.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.app.NotificationManagerCompat;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manifest and location callbacks are turned into queued messages, so the changes they cause are
 * made in handleMessageExtended on the handler's looper.
 */
public class LoggingHandler extends BaseHandler implements ManifestListener, LocationListener
{
    /**
     * 10^6 bytes, the base of the per-upload byte budget.
     */
    private static final long ONE_MB = 1000000L;
    /**
     * 256 × 1024 bytes, the base of the per-event size limit.
     */
    private static final long TWO_FIFTY_SIX_KiB = 262144L;
    /**
     * Evaluates to 235929.6 bytes, so _addLogEventToQueue drops any serialized event of 235930
     * bytes or more.
     */
    private static final double MAX_DATA_PER_EVENT = TWO_FIFTY_SIX_KiB * 0.9;  // 0.9 for a 10% headroom
    /**
     * Evaluates to 900000 bytes; _getDataToUpload stops adding rows once the running UTF-8 byte
     * total reaches it.
     */
    private static final double MAX_DATA_PER_UPLOAD = ONE_MB * 0.9;  // 0.9 for a 10% headroom
    /**
     * Cap on events in one upload body, enforced in the loop condition of _getDataToUpload.
     */
    private static final int MAX_EVENTS_PER_UPLOAD = 1000;
    /**
     * Message codes handled in handleMessageExtended; any other code falls through to the base
     * handler, so these must not clash with codes it uses.
     */
    private static final int MESSAGE_START_LOGGING = 600;
    private static final int MESSAGE_LOG_EVENT = 601;
    private static final int MESSAGE_STATE_CHANGE = 602;
    private static final int MESSAGE_INITIATE_PAIRING = 603;
    private static final int MESSAGE_POLL_FOR_LOGGING_CONFIRMATION = 604;
    private static final int MESSAGE_REGION_MONITORING_CHANGED = 605;
    private static final int MESSAGE_SHUTDOWN_LOGGING = 606;
    private static final int MESSAGE_RETRY_WITHOUT_SEQUENCE_TOKEN = 607;
    private static final int MESSAGE_HANDLE_LOG_UPLOAD_RESPONSE = 608;
    static final String CUSTOMER_ID_KEY = "customer_id";
    static final String IDENTIFIER_KEY = "identifiers";
    static final String CUSTOM_DIM_KEY = "custom_dimensions";
    static final String PUSH_TOKEN_KEY = "push_token";
    static final String NOTIFICATION_DISABLED_KEY = "notifications_disabled";
    static final String IN_APP_CAMPAIGNS_DOWNLOADED = "inapp_campaigns_on_device";
    static final String INBOX_CAMPAIGNS_DOWNLOADED = "inbox_campaigns_on_device";
    static final String PLACES_CAMPAIGNS_DOWNLOADED = "places_campaigns_on_device";
    static final String GEOFENCE_S3_URL = "places_geofences_url";
    private static final String NOTIFICATION_PERMISSION_KEY = "notification_permission_granted";
    private static final String LOCATION_PERMISSION_KEY = "location_permission_granted";
    private static final String CURRENT_LOCATION_LAT_KEY = "lat";
    private static final String CURRENT_LOCATION_LONG_KEY = "lng";
    private static final String CURRENT_REGIONS_MONITORED = "monitored_places_regions";
    private static final String LOGUANA_SESSION_ID_KEY = "live_logging_session_id";
    private static final String LOGUANA_DURATION_KEY = "live_logging_duration_millis";
    /**
     * Keys copied from state into each state event; the JSONObject copy constructor skips keys not
     * yet present, so a partly filled snapshot still produces an event.
     */
    private static final String[] STATE_KEYS = new String[] {IDENTIFIER_KEY, CUSTOM_DIM_KEY, CUSTOMER_ID_KEY, PUSH_TOKEN_KEY, NOTIFICATION_DISABLED_KEY, NOTIFICATION_PERMISSION_KEY, LOCATION_PERMISSION_KEY, CURRENT_LOCATION_LAT_KEY, CURRENT_LOCATION_LONG_KEY, CURRENT_REGIONS_MONITORED, PLACES_CAMPAIGNS_DOWNLOADED, IN_APP_CAMPAIGNS_DOWNLOADED, INBOX_CAMPAIGNS_DOWNLOADED, GEOFENCE_S3_URL};
    /**
     * Sends pairing and confirmation requests; their results come back through the consumer built
     * by getCompletionBlock.
     */
    private final LoguanaPairingConnection pairingConnection;
    /**
     * Epoch milliseconds after which the session counts as expired; -1 before any session, so
     * _expired is true until MESSAGE_START_LOGGING sets it.
     */
    private long expiration;
    /**
     * Token taken from the last successful upload's "state" field and sent back as "state" in the
     * next body; empty or null means the field is left out.
     */
    private String sequenceToken;
    /**
     * Id of the active session; _upload needs it non-empty, and _shutdownLogging sets it to null.
     */
    private String sessionId;
    /**
     * Unique ids of monitored regions, kept in a set so repeated additions add no duplicates;
     * reported as an array under CURRENT_REGIONS_MONITORED.
     */
    private final Set<String> currentlyMonitoredGeofences;
    /**
     * Accumulated snapshot of SDK state; each update merges into it and then the whole snapshot is
     * written out as a state event.
     */
    private final JSONObject state;
    /**
     * Count of consecutive retryable pairing failures; cleared on any success and when retries are
     * given up.
     */
    private int numberOfPairingRetries;

    LoggingHandler(final LocalyticsDelegate localyticsDelegate, final Looper looper, final Logger logger)
    {
        //noinspection ConstantConditions
        super(localyticsDelegate, looper, logger, "Logging", true, 0);
        // An empty session id keeps _upload closed, and an empty token keeps "state" out of the
        // first body until a session starts.
        sequenceToken = "";
        sessionId = "";
        state = new JSONObject();
        expiration = -1;
        currentlyMonitoredGeofences = new HashSet<>();
        numberOfPairingRetries = 0;
        // The completion block reads this handler's fields when a pairing response arrives and
        // posts the next step back to this handler.
        pairingConnection = new LoguanaPairingConnection(localyticsDelegate, this, logger, getCompletionBlock());
    }

    @WorkerThread
    private void _addLogEventToQueue(final JSONObject event)
    {
        // Size is measured in UTF-8 bytes rather than characters, so multi-byte text counts in
        // full toward the limit.
        final String jsonString = JSONObjectInstrumentation.toString(event);
        final byte[] messageBody = jsonString.getBytes(StandardCharsets.UTF_8);
        // Oversized events are dropped with a warning instead of being stored, which also keeps
        // every row well below the per-upload budget used in _getDataToUpload.
        if (messageBody.length >= MAX_DATA_PER_EVENT)
        {
            logger.log(Logger.LogLevel.WARN, "Log events was greater than 256 KiB, dropping");
            return;
        }
        final ContentValues cv = new ContentValues();
        // Each event becomes one row whose "log" column holds the JSON text; rows are later read
        // in ascending _id order, which sets the upload order.
        cv.put("log", JSONObjectInstrumentation.toString(event));
        provider.insert("live_monitor_logs", cv);
    }

    @WorkerThread
    private boolean _expired()
    {
        // Expired once the current time passes expiration: expiration 1000 with now 1001 gives
        // true, while equal values give false.
        final boolean isExpired = expiration < localyticsDelegate.getCurrentTimeMillis();
        if (isExpired)
        {
            // Expiry shuts the session down as a side effect, so a caller that only checks it also
            // clears the table and the session fields.
            _shutdownLogging();
        }

        return isExpired;
    }

    @WorkerThread
    private void _generateIntegrationEvent() throws JSONException
    {
        // This serves to provide information on which Localytics configuration options were used
        final Context context = localyticsDelegate.getAppContext();
        // Builds
        // {"message":{"type":"integration","metadata":{"integration":{...},"device_info":{...}}},"timestamp":...},
        // the same envelope shape that log and state events use.
        final JSONObject metadata = new JSONObject();
        final JSONObject message = new JSONObject();

        message.put("type", "integration");

        final JSONObject integration = new JSONObject();

        integration.put("localytics_options", LocalyticsConfiguration.reportIntegration());
        integration.put("sdk_version", Constants.LOCALYTICS_CLIENT_LIBRARY_VERSION);

        integration.put("automatic_integration", localyticsDelegate.isAutoIntegrate());

        integration.put("analytics_listener_mplemented", localyticsDelegate.isAnalyticsListenerImplemented());
        integration.put("messaging_listener_implemented", MessagingListenerBroker.getInstance().isMessgingListenerImplemented());
        integration.put("location_listener_implemented", localyticsDelegate.isLocationListenerImplemented());
        integration.put("cta_listener_implemented", MessagingListenerBroker.getInstance().isCTAListenerImplemented());

        final JSONObject inApp = new JSONObject();
        inApp.put("adid_appended_to_inapp", Constants.APPEND_ADID_TO_INAPP);
        // Only LEFT maps to "left"; every other dismiss-button location is reported as "right".
        inApp.put("inapp_dismiss_button_position", localyticsDelegate.getInAppDismissButtonLocation() == Localytics.InAppMessageDismissButtonLocation.LEFT ? "left" : "right");
        integration.put("in_app", inApp);

        final JSONObject inbox = new JSONObject();
        inbox.put("adid_appended_to_inbox", Constants.APPEND_ADID_TO_INBOX);
        integration.put("inbox", inbox);

        final JSONObject push = new JSONObject();
        push.put("has_fcm", PlayServicesUtils.isFCMAvailable());
        // Read once and written into both the push and places sections, so the two report the same
        // value.
        final boolean isPushDisabled = localyticsDelegate.areNotificationsDisabled();
        push.put("notifications_disabled", isPushDisabled);
        push.put("push_token", localyticsDelegate.getPushRegistrationId());

        push.put("push_tracking_activity_in_manifest", ManifestUtil.isActivityInManifest(context, "com.localytics.android.PushTrackingActivity", logger));

        push.put("has_localytics_firebase_token_service", ManifestUtil.isServiceInManifest(context, "com.localytics.android.FirebaseTokenService", logger));
        push.put("has_localytics_firebase_token_service_extended", ManifestUtil.isServiceSubclassedInManifest(context, "com.localytics.android.FirebaseTokenService", logger));

        push.put("has_firebase_token_service", ManifestUtil.isServiceInManifest(context, "com.google.firebase.iid.FirebaseInstanceIdService", logger));
        push.put("has_firebase_token_service_extended", ManifestUtil.isServiceSubclassedInManifest(context, "com.google.firebase.iid.FirebaseInstanceIdService", logger));

        push.put("has_localytics_firebase_messaging_service", ManifestUtil.isServiceInManifest(context, "com.localytics.android.FirebaseService", logger));
        push.put("has_localytics_firebase_messaging_service_extended", ManifestUtil.isServiceSubclassedInManifest(context, "com.localytics.android.FirebaseService", logger));

        push.put("has_firebase_messaging_service", ManifestUtil.isServiceInManifest(context, "com.google.firebase.messaging.FirebaseMessagingService", logger));
        push.put("has_firebase_messaging_service_extended", ManifestUtil.isServiceSubclassedInManifest(context, "com.google.firebase.messaging.FirebaseMessagingService", logger));

        integration.put("push", push);

        final JSONObject places = new JSONObject();
        places.put("has_gcm", PlayServicesUtils.isGCMAvailable());
        places.put("has_location", PlayServicesUtils.isFCMAvailable());
        places.put("notifications_disabled", isPushDisabled);

        places.put("has_location_update_receiver", ManifestUtil.isReceiverInManifest(context, "com.localytics.android.LocationUpdateReceiver", logger));
        places.put("has_location_update_receiver_extended", ManifestUtil.isReceiverSubclassedInManifest(context, "com.localytics.android.LocationUpdateReceiver", logger));

        integration.put("places", places);

        metadata.put("integration", integration);

        metadata.put("device_info", _getDeviceInfoJson(context));

        message.put("metadata", metadata);

        final JSONObject event = new JSONObject();
        event.put("message", message);
        // The timestamp is taken when the event is built, not when it is uploaded.
        event.put("timestamp", localyticsDelegate.getCurrentTimeMillis());

        _addLogEventToQueue(event);
    }

    @WorkerThread
    private void _generateLogEvent(final String value) throws JSONException
    {
        final JSONObject event = new JSONObject();
        // The string must be JSON object text; it is parsed and nested as "message", and a parse
        // failure propagates as JSONException out of handleMessageExtended.
        event.put("message", JSONObjectInstrumentation.init(value));
        event.put("timestamp", localyticsDelegate.getCurrentTimeMillis());

        _addLogEventToQueue(event);
    }

    @WorkerThread
    private Pair<Integer, String> _generateMessageBody()
    {
        try
        {
            /*
             {
                "state":"1234567",
                "events": [{...}]
            }
             */
            final JSONObject body = new JSONObject();
            // TextUtils.isEmpty covers both the empty starting value and the null set by shutdown,
            // a failed upload or a 409 response, so "state" is left out in each of these cases.
            if (!TextUtils.isEmpty(sequenceToken))
            {
                body.put("state", sequenceToken);
            }
            // The pair's first value is the highest _id in the batch; it later decides which rows
            // are deleted once the server accepts the batch.
            final Pair<Integer, JSONArray> dataToUpload = _getDataToUpload();
            body.put("events", dataToUpload.second);
            return new Pair<>(dataToUpload.first, JSONObjectInstrumentation.toString(body));
        }
        catch (final JSONException e)
        {
            logger.log(Logger.LogLevel.ERROR, "Failed to generate message body for loguana request", e);
        }

        // A (0, "") result tells _getUploadThread there is nothing to send.
        return new Pair<>(0, "");
    }

    @WorkerThread
    private void _generateStateEvent() throws JSONException
    {
        // Wraps the current state snapshot as a "state" event
        final JSONObject message = new JSONObject();
        message.put("type", "state");
        message.put("metadata", new JSONObject(state, STATE_KEYS));

        final JSONObject event = new JSONObject();
        event.put("message", message);
        event.put("timestamp", localyticsDelegate.getCurrentTimeMillis());

        _addLogEventToQueue(event);
    }

    @WorkerThread
    private Pair<Integer, JSONArray> _getDataToUpload()
    {
        // Rows are read oldest first, so a batch is always a prefix of the table by _id, which
        // lets _deleteUploadedData remove it with a single "_id <=" bound.
        try (final Cursor loggingDataCursor = provider.query("live_monitor_logs", null, null, null, "_id ASC"))
        {
            final JSONArray data = new JSONArray();
            // Stays -1 when no row is added, for example on an empty table; _getUploadThread
            // treats any value of 0 or less as nothing to upload.
            Integer maxRow = -1;
            int totalBytes = 0;
            // Stops at 1000 events even when more rows remain; the leftover rows go out in the
            // follow-up upload started from MESSAGE_HANDLE_LOG_UPLOAD_RESPONSE.
            while (loggingDataCursor.moveToNext() && data.length() < MAX_EVENTS_PER_UPLOAD)
            {
                final String row = loggingDataCursor.getString(loggingDataCursor.getColumnIndexOrThrow("log"));
                byte[] messageBody = row.getBytes(StandardCharsets.UTF_8);
                // The current row is counted before the check, so the row that would cross the
                // budget waits for the next batch. With rows of 200000 bytes, four rows total
                // 800000; the fifth brings the total to 1000000, which is at least 900000, so four
                // rows are sent and maxRow is the fourth row's _id.
                totalBytes += messageBody.length;
                if (totalBytes >= MAX_DATA_PER_UPLOAD)
                {
                    break;
                }
                // maxRow only advances after the row passes the budget check, so it always equals
                // the _id of the last row actually added.
                maxRow = loggingDataCursor.getInt(loggingDataCursor.getColumnIndexOrThrow("_id"));
                data.put(JSONObjectInstrumentation.init(row));
            }

            return new Pair<Integer, JSONArray>(maxRow, data);
        }
        catch (final Exception e)
        {
            logger.log(Logger.LogLevel.ERROR, "Exception while getting data to upload", e);
            // Any read or parse failure yields an empty batch with row 0, so this attempt sends
            // nothing rather than partial data.
            return new Pair<>(0, new JSONArray());
        }
    }

    // Collects device, network and notification channel details
    @WorkerThread
    private JSONObject _getDeviceInfoJson(@NonNull final Context context) throws JSONException
    {
        final JSONObject deviceInfoJsonObject = new JSONObject();

        deviceInfoJsonObject.put("install_id", localyticsDelegate.getInstallationId());
        deviceInfoJsonObject.put("manufacturer", DatapointHelper.getManufacturer());
        deviceInfoJsonObject.put("os_version", Build.VERSION.RELEASE);
        deviceInfoJsonObject.put("model", Build.MODEL);
        deviceInfoJsonObject.put("app_version", DatapointHelper.getAppVersion(context));
        deviceInfoJsonObject.put("device_platform", "Android");
        deviceInfoJsonObject.put("language", Locale.getDefault().getLanguage());
        deviceInfoJsonObject.put("package_name", context.getPackageName());
        deviceInfoJsonObject.put("android_id", DatapointHelper.getAndroidIdOrNull(context));
        final DatapointHelper.AdvertisingInfo advertisingInfo = DatapointHelper.getAdvertisingInfo(context);
        // When no advertising info is available, neither advertising key is written.
        if (advertisingInfo != null)
        {
            deviceInfoJsonObject.put("limit_ad_tracking", advertisingInfo.limitAdTracking);
            // The advertising id is only included when limitAdTracking is false.
            if (!advertisingInfo.limitAdTracking)
            {
                deviceInfoJsonObject.put("advertising_id", advertisingInfo.id);
            }
        }
        deviceInfoJsonObject.put("facebook_attribution", DatapointHelper.getFBAttribution(context));
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Carrier and network fields are only written when a telephony service exists; otherwise
        // all four keys are absent.
        if (telephonyManager != null)
        {
            deviceInfoJsonObject.put("network_country", telephonyManager.getNetworkCountryIso());
            deviceInfoJsonObject.put("network_sim_country", telephonyManager.getSimCountryIso());
            deviceInfoJsonObject.put("network_carrier", telephonyManager.getNetworkOperatorName());
            deviceInfoJsonObject.put("network_type", DatapointHelper.getNetworkType(telephonyManager, context));
        }
        deviceInfoJsonObject.put("tzid", TimeZone.getDefault().getID());

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
        {
            // Notification channels exist from API 26 (Android O) on, so older devices get no
            // "notification_channels" key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                final JSONArray notificationChannelsArray = new JSONArray();
                for (final NotificationChannel notificationChannel : notificationManager.getNotificationChannels())
                {
                    final JSONObject channelJson = new JSONObject();
                    channelJson.put("id", notificationChannel.getId());
                    channelJson.put("name", notificationChannel.getName());
                    channelJson.put("description", notificationChannel.getDescription());
                    channelJson.put("group", notificationChannel.getGroup());
                    channelJson.put("importance", notificationChannel.getImportance());
                    channelJson.put("lockscreen_visibility", notificationChannel.getLockscreenVisibility());
                    channelJson.put("vibrate", notificationChannel.shouldVibrate());
                    channelJson.put("bypass_dnd", notificationChannel.canBypassDnd());
                    channelJson.put("badge", notificationChannel.canShowBadge());
                    channelJson.put("lights", notificationChannel.shouldShowLights());
                    notificationChannelsArray.put(channelJson);
                }
                deviceInfoJsonObject.put("notification_channels", notificationChannelsArray);
            }
        }

        return deviceInfoJsonObject;
    }

    @WorkerThread
    private void _shutdownLogging()
    {
        Logger.disableLiveLogging();
        // Drops log events still waiting in the queue, so they are not stored after the table is
        // cleared.
        removeMessages(MESSAGE_LOG_EVENT);
        // A null session id closes the _upload gate, and a null token makes the next session's
        // first body leave out "state".
        sequenceToken = null;
        sessionId = null;
        // Removes every stored row, including unsent log, integration and state events.
        provider.remove("live_monitor_logs", null, null);
        provider.vacuumIfNecessary();
        // With expiration set to now, a later _expired check returns true as soon as the clock
        // moves past this moment.
        expiration = localyticsDelegate.getCurrentTimeMillis();
    }

    @WorkerThread
    private void _updateState(final Map<String, Object> stateToUpdate)
    {
        try
        {
            final Context context = localyticsDelegate.getAppContext();

            // Only keys present in the map are merged, so an update that carries one key leaves
            // the rest of the snapshot as it was.
            if (stateToUpdate.containsKey(IDENTIFIER_KEY))
            {
                @SuppressWarnings("unchecked") final Map<String, String> identifiers = (Map<String, String>) stateToUpdate.get(IDENTIFIER_KEY);
                state.put(IDENTIFIER_KEY, new JSONObject(identifiers));
            }

            if (stateToUpdate.containsKey(CUSTOM_DIM_KEY))
            {
                // Integer dimension indices become string keys, so {0:"gold", 3:"us"} becomes
                // {"0":"gold","3":"us"}; the whole dimensions object is replaced rather than
                // merged.
                @SuppressWarnings("unchecked") final Map<Integer, String> customDimensions = (Map<Integer, String>) stateToUpdate.get(CUSTOM_DIM_KEY);
                final JSONObject newDimensions = new JSONObject();
                for (final Map.Entry<Integer, String> entry : customDimensions.entrySet())
                {
                    final String dimensionKey = entry.getKey().toString();
                    final String value = entry.getValue();
                    newDimensions.put(dimensionKey, value);
                }
                state.put(CUSTOM_DIM_KEY, newDimensions);
            }

            if (stateToUpdate.containsKey(CUSTOMER_ID_KEY))
            {
                state.put(CUSTOMER_ID_KEY, stateToUpdate.get(CUSTOMER_ID_KEY));
            }

            if (stateToUpdate.containsKey(PUSH_TOKEN_KEY))
            {
                state.put(PUSH_TOKEN_KEY, stateToUpdate.get(PUSH_TOKEN_KEY));
            }

            if (stateToUpdate.containsKey(NOTIFICATION_DISABLED_KEY))
            {
                state.put(NOTIFICATION_DISABLED_KEY, stateToUpdate.get(NOTIFICATION_DISABLED_KEY));
            }

            if (stateToUpdate.containsKey(CURRENT_LOCATION_LAT_KEY))
            {
                state.put(CURRENT_LOCATION_LAT_KEY, stateToUpdate.get(CURRENT_LOCATION_LAT_KEY));
            }

            if (stateToUpdate.containsKey(CURRENT_LOCATION_LONG_KEY))
            {
                state.put(CURRENT_LOCATION_LONG_KEY, stateToUpdate.get(CURRENT_LOCATION_LONG_KEY));
            }

            // Each campaign id list replaces the previous array for its key.
            if (stateToUpdate.containsKey(IN_APP_CAMPAIGNS_DOWNLOADED))
            {
                @SuppressWarnings("unchecked")
                final List<String> campaignIds = (List<String>) stateToUpdate.get(IN_APP_CAMPAIGNS_DOWNLOADED);
                state.put(IN_APP_CAMPAIGNS_DOWNLOADED, new JSONArray(campaignIds));
            }

            if (stateToUpdate.containsKey(INBOX_CAMPAIGNS_DOWNLOADED))
            {
                @SuppressWarnings("unchecked")
                final List<String> campaignIds = (List<String>) stateToUpdate.get(INBOX_CAMPAIGNS_DOWNLOADED);
                state.put(INBOX_CAMPAIGNS_DOWNLOADED, new JSONArray(campaignIds));
            }

            if (stateToUpdate.containsKey(PLACES_CAMPAIGNS_DOWNLOADED))
            {
                @SuppressWarnings("unchecked")
                final List<String> campaignIds = (List<String>) stateToUpdate.get(PLACES_CAMPAIGNS_DOWNLOADED);
                state.put(PLACES_CAMPAIGNS_DOWNLOADED, new JSONArray(campaignIds));
            }

            if (stateToUpdate.containsKey(GEOFENCE_S3_URL))
            {
                state.put(GEOFENCE_S3_URL, stateToUpdate.get(GEOFENCE_S3_URL));
            }

            // Permission flags are read again on every update, whatever keys the change carried,
            // so each state event shows the current permissions.
            final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            final boolean notificationPermission = notificationManagerCompat.areNotificationsEnabled();
            state.put(NOTIFICATION_PERMISSION_KEY, notificationPermission);

            final boolean locationPermission = DatapointHelper.isLocationPermissionGranted(context);
            state.put(LOCATION_PERMISSION_KEY, locationPermission);

            // A full snapshot is written after every merge, even when no value changed.
            _generateStateEvent();
        }
        catch (final Exception e)
        {
            // A value of the wrong type under a key throws here; keys merged before it stay in
            // state, but no state event is written for this update.
            logger.log(Logger.LogLevel.ERROR, "Failed to populate state object", e);
        }
    }

    @SuppressWarnings("Convert2Diamond")
    @NonNull
    private LocalyticsConsumer<LoguanaPairingConnection.RequestResponse> getCompletionBlock()
    {
        // Turns each pairing response into the next step: a poll after initiation, repeated polls
        // while the server asks for a retry, then a start or a shutdown.
        return new LocalyticsConsumer<LoguanaPairingConnection.RequestResponse>()
        {
            @Override
            public void consume(@NonNull final LoguanaPairingConnection.RequestResponse requestResponse)
            {
                try
                {
                    if (requestResponse.isSuccess())
                    {
                        // Any success clears the failure count, so a later failure again gets
                        // three retries.
                        numberOfPairingRetries = 0;
                        if (requestResponse.wasInitiationRequest())
                        {
                            // A successful initiation is followed at once by a confirmation poll
                            // with the returned session id.
                            queueMessage(obtainMessage(MESSAGE_POLL_FOR_LOGGING_CONFIRMATION, requestResponse.getSessionId()));
                        }
                        else
                        {
                            if (requestResponse.shouldRetry())
                            {
                                // While confirmation is pending, the poll repeats every 2 seconds;
                                // no retry limit is applied on this path.
                                queueMessageDelayed(obtainMessage(MESSAGE_POLL_FOR_LOGGING_CONFIRMATION, requestResponse.getSessionId()), TimeUnit.SECONDS.toMillis(2));
                            }
                            else
                            {
                                // A confirmed session whose expiration has already passed is shut
                                // down instead of started.
                                if (requestResponse.getExpiration() > localyticsDelegate.getCurrentTimeMillis())
                                {
                                    queueMessage(obtainMessage(MESSAGE_START_LOGGING, new Object[] {requestResponse.getExpiration(), requestResponse.getSessionId()}));
                                }
                                else
                                {
                                    queueMessage(obtainMessage(MESSAGE_SHUTDOWN_LOGGING));
                                }
                            }
                        }
                    }
                    else
                    {
                        if (requestResponse.shouldRetry())
                        {
                            // The post-increment compares the old count, giving three delayed
                            // retries at 10, 20 and 30 seconds (new count 1, 2, 3 times 10000 ms);
                            // the fourth retryable failure clears the count and stops without
                            // posting a shutdown.
                            if (numberOfPairingRetries++ < 3)
                            {
                                // The retry repeats whichever request failed, either the
                                // initiation or the confirmation poll.
                                queueMessageDelayed(obtainMessage(requestResponse.wasInitiationRequest() ? MESSAGE_INITIATE_PAIRING : MESSAGE_POLL_FOR_LOGGING_CONFIRMATION, requestResponse.getSessionId()),
                                        numberOfPairingRetries * 10000L);
                            }
                            else
                            {
                                numberOfPairingRetries = 0;
                            }
                        }
                        else
                        {
                            // A failure the server marks as not retryable ends any session.
                            numberOfPairingRetries = 0;
                            queueMessage(obtainMessage(MESSAGE_SHUTDOWN_LOGGING));
                        }
                    }
                }
                catch (final Exception e)
                {
                    logger.log(Logger.LogLevel.ERROR, "Failed to interpret live logging pairing response", e);
                }
            }
        };
    }

    @SuppressWarnings("Convert2Diamond")
    @NonNull
    private LocalyticsConsumer<LoggingUploader.RequestResponse> getLogUploadCompletion()
    {
        return new LocalyticsConsumer<LoggingUploader.RequestResponse>()
        {
            @Override
            public void consume(@NonNull final LoggingUploader.RequestResponse response)
            {
                try
                {
                    // Each status code maps to a front-of-queue message, so upload handling runs
                    // before log events already waiting in the queue.
                    final int statusCode = response.getStatusCode();
                    // 429 and 5xx responses are retried through the base handler's retry count.
                    if (statusCode == 429)
                    {
                        retryUpload();
                    }
                    else if (statusCode == 403)
                    {
                        // 403 ends the session.
                        queueMessageAtFrontOfQueue(obtainMessage(MESSAGE_SHUTDOWN_LOGGING));
                    }
                    else if (statusCode == 409)
                    {
                        // After a 409 the upload is repeated without the sequence token, because
                        // that message clears the token before uploading again.
                        queueMessageAtFrontOfQueue(obtainMessage(MESSAGE_RETRY_WITHOUT_SEQUENCE_TOKEN));
                    }
                    else if (statusCode == 400)
                    {
                        // A 400 still deletes the batch's rows, and the null response clears the
                        // sequence token; the rejected events are not sent again.
                        queueMessageAtFrontOfQueue(obtainMessage(MESSAGE_HANDLE_LOG_UPLOAD_RESPONSE, new Object[] {null, response.getRowsToDelete()}));
                    }
                    else if (statusCode > 400 && statusCode <= 499)
                    {
                        // The remaining 4xx codes (401 to 499 other than 403 and 409, which are
                        // checked first) end the session.
                        queueMessageAtFrontOfQueue(obtainMessage(MESSAGE_SHUTDOWN_LOGGING));
                    }
                    else if (statusCode >= 500 && statusCode <= 599)
                    {
                        retryUpload();
                    }
                    else
                    {
                        // Every other code, including 2xx and anything below 400, is handled as a
                        // success.
                        logger.log(Logger.LogLevel.INFO, String.format("Successfully uploaded %s rows of data on the %s silo", response.getRowsToDelete(), siloName.toLowerCase()));
                        queueMessageAtFrontOfQueue(obtainMessage(MESSAGE_HANDLE_LOG_UPLOAD_RESPONSE, new Object[] {response.getResponseString(), response.getRowsToDelete()}));
                    }
                }
                catch (final Exception e)
                {
                    logger.log(Logger.LogLevel.ERROR, "Failed to parse log upload response", e);
                    // Any failure while reading the response ends the session.
                    queueMessageAtFrontOfQueue(obtainMessage(MESSAGE_SHUTDOWN_LOGGING));
                }
            }
        };
    }

    private void retryUpload()
    {
        // Once the base handler's retry count passes its maximum, upload parameters are reset
        // instead of retrying; the rows stay in the table for a later attempt.
        if (numberOfRetries > maxNumberOfUploadRetries)
        {
            _resetUploadParameters();
        }
        else
        {
            _retryUpload();
        }
    }

    @Override
    @WorkerThread
    protected void _deleteUploadedData(final int rowToDeleteUpTo)
    {
        // Deletes the uploaded prefix by an _id bound, so 57 removes every row with _id up to 57
        // and leaves newer rows queued.
        final String where = "_id <= " + rowToDeleteUpTo;
        provider.remove("live_monitor_logs", where, null);
    }

    @Override
    @WorkerThread
    protected int _getMaxRowToUpload()
    {
        int maxRow = 0;
        final String[] columns = { "_id" };
        try (final Cursor query = provider.query("live_monitor_logs", columns, null, null, "_id ASC"))
        {
            // In ascending order the last row holds the highest _id; an empty table or a query
            // failure leaves the result at 0.
            if (query.moveToLast())
            {
                maxRow = query.getInt(query.getColumnIndexOrThrow("_id"));
            }
        }
        catch (final Exception e)
        {
            logger.log(Logger.LogLevel.ERROR, "Exception while getting max row to upload", e);
        }

        return maxRow;
    }

    @Override
    @WorkerThread
    protected UploadThread _getUploadThread()
    {
        final Pair<Integer, String> messageBody = _generateMessageBody();
        // A first value of 0 or less means no row fit or reading failed, so the upload flag is
        // cleared, parameters are reset and no thread is returned.
        if (messageBody.first > 0)
        {
            // The uploader gets the session id, the body and the highest row id in the batch, and
            // reports back through getLogUploadCompletion.
            return new LoggingUploader(localyticsDelegate, sessionId, messageBody, this, logger, getLogUploadCompletion());
        }
        else
        {
            isUploading = false;
            _resetUploadParameters();
        }

        return null;
    }

    @Override
    void _init()
    {
        // The provider is created only when none is set, named after the lowercased silo name.
        if (this.provider == null)
        {
            this.provider = new LoggingProvider(localyticsDelegate, siloName.toLowerCase(), logger);
        }

        try
        {
            // Seeds the snapshot from the analytics silo; through _updateState this also writes a
            // first state event to the table.
            _updateState(localyticsDelegate.getAnalyticsState().get());
        }
        catch (final Exception e)
        {
            logger.log(Logger.LogLevel.ERROR, "Failed to retrieve initial state object from Analytics Silo", e);
        }
    }

    @Override
    @WorkerThread
    protected void _onUploadCompleted(final boolean success, @Nullable final String response)
    {
        try
        {
            // The server's "state" field becomes the next sequence token; optString returns null
            // when the field is missing, so the next body leaves out "state".
            if (success && response != null)
            {
                sequenceToken = JSONObjectInstrumentation.init(response).optString("state", null);
            }
            else
            {
                sequenceToken = null;
            }

            provider.vacuumIfNecessary();
        }
        catch (final Exception e)
        {
            logger.log(Logger.LogLevel.WARN, "Failed to save loguana sequence token", e);
        }
    }

    @Override
    @WorkerThread
    void _upload(final boolean isOkToUploadImmediately, final int numberOfItemsToUpload)
    {
        // An upload needs more than 500 ms since the last completed interval upload and a session
        // id; _expired is checked last because it shuts the session down as a side effect.
        if (localyticsDelegate.getCurrentTimeMillis() - lastCompletedIntervalUploadTime > 500L && !TextUtils.isEmpty(sessionId) && !_expired())
        {
            super._upload(isOkToUploadImmediately, numberOfItemsToUpload);
        }
    }

    @WorkerThread
    @Override
    void handleMessageExtended(final Message msg) throws Exception
    {
        switch (msg.what)
        {
            case MESSAGE_START_LOGGING:
                // obj is {Long expiration, String sessionId}, built by getCompletionBlock or
                // localyticsDidDownloadManifest; the (long) cast unboxes the Long.
                final Object[] data = (Object[]) msg.obj;
                expiration = (long) data[0];
                sessionId = (String) data[1];

                // The integration event is stored before the first upload attempt of the session.
                _generateIntegrationEvent();

                _upload(false);
                break;
            case MESSAGE_INITIATE_PAIRING:
                final String source = (String) msg.obj;
                // A null source leaves the connection's current source unchanged.
                if (source != null)
                {
                    pairingConnection.setSource(source);
                }
                final JSONObject deviceIdJson = new JSONObject();
                deviceIdJson.put("device_info", _getDeviceInfoJson(localyticsDelegate.getAppContext()));
                deviceIdJson.put("customer_id", localyticsDelegate.getCustomerIdFuture().get());
                deviceIdJson.put("sdk_version", Constants.LOCALYTICS_CLIENT_LIBRARY_VERSION);
                pairingConnection.pair(true, null, deviceIdJson);
                break;
            case MESSAGE_POLL_FOR_LOGGING_CONFIRMATION:
                // Polls with the session id returned by the initiation request.
                pairingConnection.pair(false, (String) msg.obj, null);
                break;
            case MESSAGE_LOG_EVENT:
                _generateLogEvent((String) msg.obj);
                // The event is stored even when no session is active; _upload then does nothing,
                // and the row waits for a session or is removed by the next shutdown.
                _upload(false);
                break;
            case MESSAGE_STATE_CHANGE:
                // Location updates arrive here as a map holding only the lat and lng keys.
                _updateState((Map<String, Object>) msg.obj);
                break;
            case MESSAGE_SHUTDOWN_LOGGING:
                _shutdownLogging();
                // After the session is cleared, the base handler's upload parameters are reset as
                // well.
                _resetUploadParameters();
                break;
            case MESSAGE_REGION_MONITORING_CHANGED:
                final List<Region> addedRegions = ((List<Region>) ((Object[]) msg.obj)[0]);
                final List<Region> removedRegions = ((List<Region>) ((Object[]) msg.obj)[1]);

                // Removals are applied before additions, so a region listed in both lists ends up
                // monitored.
                for (final Region region : removedRegions)
                {
                    currentlyMonitoredGeofences.remove(region.getUniqueId());
                }

                for (final Region region : addedRegions)
                {
                    currentlyMonitoredGeofences.add(region.getUniqueId());
                }

                // The whole set is written again, replacing the previous array in state.
                state.put(CURRENT_REGIONS_MONITORED, new JSONArray(currentlyMonitoredGeofences));
                _generateStateEvent();
                break;
            case MESSAGE_RETRY_WITHOUT_SEQUENCE_TOKEN:
                // With the token cleared, _generateMessageBody leaves out "state" on the resend
                // after a 409.
                sequenceToken = null;
                _upload(false);
                break;
            case MESSAGE_HANDLE_LOG_UPLOAD_RESPONSE:
                final String response = (String) ((Object[]) msg.obj)[0];
                // obj is {String response, Integer highest row id}; the response is null after a
                // 400.
                final int maxRowUploaded = (int) ((Object[]) msg.obj)[1];
                // No rows are deleted when the batch recorded no row id.
                if (maxRowUploaded > 0)
                {
                    logger.log(Logger.LogLevel.INFO, String.format("Uploaded maximum row %s on the %s silo", maxRowUploaded, siloName.toLowerCase()));
                    _deleteUploadedData(maxRowUploaded);
                }
                _onUploadCompleted(true, response);
                uploadThread = null;
                isUploading = false;
                // If the batch reached maxRowToUpload the upload cycle ends; otherwise another
                // upload sends the rest. With rows 1 to 1500 and maxRowToUpload 1500, the
                // 1000-event cap makes maxRowUploaded 1000, so _upload runs again for rows 1001 to
                // 1500.
                if (maxRowUploaded == maxRowToUpload)
                {
                    _resetUploadParameters();
                }
                else
                {
                    _upload(false);
                }
                break;
            default:
                // Codes not handled here go to the base handler.
                super.handleMessageExtended(msg);
        }
    }

    void liveLog(final String logMessage)
    {
        // Storage and upload happen on the handler thread; the text must be JSON object text for
        // _generateLogEvent to parse it.
        queueMessage(obtainMessage(MESSAGE_LOG_EVENT, logMessage));
    }

    @WorkerThread
    @Override
    public void localyticsDidDownloadManifest(@NonNull final Map<String, Object> keyValues,
                                              @Nullable final Map<String, Object> loggingKeyValues,
                                              final boolean isFromCache)
    {
        // Live logging needs the configuration flag, a logging map and both the duration and
        // session id keys; if any is missing, logging is shut down.
        if (LocalyticsConfiguration.getInstance().canUseLoguana() && loggingKeyValues != null && loggingKeyValues.containsKey(LOGUANA_DURATION_KEY) && loggingKeyValues.containsKey(LOGUANA_SESSION_ID_KEY))
        {
            final String sessionId = JsonHelper.getSafeStringFromMap(loggingKeyValues, LOGUANA_SESSION_ID_KEY);
            final long duration = JsonHelper.getSafeLongFromMap(loggingKeyValues, LOGUANA_DURATION_KEY);
            if (duration > 0 && !TextUtils.isEmpty(sessionId))
            {
                // Expiration is now plus duration, so now 1000000 with duration 600000 gives
                // 1600000 ms.
                final long expirationEpochTimestampMs = localyticsDelegate.getCurrentTimeMillis() + duration;
                // The logger flags are switched on here, before the start message runs.
                Logger.IS_LOGGING_ENABLED = true;
                Logger.IS_LIVE_LOGGING_ENABLED = true;
                logger.log(Logger.LogLevel.INFO, "Manifest delivery returned with valid live logging keys, beginning uploads");
                queueMessage(obtainMessage(MESSAGE_START_LOGGING, new Object[] {expirationEpochTimestampMs, sessionId}));
            }
            else
            {
                logger.log(Logger.LogLevel.INFO, "Manifest delivery returned with invalid live logging keys, shutting down service");
                // Shutdown goes to the front of the queue, so it runs before log events already
                // waiting.
                queueMessageAtFrontOfQueue(obtainMessage(MESSAGE_SHUTDOWN_LOGGING));
            }
        }
        else
        {
            logger.log(Logger.LogLevel.INFO, "Manifest delivery returned with no live logging keys, shutting down service");
            queueMessageAtFrontOfQueue(obtainMessage(MESSAGE_SHUTDOWN_LOGGING));
        }
    }

    @WorkerThread
    @Override
    public void localyticsWillDownloadManifest()
    {
    }

    @WorkerThread
    @Override
    public void localyticsDidTriggerRegions(@NonNull final List<Region> regions, @NonNull final Region.Event event)
    {
    }

    @WorkerThread
    @Override
    public void localyticsDidUpdateLocation(@Nullable final Location location)
    {
        // Null locations are ignored, leaving the last reported coordinates in state.
        if (location != null)
        {
            final Map<String, Double> locationMap = new HashMap<>();
            locationMap.put(CURRENT_LOCATION_LAT_KEY, location.getLatitude());
            locationMap.put(CURRENT_LOCATION_LONG_KEY, location.getLongitude());
            // Posted as a state change, so _updateState merges lat and lng into the snapshot.
            queueMessage(obtainMessage(MESSAGE_STATE_CHANGE, locationMap));
        }
    }

    @WorkerThread
    @Override
    public void localyticsDidUpdateMonitoredGeofences(@NonNull final List<CircularRegion> regionsAdded, @NonNull final List<CircularRegion> regionsRemoved)
    {
        // Both lists travel in one array, so the handler applies removals and additions and writes
        // a single state event.
        queueMessage(obtainMessage(MESSAGE_REGION_MONITORING_CHANGED, new Object[]{regionsAdded, regionsRemoved}));
    }

    void logStateChange(final Map<String, Object> change)
    {
        // The map's keys select which parts of the snapshot are replaced when the message runs.
        queueMessage(obtainMessage(MESSAGE_STATE_CHANGE, change));
    }

    void startLiveLogging(final String source)
    {
        // Starts pairing; a null source leaves the connection's current source unchanged.
        queueMessage(obtainMessage(MESSAGE_INITIATE_PAIRING, source));
    }
}
