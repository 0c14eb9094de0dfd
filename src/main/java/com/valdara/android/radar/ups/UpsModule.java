/*
 * Dagger module that builds the account-related objects, each scoped to RadarAppScope so that one
 * instance is shared within that scope. UpsLoginState is passed into UpsAccountManager, which in
 * turn is passed into the location and service managers, so all of them work from the same login
 * state.
 */
package com.valdara.android.radar.ups;

import android.content.Context;

import com.valdara.android.radar.app.RadarAppScope;

import dagger.Provides;

@dagger.Module
public class UpsModule {

    @RadarAppScope
    @Provides
    public UpsLoginState provideUpsLoginState(Context appContext) {
        return new UpsLoginState(appContext);
    }

    @RadarAppScope
    @Provides
    public UpsAccountManager provideUpsAccountManager(Context appContext,
                                                      UpsLoginState upsLoginState) {
        return new UpsAccountManager(appContext, upsLoginState);
    }

    @RadarAppScope
    @Provides
    public UpsLocationManager provideUpsLocationManager(UpsAccountManager upsAccountManager) {
        return new UpsLocationManager(upsAccountManager);
    }

    @RadarAppScope
    @Provides
    public UpsServiceManager provideUpsServiceManager(Context appContext,
                                                      UpsAccountManager upsAccountManager) {
        return new UpsServiceManager(appContext, upsAccountManager);
    }
}
