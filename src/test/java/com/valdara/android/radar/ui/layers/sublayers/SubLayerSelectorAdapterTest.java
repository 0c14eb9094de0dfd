/*
 * Drives a SubLayerSelectorAdapter inside a real RecyclerView over a hand-built RADAR group,
 * clicking rows and reading their switches. The test is the adapter's click listener, recording
 * each onStateChange as an array with the layer to enable first, and a subscriber on its own
 * EventBus, collecting upsell events. show builds the group, the adapter and the list and lays the
 * list out, because rows have view holders only after layout; after a click that changes state,
 * layOut runs again so the rebound rows show it.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdara.android.radar.app.layersettings.LayerGroupType;
import com.valdara.android.radar.app.layersettings.LayerType;
import com.valdara.android.radar.app.layersettings.SubLayerGroupType;
import com.valdara.android.radar.ui.layers.LayersGroup;
import com.valdara.android.radar.ui.layers.SubLayerGroup;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.ui.layers.UpsellLayerRequestedEvent;
import com.valdara.android.radar.ui.layers.UpsellType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The sub-layer list's rules: a locked premium layer sends a free user to the upsell and
 * stays off; in a radio group the chosen layer switches the checked one off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubLayerSelectorAdapterTest implements SubLayerSelectorAdapter.OnItemClickListener {

    private final List<UpsellLayerRequestedEvent> upsells = new ArrayList<>();
    /**
     * Each entry is one reported change: the layer to enable, then any layers to disable.
     */
    private final List<SubLayers[]> changes = new ArrayList<>();
    private RecyclerView list;

    /** Rows: RADAR (checked), HD_RADAR as radios; the OTHER heading; LIGHTNING as a switch. */
    private void show(boolean premiumUser) {
        LayersGroup radar = new LayersGroup();
        radar.setType(LayerGroupType.RADAR);
        radar.setSubLayerGroup(Arrays.asList(
                group(SubLayerGroupType.NO_HEADING, layer(LayerType.RADAR, 0, true), layer(LayerType.HD_RADAR, 1, false)),
                group(SubLayerGroupType.OTHER, layer(LayerType.LIGHTNING, 2, false))));
        // A fresh bus per call, so only events from this adapter reach upsells.
        EventBus eventBus = new EventBus();
        eventBus.register(this);
        SubLayerSelectorAdapter adapter = new SubLayerSelectorAdapter(eventBus, premiumUser);
        adapter.setOnItemClickListener(this);
        // The AppCompat light theme wrapper gives the row views a theme to inflate against.
        list = new RecyclerView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        // Data is set after the adapter is attached; the layout that follows creates the holders
        // that row() looks up.
        adapter.setData(radar);
        layOut();
    }

    @Test
    public void freeUserTappingALockedLayerGetsTheUpsell() {
        show(false);

        // For a free user both HD_RADAR (row 1) and LIGHTNING (row 3) are locked, so each click
        // should give a LockedLayerUpsell and no state change.
        row(1).performClick();
        row(3).performClick();

        assertEquals(2, upsells.size());
        assertEquals(LayerType.HD_RADAR, ((UpsellType.LockedLayerUpsell) upsells.get(0).getUpsellType()).getLayer());
        assertEquals(LayerType.LIGHTNING, ((UpsellType.LockedLayerUpsell) upsells.get(1).getUpsellType()).getLayer());
        // The switches stay unchecked after the upsell is sent.
        assertFalse(((CompoundButton) row(1).findViewById(com.twc.radar.R.id.layer_switch)).isChecked());
        assertFalse(((CompoundButton) row(3).findViewById(com.twc.radar.R.id.layer_switch)).isChecked());
        assertTrue(changes.isEmpty());
    }

    @Test
    public void choosingARadioLayerSwitchesTheCheckedOneOff() {
        show(true);

        row(1).performClick();
        // Relaid out so the rows are rebound with the new checked states before they are read.
        layOut();

        assertEquals(1, changes.size());
        // One change: HD_RADAR to enable and RADAR to disable, in that order.
        assertArrayEquals(new Object[]{LayerType.HD_RADAR, LayerType.RADAR},
                new Object[]{changes.get(0)[0].getLayerType(), changes.get(0)[1].getLayerType()});
        assertTrue(((CompoundButton) row(1).findViewById(com.twc.radar.R.id.layer_switch)).isChecked());
        assertFalse(((CompoundButton) row(0).findViewById(com.twc.radar.R.id.layer_switch)).isChecked());
        assertTrue(upsells.isEmpty());
    }

    private void layOut() {
        // 480 by 4000 pixels, measured exactly, leaves room for all four rows, so every position
        // has a laid-out holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    private View row(int position) {
        // The holder is null for a position not laid out, which would end the test with a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static SubLayers layer(LayerType layerType, int position, boolean enabled) {
        SubLayers subLayers = new SubLayers();
        // Id is the RADAR group id, an underscore and the enum name, e.g. the group id followed by
        // "_HD_RADAR".
        subLayers.setId(LayerGroupType.RADAR.getId() + "_" + layerType.name());
        subLayers.setLayerType(layerType);
        subLayers.setPosition(position);
        subLayers.setLayerEnabled(enabled);
        return subLayers;
    }

    private static SubLayerGroup group(SubLayerGroupType type, SubLayers... layers) {
        SubLayerGroup subLayerGroup = new SubLayerGroup();
        subLayerGroup.setSubLayerGroupType(type);
        subLayerGroup.setEnabled(true);
        subLayerGroup.setLayers(Arrays.asList(layers));
        return subLayerGroup;
    }

    @Subscribe
    public void onUpsellLayerRequested(UpsellLayerRequestedEvent event) {
        upsells.add(event);
    }

    @Override
    public void onStateChange(SubLayers subLayer, boolean isEnabled) {
        // Stored as a one-element array, so changes.size counts calls of both onStateChange
        // overloads.
        changes.add(new SubLayers[]{subLayer});
    }

    @Override
    public void onItemClick(View v, SubLayers sublayer) {
    }

    @Override
    public void onStateChange(SubLayers subLayerToEnable, SubLayers... subLayerToDisable) {
        // Enable HD_RADAR with disable [RADAR] is stored as [HD_RADAR, RADAR].
        SubLayers[] change = new SubLayers[subLayerToDisable.length + 1];
        change[0] = subLayerToEnable;
        System.arraycopy(subLayerToDisable, 0, change, 1, subLayerToDisable.length);
        changes.add(change);
    }
}
