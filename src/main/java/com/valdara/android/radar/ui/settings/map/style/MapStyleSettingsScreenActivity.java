/*
 * Hosts the map style settings screen: it injects a presenter, shows the styles that presenter
 * passes in as a spaced vertical list, and forwards each tap in the list back to the presenter.
 * The presenter drives it through three view calls: setMapStyles builds a new adapter,
 * setCurrentMapStyles marks the saved style on that adapter, and updateTheme recreates the
 * activity. setMapStyles must run before setCurrentMapStyles, because the latter uses the adapter
 * the former creates.
 */
package com.valdara.android.radar.ui.settings.map.style;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.ui.BasePresentedActivity;
import com.valdara.android.radar.ui.map.MapStyleUtils;
import com.valdara.android.radar.ui.settings.DaggerSettingsScreenComponentsInjector;
import com.valdara.android.radar.ui.settings.SettingsScreenComponentsInjector;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class MapStyleSettingsScreenActivity extends
        BasePresentedActivity<SettingsScreenComponentsInjector>
        implements MapStyleSettingsScreenView {

    @Inject
    MapStyleSettingsScreenPresenter presenter;

    @BindView(com.valdara.android.radar.R.id.title)
    TextView title;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MapStyleSettingsScreenAdapter adapter;

    /**
     * One listener serves every adapter built in setMapStyles, and it looks the presenter up when
     * a tap happens, not when the adapter is built.
     */
    private final MapStyleSettingsScreenAdapter.OnMapStyleChangeListener mapStyleChangeListener =
            mapStyle -> getPresenter().onMapStyleChanged(mapStyle);

    @OnClick(R.id.back)
    void onBackButton(View view) {
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        // The dimension resource comes back as a float in pixels. The decoration truncates it to
        // whole pixels and adds that gap below every item.
        recyclerView
                .addItemDecoration(
                        new VerticalSpaceItemDecoration(
                                getResources().getDimension(
                                        R.dimen.map_style_settings_item_bottom_space
                                )
                        )
                );
    }


    @Override
    public void setMapStyles(final MapStyleUtils.MapStyle[] mapStyles) {
        // A fresh adapter replaces any earlier one, so a selection set on the old adapter is not
        // carried over and has to be set again.
        adapter = new MapStyleSettingsScreenAdapter(mapStyles, mapStyleChangeListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setCurrentMapStyles(final MapStyleUtils.MapStyle selectedMapStyle) {
        adapter.setCurrentMapStyle(selectedMapStyle);
    }

    @Override
    public void updateTheme() {
        // Rebuilds the activity from scratch rather than changing the current views in place.
        recreate();
    }

    @Override
    protected MapStyleSettingsScreenPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        title.setText(getString(R.string.map_style));
    }

    @Nonnull
    @Override
    protected SettingsScreenComponentsInjector createComponentsInjector() {
        return DaggerSettingsScreenComponentsInjector.builder()
                                                     .appComponentsInjector(
                                                             ComponentsInjectors.injector(AppComponentsInjector.class)
                                                     )
                                                     .build();
    }

    @Override
    protected void onInjectComponents(SettingsScreenComponentsInjector injector) {
        injector.inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.map_style_settings_screen_activity;
    }
}
