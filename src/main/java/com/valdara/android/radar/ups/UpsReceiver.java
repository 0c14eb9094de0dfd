/*
 * Exposes a field-injected UpsAccountManager, which stays null until a members injector fills it.
 */
package com.valdara.android.radar.ups;

import javax.inject.Inject;

public class UpsReceiver {

    @Inject
    UpsAccountManager accountManager;

    public UpsReceiver() {

    }

    public UpsAccountManager getUpsAccountManager() {
        return accountManager;
    }
}
