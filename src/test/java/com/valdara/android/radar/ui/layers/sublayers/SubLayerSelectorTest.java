/*
 * Exercises SubLayerSelectorPresenter on the app injector and bus, with the test as its view:
 * setSubLayers keeps the shown group in shown, and two subscriber methods keep the latest
 * SubLayerListChangeSettingsEvent and ShowMoreSubLayersListEvent. Each test loads the RADAR group
 * first, because the layers passed back to the presenter are taken from shown. The first test
 * checks that a radio choice is posted and kept, by reading the store through a second
 * LayerSettingsManager. The second plays Home's part: it puts the "more" list on a back stack from
 * the posted event's fields and closes it with Done.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.layersettings.LayerGroupType;
import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.app.layersettings.LayerType;
import com.valdara.android.radar.app.layersettings.SubLayerListChangeSettingsEvent;
import com.valdara.android.radar.ui.layers.LayersGroup;
import com.valdara.android.radar.ui.layers.SubLayerGroup;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.ui.layers.more.MoreSubLayersListFragment;
import com.valdara.android.radar.ui.layers.more.ShowMoreSubLayersListEvent;
import com.valdara.android.radar.utils.ActivityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Turning sub-layers on and off through the presenter the sub-layer fragment's injector makes;
 * the test stands in for the fragment's view, and for Home where a group's "more" list opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SubLayerSelectorTest implements SubLayerSelectorView {

    /**
     * The group the presenter last showed; null until loadLayerGroup calls setSubLayers.
     */
    private LayersGroup shown;
    /**
     * Latest events from the bus; each stays null until one is posted.
     */
    private SubLayerListChangeSettingsEvent changed;
    private ShowMoreSubLayersListEvent more;
    private AppComponentsInjector app;
    private SubLayerSelectorPresenter presenter;

    @Before
    public void setUp() {
        app = ComponentsInjectors.injector(AppComponentsInjector.class);
        app.eventBus().register(this);
        presenter = new SubLayerSelectorPresenter();
        presenter.setView(this);
        presenter.setComponentsInjector(DaggerSubLayerComponentsInjector.builder()
                .appComponentsInjector(app).build());
        presenter.onAttach(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        app.eventBus().unregister(this);
    }

    @Test
    public void choosingOneRadarLayerSwitchesTheOtherOffAndIsKept() {
        // Loading fills shown, from which the layers passed below are taken.
        presenter.loadLayerGroup(LayerGroupType.RADAR.getId());

        // HD_RADAR is the layer to enable and RADAR the one to disable.
        presenter.onStateChanged(layer(shown, LayerType.HD_RADAR), layer(shown, LayerType.RADAR));
        // Lets main-looper work from the change finish before the event and the store are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LayerGroupType.RADAR, changed.getParentLayerGroupType());
        // The event names RADAR as the parent group and carries a list of two sub-layers.
        assertEquals(2, changed.getSubLayerList().size());
        // A manager that reads the store again, as after a restart.
        LayerSettingsManager restarted = new LayerSettingsManager(RuntimeEnvironment.getApplication(),
                app.appSettingsHolder(), new EventBus());
        // init loads the stored settings, so the checks below see what the presenter persisted,
        // not the in-memory state.
        restarted.init();
        LayersGroup radar = restarted.getLayerGroupById(LayerGroupType.RADAR.getId());
        assertTrue(layer(radar, LayerType.HD_RADAR).isLayerEnabled());
        assertFalse(layer(radar, LayerType.RADAR).isLayerEnabled());
    }

    @Test
    public void aGroupsMoreListClosesWithDone() {
        presenter.loadLayerGroup(LayerGroupType.RADAR.getId());
        // The first sub-layer group of the loaded RADAR group; its layers and type are passed as a
        // tap on its "more" would pass them, and the presenter's answer arrives in more.
        SubLayerGroup group = shown.getSubLayerGroup().get(0);
        presenter.onSubLayerMoreClicked(group.getLayers(), group.getSubLayerGroupType());
        // Home's part: the list goes on the back stack.
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);
        // Added under FRAGMENT_TAG, so the lookup by that tag after Done finds it if it is still
        // there.
        ActivityUtils.addFragmentToActivityWithBackStackAnimation(home.getSupportFragmentManager(),
                MoreSubLayersListFragment.newInstance(more.getSubLayersList(), more.getHeading(), false, more.isLayerOption()),
                android.R.id.content, MoreSubLayersListFragment.FRAGMENT_TAG,
                R.anim.show_layer_menu_anim, R.anim.hide_layer_menu_anim);
        shadowOf(Looper.getMainLooper()).idle();

        home.findViewById(R.id.done_button).performClick();
        // Runs the back-stack pop that Done starts; a null lookup afterwards shows the list was
        // removed.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag(MoreSubLayersListFragment.FRAGMENT_TAG));
    }

    /**
     * First sub-layer of the given type across all of the group's sub-layer groups; fails with an
     * AssertionError naming the group type otherwise.
     */
    private static SubLayers layer(LayersGroup layersGroup, LayerType layerType) {
        for (SubLayerGroup subLayerGroup : layersGroup.getSubLayerGroup()) {
            for (SubLayers subLayers : subLayerGroup.getLayers()) {
                if (subLayers.getLayerType() == layerType) {
                    return subLayers;
                }
            }
        }
        throw new AssertionError(layerType + " is not in " + layersGroup.getType());
    }

    @Subscribe
    public void onSubLayerListChange(SubLayerListChangeSettingsEvent event) {
        changed = event;
    }

    @Subscribe
    public void onShowMore(ShowMoreSubLayersListEvent event) {
        more = event;
    }

    @Override
    public void setSubLayers(LayersGroup layersGroup) {
        shown = layersGroup;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }
}
