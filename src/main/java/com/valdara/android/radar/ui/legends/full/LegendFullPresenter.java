/*
 * Presenter for the full legend screen, which decides which legends to show for the selected layer
 * group. On start it registers on the event bus and builds the list once from the saved selected
 * group. After that, any of four layer-setting events rebuilds it. configureLegend keeps only the
 * injected legends whose layer type is enabled in that group's sub-layer groups. It does the
 * filtering on a computation thread and hands the result, with the current units, to the view on
 * the main thread. The injected fields must be set through onInjectComponents before onStart reads
 * them.
 */
package com.valdara.android.radar.ui.legends.full;

import com.valdara.android.radar.app.layersettings.LayerGroupSelectedEvent;
import com.valdara.android.radar.app.layersettings.LayerGroupType;
import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.app.layersettings.SubLayerGroupChangedEvent;
import com.valdara.android.radar.app.layersettings.SubLayerGroupType;
import com.valdara.android.radar.app.layersettings.SubLayerListChangeSettingsEvent;
import com.valdara.android.radar.app.layersettings.SubLayerSettingsEvent;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.ui.BaseFragmentPresenter;
import com.valdara.android.radar.ui.FragmentPresenter;
import com.valdara.android.radar.ui.layers.SubLayerGroup;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.ui.legends.BaseLegend;
import com.valdara.android.radar.ui.legends.compact.ShowCompactLegendEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LegendFullPresenter
        extends BaseFragmentPresenter<LegendFullView, LegendFullInjector>
        implements FragmentPresenter<LegendFullView, LegendFullInjector> {

    @Inject
    AppSettingsHolder appSettingsHolder;

    @Inject
    LayerSettingsManager layerSettingsManager;

    @Inject
    List<BaseLegend> legendList;

    /**
     * The current filtering run; it is replaced on every configureLegend call and is null until
     * the first one.
     */
    private Subscription legendSubscription;

    @Override
    protected void onInjectComponents(LegendFullInjector component) {
        component.inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lets the @Subscribe handlers below receive events; onStop unregisters, so
        // nothing is rebuilt by events while the screen is stopped.
        getEventBus().register(this);

        // The first build uses the group stored in settings, because no selection event may arrive
        // while the screen is open.
        configureLegend(appSettingsHolder.getCurrentAppLayerGroupSettings().getSelectedLayerGroup());
    }

    @Override
    public void onStop() {
        super.onStop();
        getEventBus().unregister(this);
    }

    /**
     * Filtering runs on the computation scheduler and the result goes to the view on the main
     * thread. Each call cancels the subscription of the call before, so an older result never
     * replaces a newer one.
     */
    private void configureLegend(final LayerGroupType layerGroupType) {
        if (legendSubscription != null) {
            legendSubscription.unsubscribe();
        }
        legendSubscription = Observable.just(layerGroupType)
                .subscribeOn(Schedulers.computation())
                .map(groupType -> {
                    // A copy of the injected list, so removing entries never changes the shared
                    // legendList.
                    List<BaseLegend> itemsToShow = new ArrayList<>(legendList);

                    // Layer types are collected as plain objects and matched later with contains,
                    // so the match relies on equals of the layer type.
                    List<Object> enabledLayers = new ArrayList<>();
                    List<SubLayerGroup> subLayerGroupList = layerSettingsManager
                            .getLayerGroupById(groupType.getId()).getSubLayerGroup();
                    // For example, a PREMIUM_LAYERS group that is both collapsed and disabled adds
                    // no types, so its legends are dropped below. If that group is expanded or
                    // enabled, its enabled layers count as usual.
                    for (SubLayerGroup subLayerGroup : subLayerGroupList) {
                        //local weather points and premium layers are skipped
                        //while their sub-layer group is collapsed and disabled
                        if ((subLayerGroup.getSubLayerGroupType() ==
                                SubLayerGroupType.LOCAL_WEATHER_POINTS
                                || subLayerGroup.getSubLayerGroupType() ==
                                SubLayerGroupType.PREMIUM_LAYERS)
                                && subLayerGroup.isCollapsed() && !subLayerGroup.isEnabled()) {
                            continue;
                        }
                        for (SubLayers subLayers : subLayerGroup.getLayers()) {
                            if (subLayers.isLayerEnabled()) {
                                // A type enabled in several sub-layer groups is added more than
                                // once, which is harmless because it is only used with contains.
                                enabledLayers.add(subLayers.getLayerType());
                            }
                        }
                    }

                    // This loop walks the original list while removing from the copy, so the list
                    // being changed is not the one being iterated. With legends A (radar) and B
                    // (cloud) and only radar enabled, the result is [A].
                    for (BaseLegend layer : legendList) {
                        if (!enabledLayers.contains(layer.getLayerType())) {
                            itemsToShow.remove(layer);
                        }
                    }

                    return itemsToShow;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(itemsToShow -> getView()
                        .showLegends(itemsToShow, appSettingsHolder.getUnitsSettings().getUnits()));
    }

    /**
     * Switching to the compact legend goes through the event bus; this presenter does not handle
     * that event itself.
     */
    public void showCompactLegend() {
        getEventBus().post(new ShowCompactLegendEvent());
    }

    /**
     * Every handler runs on the main thread and rebuilds for the group type carried by the event,
     * so configureLegend and legendSubscription are only touched from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayerGroupSelectedEvent(LayerGroupSelectedEvent layerGroupSelectedEvent) {
        configureLegend(layerGroupSelectedEvent.getLayersGroupType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubLayerChangeEvent(SubLayerSettingsEvent subLayerSettingsEvent) {
        configureLegend(subLayerSettingsEvent.getParentLayerGroupType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubLayerListChangeEvent(SubLayerListChangeSettingsEvent subLayerListChangeSettings) {
        configureLegend(subLayerListChangeSettings.getParentLayerGroupType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubLayerGroupChangedEvent(SubLayerGroupChangedEvent subLayerGroupChangedEvent) {
        configureLegend(subLayerGroupChangedEvent.getLayersGroupType());
    }
}
