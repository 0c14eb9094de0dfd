package com.weather.pangea.mapbox.renderer.overlay;

import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Implements a common implementation of Iterator for OverlaySearchUnit objects.
 */
abstract class AbstractOverlaySearchUnitIterator implements Iterator<OverlaySearchUnit> {
// ---------- Private fields
    @Nullable
    private OverlaySearchUnit nextSearchUnit;

// ---------- Protected methods
    /**
     * Get the next available OverlaySearchUnit instance, or {@code null} if there are no more.
     *
     * @return the next available OverlaySearchUnit instance, or {@code null} if there are no more.
     */
    @CheckForNull
    protected abstract OverlaySearchUnit getNext();

// ---------- Public methods
    @Override
    public boolean hasNext() {
        // Caches one fetched unit, so repeated hasNext calls do not consume extra units from
        // getNext.
        if (nextSearchUnit == null) {
            nextSearchUnit = getNext();
        }
        return nextSearchUnit != null;
    }

    @Override
    public OverlaySearchUnit next() {
        OverlaySearchUnit result = nextSearchUnit;

        // When next is called without a prior hasNext, it pulls directly from getNext.
        if (result == null) {
            // Subclass may or may not support the double hasNext/next test.
            result = getNext();
        }
        else {
            // Clear next, so that hasNext fetches a fresh one.
            nextSearchUnit = null;
        }

        // A null from getNext means the source is exhausted, which the Iterator contract reports
        // as NoSuchElementException.
        if (result == null) {
            throw new NoSuchElementException("No more overlays to search");
        } else {
            return result;
        }
    }
}
