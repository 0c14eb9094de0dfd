package com.weather.pangea.mapbox.renderer.overlay;

import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A mutable representation of an ordering of standard style types (polygon, polyline, circle,
 * icon, text) that is consulted/modified when stuff needs to be added to the map or z-indices are
 * generated.
 * <p>
 * The default order is polygon on the bottom, then polyline, then circle, then icon, then text on
 * top.
 * <p>
 * This is used with Mapbox GL renderers that use layers for overlays (like {@link
 * MapboxRuntimeStyleOverlayRenderer}) to allow users to control the order in which styles of layers are added
 * to the map.
 *
 * @see MapboxRuntimeStyleOverlayRenderer#getOverlayStyleOrder()
 */
public class OverlayStyleOrder {
    /**
     * The list index is the draw order, with 0 at the bottom. It is copied into an ArrayList
     * because the fixed-size list from Arrays.asList rejects remove() and add().
     */
    private final List<OverlayStyleType> order = new ArrayList<>(Arrays.asList(
            OverlayStyleType.POLYGON,
            OverlayStyleType.POLYLINE,
            OverlayStyleType.CIRCLE,
            OverlayStyleType.ICON,
            OverlayStyleType.TEXT));

    /**
     * A no-op default means moveStyle() can always call the listener without a null check.
     */
    private OnStyleOrderChangeListener changeListener = () -> {}; // ignore by default

    private void arrangeByOffset(final OverlayStyleType overlayStyleType, int offsetWeight) {
        // A null style gives -1 here, and moveStyle() then rejects it with an NPE.
        final int oldIndex = order.indexOf(overlayStyleType);

        moveStyle(overlayStyleType, oldIndex, oldIndex + offsetWeight);
    }

    private void moveStyle(final OverlayStyleType overlayStyleType, final int oldIndex,
            final int newIndex) {
        Preconditions.checkNotNull(overlayStyleType, "styleType cannot be null");

        // The target is clamped to the list's bounds. For example, arrange(TEXT, 10) becomes index
        // 4, and arrangeDown(POLYGON) gives -1, which clamps to 0, the same as the old index, so
        // nothing changes.
        final int adjustedIndex = Math.min(order.size() - 1, Math.max(0, newIndex));

        if (adjustedIndex == oldIndex) {
            return;
        }

        // After removal the list is one shorter, so inserting at the clamped index makes that the
        // final position. For example, ICON to 0 gives ICON, POLYGON, POLYLINE, CIRCLE, TEXT.
        order.remove(oldIndex);
        order.add(adjustedIndex, overlayStyleType);
        // The listener fires only after an actual change, and only once the list is already
        // updated.
        changeListener.onChange();
    }

    /**
     * Modifies the order of drawing for overlays such that the given style is drawn at the given
     * 0-based Z-order relative to other style types (e.g. the bottom-most style becomes index 0).
     *
     * @param styleToArrange The style to modify the draw order for.
     * @param newStyleIndex The new index to place the given type at.
     */
    public void arrange(final OverlayStyleType styleToArrange, final int newStyleIndex) {
        moveStyle(styleToArrange, order.indexOf(styleToArrange), newStyleIndex);
    }

    /**
     * Moves the given style down in the draw order.
     *
     * @param styleToMove The drawn style. No modifications will be made if this is already at the
     *   bottom of the draw order.
     */
    public void arrangeDown(final OverlayStyleType styleToMove) {
        arrangeByOffset(styleToMove, -1);
    }

    /**
     * Moves the given style up in the draw order.
     *
     * @param styleToMove The drawn style. No modifications will be made if this is already at the
     *   top of the draw order.
     */
    public void arrangeUp(final OverlayStyleType styleToMove) {
        arrangeByOffset(styleToMove, 1);
    }

    /**
     * @return A non-null, unmodifiable list of the styles as they will be ordered for drawn Z indices.
     *   The first element (index 0) will be the lowest-zindex-ed style and the last element will be
     *   the highest-zindex-ed style.
     */
    public List<OverlayStyleType> getOrder() {
        // This is a live read-only view, so it reflects later rearrangements.
        return Collections.unmodifiableList(order);
    }

    /**
     * Sets the listener that will be notified of changes in draw order.
     * @param onStyleOrderChangeListener A non-null listener.
     * @exception NullPointerException The given listener was {@code null}.
     */
    void setChangeListener(final OnStyleOrderChangeListener onStyleOrderChangeListener) {
        changeListener = Preconditions.checkNotNull(onStyleOrderChangeListener, "changeListener cannot be null");
    }

    interface OnStyleOrderChangeListener {
        /**
         * Fired after a modification to a {@link OverlayStyleOrder} object changed the draw order.
         */
        void onChange();
    }
}
