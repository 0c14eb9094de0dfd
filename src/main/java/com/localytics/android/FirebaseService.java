/*
 * Receives Firebase messaging callbacks and hands them to Localytics. Each incoming message's data
 * map goes to the Firebase message handler, and each new token becomes the push registration id.
 * Both callbacks call integrate with the application context before passing anything on.
 */
package com.localytics.android;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FirebaseService extends FirebaseMessagingService
{

    MarketingLogger logger = MarketingLogger.get(LocalyticsManager.getInstance());

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        // A failure anywhere in handling the message is caught and logged at error level instead
        // of leaving the callback.
        try
        {
            super.onMessageReceived(remoteMessage);
            Map<String, String> data = remoteMessage.getData();
            Localytics.integrate(getApplicationContext());
            Localytics.handleFirebaseMessage(data);
        }
        catch (Throwable throwable)
        {
            logger.log(Logger.LogLevel.ERROR, "Failed to display push notification", throwable);
        }
    }

    @Override
    public void onNewToken(String token)
    {
        super.onNewToken(token);
        Localytics.integrate(getApplicationContext());
        Localytics.setPushRegistrationId(token);
    }
}
