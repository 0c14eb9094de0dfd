/*
 * Checks the quick-layer buttons through a QuickLayersSelectorPresenter built on the app-wide
 * injector, with the test class acting as the presenter's view. setUp registers the test on the
 * app event bus, so every UpsellLayerRequestedEvent lands in upsells, and then attaches the
 * presenter. Each toggleButton call records the pushed state per button index in buttons, and
 * isPremiumUser answers from the premiumUser field, which a test sets before toggling. Button
 * indexes follow the presenter's list order, so button() looks them up instead of fixing them. The
 * last test hosts the real fragment and sends raw touches at each icon.
 */
package com.valdara.android.radar.ui.layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.layersettings.LayerGroupType;
import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.app.layersettings.LayerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The quick-layer buttons on Home through the presenter the fragment's injector makes;
 * the test stands in for the fragment's view, and hosts the fragment itself for its layout.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickLayersSelectorTest implements QuickLayerSelectorView {

    /**
     * Defaults to false, so each test is a free user unless it sets this before toggling.
     */
    private boolean premiumUser;
    /**
     * Last enabled state the presenter pushed for each button index; an index it never pushed has
     * no entry, so get returns null.
     */
    private final Map<Integer, Boolean> buttons = new HashMap<>();
    /**
     * Upsell events in the order the bus delivered them to onUpsellLayerRequested.
     */
    private final List<UpsellLayerRequestedEvent> upsells = new ArrayList<>();
    private AppComponentsInjector app;
    private LayerSettingsManager layerSettingsManager;
    private QuickLayersSelectorPresenter presenter;

    @Before
    public void setUp() {
        app = ComponentsInjectors.injector(AppComponentsInjector.class);
        // Taken from the same injector the presenter's component is built on, so the assertions
        // read the settings the presenter acted on.
        layerSettingsManager = app.layerSettingsManager();
        // Registered before onAttach, so events posted while the presenter attaches are also
        // collected.
        app.eventBus().register(this);
        presenter = new QuickLayersSelectorPresenter();
        presenter.setView(this);
        presenter.setComponentsInjector(DaggerQuickLayersSelectorComponentsInjector.builder()
                .appComponentsInjector(app).build());
        presenter.onAttach(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Both the presenter and the test leave the app bus here, so neither keeps receiving
        // events posted during later tests.
        app.eventBus().unregister(presenter);
        app.eventBus().unregister(this);
    }

    @Test
    public void freeUserGetsTheUpsellForLockedButtons() {
        int lightning = button(LayerType.LIGHTNING);

        presenter.toggleLayer(lightning, true);
        // Index 0 is expected to be the full-screen button: this tap must give the second event, a
        // FullscreenUpsell.
        presenter.toggleLayer(0, true);

        // For a free user the lightning button is pushed back to off, and the layer stays disabled
        // in the manager.
        assertEquals(Boolean.FALSE, buttons.get(lightning));
        assertEquals(2, upsells.size());
        assertEquals(LayerType.LIGHTNING, ((UpsellType.LayerUpsell) upsells.get(0).getUpsellType()).getLayer());
        assertTrue(upsells.get(1).getUpsellType() instanceof UpsellType.FullscreenUpsell);
        assertFalse(layer(LayerType.LIGHTNING).isLayerEnabled());
    }

    @Test
    public void paidUserTogglesTheLayerAndSelectsItsGroup() {
        premiumUser = true;
        // WIND is selected first so the test can see that turning lightning on moves the selection
        // to the RADAR group.
        layerSettingsManager.setSelectedGroupLayer(layerSettingsManager.getLayerGroupById(LayerGroupType.WIND.getId()));
        int lightning = button(LayerType.LIGHTNING);

        presenter.toggleLayer(lightning, true);
        // Runs the work the toggle posted to the main looper before the manager and buttons are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(layerSettingsManager.getLayerGroupById(LayerGroupType.RADAR.getId()).isEnabled());
        assertFalse(layerSettingsManager.getLayerGroupById(LayerGroupType.WIND.getId()).isEnabled());
        assertTrue(layer(LayerType.LIGHTNING).isLayerEnabled());
        assertEquals(Boolean.TRUE, buttons.get(lightning));

        presenter.toggleLayer(lightning, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(layer(LayerType.LIGHTNING).isLayerEnabled());
        assertEquals(Boolean.FALSE, buttons.get(lightning));
        // A paid user gets no upsell, whether turning the layer on or off.
        assertTrue(upsells.isEmpty());
    }

    @Test
    public void eachIconSitsOnItsButtonAndATapOnItReachesTheButton() {
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow adds the fragment at once; the idle below then lets posted layout work finish
        // before bounds are read.
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, QuickLayersSelectorFragment.Companion.newInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        int[] buttonIds = {R.id.quick_layer_1, R.id.quick_layer_2, R.id.quick_layer_3, R.id.quick_layer_4};
        int[] iconIds = {R.id.quick_layer_icon_1, R.id.quick_layer_icon_2, R.id.quick_layer_icon_3, R.id.quick_layer_icon_4};
        for (int i = 0; i < buttonIds.length; i++) {
            // Both rectangles are in window coordinates, so containment compares them in one
            // frame.
            Rect button = bounds(home.findViewById(buttonIds[i]));
            Rect icon = bounds(home.findViewById(iconIds[i]));
            assertTrue(icon + " lies within " + button, button.contains(icon));
            // Every default button is locked for a free user: a tap that reaches it asks for the upsell.
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                // Going through the decor view lets the hierarchy pick the target by hit-testing,
                // as a real tap would; the count rising by one per button shows the tap reached
                // the button.
                home.getWindow().getDecorView().dispatchTouchEvent(
                        MotionEvent.obtain(0, 0, action, icon.exactCenterX(), icon.exactCenterY(), 0));
            }
            shadowOf(Looper.getMainLooper()).idle();
            // After button i, exactly i + 1 events: one per button, none lost or doubled.
            assertEquals(i + 1, upsells.size());
        }
    }

    /**
     * Window rectangle of a view: getLocationInWindow gives the top-left, width and height the
     * rest; a 48x48 view at (40, 100) gives Rect(40, 100, 88, 148).
     */
    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * Index of the first LayerButton for the type in the presenter's list; fails the test with an
     * AssertionError when there is none.
     */
    private int button(LayerType layerType) {
        List<QuickButton> layerList = presenter.getLayerList();
        for (int i = 0; i < layerList.size(); i++) {
            if (layerList.get(i) instanceof QuickButton.LayerButton
                    && ((QuickButton.LayerButton) layerList.get(i)).getLayer() == layerType) {
                return i;
            }
        }
        throw new AssertionError(layerType + " has no quick button");
    }

    /**
     * Looks through every sub-layer group of the manager's RADAR group, so it reads the current
     * state rather than a copy held by the test.
     */
    private SubLayers layer(LayerType layerType) {
        for (SubLayerGroup subLayerGroup : layerSettingsManager.getLayerGroupById(LayerGroupType.RADAR.getId()).getSubLayerGroup()) {
            for (SubLayers subLayers : subLayerGroup.getLayers()) {
                if (subLayers.getLayerType() == layerType) {
                    return subLayers;
                }
            }
        }
        throw new AssertionError(layerType + " is not in the radar group");
    }

    @Subscribe
    public void onUpsellLayerRequested(UpsellLayerRequestedEvent event) {
        upsells.add(event);
    }

    @Override
    public boolean isPremiumUser() {
        return premiumUser;
    }

    @Override
    public void setButtonVisibility(boolean hide) {
    }

    @Override
    public void toggleButton(int index, boolean enableLayer) {
        // Overwrites the earlier state, so only the latest push per index is kept.
        buttons.put(index, enableLayer);
    }
}
