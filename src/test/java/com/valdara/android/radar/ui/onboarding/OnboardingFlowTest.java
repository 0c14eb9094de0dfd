package com.valdara.android.radar.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.pushnotification.PushNotificationInfo;
import com.valdara.android.radar.prefs.RadarPrefs;
import com.valdara.android.radar.ui.home.HomeActivity;
import com.valdara.android.radar.ui.locationscreen.LocationScreenActivity;
import com.valdara.android.radar.ui.map.MapStyleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * First-run onboarding, started directly (behind the expiry check). The intro and the last
 * screen post on the app bus; on the location, alerts and map-style pages the user taps the choices
 * (Yes then No, Dark then Satellite) and Next; finishing without GPS asks for a searched
 * location, and once it arrives the choices are stored and Home opens.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingFlowTest {

    @Test
    public void finishingStoresTheChoicesAndOpensHome() {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        ViewPager pager = onboarding.findViewById(R.id.onboarding_pager);

        onboarding.eventBus.post(new ShowNextOnboardingScreenEvent(OnboardingScreens.INTRO, null));
        assertEquals(1, pager.getCurrentItem());
        assertIndicatorsOnRight(onboarding, R.id.yes, R.id.no);
        tap(onboarding, R.id.yes, R.id.no, R.id.onboarding_next_btn);
        assertEquals(2, pager.getCurrentItem());
        assertIndicatorsOnRight(onboarding, R.id.yes, R.id.no);
        tap(onboarding, R.id.yes, R.id.no, R.id.onboarding_next_btn);
        OnboardingMapStyleFragment mapStyle = (OnboardingMapStyleFragment) page(onboarding);
        assertIndicatorsOnRight(onboarding, R.id.light, R.id.dark, R.id.satellite);
        tap(onboarding, R.id.dark, R.id.satellite);
        assertEquals(ContextCompat.getDrawable(onboarding, R.drawable.onboarding_map_style_satellite_image)
                .getConstantState(), mapStyle.mapStyleIcon.getDrawable().getConstantState());
        tap(onboarding, R.id.onboarding_next_btn);
        assertEquals(4, pager.getCurrentItem());
        onboarding.eventBus.post(new FinishOnboardingEvent(OnboardingScreens.FORECAST, null));

        Intent search = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(LocationScreenActivity.class.getName(), search.getComponent().getClassName());
        Intent picked = new Intent()
                .putExtra("LocationScreenView.RESULT_TYPE_KEY", 301)
                .putExtra("LocationScreenView.RESULT_LOCATION_KEY", Parcels.wrap(new LocationInfo.Builder()
                        .name("Atlanta").city("Atlanta").countryCode("US")
                        .latitude(33.75).longitude(-84.39).type(LocationInfo.Type.SEARCH).build()));
        shadowOf(onboarding).receiveResult(search, Activity.RESULT_OK, picked);

        Intent home = null;
        for (int step = 0; step < 40 && home == null; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            home = shadowOf(onboarding).getNextStartedActivity();
        }
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        RadarPrefs prefs = RadarPrefs.getInstance(onboarding);
        assertFalse(prefs.getBoolean(RadarPrefs.Keys.IS_FIRST_LAUNCH, true));
        assertEquals(MapStyleUtils.MapStyle.SATELLITE.ordinal(), prefs.getInt(RadarPrefs.Keys.MAP_STYLE, -1));
        PushNotificationInfo followMe = ComponentsInjectors.injector(AppComponentsInjector.class)
                .pushNotificationManager().getPushNotifications(true).get(0);
        assertFalse(followMe.isNotificationTypeEnabled(PushNotificationInfo.NotificationType.SEVERE_WEATHER));
    }

    /** The pager's current page: the one fragment it has made visible. */
    private static Fragment page(OnboardingActivity onboarding) {
        for (Fragment fragment : onboarding.getSupportFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The current page's choices lay out right to left: each radio indicator sits right of its label. */
    private static void assertIndicatorsOnRight(OnboardingActivity onboarding, int... ids) {
        for (int id : ids) {
            RadioButton choice = page(onboarding).requireView().findViewById(id);
            assertTrue(choice.getCompoundPaddingRight() > choice.getCompoundPaddingLeft());
        }
    }

    /** Taps the current page's views in turn, letting the main looper run after each. */
    private static void tap(OnboardingActivity onboarding, int... ids) {
        for (int id : ids) {
            page(onboarding).requireView().findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The system cuts the location request short (empty answer): a denial, so the user searches a place. */
    @Test
    public void anInterruptedLocationRequestAsksForASearchedLocation() {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        onboarding.eventBus.post(new FinishOnboardingEvent(OnboardingScreens.RADAR, null));
        onboarding.onRequestPermissionsResult(101, new String[0], new int[0]);

        Intent search = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(LocationScreenActivity.class.getName(), search.getComponent().getClassName());
    }
}
