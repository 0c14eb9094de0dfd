/*
 * A LinearLayout that carries a checked flag: a click flips it through toggle and setChecked,
 * setChecked refreshes the drawable state so onCreateDrawableState can add the checked attribute,
 * and one optional listener hears each real change.
 */
package com.valdara.android.radar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.valdara.android.radar.commons.R;

public class CheckableLinearLayout extends LinearLayout implements Checkable {

    public interface OnCheckedChangeListener {

        void onCheckedChanged(View v, boolean isChecked);

    }

    private OnCheckedChangeListener mOnCheckedChangeListener;

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts unchecked; volatile, so isChecked on another thread sees the latest value written.
     */
    private volatile boolean mChecked = false;

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the value it already has does nothing, so the listener fires only when the state
        // really changes.
        if (checked != mChecked) {
            mChecked = checked;
            refreshDrawableState();

            // Read once into a local so the null check and the call use the same listener.
            final OnCheckedChangeListener listener = mOnCheckedChangeListener;
            if (listener != null) {
                listener.onCheckedChanged(this, mChecked);
            }
        }
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public boolean performClick() {
        // The state flips before super.performClick, so any click listener already sees the new
        // value.
        toggle();
        return super.performClick();
    }

    private static final int[] CHECKED_STATE_SET = { R.attr.checked };

    @Override
    public int[] onCreateDrawableState(final int extraSpace) {
        // One extra slot is asked for so mergeDrawableStates has room to append the checked
        // attribute.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }
}
