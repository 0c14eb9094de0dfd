/*
 * Drives LayerGroupSelectorPresenter, built with a Dagger LayerSelectorComponentsInjector on top
 * of the app injector, with the test as its view and as an event bus subscriber. onStart hands the
 * group list to setLayerGroup, and the two @Subscribe methods record events in arrival order, so
 * the test can check both the stored selection and the order of events. Registering in setUp and
 * unregistering in tearDown keeps the app-wide bus from holding on to a finished test instance.
 */
package com.valdara.android.radar.ui.layers;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.layersettings.LayerGroupSelectedEvent;
import com.valdara.android.radar.app.layersettings.LayerGroupType;
import com.valdara.android.radar.ui.layers.sublayers.ShowSublayerEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Switching the layer group on Home through the presenter the selector fragment's injector
 * makes; the test stands in for the fragment's view.
 */
@RunWith(RobolectricTestRunner.class)
public class LayerGroupSelectorTest implements LayerGroupSelectorView {

    /**
     * Null until the presenter's onStart calls setLayerGroup.
     */
    private List<LayersGroup> shown;
    private final List<Object> events = new ArrayList<>();
    private AppComponentsInjector app;
    private LayerGroupSelectorPresenter presenter;

    @Before
    public void setUp() {
        app = ComponentsInjectors.injector(AppComponentsInjector.class);
        app.eventBus().register(this);
        LayerSelectorComponentsInjector injector = DaggerLayerSelectorComponentsInjector.builder()
                .appComponentsInjector(app).build();
        // The view and the injector are set before onAttach.
        presenter = new LayerGroupSelectorPresenter();
        presenter.setView(this);
        presenter.setComponentsInjector(injector);
        presenter.onAttach(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        app.eventBus().unregister(this);
    }

    @Test
    public void pickingAGroupSelectsItAndOpensItsSubLayers() {
        presenter.onStart();
        LayersGroup wind = null;
        // Keeps the last WIND group in the list; wind stays null if there is none.
        for (LayersGroup layersGroup : shown) {
            if (layersGroup.getType() == LayerGroupType.WIND) {
                wind = layersGroup;
            }
        }

        presenter.onStateChanged(wind, false);
        presenter.onLayerGroupSelected(wind);

        for (LayersGroup layersGroup : app.layerSettingsManager().getLayersGroupList()) {
            // Every group must be enabled exactly when it is WIND.
            assertEquals(layersGroup.getType() == LayerGroupType.WIND, layersGroup.isEnabled());
        }
        assertEquals(LayerGroupType.WIND, app.appSettingsHolder().getCurrentAppLayerGroupSettings().getSelectedLayerGroup());
        // Exactly two events, the group selection first and then the request to show its
        // sub-layers.
        assertEquals(2, events.size());
        assertEquals(LayerGroupType.WIND, ((LayerGroupSelectedEvent) events.get(0)).getLayersGroupType());
        assertEquals(LayerGroupType.WIND.getId(), ((ShowSublayerEvent) events.get(1)).getLayerGroupId());
    }

    /**
     * greenrobot EventBus delivers on the posting thread by default, so events reach this list
     * before the presenter's call returns.
     */
    @Subscribe
    public void onLayerGroupSelected(LayerGroupSelectedEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onShowSublayer(ShowSublayerEvent event) {
        events.add(event);
    }

    @Override
    public void setLayerGroup(List<LayersGroup> layersGroups) {
        shown = layersGroups;
    }

    @Override
    public Fragment getFragment() {
        // No fragment backs this view.
        return null;
    }
}
