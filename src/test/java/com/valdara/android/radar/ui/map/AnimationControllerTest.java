/*
 * Builds a pangea map over a Mapbox MapView inside a Robolectric activity and attaches
 * AnimationController to the inflated map layout and to the config's event bus. It then drives
 * play, pause and a scrub through the layout's buttons and seek bar. Time moves only when runFor
 * pulls tasks off the main looper, so each check reads the animator after a measured stretch of
 * looper time. setUp starts and resumes the map, and tearDown pauses and stops it in the reverse
 * order.
 */
package com.valdara.android.radar.ui.map;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.twc.radar.R;
import com.weather.pangea.PangeaConfig;
import com.weather.pangea.PangeaConfigBuilder;
import com.weather.pangea.animation.Animator;
import com.weather.pangea.map.PangeaMap;
import com.weather.pangea.mapbox.MapboxPangeaMapBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map fragment's player, as MapScreenFragment joins it to the pangea map of the
 * Mapbox stand-in, steps the radar frames while playing, stops on pause and follows a scrub.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimationControllerTest {
    /**
     * Frame spacing in milliseconds (300000), also used to round the current time down to a
     * five-minute mark.
     */
    private static final long FIVE_MINUTES = TimeUnit.MINUTES.toMillis(5);

    private View root;
    private PangeaMap pangeaMap;
    private AnimationController controller;
    private TimeScaleSeekBar slider;

    @Before
    public void setUp() {
        // Frames at a display's 60 Hz: MapboxView redraws the pangea layers on every frame.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // setup() takes the activity through its lifecycle so it can serve as the context for
        // inflating views and building the map.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = LayoutInflater.from(activity).inflate(R.layout.fragment_map, null);
        PangeaConfig config = new PangeaConfigBuilder(activity).build();
        pangeaMap = new MapboxPangeaMapBuilder(config, new MapView(activity, new MapboxMapOptions())).build();
        // The controller looks up its views in root, so the layout is inflated first; registering
        // it on the config's bus lets it receive the map's events.
        controller = new AnimationController(root, pangeaMap);
        config.getEventBus().register(controller);
        // onStart comes before onResume, mirroring onPause then onStop in tearDown.
        pangeaMap.onStart();
        pangeaMap.onResume();
        // The seek bar whose selected minimum value is compared with the animator's frame index
        // below.
        slider = root.findViewById(R.id.animation_progress);
    }

    @After
    public void tearDown() {
        pangeaMap.onPause();
        pangeaMap.onStop();
    }

    @Test
    public void playStepsTheFramesPauseStopsThemAndAScrubShowsItsFrame() {
        // Integer division floors the time to a multiple of 300000, e.g. 1000000 / 300000 * 300000
        // = 900000.
        long now = System.currentTimeMillis() / FIVE_MINUTES * FIVE_MINUTES;
        List<Long> observed = new ArrayList<>();
        // Counting from 12 down to 0 adds 13 times in ascending order, oldest first and ending at
        // now, one hour in all.
        for (int frame = 12; frame >= 0; frame--) {
            observed.add(now - frame * FIVE_MINUTES);
        }
        // The empty second list means no forecast frames.
        controller.setupAnimator(observed, new ArrayList<>());
        Animator animator = pangeaMap.getAnimator();

        // An observed-only product starts at its latest frame, five minutes apart.
        assertEquals(FIVE_MINUTES, animator.getPeriodPerFrame());
        assertEquals(now, animator.getTime());
        // With 13 times the last index is 12; reading it from the animator keeps the check tied to
        // the animator's own count.
        int last = animator.getFrameCount() - 1;
        assertEquals(last, animator.getFrame());

        root.findViewById(R.id.play_btn).performClick();
        List<Integer> shown = new ArrayList<>();
        for (int step = 0; step < 4; step++) {
            // Each wait spans one play interval plus the dwell time the animator reports, so each
            // read should land one step further on.
            runFor(animator.getPlayRate() + animator.getDwell());
            shown.add(animator.getFrame());
        }
        assertTrue(shown.toString(), animator.isPlaying());
        assertEquals(View.VISIBLE, root.findViewById(R.id.pause_btn).getVisibility());
        // Playing loops from the last frame back to the first and on.
        assertEquals(0, (int) shown.get(0));
        // The bar's value must equal the frame after the fourth step, which shows the controller
        // moves the slider while playing.
        assertEquals((int) shown.get(3), slider.getSelectedMinValue().intValue());

        root.findViewById(R.id.pause_btn).performClick();
        // One play interval lets a step that is already scheduled run before the paused frame is
        // read.
        runFor(animator.getPlayRate());
        int paused = animator.getFrame();
        // A further second of looper time must leave the frame unchanged.
        runFor(1000);
        assertEquals(paused, animator.getFrame());
        assertEquals(View.VISIBLE, root.findViewById(R.id.play_btn).getVisibility());

        // Dragging the thumb to the middle of the bar shows the middle frame.
        slider.layout(0, 0, 1000, 100);
        long time = SystemClock.uptimeMillis();
        // DOWN and then MOVE at the same point, 10 ms apart, make a drag; no UP is sent.
        slider.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 500, 20, 0));
        slider.onTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 500, 20, 0));
        runFor(animator.getPlayRate());
        int scrubbed = slider.getSelectedMinValue().intValue();
        // Only a strictly in-between index is required, not exactly 6, since the bar's padding
        // shifts how x maps to a value.
        assertTrue(String.valueOf(scrubbed), scrubbed > 0 && scrubbed < last);
        assertEquals(scrubbed, animator.getFrame());
        assertFalse(animator.isPlaying());
    }

    /**
     * Runs the main looper's tasks one by one until the given looper time has passed.
     */
    private static void runFor(long millis) {
        // The loop ends at the deadline or after 10000 tasks, whichever comes first, so an empty
        // or endlessly busy queue cannot hang the test.
        long end = SystemClock.uptimeMillis() + millis;
        for (int task = 0; task < 10_000 && SystemClock.uptimeMillis() < end; task++) {
            shadowOf(getMainLooper()).runOneTask();
        }
    }
}
