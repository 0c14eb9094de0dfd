package com.localytics.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Provides {@link android.app.Activity Activity} lifecycle callbacks, handles session
 * open/close based on activity state, and auto-integration depending on
 * argument passed to the {@link #LocalyticsActivityLifecycleCallbacks(boolean) constructor}.
 * This class should be used via:
 * {@link android.app.Application#registerActivityLifecycleCallbacks(android.app.Application.ActivityLifecycleCallbacks)
 * Application.registerActivityLifecycleCallbacks}
 */
public class LocalyticsActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // Fields
    /////////////////////////////////////////////////////////////////////////////////////////////////

    private boolean isAutoIntegrate;

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // Constructor
    /////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructs the {@link LocalyticsActivityLifecycleCallbacks LocalyticsActivityLifecycleCallbacks}.
     * This class should be used via {@link android.app.Application#registerActivityLifecycleCallbacks(android.app.Application.ActivityLifecycleCallbacks) Application.registerActivityLifecycleCallbacks}.
     *
     * @param isAutoIntegrate a boolean if the integration should be auto or not.
     */
    public LocalyticsActivityLifecycleCallbacks(boolean isAutoIntegrate) {
        // Fixed at construction; when false, only the activity counter is maintained.
        this.isAutoIntegrate = isAutoIntegrate;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // Application.ActivityLifecycleCallbacks Methods
    /////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Called when an activity is created.
     *
     * @param activity {@link android.app.Activity Activity} the activity created.
     * @param savedInstanceState {@link android.os.Bundle Bundle} the last saved instance state.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // no-op
    }

    /**
     * Called when an activity is destroyed.
     *
     * @param activity {@link android.app.Activity Activity} the activity being destroyed.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        // no-op
    }

    /**
     * Called when an activity is paused. This method is auto-integrate.
     *
     * @param activity {@link android.app.Activity Activity} the activity paused.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        // Pairs with onActivityResumed, which sets the display activity again, so messages are
        // tied only to the resumed activity.
        if (isAutoIntegrate) {
            Localytics.dismissCurrentInAppMessage();
            Localytics.clearInAppMessageDisplayActivity();
        }
    }

    /**
     * Called when an activity is resumed. This method is auto-integrate.
     *
     * @param activity {@link android.app.Activity Activity} the activity being resumed.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        // getIntent returns the intent that started the activity, so the same intent is handled
        // again on every resume unless the activity replaces it.
        if (isAutoIntegrate) {
            Localytics.setInAppMessageDisplayActivity(activity);
            Localytics.handleTestMode(activity.getIntent());
            Localytics.handlePushNotificationOpened(activity.getIntent());
        }
    }

    /**
     * Called when an activity saves its instance state.
     *
     * @param activity {@link android.app.Activity Activity} the activity in question.
     * @param outState {@link android.os.Bundle Bundle}
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // no-op
    }

    /**
     * Call when an activity is started. This method is auto-integrate and will
     * open a new session for the first activity started.
     *
     * @param activity the activity started.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // Checked before the counter is raised, so the test reflects the state before this
        // activity.
        final LocalyticsManager instance = LocalyticsManager.getInstance();

        if (isAutoIntegrate && !instance.isAppInForeground()) {
            Localytics.openSession();
            // Uploads right after the session opens.
            Localytics.upload();
        }

        // Runs even without auto-integration, keeping the count balanced with onActivityStopped.
        instance.incrementActivityCounter();
    }

    /**
     * Called when an activity is stopped. This method is auto-integrate and will
     * close the session for the last activity stopped.
     *
     * @param activity the activity stopped.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        final LocalyticsManager instance = LocalyticsManager.getInstance();

        // Decremented before the check. Android starts the next activity before stopping the
        // previous one, so moving between activities does not close the session; only the last
        // stop does.
        instance.decrementActivityCounter();

        if (isAutoIntegrate && !instance.isAppInForeground()) {
            Localytics.closeSession();
            // Uploads right after the session closes.
            Localytics.upload();
        }
    }
}
