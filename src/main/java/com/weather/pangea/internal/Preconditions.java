/*
 * Throws the standard exception for a failed check: NullPointerException for a null reference,
 * IllegalArgumentException for a bad argument, IllegalStateException for a bad state and
 * IndexOutOfBoundsException for an index outside a size. Messages go through format, which fills
 * %s placeholders only when arguments are passed.
 */
package com.weather.pangea.internal;

import java.util.Locale;

import javax.annotation.Nullable;

/**
 * Argument, state and null checks used throughout Pangea. Messages may hold %s placeholders that
 * are filled from the trailing arguments.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * Returns the reference unchanged, so the check can sit inside an assignment, as in start =
     * checkNotNull(start, ...).
     */
    public static <T> T checkNotNull(@Nullable T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(@Nullable T reference, @Nullable String message, Object... args) {
        if (reference == null) {
            throw new NullPointerException(format(message, args));
        }
        return reference;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, @Nullable String message, Object... args) {
        if (!expression) {
            throw new IllegalArgumentException(format(message, args));
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(boolean expression, @Nullable String message, Object... args) {
        if (!expression) {
            throw new IllegalStateException(format(message, args));
        }
    }

    /**
     * @return index, when it lies in 0 (inclusive) to size (exclusive)
     */
    public static int checkElementIndex(int index, int size, String description) {
        // Example: size 3 accepts 0, 1 and 2, while 3 or -1 throws; size 0 rejects every index.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(
                    format("%s (%s) must be in 0 to %s (exclusive)", description, index, size));
        }
        return index;
    }

    /**
     * A null message becomes the text "null". With no arguments the text is used as it is, so a
     * lone % is not read as a format. Locale.US keeps numbers in messages the same on every
     * device.
     */
    private static String format(@Nullable String message, Object... args) {
        String text = String.valueOf(message);
        return args.length == 0 ? text : String.format(Locale.US, text, args);
    }
}
