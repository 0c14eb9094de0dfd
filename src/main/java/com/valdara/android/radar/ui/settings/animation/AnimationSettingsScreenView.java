/*
 * View contract the animation presenter relies on: setting the selected animation speed.
 * AnimationSettingsScreenFragment implements it by keeping the speed until it is saved in onStop.
 */
package com.valdara.android.radar.ui.settings.animation;

import com.valdara.android.radar.ui.FragmentPresentedView;
import com.valdara.android.radar.ui.map.AnimationSpeed;

interface AnimationSettingsScreenView extends FragmentPresentedView {

    void setAnimationSpeed(AnimationSpeed animationSpeed);
}
