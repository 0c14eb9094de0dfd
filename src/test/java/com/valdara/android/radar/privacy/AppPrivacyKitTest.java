package com.valdara.android.radar.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.weather.privacy.manager.PrivacyManager;

import io.reactivex.observers.TestObserver;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Issue 8: the privacy kit as RadarApp builds it (Privacy.DiModule, its config from the Airlock
 * defaults) loads its regime from the stand-in backend, and the app component hands that manager
 * out through PrivacyManagerWrapper.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPrivacyKitTest {

    @BeforeClass
    public static void startServer() throws IOException {
        System.setProperty("stubserver.country", "DE");
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
        System.clearProperty("stubserver.country");
    }

    @Test
    public void appsPrivacyManagerFollowsTheBackendsRegime() throws Exception {
        final PrivacyManager manager = PrivacyManagerWrapper.getInjectedWrapper().getPrivacyManager();
        final TestObserver<Void> reload = manager.observeOnReload().test();
        manager.reloadSnapshot();
        for (int i = 0; i < 200 && reload.completions() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals("DE", manager.getCountry());
        assertTrue(manager.isOnboardingRequired(Privacy.ADVERTISING_ID));
    }
}
