/*
 * Base for layer-selector screens that close on a downward swipe or a tap on the pull-down handle.
 * onViewCreated builds a swipe detector, onResume sends each touch event the interceptor view
 * dispatches into that detector, and onPause detaches it, so swipes are seen only while the
 * fragment is resumed. Subclasses decide what a swipe or a close does.
 */
package com.valdara.android.radar.ui.layers;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.twc.radar.R;
import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.ui.BasePresentedFragment;
import com.valdara.android.radar.utils.OnViewSwipeTouchListener;
import com.valdara.android.radar.widget.DispatchTouchEventInterceptionWrapper;

public abstract class BaseLayerSelectorFragment<InjectorT extends ComponentsInjector> extends BasePresentedFragment<InjectorT> {

    @BindView(R.id.touch_event_interceptor)
    DispatchTouchEventInterceptionWrapper parentTouchEventInterceptor;

    private OnViewSwipeTouchListener swipeTouchListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The detector is created per view, so onResume depends on onViewCreated having run first;
        // a detected downward swipe goes to the subclass hook.
        swipeTouchListener = new OnViewSwipeTouchListener(view.getContext(), 500) {
            @Override
            public void onSwipeDown() {
                BaseLayerSelectorFragment.this.onSwipeDown();
            }
        };
    }

    protected abstract void onSwipeDown();

    protected abstract void closeMenu();

    @Override
    public void onResume() {
        super.onResume();
        // The lambda reads swipeTouchListener at call time and returns the detector's result to
        // the interceptor for each dispatched event.
        parentTouchEventInterceptor.setDispatchTouchEventListener((ev) -> swipeTouchListener.onTouch(parentTouchEventInterceptor, ev));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the listener stops touches that arrive while paused from reaching the detector.
        parentTouchEventInterceptor.setDispatchTouchEventListener(null);
    }

    @OnClick(R.id.menu_pull_down)
    public void onMenuPullClick(View view) {
        // A tap on the handle takes the subclass close path, not the swipe hook.
        closeMenu();
    }
}
