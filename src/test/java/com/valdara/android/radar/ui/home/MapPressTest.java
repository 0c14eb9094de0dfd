/*
 * Drives touch events into Home's map view and checks the compact info card and the layers menu.
 * The @Before lays the decor view out at 480 by 800, finds the MapView by a depth-first search and
 * polls until getMapAsync has put the MapboxMap into the one-slot array; both tests rely on that
 * map and on the laid-out size. Every touch goes through touch(), which dispatches a MotionEvent
 * straight to the map view; longPress and tap differ only in whether looper time passes between
 * down and up. shown(), card() and text() read the fragment in compact_info_container.
 */
package com.valdara.android.radar.ui.home;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.ui.ServerScreenTest;
import com.valdara.android.radar.ui.compactinfo.CompactInfoWithTitleFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Presses on Home's map, started directly behind the expiry check, with the Mapbox stand-in and
 * the stand-in server: a long-press on the map view marks the point and shows its place and
 * conditions in the card; a tap on the map or Back closes the layers menu and leaves the card.
 */
@RunWith(RobolectricTestRunner.class)
public class MapPressTest extends ServerScreenTest {

    private HomeActivity home;
    private MapView mapView;
    /**
     * Null until getMapAsync delivers the map; startHome does not return before it is set.
     */
    private final MapboxMap[] map = new MapboxMap[1];

    @Before
    public void startHome() throws InterruptedException {
        // As on Home's other screens, the map asks for a frame from each frame, so frames need a
        // delay or idling never ends.
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home finishes itself behind the expiry check, so no frame lays out its window: the test
        // lays it out at a phone's size.
        View decor = home.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        // The first MapView found inside the container, searched depth-first.
        mapView = find(home.findViewById(R.id.mapview_container));
        mapView.getMapAsync(mapboxMap -> map[0] = mapboxMap);
        waitFor(() -> map[0] != null);
    }

    @Test
    public void longPressMarksThePointAndShowsItsConditions() throws InterruptedException {
        // One third of the view's width and height, e.g. (160, 266.7) for a 480 by 800 map view.
        PointF pressed = new PointF(mapView.getWidth() / 3f, mapView.getHeight() / 3f);
        // The coordinate under the pressed pixel, which the held location must match.
        LatLng point = map[0].getProjection().fromScreenLocation(pressed);
        longPress(pressed);

        AppComponentsInjector app = ComponentsInjectors.injector(AppComponentsInjector.class);
        // The card being attached is not enough: a non-empty temperature means the conditions for
        // the point have been filled in.
        waitFor(() -> shown() && !text(R.id.compact_info_current_temp).isEmpty());
        LocationInfo shown = app.appLocationDataHolder().getData();
        // A 1e-9 degree tolerance requires the held location to be the projected point itself.
        assertEquals(point.getLatitude(), shown.getLatitude(), 1e-9);
        assertEquals(point.getLongitude(), shown.getLongitude(), 1e-9);
        assertNotNull(shown.getName());
        assertEquals(shown.getDisplayName(), text(R.id.compact_info_location_name));
    }

    @Test
    public void tapAndBackCloseTheLayersMenu() throws InterruptedException {
        // The card is opened first so the final assertion can show that closing the menu leaves it
        // open.
        longPress(new PointF(mapView.getWidth() / 2f, mapView.getHeight() / 2f));
        waitFor(this::shown);
        openLayersMenu();
        // Centre of the width, a quarter of the height, e.g. (240, 200) at 480 by 800.
        tap(new PointF(mapView.getWidth() / 2f, mapView.getHeight() / 4f));
        waitFor(() -> !home.isLayersMenuShowing());

        openLayersMenu();
        // With the menu open, Back closes the menu, and the card stays shown.
        home.onBackPressed();
        waitFor(() -> !home.isLayersMenuShowing());
        assertTrue(shown());
    }

    private void openLayersMenu() throws InterruptedException {
        home.findViewById(R.id.premium_layer_selector_btn).performClick();
        waitFor(home::isLayersMenuShowing);
    }

    private void longPress(PointF at) {
        touch(MotionEvent.ACTION_DOWN, at);
        // 700 ms of looper time between down and up is longer than Android's default long-press
        // timeout of 500 ms, so the press counts as a long-press.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
        touch(MotionEvent.ACTION_UP, at);
    }

    private void tap(PointF at) {
        touch(MotionEvent.ACTION_DOWN, at);
        touch(MotionEvent.ACTION_UP, at);
        // Down and up come at the same uptime; the 400 ms afterwards lets work the tap posted with
        // a delay run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private void touch(int action, PointF at) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, with no meta state; dispatch runs
        // synchronously, so the event can be recycled right after.
        MotionEvent event = MotionEvent.obtain(now, now, action, at.x, at.y, 0);
        mapView.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The card is detached, not removed, when it is closed. */
    private boolean shown() {
        // False when the container holds no CompactInfoWithTitleFragment or when it is detached.
        return card() != null && !card().isDetached();
    }

    private Fragment card() {
        Fragment card = home.getSupportFragmentManager().findFragmentById(R.id.compact_info_container);
        // Any other fragment in the container counts as no card.
        return card instanceof CompactInfoWithTitleFragment ? card : null;
    }

    private String text(int id) {
        // Call only while card() returns a fragment that has a view.
        return ((TextView) card().getView().findViewById(id)).getText().toString();
    }

    /**
     * Pre-order depth-first search that returns the first MapView found, or null when the tree
     * holds none.
     */
    private static MapView find(View view) {
        if (view instanceof MapView) {
            return (MapView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MapView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
