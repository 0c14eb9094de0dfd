/*
 * View contract for presenters whose view is a fragment; it exposes that fragment.
 */
package com.valdara.android.radar.ui;

import androidx.fragment.app.Fragment;

public interface FragmentPresentedView extends PresentedView {
    Fragment getFragment();
}
