package com.localytics.android;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

/**
 * This class is used to maintain strict control on how the MessagingListenerV2 gets called. This class will
 * catch any exceptions as well as ensure that all calls are done on Android's Main Thread.
 */
final class MessagingListenerBroker extends MessagingListenerV2Adapter implements CallToActionListenerV2 {

    /**
     * Singleton instance.
     */
    static private MessagingListenerBroker INSTANCE = new MessagingListenerBroker();

    /**
     * Background-thread calls go through this handler, which runs the callable on the main thread
     * and hands back its value or the given default.
     */
    private MainThreadHandler mainThreadHandler = new MainThreadHandler(Logger.get());

    // Listeners that are a Context are only held weakly so they don't leak,
    // other listeners (e.g. singletons) are held strongly.
    private WeakReference<MessagingListenerV2> devMessagingListenerWeak = new WeakReference<MessagingListenerV2>(null);
    /**
     * Each setter leaves at most one of a weak/strong pair holding a listener. The getters check
     * the strong field first, then the weak one.
     */
    private MessagingListenerV2 devMessagingListenerStrong;
    private WeakReference<CallToActionListener> devCTAListenerWeak = new WeakReference<CallToActionListener>(null);
    private CallToActionListener devCTAListenerStrong;

    /**
     * Private so the eagerly built INSTANCE is the only broker; callers reach it through
     * getInstance().
     */
    private MessagingListenerBroker() {}

