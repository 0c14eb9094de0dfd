/*
 * Supplies defaults for every MessagingListenerV2 callback. The three dismiss and display
 * notifications do nothing, each should-show check returns true, the session-start delay check
 * returns false, and each will-display or will-show hook hands back its input unchanged.
 * MessagingListenerBroker extends this class and uses these same values as its fallbacks.
 */
package com.localytics.android;

import androidx.core.app.NotificationCompat;

/**
 * Adapter Class for the MessagingListenerV2 implements all the methods in MessageListenerV2, allowing a developer to only implement the methods they care about.
 */
public class MessagingListenerV2Adapter implements MessagingListenerV2 {
    @Override
    public void localyticsWillDismissInAppMessage() {

    }

    @Override
    public void localyticsDidDismissInAppMessage() {

    }

    @Override
    public void localyticsDidDisplayInAppMessage() {

    }

    @Override
    public boolean localyticsShouldShowInAppMessage(final InAppCampaign pushCampaign) {
        return true;
    }

    @Override
    public boolean localyticsShouldDelaySessionStartInAppMessages() {
        // Returning false means session-start in-app messages are not held back. The broker
        // returns the same false when no listener is set or the listener throws.
        return false;
    }

    @Override
    public InAppConfiguration localyticsWillDisplayInAppMessage(final InAppCampaign campaign, final InAppConfiguration campaignConfiguration) {
        // Returning the given configuration keeps the campaign's own settings as they are.
        return campaignConfiguration;
    }

    @Override
    public NotificationCompat.Builder localyticsWillShowPushNotification(final NotificationCompat.Builder builder, final PushCampaign pushCampaign) {
        // The builder is returned as given, so the push notification is built without changes.
        return builder;
    }

    @Override
    public boolean localyticsShouldShowPushNotification(final PushCampaign pushCampaign) {
        return true;
    }

    @Override
    public NotificationCompat.Builder localyticsWillShowPlacesPushNotification(final NotificationCompat.Builder builder, final PlacesCampaign placeCampaign) {
        return builder;
    }

    @Override
    public boolean localyticsShouldShowPlacesPushNotification(final PlacesCampaign placesCampaign) {
        return true;
    }
}
