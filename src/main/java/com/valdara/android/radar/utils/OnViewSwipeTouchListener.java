package com.valdara.android.radar.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.valdara.android.radar.logging.LogUtils;

/**
 * On Touch listener that support Swipe left, right, up and down
 */
public class OnViewSwipeTouchListener implements View.OnTouchListener {

    private static final String TAG = OnViewSwipeTouchListener.class.getSimpleName();

    /**
     * The minimum travel in pixels along the dominant axis. A swipe must exceed it, not just reach
     * it.
     */
    private static final int SWIPE_THRESHOLD = 100;
    /**
     * GestureDetector reports velocity in pixels per second, and the fling must exceed this on the
     * same axis as the distance check.
     */
    private static final int SWIPE_VELOCITY_THRESHOLD = 200;

    private int minSwipeThreshold = SWIPE_THRESHOLD;

    private GestureDetector gestureDetector;

    /**
     * OnViewSwipeTouchListener constructor - create an instance of {@link GestureDetector}
     *
     * @param context base context into which the app is placed
     */
    public OnViewSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    /**
     * OnViewSwipeTouchListener constructor with a settable min swipe threshold
     *
     * @param context       base context into which the app is placed
     * @param minSwipeValue minimum value of swipe to trigger actions
     */
    public OnViewSwipeTouchListener(Context context, int minSwipeValue) {
        this(context);
        // The threshold is set after the delegating constructor has built the detector. It
        // replaces only the distance limit; the velocity limit stays fixed.
        this.minSwipeThreshold = minSwipeValue;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result is returned, so flings below the thresholds are not consumed by
        // this listener.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * On swipe gesture action
     */
    public void onSwipeRight() {
    }

    /**
     * On swipe gesture action
     */
    public void onSwipeLeft() {
    }

    /**
     * On swipe gesture action
     */
    public void onSwipeUp() {
    }

    /**
     * On swipe gesture action
     */
    public void onSwipeDown() {
    }

    /**
     * On click gesture action
     */
    public void onClick() {
    }

    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true for the down event keeps the view receiving the rest of the gesture.
            // Without it, flings and taps would never reach this listener.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean isHandled = false;
            // Any exception, including from a missing start event, is logged and the fling is
            // reported as not handled.
            try {
                float distanceX = e2.getX() - e1.getX();
                float distanceY = e2.getY() - e1.getY();
                // The larger axis decides the direction. A diagonal with equal x and y travel is
                // treated as vertical.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    if ((Math.abs(distanceX) > minSwipeThreshold) && (Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD)) {
                        if (distanceX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        isHandled = true;
                    }
                } else {
                    if ((Math.abs(distanceY) > minSwipeThreshold) && (Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD)) {
                        if (distanceY > 0) {
                            onSwipeDown();
                        } else {
                            onSwipeUp();
                        }
                        isHandled = true;
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "Exception while managing the swipe gesture on the view.", e);
            }

            LogUtils.d(TAG, "onFling :: isHandled = " + isHandled);
            return isHandled;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onClick();
            // A confirmed single tap arrives only after the double-tap timeout, so onClick fires
            // slightly after the finger lifts.
            return true;
        }

    }

}
