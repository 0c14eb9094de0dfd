package com.valdara.android.radar.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valdara.android.radar.prefs.RadarPrefs;
import com.valdara.android.radar.privacy.PrivacyManagerWrapper;
import com.valdara.android.radar.ui.home.HomeActivity;
import com.valdara.android.radar.ui.onboarding.GdprRadarOnboardingActivity;
import com.valdara.android.radar.ui.onboarding.OnboardingActivity;
import com.weather.privacy.manager.PrivacyManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.observers.TestObserver;
import stubserver.StubServer;

/**
 * Behind the expiry check: where the privacy backend asks for consent (seen from Germany),
 * the consent check opens the GDPR onboarding, which then leads to onboarding on a first launch or
 * to Home later; the screen it leads to carries the mark that consent was handled, and the check
 * there lets the start go on.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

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
    public void consentLeadsToOnboardingOrHomeWhichDoNotAskAgain() throws Exception {
        PrivacyManagerWrapper wrapper = PrivacyManagerWrapper.getInjectedWrapper();
        PrivacyManager privacy = wrapper.getPrivacyManager();
        TestObserver<Void> reload = privacy.observeOnReload().test();
        privacy.reloadSnapshot();
        for (int step = 0; step < 200 && reload.completions() == 0; step++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(privacy.isOnboardingRequired());

        Intent next = consentNext(wrapper);
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        RadarPrefs.getInstance(Robolectric.buildActivity(Activity.class).get())
                .putBoolean(RadarPrefs.Keys.IS_FIRST_LAUNCH, false);
        next = consentNext(wrapper);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        Activity home = Robolectric.buildActivity(Activity.class, next).setup().get();
        AtomicInteger proceeded = new AtomicInteger();
        SplashScreenActivity.conditionallyDisplayGdprOnboarding(home, wrapper, false, proceeded::incrementAndGet);
        assertEquals(1, proceeded.get());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Runs the consent check on a fresh screen; returns where the GDPR onboarding leads. */
    private static Intent consentNext(PrivacyManagerWrapper wrapper) {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger proceeded = new AtomicInteger();
        SplashScreenActivity.conditionallyDisplayGdprOnboarding(splash, wrapper, false, proceeded::incrementAndGet);
        assertEquals(0, proceeded.get());
        Intent gdpr = shadowOf(splash).getNextStartedActivity();
        assertEquals(GdprRadarOnboardingActivity.class.getName(), gdpr.getComponent().getClassName());
        return gdpr.getParcelableExtra("onFinishIntent");
    }
}
