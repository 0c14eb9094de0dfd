package com.localytics.android;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Common code for handling a notification message and its creative(s).
 *
 */
public abstract class NotificationCampaign extends Campaign
{
    /** Place or Push Notification Action */
    protected static final String ACTION_ATTRIBUTE = "Action";
    
    /** App Context in which the message was received (foreground or background) */
    protected static final String APP_CONTEXT_ATTRIBUTE = "App Context";

    /**
     * Creative Type (Alert or Silent)
     * 
     * Alert - If a message is present
     * Silent - If there is no message
     */
    protected static final String CREATIVE_TYPE_ATTRIBUTE = "Creative Type";
    
    /**
     * Whether a Creative was displayed or not
     */
    protected static final String CREATIVE_DISPLAYED_ATTRIBUTE = "Creative Displayed";
    

    // Common Attribute Keys
    /** The Campaign ID */
    protected static final String CAMPAIGN_ID_ATTRIBUTE = "Campaign ID";
    /** The creative ID */
    protected static final String CREATIVE_ID_ATTRIBUTE = "Creative ID";
    /** Whether the user has push notifications enabled or disabled */
    protected static final String PUSH_NOTIFICATIONS_ENABLED_ATTRIBUTE = "Push Notifications Enabled";
    /** The notification channel name. See {@link android.app.NotificationChannel}. */
    protected static final String NOTIFICATION_CHANNEL_ATTRIBUTE = "Notification Category";

    private final boolean controlGroup;
    private final long creativeId;

    private String creativeType;

    /** The title of the notification */
    private final String title;

    /** The message of the notification */
    private final String message;

    /** The sound filename to play */
    private final String soundFilename;

    /** The URL to the attachment for this campaign */
    private final String attachmentUrl;

    /** The list of {@link NotificationAction}s associated with this campaign */
    private final List<NotificationAction> actions;

    /** The Notification channel for use in Android 8+ */
    private final String channelId;

    /**
     * Constructor for Parcelable
     *
     * @param in
     *            the parcelable-marshalled data
     */
    protected NotificationCampaign(final Parcel in)
    {
        // Must read fields in exactly the order writeToParcel writes them, starting with the
        // superclass state. Any change here needs the same change there.
        super(in);
        // The boolean is stored as an int: 1 means true, and any other value reads back as false.
        controlGroup = in.readInt() == 1;
        creativeId = in.readLong();
        creativeType = in.readString();
        title = in.readString();
        message = in.readString();
        soundFilename = in.readString();
        attachmentUrl = in.readString();
        channelId = in.readString();
        // readTypedList fills an existing list, so the list has to be created first.
        actions = new ArrayList<>();
        in.readTypedList(actions, NotificationAction.CREATOR);
    }

    /**
     * Constructor for Builder
     *
     * @param builder
     *         the builder to marshal data from
     */
    protected NotificationCampaign(final Builder<?> builder)
    {
        super(builder);
        controlGroup = builder.controlGroup;
        creativeId = builder.creativeId;
        title = builder.title;
        creativeType = builder.creativeType;
        message = builder.message;
        soundFilename = builder.soundFilename;
        attachmentUrl = builder.attachmentUrl;
        // This holds the builder's own list instance, not a copy, so actions added to the builder
        // after build() also appear here.
        actions = builder.actions;
        channelId = builder.channelId;
    }

    /**
     * @param delegate the delegate
     *
     * @return the notification channel
     */
    @TargetApi(Build.VERSION_CODES.O)
    private NotificationChannel getNotificationChannel(final LocalyticsDelegate delegate) {
        // Only valid on API 26+, and callers check SDK_INT first. Returns null when no channel
        // with channelId has been created yet.
        final NotificationManager notificationManager = (NotificationManager) delegate.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager.getNotificationChannel(this.channelId);
    }

    /**
     * Determines if the NotificationCompat builder supports the Android O Notification channel
     *
     * @return true if NotificationCompat.Builder has setChannelId
     */
    protected static boolean isTargetingAndroidO()
    {
        try
        {
            // Checks the NotificationCompat library linked into the app, not the device OS, so
            // this can return true on pre-O devices. getDeclaredMethod only looks at methods
            // declared on Builder itself.
            NotificationCompat.Builder.class.getDeclaredMethod("setChannelId", String.class);
            return true;
        }
        catch (final NoSuchMethodException e)
        {
            return false;
        }
    }

