package com.valdara.android.radar.privacy;

import javax.inject.Inject;

/**
 * Receives the app's privacy manager wrapper from the app component.
 */
public class PrivacyReceiver {

    @Inject
    PrivacyManagerWrapper privacyManager;

    public PrivacyManagerWrapper getPrivacyManager() {
        return privacyManager;
    }
}
