package com.valdara.android.radar.app.layersettings;

import android.content.Context;

import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.data.realm.LayerGroupModelRealm;
import com.valdara.android.radar.data.realm.LayerModelRealm;
import com.valdara.android.radar.data.realm.SubLayerGroupModelRealm;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.layers.LayersGroup;
import com.valdara.android.radar.ui.layers.SubLayerGroup;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.utils.LayerUtils;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Class for managing the layer settings including maintaining a cache of the {@link LayersGroup}
 * and its update.
 */

public class LayerSettingsManager {

    private static final String TAG = LayerSettingsManager.class.getSimpleName();

    private final EventBus eventBus;
    private final AppSettingsHolder appSettingsHolder;
    private final Context context;
    /**
     * Set only at the end of init(), so the listener is registered and the cache built at most
     * once.
     */
    private boolean initialized;

    /**
     * Owns layerGroupsRealm and stays open for the app's life, since closing it would end the
     * change listener.
     */
    private Realm realm;

    /**
     * Kept as a field so the results stay referenced; Realm only notifies listeners of results
     * that remain reachable.
     */
    private RealmResults<LayerGroupModelRealm> layerGroupsRealm;
    /**
     * Rebuilt in place on every Realm change, so the list instance never changes. LayersGroup
     * objects handed out earlier are detached from the cache after a rebuild.
     */
    private final List<LayersGroup> layersGroupCacheList = new ArrayList<>();

    // events queued to be posted on the event bus
    private final List<Object> pendingEvents = new ArrayList<>();

    /**
     * Any change to the layer group rows rebuilds the whole cache from Realm and the saved
     * selection.
     */
    private RealmChangeListener<RealmResults<LayerGroupModelRealm>> layerGroupsChangeListener = (layerGroupModelResults) -> updateLayerGroupCache(layerGroupModelResults);

    /**
     * The context is used only to resolve layer group names.
     */
    public LayerSettingsManager(Context radarApp, AppSettingsHolder appSettingsHolder, EventBus eventBus) {
        this.appSettingsHolder = appSettingsHolder;
        this.context = radarApp;
        this.eventBus = eventBus;
    }

    /**
     * Builds the layer group cache from Realm and listens for its changes.
     */
    public void init() {
        // A second call only logs a warning.
        if (initialized) {
            LogUtils.w(TAG, "init :: skipping, already initialized");
            return;
        }

        LogUtils.d(TAG, "init");
        realm = Realm.getDefaultInstance();
        layerGroupsRealm = LayerGroupModelRealm.retrieveAll(realm);
        layerGroupsRealm.addChangeListener(layerGroupsChangeListener);
        // The first build happens synchronously here; the listener covers only later changes.
        initLayerGroupCache(layerGroupsRealm);
        initialized = true;
    }

    /**
     * Enables the selected layer group, stores it in the app settings
     * and posts a {@link LayerGroupSelectedEvent}.
     */
    public void setSelectedGroupLayer(LayersGroup selectedLayerGroup) {
        // selectedLayerGroup must not be null, since getType() is called on it.
        LogUtils.d(TAG, "setSelectedGroupLayer :: group = " + selectedLayerGroup);
        // Order matters: the cache flags are set first, then the setting is saved, then the event
        // is posted. Subscribers reading either the cache or the settings therefore see the new
        // selection.
        enableLayerGroup(selectedLayerGroup.getType());
        appSettingsHolder.getCurrentAppLayerGroupSettings().setSelectedLayerGroup(selectedLayerGroup.getType());
        eventBus.post(new LayerGroupSelectedEvent(selectedLayerGroup.getType()));
    }

    /**
     * Update the layer setting when user interacted with UI.
     *
     * @param subLayer        current sub layer
     */
    public void updateSubLayerSetting(SubLayers subLayer) {
        LogUtils.d(TAG, "updateSubLayerSetting :: subLayer = " + subLayer);

        // Persisted before the event is queued, so subscribers reading Realm see the change.
        Realm realm = Realm.getDefaultInstance();
        try {
            LayerModelRealm.update(realm, subLayer);
        } finally {
            realm.close();
        }

        LayerGroupType parentLayerGroupType = LayerUtils.getParentType(subLayer.getId());
        // Goes through the pending queue, which is drained immediately below.
        pendingEvents.add(new SubLayerSettingsEvent(parentLayerGroupType, subLayer));

        postPendingEvents();
    }

