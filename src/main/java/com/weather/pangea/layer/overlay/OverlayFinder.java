package com.weather.pangea.layer.overlay;

import android.graphics.RectF;

import com.weather.pangea.model.overlay.Overlay;

import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Tool for getting {@link Overlay}s from a layer.
 */
public interface OverlayFinder {

    /**
     * @param area in pixels that (x,y) touch (meant for stuff like long-press) or regular touches
     * @return a representative {@link Overlay} or a subclass of it found at (x,y) within the offset given, otherwise {@code null}
     */
    @CheckForNull
    Overlay findOverlayTouchedAt(RectF area);

    /**
     * @param area in pixels that (x,y) touch (meant for stuff like long-press) or regular touches
     * @return list of representative {@link Overlay} or subclass of them found at area (may be empty, but will not be {@code null})
     */
    List<Overlay> findOverlaysAt(RectF area);
}
