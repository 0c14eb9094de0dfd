package com.localytics.android;

import android.content.Intent;

/**
 * <p>The same as {@link CallToActionListener} with an additional hook:</p>
 * <ul><li>{@link com.localytics.android.CallToActionListenerV2#localyticsShouldDeeplinkToSettings(Intent, Campaign)}</li></ul>
 */

@SDK(5.3)
public interface CallToActionListenerV2 extends CallToActionListener
{
    /**
     * Decides whether the deeplink to the device's settings should be performed for the given campaign.
     *
     * @param settingsIntent The Android <a href="https://developer.android.com/reference/android/content/Intent.html">Intent</a>
     *            for opening the device's settings app.
     * @param marketingRule Type-safe class encapsulating campaign details.
     *
     * @return true to allow the deeplink, false to suppress it.
     */
    boolean localyticsShouldDeeplinkToSettings(Intent settingsIntent, Campaign marketingRule);
}