    /**
     * Update multiple layer settings at once when user interacted with UI.
     *
     * @param subLayers list of sub layers with updated settings
     */
    public void updateSubLayerListSetting(List<SubLayers> subLayers) {
        LogUtils.d(TAG, "updateSubLayerListSetting :: subLayersList = " + subLayers);

        Realm realm = Realm.getDefaultInstance();
        try {
            LayerModelRealm.update(realm, subLayers);
        } finally {
            realm.close();
        }

        // Only the first element's id picks the parent group, so every entry is expected to share
        // that parent. An empty list gets here after LayerModelRealm.update and then throws
        // IndexOutOfBoundsException.
        LayerGroupType parentLayerGroupType = LayerUtils.getParentType(subLayers.get(0).getId());
        pendingEvents.add(new SubLayerListChangeSettingsEvent(parentLayerGroupType, subLayers));

        postPendingEvents();
    }

    /**
     * Retrieves the list of all cached {@link LayersGroup}.
     */
    public List<LayersGroup> getLayersGroupList() {
        // Only the list is copied. The LayersGroup items are the cached objects, so changing their
        // fields changes the cache.
        LogUtils.d(TAG, "getLayersGroupList");
        // return a copy to avoid overwriting the cache from the caller
        return new ArrayList<>(layersGroupCacheList);
    }

    /**
     * Update the sub layer group status and persist into the realm
     *
     * @param parentLayerGroupType       parent layer group type
     * @param changedSubLayerGroupType   sub layer group whose status changed
     * @param enable                     new enabled state of the sub layer group
     */
    public void updateSubLayerGroup(LayerGroupType parentLayerGroupType,
                                    SubLayerGroupType changedSubLayerGroupType,
                                    boolean enable) {
        LogUtils.d(TAG, "updateSubLayerGroup :: "
                        + "parentType = " + parentLayerGroupType + ", "
                        + "changedSubLayerGroupType = " + changedSubLayerGroupType + ", "
                        + "isEnabled = " + enable);

        // Every cached group of the matching type is updated, and the last match is kept. If the
        // sub group type is absent, no flag changes but the group is still persisted.
        LayersGroup updatedParentLayerGroup = null;
        for (LayersGroup parentLayerGroup : layersGroupCacheList) {
            if (parentLayerGroup.getType() == parentLayerGroupType) {
                for (SubLayerGroup subLayerGroup : parentLayerGroup.getSubLayerGroup()) {
                    if (changedSubLayerGroupType == subLayerGroup.getSubLayerGroupType()) {
                        subLayerGroup.setEnabled(enable);
                        break;
                    }
                }
                updatedParentLayerGroup = parentLayerGroup;
            }
        }

        // An unknown parent type throws before any Realm work starts.
        if (updatedParentLayerGroup == null) {
            throw new IllegalArgumentException("Invalid parent group found for sub group: " + parentLayerGroupType);
        }

        Realm realm = Realm.getDefaultInstance();
        try {
            LayerGroupModelRealm.update(realm, updatedParentLayerGroup);
            // Posted only after the update returns. If the update throws, no event is posted.
            eventBus.post(new SubLayerGroupChangedEvent(updatedParentLayerGroup.getType()));
        } finally {
            realm.close();
        }
    }

    /**
     * Retrieve the layer group from cache against id.
     *
     * @param id the id of the layer group type
     */
    public LayersGroup getLayerGroupById(int id) throws IllegalArgumentException {
        LogUtils.d(TAG, "getLayerGroupById :: layerGroupId = " + id);

        for (LayersGroup layersGroup : layersGroupCacheList) {
            if (layersGroup.getType().getId() == id) {
                return layersGroup;
            }
        }
        return null;
    }

    private void updateLayerGroupCache(RealmResults<LayerGroupModelRealm> layerGroupModeResults) {
        LogUtils.d(TAG, "updateLayerGroupCache :: layerGroupModeResults = " + layerGroupModeResults);
        initLayerGroupCache(layerGroupModeResults);
    }