    /**
     * Ensures that a value is always returned regardless if the listener throws an exception or not.
     * <p/>
     * This method is safe to be executed on any thread but will require a roundtrip to the UI thread
     * if executed on a background thread as we need to ensure that MessagingListener is always called on the UI Thread.
     *
     * @param func       The function to call on the user's MessagingListener.  {@link LocalyticsFunction}
     * @param defaultVal The default value returned if the listener is null or if an exception occurred.
     * @param listener   The listener to make the call on.
     * @params <T> The type of the return value.
     * @params <U> The type of the listener that will get called.
     * @return The value returned by the user's MessagingListener or the default value if an exception occurred.
     */
    private <T, U> T callSafeListenerOnMainThread(final LocalyticsFunction<U, T> func, final T defaultVal, final U listener) {
        // Starting from the default means a null listener, or a listener that throws on the main
        // thread, yields defaultVal.
        T returnVal = defaultVal;

        if (null != listener) {
            // On the main thread the listener is invoked inline. Either way the listener's result,
            // or the default, is returned to the caller synchronously.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // if we're on the main thread roll with it, but make sure to catch exceptions and stuff ourself so that behavior is consistent
                try {
                    // call user's listener
                    returnVal = func.apply(listener);
                } catch (final Exception e) {
                    // catch and log
                    Logger.get().log(Logger.LogLevel.ERROR, "Exception while getting value on main thread", e);
                }
            } else {
                // if we're on the background roundtrip to the uithread and let MainThreadHandler deal with exceptions and stuff
                returnVal = mainThreadHandler.getValue(new Callable<T>() {
                    @Override
                    public T call() throws Exception {
                        // call user's listener
                        return func.apply(listener);
                    }
                }, defaultVal);
            }
        }
        return returnVal;
    }

    private synchronized CallToActionListener getCTAListener() {
        // The weak reference returns null once a Context listener has been collected, so this may
        // be null even after a listener was set.
        return devCTAListenerStrong != null ? devCTAListenerStrong : devCTAListenerWeak.get();
    }

    static MessagingListenerBroker getInstance() {
        return INSTANCE;
    }

    private synchronized MessagingListenerV2 getMessagingListener() {
        // Same rule as getCTAListener: the strong reference wins, and a collected Context listener
        // reads as null.
        return devMessagingListenerStrong != null ? devMessagingListenerStrong : devMessagingListenerWeak.get();
    }

    /**
     * @return true if users implemented the interface, and it still exists in memory, false otherwise
     */
    synchronized boolean isCTAListenerImplemented() {
        // Also false after a weakly held Context listener has been garbage collected.
        return getCTAListener() != null;
    }


    /**
     * @return true if users implemented the interface, and it still exists in memory, false otherwise
     */
    synchronized boolean isMessgingListenerImplemented() {
        return getMessagingListener() != null;
    }

    @Override
    public void localyticsDidDismissInAppMessage() {
        callSafeListenerOnMainThread(new LocalyticsFunction<MessagingListenerV2, Void>() {
            @Override
            public Void apply(MessagingListenerV2 listener) {
                listener.localyticsDidDismissInAppMessage();
                return null;
            }
        }, null, getMessagingListener());
    }

    @Override
    public void localyticsDidDisplayInAppMessage() {
        callSafeListenerOnMainThread(new LocalyticsFunction<MessagingListenerV2, Void>() {
            @Override
            public Void apply(MessagingListenerV2 listener) {
                listener.localyticsDidDisplayInAppMessage();
                return null;
            }
        }, null, getMessagingListener());
    }

    @Override
    public void localyticsDidOptOut(final boolean optedOut, final Campaign campaign) {
        // Opt-out events go to the CTA listener, not the messaging listener. The Object return
        // exists only to fit LocalyticsFunction.
        callSafeListenerOnMainThread(new LocalyticsFunction<CallToActionListener, Object>() {
            @Override
            public Object apply(CallToActionListener listener) {
                listener.localyticsDidOptOut(optedOut, campaign);
                return null;
            }
        }, null, getCTAListener());
    }

    @Override
    public void localyticsDidPrivacyOptOut(final boolean optedOut, final Campaign campaign) {
        callSafeListenerOnMainThread(new LocalyticsFunction<CallToActionListener, Object>() {
            @Override
            public Object apply(CallToActionListener listener) {
                listener.localyticsDidPrivacyOptOut(optedOut, campaign);
                return null;
            }
        }, null, getCTAListener());
    }

    @Override
    public boolean localyticsShouldDeeplink(final String url, final Campaign campaign) {
        // With no CTA listener, or on an exception, the default true lets the deep link proceed.
        return callSafeListenerOnMainThread(new LocalyticsFunction<CallToActionListener, Boolean>() {
            @Override
            public Boolean apply(CallToActionListener listener) {
                return listener.localyticsShouldDeeplink(url, campaign);
            }
        }, true, getCTAListener());
    }

    @Override
    public boolean localyticsShouldDeeplinkToSettings(final Intent intent, final Campaign campaign) {
        // Only a CallToActionListenerV2 has this callback. A plain CallToActionListener leaves
        // listenerV2 null, so the listener is not called and true is returned.
        CallToActionListener ctaListener = getCTAListener();
        CallToActionListenerV2 listenerV2 = null;
        if (ctaListener instanceof CallToActionListenerV2) {
            listenerV2 = (CallToActionListenerV2) ctaListener;
        }
        return callSafeListenerOnMainThread(new LocalyticsFunction<CallToActionListenerV2, Boolean>() {
            @Override
            public Boolean apply(CallToActionListenerV2 listener) {
                return listener.localyticsShouldDeeplinkToSettings(intent, campaign);
            }
        }, true, listenerV2);
    }

    @Override
    public boolean localyticsShouldDelaySessionStartInAppMessages() {
        // The default false means session-start in-app messages are not delayed when no listener
        // is set.
        return callSafeListenerOnMainThread(new LocalyticsFunction<MessagingListenerV2, Boolean>() {
            @Override
            public Boolean apply(MessagingListenerV2 listener) {
                return listener.localyticsShouldDelaySessionStartInAppMessages();
            }
        }, false, getMessagingListener());
    }

    @Override
    public boolean localyticsShouldPromptForLocationPermissions(final Campaign pendingCampaign) {
        return callSafeListenerOnMainThread(new LocalyticsFunction<CallToActionListener, Boolean>() {
            @Override
            public Boolean apply(CallToActionListener listener) {
                return listener.localyticsShouldPromptForLocationPermissions(pendingCampaign);
            }
        }, true, getCTAListener());
    }

    @Override
    public boolean localyticsShouldShowInAppMessage(final InAppCampaign campaign) {
        // With no listener, or on an exception, the message is shown (default true).
        return callSafeListenerOnMainThread(new LocalyticsFunction<MessagingListenerV2, Boolean>() {
            @Override
            public Boolean apply(MessagingListenerV2 listener) {
                return listener.localyticsShouldShowInAppMessage(campaign);
            }
        }, true, getMessagingListener());
    }

    @Override
    public boolean localyticsShouldShowPlacesPushNotification(final PlacesCampaign campaign) {
        return callSafeListenerOnMainThread(new LocalyticsFunction<MessagingListenerV2, Boolean>() {
            @Override
            public Boolean apply(MessagingListenerV2 listener) {
                return listener.localyticsShouldShowPlacesPushNotification(campaign);
            }
        }, true, getMessagingListener());
    }

    @Override
    public boolean localyticsShouldShowPushNotification(final PushCampaign campaign) {
        return callSafeListenerOnMainThread(new LocalyticsFunction<MessagingListenerV2, Boolean>() {
            @Override
            public Boolean apply(MessagingListenerV2 listener) {
                return listener.localyticsShouldShowPushNotification(campaign);
            }
        }, true, getMessagingListener());
    }

    @Override
    public void localyticsWillDismissInAppMessage() {
        callSafeListenerOnMainThread(new LocalyticsFunction<MessagingListenerV2, Void>() {
            @Override
            public Void apply(MessagingListenerV2 listener) {
                listener.localyticsWillDismissInAppMessage();
                return null;
            }
        }, null, getMessagingListener());
    }

    @Override
    public InAppConfiguration localyticsWillDisplayInAppMessage(final InAppCampaign campaign, final InAppConfiguration campaignSettings) {
        // The default is the incoming configuration, so a missing or failing listener leaves the
        // campaign settings unchanged.
        return callSafeListenerOnMainThread(new LocalyticsFunction<MessagingListenerV2, InAppConfiguration>() {
            @Override
            public InAppConfiguration apply(MessagingListenerV2 listener) {
                return listener.localyticsWillDisplayInAppMessage(campaign, campaignSettings);
            }
        }, campaignSettings, getMessagingListener());
    }

    @Override
    public NotificationCompat.Builder localyticsWillShowPlacesPushNotification(final NotificationCompat.Builder builder,
                                                                               final PlacesCampaign campaign) {
        // The default is the incoming builder, so the notification is still built when there is no
        // listener or it throws.
        return callSafeListenerOnMainThread(new LocalyticsFunction<MessagingListenerV2, NotificationCompat.Builder>() {
            @Override
            public NotificationCompat.Builder apply(MessagingListenerV2 listener) {
                return listener.localyticsWillShowPlacesPushNotification(builder, campaign);
            }
        }, builder, getMessagingListener());
    }

    @Override
    public NotificationCompat.Builder localyticsWillShowPushNotification(final NotificationCompat.Builder builder,
                                                                         final PushCampaign campaign) {
        return callSafeListenerOnMainThread(new LocalyticsFunction<MessagingListenerV2, NotificationCompat.Builder>() {
            @Override
            public NotificationCompat.Builder apply(MessagingListenerV2 listener) {
                return listener.localyticsWillShowPushNotification(builder, campaign);
            }
        }, builder, getMessagingListener());
    }


    /**
     * Sets the CTA Listener. A listener that is a Context is only held through a weak reference.
     */
    synchronized void setCTADevListener(CallToActionListener listener) {
        // Passing null takes the else branch. That clears both the strong and the weak reference,
        // which removes the listener.
        if (listener instanceof Context) {
            // if it's a context, use a weak reference so it isn't leaked
            this.devCTAListenerWeak = new WeakReference<CallToActionListener>(listener);
            this.devCTAListenerStrong = null;
        } else {
            // anything else is held through a hard reference
            this.devCTAListenerStrong = listener;
            this.devCTAListenerWeak = new WeakReference<CallToActionListener>(null);
        }
    }

    /**
     * Sets the MessagingListener. A listener that is a Context is only held through a weak reference.
     */
    synchronized void setMessagingDevListener(MessagingListenerV2 listener) {
        // As with setCTADevListener, a null listener clears both references. A Context replaces
        // any strong listener, and the reverse also holds.
        if (listener instanceof Context) {
            // if it's a context, use a weak reference so it isn't leaked
            this.devMessagingListenerWeak = new WeakReference<MessagingListenerV2>(listener);
            devMessagingListenerStrong = null;
        } else {
            // anything else is held through a hard reference
            devMessagingListenerStrong = listener;
            devMessagingListenerWeak = new WeakReference<MessagingListenerV2>(null);
        }
    }
}
