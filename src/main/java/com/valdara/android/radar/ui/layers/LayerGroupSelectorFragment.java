/*
 * Shows layer groups in a list and passes user actions to LayerGroupSelectorPresenter. The
 * fragment builds its injector and has the presenter injected. In onViewCreated it sets up a
 * non-scrolling RecyclerView with dividers, and it forwards item taps and check changes to the
 * presenter, which sends data back through setLayerGroup. A swipe down and a tap on the pull-down
 * handle both ask the presenter to hide the layer menu.
 */
package com.valdara.android.radar.ui.layers;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class LayerGroupSelectorFragment extends BaseLayerSelectorFragment<LayerSelectorComponentsInjector> implements LayerGroupSelectorView {

    /**
     * Kept in a field so the same listener is attached to the adapter again each time the view is
     * recreated.
     */
    private final LayerSelectorAdapter.LayerGroupItemClickListener layerGroupItemClickListener = new LayerSelectorAdapter.LayerGroupItemClickListener() {
        @Override
        public void onItemClick(View view, LayersGroup layersGroup) {
            getPresenter().onLayerGroupSelected(layersGroup);
        }

        @Override
        public void onStateChange(LayersGroup layersGroup, boolean isChecked) {
            getPresenter().onStateChanged(layersGroup, isChecked);
        }
    };
    @BindView(R.id.rcv_layers_list)
    RecyclerView rcvLayersList;

    /**
     * Set by inject(this) in onInjectComponents; getPresenter hands it to the base class.
     */
    @Inject
    LayerGroupSelectorPresenter presenter;
    private LayerSelectorAdapter adapter;
    /**
     * Binds the same view id as the base class's interceptor field, typed here as a plain View.
     */
    @BindView(R.id.touch_event_interceptor)
    View mainLayout;

    public static final String FRAGMENT_TAG = LayerGroupSelectorFragment.class.getSimpleName();

    public static LayerGroupSelectorFragment newInstance() {
        return new LayerGroupSelectorFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is kept across view recreation for the life of this fragment instance, so
        // groups set earlier show again without a reload.
        if (adapter == null) {
            adapter = new LayerSelectorAdapter(getActivity(), new ArrayList<>());
        }
        // With vertical scrolling disabled, rows that do not fit in the list's height cannot be
        // scrolled into view.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rcvLayersList.setLayoutManager(linearLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), linearLayoutManager.getOrientation());
        // The divider drawable comes from the theme attribute LineDivider, so it follows the
        // current theme.
        dividerItemDecoration.setDrawable(UiUtils.getDrawableFromAttr(getActivity(), R.attr.LineDivider));

        rcvLayersList.addItemDecoration(dividerItemDecoration);
        adapter.setLayerGroupItemClickListener(layerGroupItemClickListener);
        rcvLayersList.setAdapter(adapter);
    }

    @Override
    protected LayerGroupSelectorPresenter getPresenter() {
        return presenter;
    }

    @Nonnull
    @Override
    protected LayerSelectorComponentsInjector createComponentsInjector() {
        // Only the app injector is supplied, so the builder uses a default
        // LayerGroupSelectorScreenModule.
        return DaggerLayerSelectorComponentsInjector
                .builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .build();
    }

    @Override
    protected void onInjectComponents(LayerSelectorComponentsInjector layerSelectorComponentsInjector) {
        layerSelectorComponentsInjector.inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layer_selector_fragment;
    }

    @Override
    protected void onSwipeDown() {
        // A swipe down and a handle tap lead to the same presenter call.
        getPresenter().hideLayerMenu();
    }

    @Override
    protected void closeMenu() {
        getPresenter().hideLayerMenu();
    }

    @Override
    public void setLayerGroup(List<LayersGroup> layersGroups) {
        // adapter is created in onViewCreated, so this must not be called before that has run.
        adapter.setData(layersGroups);
    }

}
