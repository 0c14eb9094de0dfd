package com.weather.pangea.map.ui;

import javax.annotation.Nullable;

/**
 * A ControlPosition contains positioning information for onscreen elements of a map, most specifically controls
 */
public class ControlPosition {
    private final int leftMargin;
    private final int rightMargin;
    private final int topMargin;
    private final int bottomMargin;
    private final int gravity;

    /**
     * Margins and gravity are not validated, so negative margins and any gravity int are kept as
     * given.
     */
    ControlPosition(ControlPositionBuilder builder) {
        leftMargin = builder.getLeftMargin();
        rightMargin = builder.getRightMargin();
        topMargin = builder.getTopMargin();
        bottomMargin = builder.getBottomMargin();
        gravity = builder.getGravity();
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        ControlPosition that = (ControlPosition) other;
        if (leftMargin != that.leftMargin) {
            return false;
        }
        if (rightMargin != that.rightMargin) {
            return false;
        }
        if (topMargin != that.topMargin) {
            return false;
        }
        if (bottomMargin != that.bottomMargin) {
            return false;
        }
        if (gravity != that.gravity) {
            return false;
        }

        return true;
    }

    /**
     * Returns the size from the bottom of the map canvas that this item should be offset.
     *
     * @return An integer value
     */
    public int getBottomMargin() {
        return bottomMargin;
    }

    /**
     * Returns the onscreen gravity of this item.
     *
     * @return A valid control {@link android.view.Gravity}
     */
    public int getGravity() {
        return gravity;
    }

    /**
     * Returns the size from the left of the map canvas that this item should be offset.
     *
     * @return An integer value
     */
    public int getLeftMargin() {
        return leftMargin;
    }

    /**
     * Returns the size from the right of the map canvas that this item should be offset.
     *
     * @return An integer value
     */
    public int getRightMargin() {
        return rightMargin;
    }

    /**
     * Returns the size from the top of the map canvas that this item should be offset.
     *
     * @return An integer value
     */
    public int getTopMargin() {
        return topMargin;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals. All zeros gives 0, and leftMargin 1 with the
        // rest zero gives 31^4 = 923521.
        int result = leftMargin;
        result = 31 * result + rightMargin;
        result = 31 * result + topMargin;
        result = 31 * result + bottomMargin;
        result = 31 * result + gravity;
        return result;
    }

    @Override
    public String toString() {
        return "ControlPosition{" +
                "leftMargin=" + leftMargin +
                ", rightMargin=" + rightMargin +
                ", topMargin=" + topMargin +
                ", bottomMargin=" + bottomMargin +
                ", gravity=" + gravity +
                '}';
    }
}
