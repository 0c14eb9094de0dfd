package com.valdara.android.radar.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdara.android.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.ui.Screens;
import com.valdara.android.radar.ui.ServerScreenTest;
import com.valdara.android.radar.ui.home.HomeActivity;
import com.valdara.android.radar.ui.home.SunsetMessageActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The screens within three touches of the start, on a phone of 360x740dp: the sunset screen that the
 * launcher leads to, and, behind the expiry check, Home with a location and what its touches open. Each
 * screen's controls have room and lie on the screen, and each touch reaches the control it is meant for.
 * Pictures and view lists land in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest extends ServerScreenTest {

    @Test
    public void eachScreenNearTheStartCanBeSeenAndTouched() throws Exception {
        Activity sunset = Robolectric.buildActivity(SunsetMessageActivity.class).setup().get();
        usable(sunset, "sunset");
        touch(sunset.findViewById(R.id.manage_my_data));
        usable(follow(sunset), "data-rights");

        // Home's map asks for a frame from each frame: without a frame delay, setup()'s idle never ends.
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // A place picked on the location screen is the app's location (the GPS client is process-wide, and
        // an earlier test's application holds it).
        ComponentsInjectors.injector(AppComponentsInjector.class).appLocationInfoSwitcher().setCurrentLocationInfo(
                new LocationInfo.Builder().name("Seattle").stateName("WA").latitude(47.61).longitude(-122.33)
                        .type(LocationInfo.Type.SEARCH).locationType(2).build());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> {
            TextView place = home.findViewById(R.id.compact_info_location_name);
            return place != null && place.length() > 0;
        });
        // The sunset banner comes first, over Home; its close button leads on.
        Dialog banner = ShadowDialog.getLatestDialog();
        usable(banner.getWindow().getDecorView(), "sunset-banner");
        touch(banner.findViewById(R.id.close_dialog_btn));
        assertFalse(banner.isShowing());
        usable(home, "home");

        touch(home.findViewById(R.id.search));
        usable(follow(home), "locations");

        touch(overflow(home));
        touch(item(popup(), home.getString(R.string.settings)));
        usable(follow(home), "settings");

        touch(home.findViewById(R.id.location_container));
        usable(follow(home), "expanded-info");

        touch(home.findViewById(R.id.layer_selector_btn));
        usable(home, "layer-selector");
    }

    private static void usable(Activity activity, String name) throws Exception {
        usable(activity.getWindow().getDecorView(), name);
    }

    private static void usable(View root, String name) throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        Screens.shoot(root, name);
        List<String> faults = Screens.faults(root);
        assertTrue(name + ": " + faults, faults.isEmpty());
    }

    private static void touch(View control) {
        assertNotNull(control);
        assertTrue("a touch reaches " + control, Screens.tap(control));
    }

    /** The screen that the last touch started (the newest one started), set up as Android would. */
    private static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static View overflow(Activity activity) {
        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.search).getParent();
        return menu.getChildAt(menu.getChildCount() - 1);
    }

    /** The newest window's root: the popup that the last touch opened. */
    private static View popup() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<View> windows = ReflectionHelpers.getField(
                ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                        ScreenWalkTest.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance"),
                "mViews");
        return windows.get(windows.size() - 1);
    }

    private static View item(View window, String text) {
        ArrayList<View> found = new ArrayList<>();
        window.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, found.size());
        return found.get(0);
    }
}
