package com.valdara.android.radar.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Steps the main looper in bounded slices while the app's own threads work (network calls, Rx
 * schedulers), until a condition holds or about ten seconds have passed. Bounded, so a screen that
 * keeps posting frames never hangs the test.
 */
public final class Settle {

    private Settle() {
    }

    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
