/*
 * Handles Firebase token refresh callbacks by fetching the current push token and passing it to
 * Localytics as the push registration id.
 */
package com.localytics.android;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 *  {@link FirebaseTokenService} is called when Firebase refreshes the App's token.
 */
@SDK(5.0)
public class FirebaseTokenService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Any Throwable from fetching or registering is logged here instead of escaping the
        // callback.
        try {
            String token = FirebaseInstanceId.getInstance().getToken();
            Localytics.Log.i("FirebaseTokenService got new push token: " + token);
            // Integration with the application context comes before the token is set.
            Localytics.integrate(getApplicationContext());
            Localytics.setPushRegistrationId(token);
        } catch (Throwable e){
            Localytics.Log.e("FirebaseTokenService failed to retrieve push token.", e);
        }
    }
}
