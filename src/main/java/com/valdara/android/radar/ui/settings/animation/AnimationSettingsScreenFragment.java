/*
 * Lets the user choose the radar animation speed with three radio buttons and saves the choice
 * when the fragment stops. On view creation it gets the stored speed from the presenter, checks
 * the matching button and keeps that speed in selectedAnimationSpeed. Each button click overwrites
 * that field through setAnimationSpeed. onStop hands the last value to the presenter, so only the
 * final selection is written, not each tap.
 */
package com.valdara.android.radar.ui.settings.animation;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.ui.BasePresentedFragment;
import com.valdara.android.radar.ui.map.AnimationSpeed;
import com.valdara.android.radar.ui.settings.DaggerSettingsScreenComponentsInjector;
import com.valdara.android.radar.ui.settings.SettingsScreenComponentsInjector;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class AnimationSettingsScreenFragment
        extends BasePresentedFragment<SettingsScreenComponentsInjector>
        implements AnimationSettingsScreenView {

    @BindView(R.id.animation_speed_radio_group) RadioGroup animationGroup;

    @Inject AnimationSettingsScreenPresenter presenter;

    /**
     * Holds MEDIUM only until checkSelectedAnimationSpeed replaces it with the stored speed in
     * onViewCreated.
     */
    AnimationSpeed selectedAnimationSpeed = AnimationSpeed.MEDIUM;

    public static AnimationSettingsScreenFragment newInstance() {
        return new AnimationSettingsScreenFragment();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first, because the next call checks a button on animationGroup.
        bindViews(view);
        // Needs the presenter already injected, because it reads the stored speed through it.
        checkSelectedAnimationSpeed();
    }

    @Override protected int getLayoutResId() {
        return R.layout.animation_speed_settings;
    }

    @Nonnull
    @Override protected SettingsScreenComponentsInjector createComponentsInjector() {
        return DaggerSettingsScreenComponentsInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .build();
    }

    @Override protected void onInjectComponents(SettingsScreenComponentsInjector componentInjector) {
        componentInjector.inject(this);
    }

    @OnClick({
            R.id.animation_speed_radio_slow,
            R.id.animation_speed_radio_normal,
            R.id.animation_speed_radio_fast
    }) public void onClick(View v) {
        // Only the three ids listed in the annotation reach this method, so the switch needs no
        // default branch.
        switch (v.getId()) {
            case R.id.animation_speed_radio_slow:
                setAnimationSpeed(AnimationSpeed.SLOW);
                break;
            case R.id.animation_speed_radio_normal:
                setAnimationSpeed(AnimationSpeed.MEDIUM);
                break;
            case R.id.animation_speed_radio_fast:
                setAnimationSpeed(AnimationSpeed.FAST);
                break;
        }
    }

    @Override
    public void setAnimationSpeed(AnimationSpeed animationSpeed) {
        selectedAnimationSpeed = animationSpeed;
    }

    private void checkSelectedAnimationSpeed() {
        AnimationSpeed speed = presenter.getCurrentAnimationSpeed();
        // Any speed other than SLOW or FAST, MEDIUM included, checks the normal button.
        switch (speed) {
            case SLOW:
                animationGroup.check(R.id.animation_speed_radio_slow);
                break;
            case FAST:
                animationGroup.check(R.id.animation_speed_radio_fast);
                break;
            default:
                animationGroup.check(R.id.animation_speed_radio_normal);
                break;
        }
        // Copying the stored speed into the field means that stopping without a tap writes back
        // the same value.
        setAnimationSpeed(speed);
    }


    @Override
    public AnimationSettingsScreenPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, for example when leaving the screen or putting the app in the
        // background, and writes even when the value is unchanged.
        presenter.changeAnimationSpeed(selectedAnimationSpeed);
    }
}
