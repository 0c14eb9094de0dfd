package com.valdara.android.radar.app;

import com.google.firebase.FirebaseApp;

/**
 * The host's part for RadarApp under Robolectric, which picks this class up by its name. On a
 * device Firebase's init provider starts FirebaseApp from the manifest before the application's
 * onCreate; Robolectric starts no content provider then, so this does that one step.
 */
public class TestRadarApp extends RadarApp {

    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
