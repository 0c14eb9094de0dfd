/*
 * Handles push payloads that reach the app and runs the test flows for pairing a device and
 * checking push integration. _displayPushNotification first acts on any silent control keys in the
 * Bundle. It then parses a PushCampaign and tags it as received, which may also save or delete
 * push-to-inbox entries and report a pip test event. A notification is shown only when
 * notifications are enabled, the listener broker accepts it, it has content and it is not in a
 * control group. Opens go through handleNotificationOpened, which tags each intent once and then
 * follows its deep link. Network calls run on AsyncTasks and report back with toasts on the main
 * thread.
 */
package com.localytics.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PushManager extends BaseNotificationManager {
    /**
     * The host part is filled from getRpvDeviceInfoHost in handleDeviceInfo.
     */
    private static final String DEVICE_INFO_URL_TEMPLATE = "https://%s/test_devices";
    /**
     * The in-app payload is a JSON string. It is acted on only when IN_APP_TYPE is also present in
     * the same Bundle.
     */
    private static final String IN_APP = "ll_in_app";
    private static final String IN_APP_TYPE = "ll_in_app_type";
    static final String MANIFEST_GOOGLE_FIREBASE_INSTANCE_ID_SERVICE = "com.google.firebase.iid.FirebaseInstanceIdService";
    static final String MANIFEST_GOOGLE_FIREBASE_MESSAGING_SERVICE = "com.google.firebase.messaging.FirebaseMessagingService";
    private static final String MANIFEST_GOOGLE_GMS_GCM_RECEIVER = "com.google.android.gms.gcm.GcmReceiver";
    private static final String MANIFEST_GOOGLE_GMS_INSTANCE_IDLISTENER_SERVICE = "com.google.android.gms.iid.InstanceIDListenerService";
    static final String MANIFEST_LOCALYTICS_FIREBASE_SERVICE = "com.localytics.android.FirebaseService";
    static final String MANIFEST_LOCALYTICS_FIREBASE_TOKEN_SERVICE = "com.localytics.android.FirebaseTokenService";
    static final String MANIFEST_LOCALYTICS_PUSH_TRACKING_ACTIVITY = "com.localytics.android.PushTrackingActivity";
    /**
     * This key and the three hint and switch keys below are read by _handleSilentPushKeys. Each
     * key is checked on its own, so one message can carry several of them.
     */
    private static final String PRIVACY_OPT_OUT_SWITCH = "ll_privacy_delete";
    /**
     * The six placeholders are filled in this order: host, campaign, creative, push token, install
     * id and client timestamp in seconds. handlePushTestMode passes the values exactly as it
     * receives them.
     */
    private static final String PUSH_API_URL_TEMPLATE = "https://%s/push_test?platform=android&type=prod&campaign=%s&creative=%s&token=%s&install_id=%s&client_ts=%s";
    private static final String REFRESH_MANIFEST_HINT = "ll_refresh_manifest_delivery";
    private static final String REFRESH_QUEUER_HINT = "ll_refresh_marketing_delivery";
    private static final String REMOTE_LOGGING_SWITCH = "ll_remote_logging_switch";
    private static final String TEST_PUSH_EVENTS_URL_TEMPLATE = "https://%s/test_push_events";
    /**
     * Parses the day-granular inbox expiration date. The parsed milliseconds are later divided by
     * 1000 so the value is stored in seconds.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Groups the six class names that the integration check looks for in the manifest: one
     * activity and five services.
     */
    static final String[] ALL_CHECKED_MANIFEST_CLASSES = {MANIFEST_LOCALYTICS_PUSH_TRACKING_ACTIVITY, MANIFEST_GOOGLE_GMS_INSTANCE_IDLISTENER_SERVICE, MANIFEST_LOCALYTICS_FIREBASE_TOKEN_SERVICE, MANIFEST_GOOGLE_FIREBASE_INSTANCE_ID_SERVICE, MANIFEST_LOCALYTICS_FIREBASE_SERVICE, MANIFEST_GOOGLE_FIREBASE_MESSAGING_SERVICE};

    /**
     * Lets pushIntegrationUpload build the request body lazily on the background thread. A null
     * body means no POST is sent, but the task still reaches onPostExecute.
     */
    interface POSTBodyBuilder {
        String getBody();
    }

    PushManager(LocalyticsDelegate localyticsDelegate, MarketingHandler marketingHandler, MarketingLogger marketingLogger) {
        super(localyticsDelegate, marketingHandler, marketingLogger);
    }

    /**
     * Returns null instead of throwing when the payload is malformed, so every caller must check
     * for null. _displayPushNotification and the Bundle overload of _tagPushReceivedEvent both do.
     */
    private PushCampaign _convertToPushCampaign(Bundle bundle) {
        try {
            return PushCampaign.fromBundle(bundle);
        } catch (JSONException e) {
            this.logger.log(Logger.LogLevel.WARN, "Failed to parse push campaign from payload, ignoring message", e);
            return null;
        }
    }

    /**
     * Passes showResponse false, so the fixed message is shown as a toast whatever the server
     * replies.
     */
    private void _handlePushIntegrationReceivedVerification(String pipId) {
        handleTestPushEvent(pipId, "received", "Localytics Push Received event was tagged.", false);
    }

    /**
     * Turns a push campaign into a map of inbox fields and hands it to the inbox manager. It drops
     * the campaign with a logged reason if the campaign id, displayable content or expiration date
     * is missing, or if the date fails to parse.
     */
    private void _handlePushToInboxCampaign(PushCampaign pushCampaign) {
        HashMap<String, Object> inboxCampaign = new HashMap<>();
        String listingTitle = (String) pushCampaign.getAttributes().get("ll_inbox_title");
        String summary = (String) pushCampaign.getAttributes().get("ll_inbox_summary");
        String title = (String) pushCampaign.getAttributes().get("ll_title");
        String message = pushCampaign.getMessage();
        String expirationDate = (String) pushCampaign.getAttributes().get("ll_expiration_date");
        String startTime = (String) pushCampaign.getAttributes().get("ll_start_time");
        String sortOrder = (String) pushCampaign.getAttributes().get("ll_sort_order");
        String deepLinkUrl = (String) pushCampaign.getAttributes().get("ll_deep_link_url");
        // Ids of zero or below are rejected before any other field is looked at.
        if (pushCampaign.getCampaignId() <= 0) {
            this.logger.logPTIDropped(pushCampaign.getCampaignId(), expirationDate, deepLinkUrl, "Campaign ID must be set");
            return;
        }
        // The title comes from the listing title first, then from ll_title. If both are empty, the
        // campaign still goes on as long as it has a summary or a message, and
        // listing_title_nullable is simply left unset. For example, no titles with summary "Sale"
        // is saved without a title.
        if (!TextUtils.isEmpty(listingTitle)) {
            inboxCampaign.put("listing_title_nullable", listingTitle);
        } else if (!TextUtils.isEmpty(title)) {
            inboxCampaign.put("listing_title_nullable", title);
        } else if (TextUtils.isEmpty(summary) && TextUtils.isEmpty(message)) {
            this.logger.logPTIDropped(pushCampaign.getCampaignId(), expirationDate, deepLinkUrl, "The push had no displayable content");
            this.logger.log(Logger.LogLevel.WARN, "Push to inbox campaign has no message or listing");
            return;
        }
        // The summary falls back to the message. If a title was present, both may be empty here,
        // and an empty or null summary is stored.
        if (!TextUtils.isEmpty(summary)) {
            inboxCampaign.put("listing_summary", summary);
        } else {
            inboxCampaign.put("listing_summary", message);
        }
        // This check runs after the content checks, so a campaign missing both content and a date
        // is reported as having no content.
        if (TextUtils.isEmpty(expirationDate)) {
            this.logger.logPTIDropped(pushCampaign.getCampaignId(), expirationDate, deepLinkUrl, "The expiration date must be set");
            this.logger.log(Logger.LogLevel.WARN, "Push to inbox campaign has no expiration date");
            return;
        }
        try {
            // The parsed date is in milliseconds and is divided by 1000 to give seconds. A
            // ParseException jumps straight to the catch, so nothing is saved.
            inboxCampaign.put("expiration", Long.valueOf(dateFormat.parse(expirationDate).getTime() / 1000));
            // The current time in seconds is the fallback for both start_time and sort_order,
            // whether the value is absent or unparsable. For example, a start time of "abc" logs
            // an error and stores the current time.
            long currentTimeSeconds = this.localyticsDelegate.getCurrentTimeMillis() / 1000;
            if (!TextUtils.isEmpty(startTime)) {
                try {
                    // The start time is stored as the number given, with no unit conversion,
                    // unlike the expiration date.
                    inboxCampaign.put("start_time", Long.valueOf(Long.parseLong(startTime)));
                } catch (NumberFormatException e) {
                    this.logger.log(Logger.LogLevel.ERROR, "Unable to parse push to inbox campaign start time", e);
                    inboxCampaign.put("start_time", Long.valueOf(currentTimeSeconds));
                }
            } else {
                inboxCampaign.put("start_time", Long.valueOf(currentTimeSeconds));
            }
            if (!TextUtils.isEmpty(sortOrder)) {
                try {
                    inboxCampaign.put("sort_order", Long.valueOf(Long.parseLong(sortOrder)));
                } catch (NumberFormatException e) {
                    this.logger.log(Logger.LogLevel.ERROR, "Unable to parse push to inbox campaign sort order", e);
                    inboxCampaign.put("sort_order", Long.valueOf(currentTimeSeconds));
                }
            } else {
                inboxCampaign.put("sort_order", Long.valueOf(currentTimeSeconds));
            }
            if (!TextUtils.isEmpty(deepLinkUrl)) {
                inboxCampaign.put("deep_link_url", deepLinkUrl);
            }
            inboxCampaign.put("campaign_id", Long.valueOf(pushCampaign.getCampaignId()));
            inboxCampaign.put("ab_test", Long.valueOf(pushCampaign.getCreativeId()));
            // A return value of -1 from the save means it failed. Only other results are logged as
            // saved.
            if (this.marketingHandler.inboxManager._savePushToInboxCampaign(inboxCampaign, pushCampaign.getAttributes()) != -1) {
                this.logger.logPTISaved(pushCampaign.getCampaignId(), expirationDate, startTime, deepLinkUrl);
            }
        } catch (ParseException e) {
            this.logger.logPTIDropped(pushCampaign.getCampaignId(), expirationDate, deepLinkUrl, "Unable to parse expiration date");
            this.logger.log(Logger.LogLevel.ERROR, "Unable to parse push to inbox campaign expiration date", e);
        }
    }

    private void _handleSilentPushKeys(Bundle bundle) {
        if (bundle.containsKey(REMOTE_LOGGING_SWITCH)) {
            // Sets logging on the library as a whole, not just for this manager, from the boolean
            // carried in the payload.
            Localytics.setLoggingEnabled(JsonHelper.getSafeBooleanFromBundle(bundle, REMOTE_LOGGING_SWITCH));
        }
        if (bundle.containsKey(PRIVACY_OPT_OUT_SWITCH)) {
            boolean safeBooleanFromBundle = JsonHelper.getSafeBooleanFromBundle(bundle, PRIVACY_OPT_OUT_SWITCH);
            this.logger.log(Logger.LogLevel.INFO, "Received privacy opt out value from push message. Opt Out: " + safeBooleanFromBundle);
            this.localyticsDelegate.setPrivacyOptedOut(safeBooleanFromBundle);
        }
        if (bundle.containsKey(REFRESH_QUEUER_HINT)) {
            // The two refresh hints need only the key to be present. Their values are never read.
            this.localyticsDelegate.refreshMarketingDelivery();
        }
        if (bundle.containsKey(REFRESH_MANIFEST_HINT)) {
            this.localyticsDelegate.refreshManifestDelivery();
        }
        // A type of "now" displays the in-app at once if the app is in the foreground. "now" in
        // the background, or "qualified", queues it for qualification instead. Any other type is
        // parsed and then ignored. For example, "now" while backgrounded goes to
        // _qualifyInAppMessage.
        if (bundle.containsKey(IN_APP) && bundle.containsKey(IN_APP_TYPE)) {
            try {
                JSONObject inAppObject = JSONObjectInstrumentation.init(bundle.getString(IN_APP));
                String safeStringFromBundle = JsonHelper.getSafeStringFromBundle(bundle, IN_APP_TYPE);
                InAppCampaignJson inAppCampaign = InAppCampaignJson.fromSilentPush(inAppObject, this.localyticsDelegate, this.logger);
                if (inAppCampaign == null) {
                    this.logger.log(Logger.LogLevel.WARN, "Failed to parse In-App from push.");
                } else if (this.localyticsDelegate.isAppInForeground() && "now".equals(safeStringFromBundle)) {
                    this.marketingHandler._displayInAppMessage(inAppCampaign);
                } else if ("now".equals(safeStringFromBundle) || "qualified".equals(safeStringFromBundle)) {
                    this.marketingHandler._qualifyInAppMessage(inAppCampaign);
                }
            } catch (JSONException e) {
                this.logger.log(Logger.LogLevel.ERROR, "Failed to parse In-App as json from push payload", e);
            }
        }
    }

    /**
     * The receipt is tagged first, and that result is what gets returned. Errors from inbox saving
     * or deletion are logged and swallowed, so they neither change the return value nor stop the
     * pip verification below.
     */
    private boolean _tagPushReceivedEvent(PushCampaign pushCampaign) {
        boolean tagNotificationReceived = pushCampaign.tagNotificationReceived(this.localyticsDelegate, "sdk");
        try {
            // Campaigns in a control group are never saved to the inbox, even when they carry the
            // inbox flag.
            if (pushCampaign.getAttributes().get("ll_inbox") != null && !pushCampaign.isControlGroup()) {
                this.logger.logPTIMessageReceived();
                _handlePushToInboxCampaign(pushCampaign);
            }
            // Holds a JSON array string of campaign ids to delete. An empty array, or a missing or
            // empty string, deletes nothing. Invalid JSON is logged by the JSONException branch.
            String deleteCampaignIds = (String) pushCampaign.getAttributes().get("ll_delete_inbox_campaigns");
            if (!TextUtils.isEmpty(deleteCampaignIds)) {
                JSONArray campaignIds = JSONArrayInstrumentation.init(deleteCampaignIds);
                if (campaignIds.length() > 0) {
                    this.logger.logPTIDelete(campaignIds);
                    this.marketingHandler.inboxManager._deletePushToInboxCampaigns(campaignIds);
                }
            }
        } catch (JSONException e) {
            this.logger.log(Logger.LogLevel.ERROR, "Failed to parse inbox campaign ids for deletion", e);
        } catch (Exception e) {
            this.logger.log(Logger.LogLevel.ERROR, "Failed to handle Push To Inbox keys", e);
        }
        // A non-empty pip marks a test push. A "received" event is reported for it in the
        // background.
        String pip = pushCampaign.getPip();
        if (!TextUtils.isEmpty(pip)) {
            _handlePushIntegrationReceivedVerification(pip);
        }
        return tagNotificationReceived;
    }

    private void handlePushIntegrationOpenedVerification(String pipId) {
        handleTestPushEvent(pipId, "opened", "Localytics Push Opened event was tagged.", true);
    }

    /**
     * The body is built on the background thread as {pip_id, event}. If building it fails, getBody
     * returns null, so no POST is sent, but the fixed message is still shown as a toast.
     */
    private void handleTestPushEvent(final String pipId, final String event, final String message, final boolean showResponse) {
        pushIntegrationUpload(String.format(TEST_PUSH_EVENTS_URL_TEMPLATE, LocalyticsConfiguration.getInstance().getRPVEventsHost()), showResponse, message, new POSTBodyBuilder() {
            @Override
            public String getBody() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("pip_id", pipId);
                    body.put("event", event);
                    // Serialises through the wrapper library's toString helper, since body is
                    // always a JSONObject here.
                    return !(body instanceof JSONObject) ? body.toString() : JSONObjectInstrumentation.toString(body);
                } catch (JSONException e) {
                    PushManager.this.logger.log(Logger.LogLevel.ERROR, "Failed to create test push event POST body", e);
                    return null;
                }
            }
        });
    }

    /**
     * The body builder and the HTTP POST run in doInBackground, off the main thread. The toast
     * runs in onPostExecute on the main thread. An IOException leaves the response null, so the
     * message fallback is used.
     */
    private void pushIntegrationUpload(final String url, final boolean showResponse, final String message, final POSTBodyBuilder bodyBuilder) {
        AsyncTaskInstrumentation.execute(new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String response = null;
                try {
                    String body = bodyBuilder.getBody();
                    if (body != null) {
                        // Posts the body as JSON, authorised with the delegate's authorization
                        // key.
                        response = Utils.generateHttpPost(url, body, Constants.CONTENT_TYPE_JSON, null, PushManager.this.localyticsDelegate.getAuthorizationKey(), PushManager.this.logger);
                    }
                    return response;
                } catch (IOException e) {
                    PushManager.this.logger.log(Logger.LogLevel.ERROR, "Failed to post push event information", e);
                    return response;
                }
            }

            @Override
            protected void onPostExecute(String response) {
                // The server response is shown only when showResponse is set and the response is
                // non-empty. Otherwise the fixed message is shown, if there is one. For example,
                // an opened verification with an empty reply shows the fixed message.
                if (showResponse && !TextUtils.isEmpty(response)) {
                    BaseNotificationManager.showToast(response, PushManager.this.logger);
                } else if (!TextUtils.isEmpty(message)) {
                    BaseNotificationManager.showToast(message, PushManager.this.logger);
                }
                PushManager.this.logger.log(Logger.LogLevel.DEBUG, "Post pushIntegrationUpload response");
            }
        }, new Void[0]);
    }

    /**
     * Returns true only when a notification was actually shown. Silent keys are handled before the
     * campaign is parsed, so they take effect even when parsing fails or notifications are
     * disabled.
     */
    boolean _displayPushNotification(Bundle bundle) {
        _handleSilentPushKeys(bundle);
        PushCampaign campaign = _convertToPushCampaign(bundle);
        // The disabled check comes before the listener and tagging, so a push that arrives while
        // notifications are off is never tagged as received.
        if (this.localyticsDelegate.areNotificationsDisabled()) {
            this.logger.logNotificationSuppressed(campaign, "Notifications have been disabled on the client");
            this.logger.log(Logger.LogLevel.WARN, "Got push notification while push is disabled.");
        } else if (campaign != null) {
            if (MessagingListenerBroker.getInstance().localyticsShouldShowPushNotification(campaign)) {
                // The receipt is tagged before the content and control-group checks, so
                // control-group and empty campaigns are still counted as received.
                _tagPushReceivedEvent(campaign);
                if (campaign.hasContent() && !campaign.isControlGroup()) {
                    _showPushNotification(campaign, bundle);
                    return true;
                } else if (campaign.isControlGroup()) {
                    this.logger.logPushControlGroupReceived(campaign);
                } else if (!campaign.hasContent()) {
                    this.logger.logNotificationSuppressed(campaign, "Notification has no content.");
                }
            } else {
                this.logger.logNotificationSuppressed(campaign, "Rejected by listener");
            }
        }
        return false;
    }

    /**
     * Returns false for a payload that cannot be parsed. Otherwise it returns the tagging result.
     */
    boolean _tagPushReceivedEvent(Bundle bundle) {
        PushCampaign campaign = _convertToPushCampaign(bundle);
        return campaign != null && _tagPushReceivedEvent(campaign);
    }

    /**
     * Builds the pairing payload with three parts: request_info, device_info and integration_info.
     * future.get() blocks until the customer id is ready, which is why this runs inside getBody on
     * the background thread. Any exception returns null, and then no POST is sent.
     */
    String createPushIntegrationJSONString(Uri uri, final LocalyticsDelegate localyticsDelegate, final Future<String> future, final Context context) {
        try {
            JSONObject root = new JSONObject();
            JSONObject requestInfo = new JSONObject();
            // Copies every query parameter into request_info. Android's getQueryParameter returns
            // the first value for a name, so repeated names keep only their first value.
            for (String name : uri.getQueryParameterNames()) {
                requestInfo.put(name, uri.getQueryParameter(name));
            }
            root.put("request_info", requestInfo);
            JSONObject deviceInfo = new JSONObject();
            String pushRegistrationId = localyticsDelegate.getPushRegistrationId();
            LocalyticsConfiguration localyticsConfiguration = LocalyticsConfiguration.getInstance();
            deviceInfo.put("app_id", localyticsConfiguration.getAppKey());
            deviceInfo.put("customer_id", future.get());
            deviceInfo.put("install_id", localyticsDelegate.getInstallationId());
            deviceInfo.put("manufacturer", DatapointHelper.getManufacturer());
            deviceInfo.put("os_version", Build.VERSION.RELEASE);
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("library_version", Constants.LOCALYTICS_CLIENT_LIBRARY_VERSION);
            deviceInfo.put("app_version", DatapointHelper.getAppVersion(context));
            deviceInfo.put("rpv_version", 2);
            deviceInfo.put("push_token", pushRegistrationId);
            // Reported true only when notifications are not disabled and a push token exists.
            deviceInfo.put("notifications_enabled", (localyticsDelegate.areNotificationsDisabled() || TextUtils.isEmpty(pushRegistrationId)) ? false : true);
            deviceInfo.put("device_platform", "Android");
            deviceInfo.put("package_name", context.getPackageName());
            deviceInfo.put("is_opted_out", localyticsDelegate.isOptedOut());
            // Notification channels exist from API 26. The defaults of enabled and importance 4
            // (IMPORTANCE_HIGH) are reported when the manager or the channel cannot be found.
            if (Build.VERSION.SDK_INT >= 26) {
                String defaultPushChannelId = localyticsConfiguration.getDefaultPushChannelId();
                deviceInfo.put("default_localytics_channel_id", defaultPushChannelId);
                boolean channelEnabled = true;
                int channelImportance = 4;
                NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
                if (notificationManager != null) {
                    NotificationChannel notificationChannel = notificationManager.getNotificationChannel(defaultPushChannelId);
                    if (notificationChannel != null) {
                        channelImportance = notificationChannel.getImportance();
                        // Importance 0 is IMPORTANCE_NONE, meaning the user has blocked the
                        // channel, so it is reported as disabled.
                        if (channelImportance == 0) {
                            channelEnabled = false;
                        }
                    }
                } else {
                    this.logger.log(Logger.LogLevel.WARN, "Failed to retrieve NotificationManager from Context.");
                }
                deviceInfo.put("default_localytics_channel_enabled", channelEnabled);
                deviceInfo.put("default_localytics_channel_priority", channelImportance);
            }
            root.put("device_info", deviceInfo);
            JSONObject integrationInfo = new JSONObject();
            JSONObject manifestInfo = new JSONObject();
            boolean isFcmEnabled = localyticsConfiguration.isFcmEnabled();
            manifestInfo.put("has_fcm_in_localytics_xml", isFcmEnabled);
            manifestInfo.put("has_push_tracking_activity_in_localytics_xml", localyticsConfiguration.isPushTrackingEnabled());
            JSONObject manualIntegration = new JSONObject();
            // Manual manifest checks run only when FCM is not enabled in configuration. Otherwise
            // manual_integration is sent as an empty object.
            if (!isFcmEnabled) {
                manualIntegration.put("has_push_tracking_activity", ManifestUtil.isActivityInManifest(context, MANIFEST_LOCALYTICS_PUSH_TRACKING_ACTIVITY, this.logger));
                JSONObject fcm = new JSONObject();
                fcm.put("has_localytics_firebase_token_service", ManifestUtil.isServiceInManifest(context, MANIFEST_LOCALYTICS_FIREBASE_TOKEN_SERVICE, this.logger));
                fcm.put("has_localytics_firebase_token_service_extended", ManifestUtil.isServiceSubclassedInManifest(context, MANIFEST_LOCALYTICS_FIREBASE_TOKEN_SERVICE, this.logger));
                fcm.put("has_firebase_token_service", ManifestUtil.isServiceInManifest(context, MANIFEST_GOOGLE_FIREBASE_INSTANCE_ID_SERVICE, this.logger));
                fcm.put("has_firebase_token_service_extended", ManifestUtil.isServiceSubclassedInManifest(context, MANIFEST_GOOGLE_FIREBASE_INSTANCE_ID_SERVICE, this.logger));
                fcm.put("has_localytics_firebase_messaging_service", ManifestUtil.isServiceInManifest(context, MANIFEST_LOCALYTICS_FIREBASE_SERVICE, this.logger));
                fcm.put("has_localytics_firebase_messaging_service_extended", ManifestUtil.isServiceSubclassedInManifest(context, MANIFEST_LOCALYTICS_FIREBASE_SERVICE, this.logger));
                fcm.put("has_firebase_messaging_service", ManifestUtil.isServiceInManifest(context, MANIFEST_GOOGLE_FIREBASE_MESSAGING_SERVICE, this.logger));
                fcm.put("has_firebase_messaging_service_extended", ManifestUtil.isServiceSubclassedInManifest(context, MANIFEST_GOOGLE_FIREBASE_MESSAGING_SERVICE, this.logger));
                manualIntegration.put("fcm", fcm);
                // The permission name is built from the app's package. For example, package
                // com.example.app gives com.example.app.permission.C2D_MESSAGE.
                String c2dmPermission = String.format("%s.permission.C2D_MESSAGE", context.getPackageName());
                manualIntegration.put("has_permission_c2d_message", ManifestUtil.isPermissionInManifest(context, c2dmPermission, this.logger));
                manualIntegration.put("has_uses_permission_c2d_message", ManifestUtil.isRequestedPermissionInManifest(context, c2dmPermission, this.logger));
                manualIntegration.put("has_uses_permission_receive", ManifestUtil.isRequestedPermissionInManifest(context, "com.google.android.c2dm.permission.RECEIVE", this.logger));
            }
            manifestInfo.put("manual_integration", manualIntegration);
            integrationInfo.put("manifest_info", manifestInfo);
            JSONObject dependencyInfo = new JSONObject();
            // Detects each messaging dependency by checking whether the class can be found at
            // runtime, not by reading the manifest.
            dependencyInfo.put("has_gcm", Utils.classExists(MANIFEST_GOOGLE_GMS_GCM_RECEIVER));
            dependencyInfo.put("has_fcm", Utils.classExists(MANIFEST_GOOGLE_FIREBASE_MESSAGING_SERVICE));
            integrationInfo.put("dependency_info", dependencyInfo);
            root.put("integration_info", integrationInfo);
            return !(root instanceof JSONObject) ? root.toString() : JSONObjectInstrumentation.toString(root);
        } catch (Exception e) {
            this.logger.log(Logger.LogLevel.ERROR, "Failed to create device info POST body", e);
            return null;
        }
    }

    /**
     * Captures the context and the customer-id future on the calling thread, then sends the POST
     * in the background. showResponse is true, so the server reply is preferred over the pairing
     * message.
     */
    void handleDeviceInfo(final Uri uri) {
        final Context appContext = this.localyticsDelegate.getAppContext();
        final Future<String> customerIdFuture = this.localyticsDelegate.getCustomerIdFuture();
        pushIntegrationUpload(String.format(DEVICE_INFO_URL_TEMPLATE, LocalyticsConfiguration.getInstance().getRpvDeviceInfoHost()), true, "You have successfully paired your device with the Dashboard.", new POSTBodyBuilder() {
            @Override
            public String getBody() {
                PushManager pushManager = PushManager.this;
                return pushManager.createPushIntegrationJSONString(uri, pushManager.localyticsDelegate, customerIdFuture, appContext);
            }
        });
    }

    /**
     * Returns early when there is no "ll" payload or when the intent is already flagged, so a
     * re-delivered intent is not tagged twice. Any exception, including missing extras, is logged
     * rather than thrown.
     */
    void handleNotificationOpened(Intent intent) {
        try {
            Bundle extras = intent.getExtras();
            String llPayload = extras.getString("ll");
            boolean alreadyTagged = extras.getBoolean("ll_tagging_safegaurd");
            if (llPayload == null || alreadyTagged) {
                return;
            }
            PushCampaign campaign = PushCampaign.fromBundle(extras);
            String actionIdentifier = extras.getString("ll_action_identifier");
            this.logger.logPushMessageOpened(campaign, actionIdentifier);
            campaign.tagNotificationOpened(this.localyticsDelegate, actionIdentifier, this.logger);
            // A tap on an action button leaves the notification in place, so it is cancelled by
            // hand. Its notification id is the campaign id narrowed to int.
            if (actionIdentifier != null) {
                ((NotificationManager) this.localyticsDelegate.getAppContext().getSystemService("notification")).cancel((int) campaign.getCampaignId());
            }
            // Marks the intent so the open is not tagged a second time
            intent.putExtra("ll_tagging_safegaurd", true);
            // Runs after the intent is flagged, so the deep-link handler receives the intent with
            // the flag already set.
            handleNotificationDeeplink(intent, campaign);
            String pip = campaign.getPip();
            if (TextUtils.isEmpty(pip)) {
                return;
            }
            handlePushIntegrationOpenedVerification(pip);
        } catch (Exception e) {
            this.logger.log(Logger.LogLevel.ERROR, "Failed to extract Localytics Push campaign information from intent", e);
        }
    }

    /**
     * Reads the campaign id from position 2 and the creative id from position 3. A shorter list
     * throws, and the exception is logged by the outer catch.
     */
    void handlePushTestMode(List<String> list) {
        try {
            String campaignId = list.get(2);
            String creativeId = list.get(3);
            final Future<String> customerIdFuture = this.localyticsDelegate.getCustomerIdFuture();
            final Context appContext = this.localyticsDelegate.getAppContext();
            if (TextUtils.isEmpty(campaignId) || TextUtils.isEmpty(creativeId)) {
                return;
            }
            // client_ts comes from the system clock in seconds, not from the delegate's clock used
            // elsewhere in this file.
            final String url = String.format(PUSH_API_URL_TEMPLATE, LocalyticsConfiguration.getInstance().getRPVPushHost(), campaignId, creativeId, this.localyticsDelegate.getPushRegistrationId(), this.localyticsDelegate.getInstallationId(), Long.valueOf(System.currentTimeMillis() / 1000));
            AsyncTaskInstrumentation.execute(new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    try {
                        // The GET is sent only when a customer id is available. Otherwise an empty
                        // string is returned, so no toast is shown for the response.
                        String customerId = Utils.safeGetStringFromFutureCancelSafe(customerIdFuture);
                        if (!TextUtils.isEmpty(customerId)) {
                            // Wraps the customer id as a tagged JSON value and re-serialises it
                            // before it is sent with the GET.
                            String customerIdJson = Utils.getTagValueJSONString(Constants.HTTP_CUSTOMER_ID_EXTENSION, customerId);
                            if (!TextUtils.isEmpty(customerIdJson)) {
                                customerIdJson = JSONObjectInstrumentation.toString(new JSONObject(customerIdJson));
                            }
                            return Utils.generateHttpGet(url, customerIdJson, PushManager.this.localyticsDelegate.getAuthorizationKey(), PushManager.this.logger);
                        }
                        return "";
                    } catch (Exception e) {
                        PushManager.this.logger.log(Logger.LogLevel.ERROR, "Exception while uploading push token", e);
                        return "";
                    }
                }

                @Override
                protected void onPostExecute(String response) {
                    if (!TextUtils.isEmpty(response)) {
                        BaseNotificationManager.showToast(response, PushManager.this.logger);
                    }
                    // The test-mode dialog is shown only when the success tag of the response
                    // contains "true".
                    String success = Utils.getTagValueJSONString(Constants.HTTP_SUCCESS_TAG, response);
                    if (!TextUtils.isEmpty(success) && success.contains("true")) {
                        BaseNotificationManager.showPushTestModeDialog(appContext, PushManager.this.logger);
                    }
                    PushManager.this.logger.log(Logger.LogLevel.DEBUG, "Send Push: " + response);
                }
            }, new Void[0]);
        } catch (Exception e) {
            // Catches failures that happen before the task starts, such as a list that is too
            // short.
            this.logger.log(Logger.LogLevel.ERROR, "Exception while handling test mode", e);
        }
    }
}
