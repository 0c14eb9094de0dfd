/*
 * Lets the user pick a light, dark or satellite map style during onboarding, shows a preview image
 * of the pick, and hands the pick to its presenter. Each click handler changes the preview and
 * selectedMapStyle only when the clicked button is checked. The choice survives recreation because
 * its enum name is saved in the instance state and read back in onCreate. passSelectionToPresenter
 * pushes the current style after the base class's own handling. The presenter therefore gets the
 * last checked style, or LIGHT when nothing was clicked.
 */
package com.valdara.android.radar.ui.onboarding;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.twc.radar.R;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.map.MapStyleUtils;

import java.util.Locale;

import javax.inject.Inject;

public class OnboardingMapStyleFragment extends BaseOnboardingFragment implements OnboardingMapStyleView {

    @BindView(R.id.map_style_icon)
    ImageView mapStyleIcon;

    @Inject
    OnboardingMapStylePresenter presenter;

    /**
     * Starts as LIGHT, so passing the selection before any click sends LIGHT.
     */
    private MapStyleUtils.MapStyle selectedMapStyle = MapStyleUtils.MapStyle.LIGHT;

    /**
     * Bundle key for the style, which is stored as its enum constant name.
     */
    private static final String KEY_SELECTED_MAP_STYLE = "selected_map_style";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SELECTED_MAP_STYLE)) {
            // valueOf throws IllegalArgumentException if the saved string matches no MapStyle
            // constant.
            selectedMapStyle = MapStyleUtils.MapStyle.valueOf(savedInstanceState.getString(KEY_SELECTED_MAP_STYLE));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_SELECTED_MAP_STYLE, selectedMapStyle.name());
    }

    @OnClick(R.id.light)
    public void onLightClicked(RadioButton radioButton) {
        // Only a checked button changes the preview and the stored style; if the button reads
        // unchecked, both stay as they were.
        boolean isChecked = radioButton.isChecked();
        LogUtils.d(tag, "onLightClicked :: radioButton = " + radioButton);
        if (isChecked) {
            mapStyleIcon.setImageDrawable(
                    ContextCompat.getDrawable(getContext(), R.drawable.onboarding_map_style_light_image));
            selectedMapStyle = MapStyleUtils.MapStyle.LIGHT;
        }
    }

    @OnClick(R.id.dark)
    public void onDarkClicked(RadioButton radioButton) {
        // Same pattern as onLightClicked, with the dark image and DARK.
        boolean isChecked = radioButton.isChecked();
        LogUtils.d(tag, "onDarkClicked :: radioButton = " + radioButton);
        if (isChecked) {
            mapStyleIcon.setImageDrawable(
                    ContextCompat.getDrawable(getContext(), R.drawable.onboarding_map_style_dark_image));
            selectedMapStyle = MapStyleUtils.MapStyle.DARK;
        }
    }

    @OnClick(R.id.satellite)
    public void onSatelliteClicked(RadioButton radioButton) {
        // Same pattern again, with the satellite image and SATELLITE.
        boolean isChecked = radioButton.isChecked();
        LogUtils.d(tag, "onSatelliteClicked :: radioButton = " + radioButton);
        if (isChecked) {
            mapStyleIcon.setImageDrawable(
                    ContextCompat.getDrawable(getContext(), R.drawable.onboarding_map_style_satellite_image));
            selectedMapStyle = MapStyleUtils.MapStyle.SATELLITE;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hides the satellite option when the default locale's country code is IN. A GONE view
        // takes no clicks, so onSatelliteClicked cannot fire there.
        if (Locale.getDefault().getCountry().equals("IN")){
            view.findViewById(R.id.satellite).setVisibility(View.GONE);
        }

        // Forces right-to-left layout on each of the three buttons whatever the screen's
        // direction, which mirrors where each RadioButton's button sits relative to its text.
        ViewCompat.setLayoutDirection(view.findViewById(R.id.light), ViewCompat.LAYOUT_DIRECTION_RTL);
        ViewCompat.setLayoutDirection(view.findViewById(R.id.dark), ViewCompat.LAYOUT_DIRECTION_RTL);
        ViewCompat.setLayoutDirection(view.findViewById(R.id.satellite), ViewCompat.LAYOUT_DIRECTION_RTL);
    }

    /**
     * Returns the injected presenter with its concrete type, so setMapStyle can be called on it
     * without a cast.
     */
    @Override
    protected OnboardingMapStylePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onInjectComponents(OnboardingComponentsInjector componentsInjector) {
        // Fills the @Inject presenter field; getPresenter returns null until this has run.
        componentsInjector.inject(this);
    }

    @Override
    protected void passSelectionToPresenter() {
        // The base handling runs first, then the current style is pushed to the presenter.
        super.passSelectionToPresenter();
        getPresenter().setMapStyle(selectedMapStyle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_onboarding_map_style;
    }
}
