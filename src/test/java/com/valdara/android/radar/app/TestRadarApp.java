package com.valdara.android.radar.app;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * The host's part for RadarApp under Robolectric, which picks this class up by its name. On a
 * device the process start creates the content providers that the manifest declares before the
 * application's onCreate: Firebase's init provider starts FirebaseApp from the manifest, and
 * lifecycle-process's provider starts ProcessLifecycleOwner. Robolectric creates none of them, so
 * this does, as the process start would. Once: Robolectric keeps static state from one test's
 * application to the next, as one process, and both keep what they start there.
 */
public class TestRadarApp extends RadarApp {

    private static boolean providersCreated;

    @Override
    public void onCreate() {
        if (!providersCreated) {
            providersCreated = true;
            try {
                for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(),
                        PackageManager.GET_PROVIDERS).providers) {
                    ((ContentProvider) Class.forName(provider.name).newInstance()).attachInfo(this, provider);
                }
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        super.onCreate();
    }
}
