/*
 * Wires a BaseLayerSelectorFragment to its inflated view. The constructor finds the touch
 * interceptor and the pull-down handle in source, stores the interceptor in the fragment's field
 * and routes handle clicks to onMenuPullClick. unbind undoes both steps.
 */
package com.valdara.android.radar.ui.layers;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;
import com.valdara.android.radar.widget.DispatchTouchEventInterceptionWrapper;

public class BaseLayerSelectorFragment_ViewBinding implements Unbinder {
	private BaseLayerSelectorFragment target;

	private View menuPullDownView;

	public BaseLayerSelectorFragment_ViewBinding(final BaseLayerSelectorFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws, naming the field, if the id is absent or the view has
		// another type.
		target.parentTouchEventInterceptor = Utils.findRequiredViewAsType(source, R.id.touch_event_interceptor, "field 'parentTouchEventInterceptor'", DispatchTouchEventInterceptionWrapper.class);
		View view;
		view = Utils.findRequiredView(source, R.id.menu_pull_down, "method 'onMenuPullClick'");
		menuPullDownView = view;
		// DebouncingOnClickListener drops clicks that follow too closely on one another, so a
		// quick double tap calls onMenuPullClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onMenuPullClick(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		BaseLayerSelectorFragment target = this.target;
		// target is nulled on the first call, so a second unbind throws instead of passing
		// silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.parentTouchEventInterceptor = null;

		menuPullDownView.setOnClickListener(null);
		menuPullDownView = null;
	}
}
