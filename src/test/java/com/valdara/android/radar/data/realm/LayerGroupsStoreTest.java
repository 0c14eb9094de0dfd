package com.valdara.android.radar.data.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.ui.ServerScreenTest;
import com.valdara.android.radar.ui.layers.LayersGroup;
import com.valdara.android.radar.ui.layers.SubLayers;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The layer groups RadarApp seeds into the store, read back by LayerSettingsManager, whose cache
 * is rebuilt from the store by its change listener when a layer setting is written: on the
 * committing thread, before the commit returns.
 */
@RunWith(RobolectricTestRunner.class)
public class LayerGroupsStoreTest extends ServerScreenTest {

    private static SubLayers firstLayer(LayerSettingsManager manager) {
        return manager.getLayersGroupList().get(0).getSubLayerGroup().get(0).getLayers().get(0);
    }

    @Test
    public void seededGroupsAreReadBackAndAWrittenSettingRebuildsTheCache() {
        LayerSettingsManager manager = ComponentsInjectors.injector(AppComponentsInjector.class).layerSettingsManager();
        int stored;
        try (Realm realm = Realm.getDefaultInstance()) {
            stored = LayerGroupModelRealm.retrieveAll(realm).size();
        }
        assertFalse(manager.getLayersGroupList().isEmpty());
        assertEquals(stored, manager.getLayersGroupList().size());

        // a copy is written, so only a cache rebuilt from the store can show the change
        LayersGroup before = manager.getLayersGroupList().get(0);
        SubLayers changed = firstLayer(manager).copy();
        changed.setLayerEnabled(!changed.isLayerEnabled());
        manager.updateSubLayerSetting(changed);

        assertNotSame(before, manager.getLayersGroupList().get(0));
        assertEquals(changed.getId(), firstLayer(manager).getId());
        assertEquals(changed.isLayerEnabled(), firstLayer(manager).isLayerEnabled());
    }
}
