/*
 * Shows one watch or warning. It builds its component from the app-level injector, receives the
 * presenter through it, and exposes setters that the presenter calls to fill the description,
 * expiry time, location name and icon tint. The four view fields are bound from the layout named
 * by getLayoutResId, so the display methods work only while those bindings are in place.
 */
package com.valdara.android.radar.ui.featureinfo.watchesandwarnings;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.ui.featureinfo.BaseSecondaryInfoFragment;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class WatchesAndWarningsInfoFragment
        extends BaseSecondaryInfoFragment<WatchesAndWarningsComponentInjector>
        implements WatchesAndWarningsInfoView {

    @Inject
    WatchesAndWarningsInfoPresenter presenter;

    @BindView(R.id.event_description)
    TextView typeTextView;

    @BindView(R.id.expiration_time)
    TextView timeTextView;

    @BindView(R.id.location_name)
    TextView location;

    @BindView(R.id.alert_icon)
    ImageView alertsIcon;

    @Override
    protected WatchesAndWarningsInfoPresenter getPresenter() {
        return presenter;
    }

    @Nonnull
    @Override
    protected WatchesAndWarningsComponentInjector createComponentsInjector() {
        // No module is given, so the builder creates a default one; each call builds a new
        // component, with its own presenter.
        return DaggerWatchesAndWarningsComponentInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .build();
    }

    @Override
    protected void onInjectComponents(WatchesAndWarningsComponentInjector componentsInjector) {
        componentsInjector.inject(this);
    }

    @Override
    public void displayTime(String timeText) {
        timeTextView.setText(timeText);
    }

    @Override
    public void displayType(String typeText) {
        typeTextView.setText(typeText);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_watches_and_warnings;
    }

    @Override
    public void displayLocationName(String locationName) {
        location.setText(locationName);
    }

    /**
     * The color is applied as a filter over the icon's image rather than replacing the drawable.
     */
    @Override
    public void showSeverityColor(int color) {
        alertsIcon.setColorFilter(color);
    }
}
