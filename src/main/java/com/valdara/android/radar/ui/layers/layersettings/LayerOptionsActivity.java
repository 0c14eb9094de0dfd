/*
 * Shows a layer settings screen whose content is chosen from the launching intent's extras. A
 * non-empty subtitle selects a list of sub-layers; otherwise a single layer's details are shown.
 * Either way a fragment is placed in the layers container with a back-stack entry, and the heading
 * text is updated to match. Dagger builds the component on the app-level injector and fills in the
 * presenter, which the base class obtains through getPresenter. Both the on-screen back control
 * and the system back key close the activity outright.
 */
package com.valdara.android.radar.ui.layers.layersettings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdara.android.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.ui.BasePresentedActivity;
import com.valdara.android.radar.ui.layers.DaggerLayerSelectorComponentsInjector;
import com.valdara.android.radar.ui.layers.LayerSelectorComponentsInjector;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.ui.layers.layerdetails.LayerDetailsFragment;
import com.valdara.android.radar.ui.layers.more.MoreSubLayersListFragment;
import com.valdara.android.radar.utils.ActivityUtils;

import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.parceler.Parcels;

public class LayerOptionsActivity extends BasePresentedActivity<LayerSelectorComponentsInjector> implements LayerOptionsView {
    //fields------------------------------------------------------------------------------------------------------------
    @Inject
    LayerOptionPresenter presenter;

    @BindView(R.id.title)
    TextView heading;
    @BindView(com.twc.radar.R.id.sub_title)
    TextView subTitle;
    /**
     * Set from the extras only on the list path, so it stays false when a single layer's details
     * are shown.
     */
    private boolean isLayerOptionsEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle intentExtras = getIntent().getExtras();
        // Without extras, the container stays empty and the subtitle view keeps whatever text the
        // layout gives it.
        if (intentExtras != null) {
            String subTitle = intentExtras.getString("LayerSettingsActivity.LayerSettings_SubTitle");
            // The subtitle acts as the switch: any non-empty value means a sub-layer list was
            // sent, and the same string becomes that list's heading.
            if (!TextUtils.isEmpty(subTitle)) {
                List<SubLayers> layersList = Parcels.unwrap(intentExtras.getParcelable("LayerSettingsActivity.LayerSettings_SubLayers"));
                isLayerOptionsEnabled = intentExtras.getBoolean("LayerSettingsActivity.EXTRA_IS_LAYER_OPTIONS_ENABLED");
                showMoreScreen(layersList, subTitle, true, isLayerOptionsEnabled);
            } else {
                SubLayers layer = Parcels.unwrap(intentExtras.getParcelable("LayerSettingsActivity.LayerSettings_LayerDetails"));
                // A missing layer extra leaves the container empty instead of failing later on the
                // heading lookup inside showLayerDetails.
                if (layer != null) {
                    showLayerDetails(layer, true);
                }
            }

            // The local subTitle string shadows the field, so the view has to be reached through
            // this.
            this.subTitle.setText(com.twc.radar.R.string.layer_option);
        }
    }

    @Override
    protected int getLayoutResId() {
        return com.twc.radar.R.layout.layer_options_activity;
    }

    @OnClick(com.twc.radar.R.id.back)
    void onBackClick(View view) {
        // finish closes the whole screen at once rather than popping the fragments that were added
        // to the back stack one by one.
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Nonnull
    @Override
    protected LayerSelectorComponentsInjector createComponentsInjector() {
        // The layer component is built on top of the app-level injector fetched from
        // ComponentsInjectors.
        return DaggerLayerSelectorComponentsInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .build();
    }

    @Override
    protected void onInjectComponents(LayerSelectorComponentsInjector componentsInjector) {
        componentsInjector.inject(this);
    }

    @NonNull
    @Override
    protected LayerOptionPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showMoreScreen(List<SubLayers> subLayersList,
                               String heading,
                               boolean backButton,
                               boolean isLayerOptions) {

        this.heading.setText(heading);
        MoreSubLayersListFragment fragment = MoreSubLayersListFragment.newInstance(subLayersList, heading,
                backButton,
                isLayerOptions);
        ActivityUtils.addFragmentToActivityWithBackStack(
                getSupportFragmentManager(), fragment, com.twc.radar.R.id.layers_container,
                MoreSubLayersListFragment.FRAGMENT_TAG);

    }

    @Override
    public void showLayerDetails(SubLayers subLayers, boolean backEnabled) {
        // The heading comes from the layer type's string resource, not from any text passed in
        // through the intent.
        heading.setText(subLayers.getLayerType().getResStringId());
        ActivityUtils.addFragmentToActivityWithBackStack(
                getSupportFragmentManager(),
                LayerDetailsFragment.newInstance(subLayers, backEnabled),
                com.twc.radar.R.id.layers_container,
                LayerDetailsFragment.FRAGMENT_TAG);
    }
}
