/*
 * Shows one sublayer's settings: its title, an opacity slider with a percent label, and a list of
 * switch and checkable options. Every user change goes to LayerDetailsPresenter, which updates the
 * sublayer and persists it. The sublayer and a flag for hiding the header arrive as arguments
 * built by newInstance, and onViewCreated reads them before any view is filled. Dagger supplies
 * the presenter through onInjectComponents, and ButterKnife binds the view fields. Swipe-down and
 * close both ask the presenter to hide the layer menu.
 */
package com.valdara.android.radar.ui.layers.layerdetails;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.ui.layers.BaseLayerSelectorFragment;
import com.valdara.android.radar.ui.layers.LayerCheckableOptionsModel;
import com.valdara.android.radar.ui.layers.LayerSwitchOptionsModel;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.utils.UiUtils;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.parceler.Parcels;

public class LayerDetailsFragment extends BaseLayerSelectorFragment<LayerDetailsComponentsInjector>
        implements LayerDetailsView {
    /**
     * Argument keys: newInstance writes them and onViewCreated reads them back, so the two must
     * stay in step.
     */
    private static final String SUBLAYER_DETAILS_EXTRA = "LayerDetailsFragment.SUBLAYER_DETAILS_EXTRA";
    private static final String STARTED_FROM_LAYER_OPTIONS = "LayerDetailsFragment.STARTED_FROM_LAYER_OPTIONS";

    public static final String FRAGMENT_TAG = LayerDetailsFragment.class.getSimpleName();

    @Inject
    LayerDetailsPresenter presenter;

    @BindView(R.id.opacity_seekbar)
    SeekBar opacity;

    @BindView(R.id.opacity_value)
    TextView opacityValue;

    @BindView(R.id.heading)
    TextView heading;

    @BindView(R.id.switch_details)
    RecyclerView switchDetails;

    @BindView(R.id.top_divider)
    View topDivider;

    @BindView(R.id.header_layout)
    View headerLayout;

    @BindView(R.id.menu_pull_down)
    View pullDownMenu;

    /**
     * Taken from the arguments in onViewCreated and shared with every listener below; the
     * listeners read it only when the user acts.
     */
    private SubLayers subLayer;
    /**
     * True when the screen was opened from the layer options screen; in that case the header and
     * the pull-down handle are hidden.
     */
    private boolean hideTitleLayout;

    @OnClick(R.id.back)
    public void onBackClicked() {
        getActivity().onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The arguments hold a Parceler wrapper, so it is unwrapped back into the SubLayers
            // instance.
            subLayer = Parcels.unwrap(bundle.getParcelable(SUBLAYER_DETAILS_EXTRA));
            hideTitleLayout = bundle.getBoolean(STARTED_FROM_LAYER_OPTIONS);
        }
        setView();
        if (hideTitleLayout) {
            headerLayout.setVisibility(View.GONE);
            pullDownMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the sublayer and flag in the arguments bundle so the platform can restore them when it
     * recreates the fragment.
     */
    public static LayerDetailsFragment newInstance(SubLayers subLayer, boolean startedFromLayerOptions) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SUBLAYER_DETAILS_EXTRA, Parcels.wrap(subLayer));
        bundle.putBoolean(STARTED_FROM_LAYER_OPTIONS, startedFromLayerOptions);
        LayerDetailsFragment fragment = new LayerDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onSwipeDown() {
        getPresenter().hideLayerMenu();
    }

    @Override
    protected void closeMenu() {
        getPresenter().hideLayerMenu();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layer_details;
    }

    private void setView() {
        heading.setText(subLayer.getLayerType().getResStringId());

        // Posting queues the update on the slider's message queue, so it runs after the current
        // pass; opacity 0.29 gives progress 29 and the label 29%.
        opacity.post(() -> {
            int progress = getIntProgress(subLayer.getOpacity());
            opacity.setProgress(progress);
            opacityValue.setText(progress + "%");
        });
        // Because the listener is set here, it also sees the queued setProgress, but that only
        // refreshes the label: nothing reaches the presenter until a touch ends.
        opacity.setOnSeekBarChangeListener(onSeekBarChangeListener);
        setOptions();
    }

    /**
     * Field initialisers run at construction, before any views exist; the callbacks read subLayer
     * only when they fire.
     */
    private final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener =
            new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    opacityValue.setText(progress + "%");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int currentProgress = seekBar.getProgress();
                    // Saves only when the released value differs from the stored opacity scaled to
                    // percent. For example, a stored 0.5 gives 50.0, so releasing at 50 sends
                    // nothing, while releasing at 60 calls the presenter.
                    if (subLayer.getOpacity() * 100.0F != currentProgress) {
                        presenter.onOpacityChanged(subLayer, currentProgress);
                    }
                }
            };

    private void setOptions() {
        // The divider shows when at least one of the two option lists exists, and hides only when
        // both are null.
        boolean visible =
                !(subLayer.getLayerSwitchOptions() == null && subLayer.getLayerCheckableOptions() == null);
        topDivider.setVisibility(visible ? View.VISIBLE : View.GONE);

        // A fresh adapter is built from subLayer each time the view is created, with both
        // listeners attached before it reaches the RecyclerView.
        SwitchLayerDetailsAdapter adapter = new SwitchLayerDetailsAdapter(subLayer);
        adapter.setSwitchLayerDetailsListener(switchLayerDetailsListener);
        adapter.setCheckableLayerDetailsListener(checkableLayerDetailsListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        switchDetails.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(getActivity(), layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(UiUtils.getDrawableFromAttr(getActivity(), R.attr.LineDivider));
        switchDetails.addItemDecoration(dividerItemDecoration);
        switchDetails.setAdapter(adapter);
    }

    /**
     * Forwards a switch toggle together with the current sublayer, so the presenter can update the
     * matching option.
     */
    final private SwitchLayerDetailsAdapter.SwitchLayerDetailsListener switchLayerDetailsListener =
            new SwitchLayerDetailsAdapter.SwitchLayerDetailsListener() {
                @Override
                public void onSwitchLayerDetails(LayerSwitchOptionsModel model, boolean isEnabled) {
                    getPresenter().onSubLayerSettingsChanged(subLayer, model, isEnabled);
                }
            };

    /**
     * Forwards the index of the chosen value, not the value itself; the presenter looks it up in
     * the option's value list.
     */
    final private SwitchLayerDetailsAdapter.CheckableLayerDetailsListener checkableLayerDetailsListener =
            new SwitchLayerDetailsAdapter.CheckableLayerDetailsListener() {
                @Override
                public void onCheckedLayerDetails(LayerCheckableOptionsModel model, int valuePosition) {
                    getPresenter().onSubLayerSettingsChanged(subLayer, model, valuePosition);
                }
            };

    @Override
    protected LayerDetailsPresenter getPresenter() {
        return presenter;
    }

    @Override
    @Nonnull
    protected LayerDetailsComponentsInjector createComponentsInjector() {
        // No module is passed, so the builder creates a default LayerDetailsModule; the app
        // component is looked up through ComponentsInjectors by its class.
        return DaggerLayerDetailsComponentsInjector
                .builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .build();
    }

    @Override
    protected void onInjectComponents(
            @Nonnull LayerDetailsComponentsInjector injector) {
        injector.inject(this);
    }

    /**
     * Rounds to the nearest whole percent: 0.29 becomes 29, not 28.
     */
    private int getIntProgress(double progress) {
        return (int) Math.round(progress * 100);
    }

}
