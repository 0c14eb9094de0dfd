/*
 * Drives the app's launch inside Robolectric and records each screen it reaches. start() picks the
 * launch intent, grants location and pauses the choreographer, then loops: it resolves the intent
 * to an activity class, pauses the previous controller, sets up the new one, and stops the old
 * one, destroying it if finishing. Next, settle() steps the looper while feeding GPS fixes and
 * catches the next started activity, and capture() writes a PNG and a view dump. The loop ends
 * when nothing new starts, an intent resolves to no activity, or MAX_SCREENS screens are captured.
 * device() must run before settle(), because both use the shared FIX location.
 */
package com.valdara.android.radar.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import stubserver.StubServer;

/**
 * The app's start under its host, Robolectric: with the stand-in server on port 8765 it launches the
 * manifest's launcher activity (or the activity named by -Dstart.activity), steps the main looper in
 * bounded slices, follows each activity that the app starts, and leaves for each screen a PNG and a
 * dump of its visible views in target/start. Started from the launcher it is the test of the start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class AppStart {

    /**
     * Caps the captured screens, so activities that keep starting one another cannot loop forever.
     */
    private static final int MAX_SCREENS = 8;
    /**
     * Each screen gets 40 steps of 250 ms looper time, that is 10 s simulated, plus at least 2 s
     * of real time from the 50 ms sleeps.
     */
    private static final int STEPS = 40;
    private static final Duration STEP = Duration.ofMillis(250);

    /**
     * One shared Location: device() sets its coordinates once, and settle() restamps its time on
     * every step before simulating it.
     */
    private static final Location FIX = new Location(LocationManager.GPS_PROVIDER);

    /**
     * Resolved against the working directory's parent; start() creates it before the first
     * capture.
     */
    private final File out = new File(System.getProperty("user.dir"), "../target/start");
    /**
     * Simple names of the captured activities, in order; its size numbers the output files and
     * bounds the loop.
     */
    private final List<String> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        // A BindException means the port is already taken, which is treated as a server already
        // running, so the test goes on; any other IOException fails the class.
        try {
            StubServer.start(StubServer.DEFAULT_PORT);
        } catch (BindException running) {
            System.out.println("start: the stand-in server already runs on port " + StubServer.DEFAULT_PORT);
        }
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty property means the manifest's launcher intent is used; otherwise the named
        // class in the app's package is started.
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        // -Dstart.data hands the first screen a link it reads, e.g. Home's "radar://gps" (the GPS fix as the location).
        if (!System.getProperty("start.data", "").isEmpty()) {
            intent.setData(Uri.parse(System.getProperty("start.data")));
        }
        out.mkdirs();
        device(app);
        // Frames come with the clock that settle() advances, so a map that asks for frames forever stays bounded.
        ShadowChoreographer.setPaused(true);
        // With the choreographer paused, frames arrive only as idleFor advances the clock: about
        // 15 frames per 250 ms step.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        ActivityController<? extends Activity> previous = null;
        while (intent != null && screens.size() < MAX_SCREENS) {
            // An implicit intent is resolved through the package manager, and the match's package
            // and class are written back so Class.forName can load it.
            if (intent.getComponent() == null) {
                ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
                // Nothing in the app handles the intent, so the walk ends here without capturing
                // it.
                if (info == null) {
                    System.out.println("start: leaves the app with " + intent);
                    break;
                }
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The old activity pauses before the new one is set up, as on a device.
            if (previous != null) {
                previous.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            // The old activity is stopped only after the new one is shown, and destroyed only if
            // it called finish(); otherwise it stays stopped, as in a back stack.
            if (previous != null && previous.stop().get().isFinishing()) {
                previous.destroy();
            }
            // A null result ends the loop; otherwise it becomes the next screen's intent.
            intent = settle();
            // The capture follows settle() so the picture shows what the screen loaded.
            capture(controller.get());
            previous = controller;
        }
        if (name.isEmpty()) {
            // A launcher run must pass through exactly these two screens, in this order.
            assertEquals("[SplashScreenActivity, SunsetMessageActivity]", screens.toString());
            // The sunset screen shows only its buttons, and each acts.
            ViewGroup sunset = (ViewGroup) ((ViewGroup) previous.get().findViewById(android.R.id.content)).getChildAt(0);
            for (int i = 0; i < sunset.getChildCount(); i++) {
                View shown = sunset.getChildAt(i);
                assertTrue(shown.getResources().getResourceEntryName(shown.getId()),
                        shown.getVisibility() != View.VISIBLE || shown.hasOnClickListeners());
            }
        }
    }

    /** The device's part: the user has granted the location permission, and the GPS has a fix (in Seattle). */
    private static void device(Application app) {
        // Both location permissions are granted before any activity starts, so the app's
        // permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        FIX.setLatitude(47.61);
        FIX.setLongitude(-122.33);
    }

    /** Runs the main looper in bounded slices, letting the app's threads work, while the GPS gives its fix; returns the first activity it started. */
    private static Intent settle() throws InterruptedException {
        // Only the first start is taken; a later start stays queued in the shadow application and
        // comes back from the next settle() call.
        Intent next = null;
        for (int i = 0; i < STEPS; i++) {
            // The fix is stamped with the wall-clock time on each step so that it always looks
            // fresh.
            FIX.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(FIX);
            // Advances the paused main looper by 250 ms, running due messages and the
            // choreographer frames it allows.
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // idleFor advances only the simulated clock, so this real sleep gives background
            // threads, such as network calls to the server, time to work.
            Thread.sleep(50);
        }
        return next;
    }

    private void capture(Activity activity) throws IOException {
        String screen = activity.getClass().getSimpleName();
        screens.add(screen);
        // For example, the second screen, SunsetMessageActivity, is written as
        // 02-SunsetMessageActivity.png and .txt.
        String base = String.format("%02d-%s", screens.size(), screen);
        View root = activity.getWindow().getDecorView();
        // A decor view that was never laid out is measured and laid out at the display size,
        // 720x1480 px at xhdpi 360x740dp, so the bitmap is not empty.
        if (root.getWidth() == 0) {
            DisplayMetrics display = activity.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, display.widthPixels, display.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, base + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter txt = new PrintWriter(new File(out, base + ".txt"), "UTF-8")) {
            dump(root, "", txt);
        }
        // Marks screens that had already finished, such as a splash screen that finished itself.
        System.out.println("start: " + base + (activity.isFinishing() ? " (finishing)" : ""));
    }

    private static void dump(View view, String indent, PrintWriter txt) {
        // Skips hidden views together with their subtrees, so the dump lists only what can be
        // seen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        String id = "";
        // Ids that have no resource entry, such as generated ones, fall back to their hex value.
        if (view.getId() != View.NO_ID) {
            try {
                id = " @" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException unnamed) {
                id = " #" + Integer.toHexString(view.getId());
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Each line looks like `  TextView @title "Hi" [0,48 720x96]`, with the screen position
        // and the size in pixels.
        txt.printf("%s%s%s%s [%d,%d %dx%d]%n", indent, view.getClass().getSimpleName(), id, text,
                at[0], at[1], view.getWidth(), view.getHeight());
        // Children are indented two more spaces per level.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", txt);
            }
        }
    }
}