    /**
     * Enables only the layer group of the selected type
     */
    private void enableLayerGroup(LayerGroupType selectedType) {
        LogUtils.d(TAG, "enableLayerGroup :: selectedType = " + selectedType);
        for (LayersGroup layerGroup : layersGroupCacheList) {
            // Exactly one group ends up enabled when selectedType is cached, and none otherwise.
            layerGroup.setEnabled(layerGroup.getType() == selectedType);
        }
    }

    private List<SubLayers> getSubLayerCacheMapping(RealmList<LayerModelRealm> subLayersRealmList) {
        LogUtils.d(TAG, "getSubLayerCacheMapping :: subLayerModelRealm = " + subLayersRealmList);

        List<SubLayers> subLayersCacheList = new ArrayList<>();
        for (LayerModelRealm subLayerRealm : subLayersRealmList) {
            subLayersCacheList.add(SubLayers.newInstanceFromLayerModel(subLayerRealm));
        }
        return subLayersCacheList;
    }

    private void initLayerGroupCache(RealmResults<LayerGroupModelRealm> allLayerGroups) {
        LogUtils.d(TAG, "initLayerGroupCache :: allLayerGroups = " + allLayerGroups);

        // If LayerGroupType.valueOf throws for a stored id, the cache keeps only the groups added
        // before that row.
        layersGroupCacheList.clear();
        // get the selected layer group from the app settings
        LayerGroupType lastAppLayerSetting = appSettingsHolder.getCurrentAppLayerGroupSettings().getSelectedLayerGroup();
        for (LayerGroupModelRealm layerGroupRealm : allLayerGroups) {
            LayersGroup layerGroup = new LayersGroup();
            LayerGroupType parentLayerType = LayerGroupType.valueOf(layerGroupRealm.getId());
            // The enabled flag comes from the saved selection, not from Realm.
            layerGroup.setEnabled(lastAppLayerSetting.equals(parentLayerType));
            layerGroup.setType(parentLayerType);
            // The name is resolved from resources on every rebuild, using the context's current
            // configuration.
            layerGroup.setLayerGroupName(context.getResources().getString(parentLayerType.getPresetResId()));
            layerGroup.setLayerGroupIcon(parentLayerType.getIconForPreset());
            layerGroup.setSubLayerGroup(getSubLayerGroupCacheMapping(layerGroupRealm.getSubLayerGroupModelRealms()));
            layersGroupCacheList.add(layerGroup);
        }
    }

    private List<SubLayerGroup> getSubLayerGroupCacheMapping(RealmList<SubLayerGroupModelRealm> subLayerGroupModelRealmList) {
        LogUtils.d(TAG, "getSubLayerGroupCacheMapping :: subLayerGroupModelRealmList = " + subLayerGroupModelRealmList);

        List<SubLayerGroup> subLayerGroupCacheList = new ArrayList<>();
        for (SubLayerGroupModelRealm subLayerGroupRealm : subLayerGroupModelRealmList) {
            SubLayerGroup subLayerGroup = new SubLayerGroup();
            subLayerGroup.setEnabled(subLayerGroupRealm.isEnabled());
            subLayerGroup.setCollapsed(subLayerGroupRealm.isCollapsed());
            subLayerGroup.setSubLayerGroupType(subLayerGroupRealm.getSubLayerGroupType());
            subLayerGroup.setLayers(getSubLayerCacheMapping(subLayerGroupRealm.getLayers()));
            subLayerGroupCacheList.add(subLayerGroup);
        }
        return subLayerGroupCacheList;
    }

    private void postPendingEvents() {
        LogUtils.d(TAG, "postPendingEvents :: pendingEvents = " + pendingEvents);
        Iterator<Object> iter = pendingEvents.iterator();
        while (iter.hasNext()) {
            // Each event is removed before it is posted, so it is never posted twice. If posting
            // throws, the remaining events stay queued for the next drain.
            Object event = iter.next();
            iter.remove();
            LogUtils.d(TAG, "postPendingEvents :: posting event = " + event);
            eventBus.post(event);
        }
    }
}