    /**
     * @param creativeType the creative type
     *
     * @param message
     *            the message
     *
     * @return the creative type if set, otherwise Alert if a message is present, Silent if not
     */
    String creativeTypeForMessage(final String creativeType, final String message)
    {
        // An explicit type always wins. When the type is null or empty it comes from the message:
        // "Hi" gives "Alert", and a null or empty message gives "Silent".
        if (TextUtils.isEmpty(creativeType))
        {
            return TextUtils.isEmpty(message) ? "Silent" : "Alert";
        }
        else
        {
            return creativeType;
        }
    }

    /**
     * @return the actions
     */
    /* package */ List<NotificationAction> getActions()
    {
        return actions;
    }

    /**
     * Gets the URL for any images associated with this campaign.
     *
     * @return the attachmentUrl
     */
    public String getAttachmentUrl()
    {
        return attachmentUrl;
    }

    /**
     * @param delegate
     * @return the {@link android.app.NotificationChannel} description
     */
    /* package */ String getChannelDescription(final LocalyticsDelegate delegate) {
        // A channel that already exists on the device takes precedence over configured defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel notificationChannel = getNotificationChannel(delegate);
            if (notificationChannel != null) {
                return notificationChannel.getDescription();
            }
        }

        // With no system channel, the default Localytics channel uses its configured description,
        // and any other channel reports its ID as the description.
        if (this instanceof PushCampaign) {
            return isUsingDefaultLocalyticsChannel()
                    ? LocalyticsConfiguration.getInstance().getDefaultPushChannelDescription() : channelId;
        }
        return isUsingDefaultLocalyticsChannel()
                ? LocalyticsConfiguration.getInstance().getDefaultPlacesChannelDescription() : channelId;
    }

    /**
     * @return the ID of the {@link android.app.NotificationChannel}
     */
    /* package */ String getChannelId() {
        return channelId;
    }

    /**
     * @return the name of the {@link android.app.NotificationChannel}
     */
    /* package */ String getChannelName(final LocalyticsDelegate delegate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel notificationChannel = getNotificationChannel(delegate);
            if (notificationChannel != null) {
                // getName returns a CharSequence, so it is converted to match the configured
                // names.
                return notificationChannel.getName().toString();
            }
        }

        if (this instanceof PushCampaign) {
            return isUsingDefaultLocalyticsChannel() ? LocalyticsConfiguration.getInstance().getDefaultPushChannelName() : channelId;
        }
        return isUsingDefaultLocalyticsChannel() ? LocalyticsConfiguration.getInstance().getDefaultPlacesChannelName() : channelId;
    }

    /**
     * Used for analytics, so it depends on library support rather than the device API level, and
     * it never reads the system channel. Returns null when setChannelId is unavailable, and
     * callers then leave the channel attribute out.
     */
    protected String getChannelNameForReporting() {
        if (isTargetingAndroidO()) {
            if (!isUsingDefaultLocalyticsChannel()) {
                return channelId;
            }
            if (this instanceof PushCampaign) {
                return LocalyticsConfiguration.getInstance().getDefaultPushChannelName();
            }
            return LocalyticsConfiguration.getInstance().getDefaultPlacesChannelName();
        }
        return null;
    }

    /* package */ int getChannelPriority(final LocalyticsDelegate delegate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel notificationChannel = getNotificationChannel(delegate);
            if (notificationChannel != null) {
                return notificationChannel.getImportance();
            }
        }

        // With no system channel, the configured default priority is returned even when channelId
        // is not the default channel.
        if (this instanceof PushCampaign) {
            return LocalyticsConfiguration.getInstance().getDefaultPushChannelPriority();
        }
        return LocalyticsConfiguration.getInstance().getDefaultPlacesChannelPriority();
    }

    /**
     * @return the creativeId
     */
    public long getCreativeId()
    {
        return creativeId;
    }

    /**
     * @return the creativeType
     */
    public String getCreativeType()
    {
        return creativeType;
    }

    /**
     * Gets the message for this campaign.
     *
     * @return the message, or {@code null} for silent notifications
     */
    public String getMessage()
    {
        return message;
    }

    /**
     * @return the soundFilename
     */
    public String getSoundFilename()
    {
        return soundFilename;
    }

    /**
     * Gets the title for this campaign.
     *
     * @return the notification title text or {@code null} if not provided
     *
     * @see #getMessage()
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * @return true if this push campaign has at least one creative to be shown
     */
    /* package */ boolean hasContent()
    {
        return hasTextContent() || !TextUtils.isEmpty(getAttachmentUrl());
    }

    /**
     * @return true if this notification campaign has a message or title
     */
    /* package */ boolean hasTextContent()
    {
        return !TextUtils.isEmpty(getMessage()) || !TextUtils.isEmpty(getTitle());
    }

    /**
     * @return true if the creative is part of a control group
     */
    /* package */ boolean isControlGroup()
    {
        return controlGroup;
    }

    /**
     * @return if the {@link android.app.NotificationChannel} is the Default Localytics Channel
     */
    /* package */ boolean isUsingDefaultLocalyticsChannel() {
        // equals is called on the configured ID, so a null channelId gives false here instead of
        // throwing.
        if (this instanceof PushCampaign) {
            return LocalyticsConfiguration.getInstance().getDefaultPushChannelId().equals(channelId);
        }
        return LocalyticsConfiguration.getInstance().getDefaultPlacesChannelId().equals(channelId);
    }

    /**
     * @param creativeType the creativeType to set
     */
    protected void setCreativeType(final String creativeType)
    {
        this.creativeType = creativeType;
    }

    /**
     * Tag when a notification is opened at the campaign level.
     *
     * @param delegate
     * @param action the campaign action tapped
     *
     * @param logger
     */
    abstract void tagNotificationOpened(LocalyticsDelegate delegate, String action, final Logger logger);

    /**
     * Processes and tags of message when it is received.
     *
     * @param delegate
     *
     * @param title
     *            the message title
     *
     * @return true if the notification should be shown, false otherwise
     */
    abstract boolean tagNotificationReceived(LocalyticsDelegate delegate, String title);

    /**
     * Processes and tags a message when it is received.
     *
     * @param delegate
     * @param eventName the name of the event to trigger
     *
     * @param message
     * @param creativeId
     * @param creativeType
     * @param skipCode
     * @param blockCode
     * @param extraAttributes
     *
     * @param title
     *            the message title
     *
     * @return true if the notification should be shown, false otherwise
     */
    protected boolean tagNotificationReceived(LocalyticsDelegate delegate,
                                              String eventName,
                                              String message,
                                              String creativeId,
                                              String creativeType,
                                              int skipCode,
                                              int blockCode,
                                              Map<String, String> extraAttributes,
                                              String title)
    {
        // Tag the received notification
        final boolean blocked = delegate.areNotificationsDisabled();
        // Possible outcomes: "Not Applicable" when there is no message, "No" when notifications
        // are disabled or the channel importance is NONE, and "Yes" otherwise.
        String creativeDisplayed = "No";
        final String pushNotificationsEnabled = blocked ? "No" : "Yes";
        final boolean hasMessage = !TextUtils.isEmpty(message);
        // App state can only be reported when auto-integration is on. Otherwise it is "Not
        // Available".
        final String appContext = delegate.isAutoIntegrate() ? (delegate.isAppInForeground() ? "Foreground" : "Background") : "Not Available";
        if (!hasMessage)
        {
            creativeDisplayed = "Not Applicable";
        }
        else if (!blocked)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final NotificationChannel notificationChannel = getNotificationChannel(delegate);
                // A channel that is missing here counts as displayed. Only a channel that exists
                // with IMPORTANCE_NONE suppresses it.
                if (((null != notificationChannel) && (NotificationManager.IMPORTANCE_NONE == notificationChannel.getImportance()))) {
                    creativeDisplayed = "No";
                } else if (hasMessage) {
                    creativeDisplayed = "Yes";
                }
            } else {
                creativeDisplayed = "Yes";
            }
        }

        final Map<String, String> attributes = new HashMap<>();
        attributes.put(CAMPAIGN_ID_ATTRIBUTE, String.valueOf(getCampaignId()));
        attributes.put(CREATIVE_ID_ATTRIBUTE, creativeId);
        attributes.put(CREATIVE_TYPE_ATTRIBUTE, creativeType);
        attributes.put(CREATIVE_DISPLAYED_ATTRIBUTE, creativeDisplayed);
        attributes.put(PUSH_NOTIFICATIONS_ENABLED_ATTRIBUTE, pushNotificationsEnabled);
        attributes.put(APP_CONTEXT_ATTRIBUTE, appContext);
        // The client schema version is fixed at 5, and the same value is used in PlacesCampaign
        // impressions.
        attributes.put("Schema Version - Client", String.valueOf(5));
        attributes.put("Schema Version - Server", String.valueOf(getSchemaVersion()));

        final String channelNameForReporting = getChannelNameForReporting();
        if (!TextUtils.isEmpty(channelNameForReporting)) {
            attributes.put(NOTIFICATION_CHANNEL_ATTRIBUTE, channelNameForReporting);
        }

        // Extra attributes are merged last, so they override any standard key with the same name.
        if (extraAttributes != null)
        {
            attributes.putAll(extraAttributes);
        }

        // Tag event if notification not skipped and not blocked
        if (skipCode != 0 || blockCode != 0)
        {
            return false;
        }

        // Logs first, then tags, then starts an upload right away so the receipt is sent without
        // waiting for the next session.
        MarketingLogger.get(delegate).logNotificationReceived(this, title);
        delegate.tagEvent(eventName, attributes);
        delegate.upload();

        return true;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags)
    {
        // The write order is the contract the Parcel constructor reads back.
        super.writeToParcel(out, flags);
        out.writeInt(controlGroup ? 1 : 0);
        out.writeLong(creativeId);
        out.writeString(creativeType);
        out.writeString(title);
        out.writeString(message);
        out.writeString(soundFilename);
        out.writeString(attachmentUrl);
        out.writeString(channelId);
        out.writeTypedList(actions);
    }

    /**
     * Builder for notification campaigns.
     *
     * @param <T>
     *         the subclass that extends this builder
     */
    static class Builder<T extends Builder<T>> extends Campaign.Builder<T>
    {
        /**
         * Unset fields keep Java defaults: false, 0 and null. Only actions starts as an empty
         * list.
         */
        boolean controlGroup;
        long creativeId;
        String title;
        String creativeType;
        String message;
        String soundFilename;
        String attachmentUrl;
        final List<NotificationAction> actions = new ArrayList<>();
        String channelId;

        /**
         * Sets the actions
         *
         * @param actionsJson
         *            the bundle holding the actions JSON under "ll_actions". The list may not match the exact number in the JSON, since actions are dropped if
         *            invalid.
         *
         * @param creativeId the creative id
         *
         * @throws JSONException
         *             if the JSON is malformed
         */
        T setActions(final Bundle actionsJson, final long creativeId) throws JSONException {
            // A bundle without "ll_actions" leaves the actions unchanged. Each call appends, so
            // calling twice accumulates actions.
            if (actionsJson.containsKey("ll_actions")) {
                final JSONArray actionsArray =
                        JSONArrayInstrumentation.init(actionsJson.getString("ll_actions"));

                for (int i = 0; i < actionsArray.length(); i++) {
                    // getJSONObject throws JSONException for a non-object element, which aborts
                    // the whole call. Objects that fromJson rejects are skipped, so the list can
                    // be shorter than the array.
                    final NotificationAction action = NotificationAction.fromJson(actionsArray.getJSONObject(i),
                            creativeId, Logger.get());
                    if (action != null) {
                        actions.add(action);
                    }
                }
            }
            // Unchecked cast. It holds only while each subclass declares T as its own builder
            // type.
            return (T) this;
        }

        T setActions(final List<NotificationAction> actions) {
            // A null or empty list leaves the current actions untouched. Otherwise they are
            // appended, not replaced.
            if (null != actions && actions.size() > 0) {
                this.actions.addAll(actions);
            }
            return (T) this;
        }

        /**
         * Sets the attachmentUrl
         *
         * @param attachmentUrl
         */
        T setAttachmentUrl(final String attachmentUrl)
        {
            this.attachmentUrl = attachmentUrl;
            return (T) this;
        }

        T setChannelId(final String channelId) {
            this.channelId = channelId;
            return (T) this;
        }

        /**
         * Sets the controlGroup
         *
         * @param controlGroup
         */
        T setControlGroup(final boolean controlGroup)
        {
            this.controlGroup = controlGroup;
            return (T) this;
        }

        /**
         * Sets the creativeId
         *
         * @param creativeId
         */
        T setCreativeId(final long creativeId)
        {
            this.creativeId = creativeId;
            return (T) this;
        }

        /**
         * Sets the creativeType
         *
         * @param creativeType
         */
        T setCreativeType(final String creativeType)
        {
            this.creativeType = creativeType;
            return (T) this;
        }

        /**
         * Sets the message
         *
         * @param message
         */
        T setMessage(final String message)
        {
            this.message = message;
            return (T) this;
        }

        /**
         * Set the sound filename.
         *
         * @param soundFilename
         */
        T setSoundFilename(final String soundFilename)
        {
            this.soundFilename = soundFilename;
            return (T) this;
        }

        /**
         * Sets the title
         *
         * @param title the title
         *
         * @return the builder
         */
        T setTitle(final String title)
        {
            this.title = title;
            return (T) this;
        }
    }
}
