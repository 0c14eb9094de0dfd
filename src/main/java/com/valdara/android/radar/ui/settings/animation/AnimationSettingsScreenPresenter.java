/*
 * Reads and writes the animation speed preference, stored as the speed's valuePast long under the
 * ANIMATION_SPEED key. changeAnimationSpeed writes that value, and getCurrentAnimationSpeed reads
 * it back and maps it to a speed with fromValuePast. If nothing is stored, the read falls back to
 * MEDIUM's value. Both methods reach the preferences through getContext.
 */
package com.valdara.android.radar.ui.settings.animation;

import com.google.common.base.Preconditions;
import com.valdara.android.radar.prefs.RadarPrefs;
import com.valdara.android.radar.ui.BaseFragmentPresenter;
import com.valdara.android.radar.ui.map.AnimationSpeed;
import com.valdara.android.radar.ui.settings.SettingsScreenComponentsInjector;

public class AnimationSettingsScreenPresenter
        extends BaseFragmentPresenter<AnimationSettingsScreenView, SettingsScreenComponentsInjector> {

    @Override
    protected void onInjectComponents(SettingsScreenComponentsInjector componentsInjector) {
        componentsInjector.inject(this);
    }

    public void changeAnimationSpeed(AnimationSpeed animationSpeed) {
        Preconditions.checkNotNull("animationSpeed cannot be null");
        // The value written must be the same valuePast field that getCurrentAnimationSpeed maps
        // back; otherwise the saved speed would not round-trip.
        RadarPrefs.getInstance(getContext())
                .putLong(RadarPrefs.Keys.ANIMATION_SPEED, animationSpeed.valuePast);
    }

    public AnimationSpeed getCurrentAnimationSpeed() {
        // Falls back to MEDIUM's valuePast when nothing is stored, so a first read gives MEDIUM.
        return AnimationSpeed.fromValuePast((RadarPrefs.getInstance(getContext())
                .getLong(RadarPrefs.Keys.ANIMATION_SPEED,
                        AnimationSpeed.MEDIUM.valuePast)));
    }
}
