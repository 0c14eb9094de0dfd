package com.valdara.android.radar.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.components.ComponentDiscoveryService;
import com.valdara.android.radar.app.RadarApp;

/**
 * RadarApp as Android starts it: before the app's onCreate, Android runs the Firebase init
 * provider with the messaging library's component registrar from the merged manifest. Robolectric
 * runs neither, so this test application does their part once (Firebase keeps its apps in a static
 * map that outlives a test's application) and then starts RadarApp unchanged.
 */
public class FirebaseReadyRadarApp extends RadarApp {

    @Override
    public void onCreate() {
        if (FirebaseApp.getApps(this).isEmpty()) {
            ServiceInfo discovery = new ServiceInfo();
            discovery.packageName = getPackageName();
            discovery.name = ComponentDiscoveryService.class.getName();
            discovery.metaData = new Bundle();
            discovery.metaData.putString("com.google.firebase.components:com.google.firebase.iid.Registrar",
                    "com.google.firebase.components.ComponentRegistrar");
            shadowOf(getPackageManager()).addOrUpdateService(discovery);
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId("1:100000000000:android:0000000000000000").setProjectId("radar").build());
        }
        super.onCreate();
    }
}
