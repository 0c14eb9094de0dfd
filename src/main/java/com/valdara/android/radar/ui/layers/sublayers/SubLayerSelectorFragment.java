/*
 * Shows the sublayers of one layer group in a list and passes the user's choices on to the
 * presenter. newInstance stores the group id in the arguments. onViewCreated reads the id back,
 * builds or reuses the adapter and wires its two listeners. onStart then asks the presenter to
 * load the group, and the presenter calls back into setSubLayers, which fills the heading and the
 * adapter. Taps, toggles and "more" actions go from the adapter listeners to matching presenter
 * methods. Swiping down from the top of the list, or closing the menu, asks the presenter to hide
 * the layer menu.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.layersettings.LayerGroupType;
import com.valdara.android.radar.app.layersettings.SubLayerGroupType;
import com.valdara.android.radar.billing.GoogleBillingManager;
import com.valdara.android.radar.ui.layers.BaseLayerSelectorFragment;
import com.valdara.android.radar.ui.layers.LayersGroup;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.utils.UiUtils;

import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

public class SubLayerSelectorFragment extends BaseLayerSelectorFragment<SubLayerComponentsInjector>
        implements SubLayerSelectorView {

    /**
     * Key under which newInstance stores the group id and onViewCreated reads it back.
     */
    private static final String LAYER_GROUP_EXTRA = ".LAYER_GROUP_EXTRA";
    public static final String FRAGMENT_TAG = SubLayerSelectorFragment.class.getSimpleName();

    @BindView(R.id.rcv_sub_layers_list)
    RecyclerView rcvLayersList;

    @BindView(R.id.heading)
    TextView heading;

    @Inject
    @Named("AppEventBus")
    EventBus eventBus;

    @Inject
    SubLayerSelectorPresenter presenter;

    private SubLayerSelectorAdapter adapter;
    /**
     * Stays at its previous value (0 on a fresh instance) when no arguments were set, so onStart
     * would then load group 0.
     */
    private int layerGroupId;

    /**
     * Passes the id through the arguments bundle rather than a constructor, because Android keeps
     * arguments when it re-creates a fragment.
     */
    public static SubLayerSelectorFragment newInstance(int layerGroupId) {
        Bundle args = new Bundle();
        args.putInt(LAYER_GROUP_EXTRA, layerGroupId);
        SubLayerSelectorFragment fragment = new SubLayerSelectorFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            layerGroupId = args.getInt(LAYER_GROUP_EXTRA);
        }

        // Read on every view creation, but it only reaches the adapter when the adapter is first
        // built; a reused adapter keeps the value it was given then.
        final boolean isPurchased = new GoogleBillingManager(RadarApp.get()).isPurchased();
        // The adapter field outlives the view, because onDestroyView only detaches it, so a
        // re-created view reuses the same adapter and its data.
        if(adapter == null) {
            adapter = new SubLayerSelectorAdapter(eventBus, isPurchased);
        }
        rcvLayersList.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rcvLayersList.setLayoutManager(linearLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
                linearLayoutManager.getOrientation());
        // The divider drawable comes from the current theme's LineDivider attribute, so it follows
        // the active theme.
        dividerItemDecoration.setDrawable(UiUtils.getDrawableFromAttr(getActivity(), R.attr.LineDivider));
        rcvLayersList.addItemDecoration(dividerItemDecoration);
        // The listeners are set again on every view creation; they are final fields of this
        // fragment, so a reused adapter gets the same instances.
        adapter.setOnItemClickListener(onItemClickListener);
        adapter.setOnSubLayerMoreItemsClickListener(onSubLayerMoreItemsListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads in onStart, after onViewCreated has set layerGroupId and created the adapter;
        // setSubLayers needs that adapter. The list is therefore reloaded each time the fragment
        // starts.
        getPresenter().loadLayerGroup(layerGroupId);
    }

    @Override
    public void onDestroyView() {
        // Detaching lets the RecyclerView of the destroyed view stop observing the adapter, which
        // this fragment keeps alive.
        rcvLayersList.setAdapter(null);
        super.onDestroyView();
    }

    @OnClick(R.id.back)
    public void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    @Override
    protected SubLayerSelectorPresenter getPresenter() {
        return presenter;
    }

    @Nonnull
    @Override
    protected SubLayerComponentsInjector createComponentsInjector() {
        // Builds this screen's component on top of the app-wide injector; onInjectComponents then
        // uses it to fill the @Inject fields.
        return DaggerSubLayerComponentsInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .build();
    }

    @Override
    protected void onSwipeDown() {
        // The cast holds because onViewCreated always installs a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) rcvLayersList.getLayoutManager();
        // Closes only when the list is at its top; for example, if item 3 is the first visible
        // row, the swipe is ignored and the list keeps scrolling.
        if(layoutManager.findFirstVisibleItemPosition() == 0) {
            getPresenter().hideLayerMenu();
        }
    }

    @Override
    protected void closeMenu() {
        getPresenter().hideLayerMenu();
    }

    @Override
    protected void onInjectComponents(SubLayerComponentsInjector subLayerComponentsInjector) {
        subLayerComponentsInjector.inject(this);
    }

    @Override
    public void setSubLayers(LayersGroup layersGroup) {
        // The heading text comes from the string resource named by the group type's preset
        // resource id.
        heading.setText(getResources().getString(layersGroup.getType().getPresetResId()));
        adapter.setData(layersGroup);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.sublayer_fragment;
    }

    /**
     * Maps each adapter callback onto a presenter method: a row tap opens details, a single toggle
     * stores one state, and the varargs form enables one sublayer while disabling the others.
     */
    private final SubLayerSelectorAdapter.OnItemClickListener onItemClickListener
            = new SubLayerSelectorAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, SubLayers subLayers) {
            getPresenter().onDetailsLayerSelected(subLayers);
        }

        @Override
        public void onStateChange(SubLayers subLayers, boolean isEnabled) {
            getPresenter().onStateChanged(subLayers, isEnabled);
        }

        @Override
        public void onStateChange(SubLayers enabledSublayer, SubLayers... disabledSublayer) {
            getPresenter().onStateChanged(enabledSublayer, disabledSublayer);
        }
    };

    /**
     * Forwards "more" actions to the presenter; the clicked View argument is not used.
     */
    private final SubLayerSelectorAdapter.OnSubLayerMoreItemsListener onSubLayerMoreItemsListener
            = new SubLayerSelectorAdapter.OnSubLayerMoreItemsListener() {
        @Override
        public void onSubLayerMoreClicked(View view, List<SubLayers> subLayersList,
                SubLayerGroupType subLayerGroupType) {
            getPresenter().onSubLayerMoreClicked(subLayersList, subLayerGroupType);
        }

        @Override
        public void onSubLayerMoreStateChange(View view, LayerGroupType parentType, SubLayerGroupType subLayerType,
                boolean isEnabled) {
            getPresenter().onSubLayerMoreStateChanged(parentType, subLayerType, isEnabled);
        }
    };
}
