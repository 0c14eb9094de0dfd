package com.valdara.android.radar.ui;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.util.ReflectionHelpers;

/**
 * What a user sees and touches on a screen (run with native graphics): a picture and a list of the
 * shown views with their place in target/screens, the controls that can't be used (0 px, off the
 * screen), and a touch that goes through the window like a finger's.
 */
public final class Screens {

    private Screens() {
    }

    /** Writes NAME.png and NAME.txt (each shown view: class, id, text, place and size) under target/screens. */
    public static void shoot(View root, String name) throws IOException {
        File out = new File(System.getProperty("user.dir"), "../target/screens");
        out.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter txt = new PrintWriter(new File(out, name + ".txt"), "UTF-8")) {
            dump(root, "", txt);
            for (String fault : faults(root)) {
                txt.println("FAULT " + fault);
            }
        }
    }

    /**
     * The shown controls (clickable views, texts with words, images with a picture, and those that code looks
     * up by id) that are 0 px, or that lie off the window where no scrolling parent can bring them in.
     */
    public static List<String> faults(View root) {
        List<String> faults = new ArrayList<>();
        collect(root, root, false, faults);
        return faults;
    }

    private static void collect(View root, View view, boolean scrolled, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean control = view.isClickable() || view.getId() != View.NO_ID
                || view instanceof TextView && ((TextView) view).getText().length() > 0
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null;
        if (control && !(view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 0 && !view.isClickable())) {
            Rect shown = new Rect();
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name(view) + " is " + view.getWidth() + "x" + view.getHeight() + " px");
            } else if (!scrolled && (!view.getGlobalVisibleRect(shown)
                    || shown.width() < view.getWidth() || shown.height() < view.getHeight())) {
                faults.add(name(view) + " is off the screen: " + place(view));
            }
        }
        if (view instanceof ViewGroup) {
            boolean scrolls = scrolled || view instanceof ScrollView || view instanceof NestedScrollView
                    || view instanceof HorizontalScrollView || view instanceof RecyclerView
                    || view instanceof AbsListView || view instanceof ViewPager;
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(root, group.getChildAt(i), scrolls, faults);
            }
        }
    }

    /**
     * Touches the middle of the view through its window, as a finger does; true when the touch reached the
     * view (nothing covers it and it is on the screen), and then the looper runs what the touch started.
     */
    public static boolean tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        Object info = ReflectionHelpers.callInstanceMethod(view, "getListenerInfo");
        View.OnTouchListener given = ReflectionHelpers.getField(info, "mOnTouchListener");
        boolean[] reached = new boolean[1];
        view.setOnTouchListener((touched, event) -> {
            reached[0] = true;
            return given != null && given.onTouch(touched, event);
        });
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        view.setOnTouchListener(given);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return reached[0];
    }

    private static String name(View view) {
        String id = view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                id += " @" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException unnamed) {
                id += " #" + Integer.toHexString(view.getId());
            }
        }
        return view instanceof TextView ? id + " \"" + ((TextView) view).getText() + "\"" : id;
    }

    private static String place(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return "[" + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + "]";
    }

    private static void dump(View view, String indent, PrintWriter txt) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        txt.println(indent + name(view) + " " + place(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", txt);
            }
        }
    }
}
