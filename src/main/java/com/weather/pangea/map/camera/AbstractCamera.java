package com.weather.pangea.map.camera;

import com.weather.pangea.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements some of the boilerplate for {@link Camera} APIs
 */
public abstract class AbstractCamera implements Camera {
    private final EventBus eventBus;

    protected AbstractCamera(EventBus eventBus) {
        this.eventBus = Preconditions.checkNotNull(eventBus, "EventBus cannot be null");
    }

    /**
     * The event bus that is used to broadcast events
     *
     * @return A guaranteed non-null {@link EventBus}
     */
    protected EventBus getEventBus() {
        return eventBus;
    }

    /**
     * Returns the number of pixels that should be representative of moving the viewport half the
     * given distance in the given direction. If direction is {@link HorizontalDirection#NONE} then
     * no motion is signaled and zero is returned.
     *
     * @param distance  The distance to convert to a move
     * @param direction The horizontal direction of the move
     *
     * @return The number of pixels to move horizontally
     */
    protected int getHorizontalOffset(int distance, HorizontalDirection direction) {
        int offset = 0;
        // NONE has no case, so the offset stays zero. A null direction makes the switch throw a
        // NullPointerException.
        switch (direction) {
            case LEFT:
                // Dividing by -2 makes LEFT negative and RIGHT positive. Integer division
                // truncates toward zero, so an odd distance loses a pixel: 7 gives -3 for LEFT and
                // 3 for RIGHT.
                offset = distance / -2;
                break;

            case RIGHT:
                offset = distance / 2;
                break;
        }
        return offset;
    }

    /**
     * Returns the number of pixels that should be representative of moving the viewport half the
     * given distance in the given direction. If direction is {@link VerticalDirection#NONE} then
     * no motion is signaled and zero is returned.
     *
     * @param distance  The distance to convert to a move
     * @param direction The vertical direction of the move
     *
     * @return The number of pixels to move vertically
     */
    protected int getVerticalOffset(int distance, VerticalDirection direction) {
        int offset = 0;
        switch (direction) {
            case UP:
                // UP is negative and DOWN positive, with the same truncation as the horizontal
                // offset.
                offset = distance / -2;
                break;

            case DOWN:
                offset = distance / 2;
                break;
        }
        return offset;
    }

    @Override
    public void move(CameraPosition position) {
        // The default options are JUMP, INTERPOLATED and 0 ms. The no-op callback means the
        // three-argument move never receives a null callback from these overloads.
        move(position, new CameraAnimationOptionsBuilder().build(), new NoOpCancelableCallback());
    }

    @Override
    public void move(CameraPosition position, CameraAnimationOptions animationOptions) {
        move(position, animationOptions, new NoOpCancelableCallback());
    }

    @Override
    public void register() {
        // Registers the concrete subclass instance, so its own subscriber methods receive bus
        // events.
        getEventBus().register(this);
    }

    @Override
    public void unregister() {
        getEventBus().unregister(this);
    }
}
