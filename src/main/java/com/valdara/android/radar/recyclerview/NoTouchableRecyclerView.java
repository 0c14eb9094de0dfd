/*
 * A RecyclerView whose own touch handling stays off until setTouchesEnable(true) is called. While
 * it is off, onTouchEvent logs each event and reports it as not consumed instead of passing it on
 * to RecyclerView.
 */
package com.valdara.android.radar.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.valdara.android.radar.logging.LogUtils;

/**
 * Extension of RecyclerView that can be made touchable\non touchable.
 */

public class NoTouchableRecyclerView extends RecyclerView {

	private static final String TAG = NoTouchableRecyclerView.class.getSimpleName();

	/**
	 * Starts false, so a newly created view ignores touches in onTouchEvent until they are
	 * enabled.
	 */
	private boolean touchesEnable = false;

	public NoTouchableRecyclerView(Context context) {
		super(context);
	}

	public NoTouchableRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoTouchableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTouchesEnable(boolean touchesEnable) {
		this.touchesEnable = touchesEnable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		LogUtils.d(TAG, "onTouchEvent :: touchesEnable = " + touchesEnable + ", motionEvent = " + motionEvent);
		if (touchesEnable) {
			return super.onTouchEvent(motionEvent);
		}
		// Returning false leaves the event unconsumed, so RecyclerView's own touch handling is
		// skipped.
		return false;
	}
}
