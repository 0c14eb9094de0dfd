/*
 * Builds the units settings screen: a vertical list of all Units values whose taps go to the
 * presenter's changeUnits, and whose checked row is set when the presenter calls
 * setCurrentSelectedUnits. The adapter is created in onViewCreated, so setCurrentSelectedUnits
 * must not run before the view exists; the presenter calls it from onStart, which follows
 * onViewCreated in the fragment lifecycle.
 */
package com.valdara.android.radar.ui.settings.units;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.ui.BasePresentedFragment;
import com.valdara.android.radar.ui.settings.DaggerSettingsScreenComponentsInjector;
import com.valdara.android.radar.ui.settings.SettingsScreenComponentsInjector;
import com.valdara.android.radar.utils.UiUtils;

import java.util.Arrays;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class UnitsSettingsScreenFragment extends BasePresentedFragment<SettingsScreenComponentsInjector>
        implements UnitsSettingsScreenView {

    private UnitsSettingsScreenAdapter adapter;

    @Inject
    UnitsSettingsScreenPresenter presenter;

    @BindView(R.id.units_settings)
    RecyclerView unitsList;

    /**
     * Looks up the presenter at tap time, so this field can be created before injection fills
     * presenter.
     */
    private final UnitsSettingsScreenAdapter.UnitsChangeListener unitsChangeListener =
            units -> getPresenter().changeUnits(units);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The declaration order of Units.values() fixes each row's position.
        adapter = new UnitsSettingsScreenAdapter(Arrays.asList(Units.values()), unitsChangeListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), layoutManager
                .getOrientation());
        // The divider drawable comes from a theme attribute, so it follows the activity's theme.
        dividerItemDecoration.setDrawable(UiUtils.getDrawableFromAttr(getActivity(),
                R.attr.LineDivider));

        unitsList.setLayoutManager(layoutManager);
        unitsList.addItemDecoration(dividerItemDecoration);
        unitsList.setAdapter(adapter);
    }

    @Override
    protected UnitsSettingsScreenPresenter getPresenter() {
        return presenter;
    }

    public static UnitsSettingsScreenFragment newInstance() {
        return new UnitsSettingsScreenFragment();
    }

    @Nonnull
    @Override
    protected SettingsScreenComponentsInjector createComponentsInjector() {
        // Each call builds a new settings component on top of the app-level injector looked up by
        // class.
        return DaggerSettingsScreenComponentsInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .build();
    }

    @Override
    protected void onInjectComponents(SettingsScreenComponentsInjector componentsInjector) {
        componentsInjector.inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.units_settings_screen_fragment;
    }

    @Override
    public void setCurrentSelectedUnits(Units currentUnits) {
        // The id is used as a list position, so each Units id must equal its index in
        // Units.values(); for example, the value at index 1 needs id 1 to check the second row.
        adapter.setCheckedUnit(currentUnits.getId());
    }
}
