package com.weather.pangea.map.ui;

/**
 * A Builder class to create immutable {@link ControlPosition}s.
 */
public class ControlPositionBuilder {
    /**
     * All values default to 0.
     */
    private int leftMargin;
    private int rightMargin;
    private int topMargin;
    private int bottomMargin;
    private int gravity;

    /**
     * Must be declared explicitly, because the copy constructor stops Java from generating a
     * no-arg constructor.
     */
    public ControlPositionBuilder() {}

    /**
     * Copy constructor that creates a new Builder instance that is a copy of the given
     * ControlPosition
     * @param position The position to copy
     */
    public ControlPositionBuilder(ControlPosition position) {
        // Lets one value of an immutable position be changed. For example, new
        // ControlPositionBuilder(p).setTopMargin(8).build() keeps the other four values of p.
        leftMargin = position.getLeftMargin();
        rightMargin = position.getRightMargin();
        topMargin = position.getTopMargin();
        bottomMargin = position.getBottomMargin();
        gravity = position.getGravity();
    }

    /**
     * Builds an immutable {@link com.weather.pangea.map.ui.ControlPosition}
     *
     * @return A guaranteed non-null {@link com.weather.pangea.map.ui.ControlPosition}
     */
    public ControlPosition build() {
        // Snapshots the current values. The builder can be reused for further positions.
        return new ControlPosition(this);
    }

    /**
     * Returns the size from the bottom of the map canvas that this item should be offset.
     *
     * @return An integer value
     */
    int getBottomMargin() {
        return bottomMargin;
    }

    /**
     * Returns the onscreen gravity of this item.
     *
     * @return A valid control {@link android.view.Gravity}
     */
    int getGravity() {
        return gravity;
    }

    /**
     * Returns the size from the left of the map canvas that this item should be offset.
     *
     * @return An integer value
     */
    int getLeftMargin() {
        return leftMargin;
    }

    /**
     * Returns the size from the right of the map canvas that this item should be offset.
     *
     * @return An integer value
     */
    int getRightMargin() {
        return rightMargin;
    }

    /**
     * Returns the size from the top of the map canvas that this item should be offset.
     *
     * @return An integer value
     */
    int getTopMargin() {
        return topMargin;
    }

    /**
     * See {@link #getBottomMargin()}.
     *
     * @param bottomMargin The size of the bottom margin in pixels
     *
     * @return This Builder, for chaining
     */
    public ControlPositionBuilder setBottomMargin(int bottomMargin) {
        // Margins are stored unchecked, including negative values.
        this.bottomMargin = bottomMargin;
        return this;
    }

    /**
     * See {@link #getGravity()}.
     *
     * @param gravity A valid {@link android.view.Gravity} value
     *
     * @return This Builder, for chaining
     */
    public ControlPositionBuilder setGravity(int gravity) {
        // Any int is stored; it is not checked against the Gravity constants.
        this.gravity = gravity;
        return this;
    }

    /**
     * See {@link #getLeftMargin()}.
     *
     * @param leftMargin The size of the left margin in pixels
     *
     * @return This Builder, for chaining
     */
    public ControlPositionBuilder setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
        return this;
    }

    /**
     * See {@link #getRightMargin()}.
     *
     * @param rightMargin The size of the right margin in pixels
     *
     * @return This Builder, for chaining
     */
    public ControlPositionBuilder setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
        return this;
    }

    /**
     * See {@link #getTopMargin()}.
     *
     * @param topMargin The size of the top margin in pixels
     *
     * @return This Builder, for chaining
     */
    public ControlPositionBuilder setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }
}
