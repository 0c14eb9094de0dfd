/*
 * Dagger module that builds the push notification manager from the app context, the location
 * manager, the push config and the app-wide event bus.
 */
package com.valdara.android.radar.app.pushnotification;

import android.content.Context;

import com.valdara.android.radar.app.RadarAppScope;
import com.valdara.android.radar.app.location.LocationManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

@Module
public class PushNotificationModule {

    /**
     * RadarAppScope keeps one manager per scoped component, which matters because the constructor
     * registers listeners and event-bus subscriptions.
     */
    @RadarAppScope
    @Provides
    PushNotificationManager providesPushNotificationManager(Context context,
                                                            LocationManager locationManager,
                                                            PushNotificationConfig pushNotificationConfig,
                                                            @Named("AppEventBus") EventBus eventBus) {
        return new PushNotificationManagerImpl(context, locationManager, pushNotificationConfig, eventBus);
    }
}
