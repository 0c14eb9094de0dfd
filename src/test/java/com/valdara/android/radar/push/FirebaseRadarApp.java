package com.valdara.android.radar.push;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.components.ComponentDiscoveryService;
import com.valdara.android.radar.app.RadarApp;

/**
 * The app with Firebase started first, as Firebase's init provider starts it from the
 * google-services values. Until the manifest and resources hold those, this does it for the
 * tests that start RadarApp; once they do, Firebase is up already and this adds nothing.
 */
public class FirebaseRadarApp extends RadarApp {

    @Override
    public void onCreate() {
        if (FirebaseApp.getApps(this).isEmpty()) {
            ServiceInfo discovery = new ServiceInfo();
            discovery.name = ComponentDiscoveryService.class.getName();
            discovery.packageName = getPackageName();
            discovery.applicationInfo = getApplicationInfo();
            discovery.metaData = new Bundle();
            discovery.metaData.putString("com.google.firebase.components:com.google.firebase.iid.Registrar",
                    "com.google.firebase.components.ComponentRegistrar");
            shadowOf(getPackageManager()).addOrUpdateService(discovery);
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder().setApplicationId("1:0:android:0")
                    .setGcmSenderId("0").setProjectId("radar-local").setApiKey("local").build());
        }
        super.onCreate();
    }
}
