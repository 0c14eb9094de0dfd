/*
 * A FrameLayout that lets one optional listener see every touch event it dispatches before the
 * normal dispatch to its children. The listener can't consume the event or change where it goes.
 */
package com.valdara.android.radar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicReference;

public class DispatchTouchEventInterceptionWrapper extends FrameLayout {

    public interface DispatchTouchEventListener {

        void onDispatchTouchEvent(MotionEvent ev);

    }

    /**
     * AtomicReference lets the listener be set or cleared from any thread and read at dispatch
     * time without a lock.
     */
    private final AtomicReference<DispatchTouchEventListener> listenerRef =
            new AtomicReference<DispatchTouchEventListener>();

    public DispatchTouchEventInterceptionWrapper(Context context) {
        super(context);
    }

    public DispatchTouchEventInterceptionWrapper(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DispatchTouchEventListener listener = listenerRef.get();
        if (listener != null) {
            // The listener runs first, but the result always comes from super, so watching never
            // changes how the event is handled.
            listener.onDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Passing null stops the callbacks.
     */
    public void setDispatchTouchEventListener(DispatchTouchEventListener listener) {
        this.listenerRef.set(listener);
    }
}
