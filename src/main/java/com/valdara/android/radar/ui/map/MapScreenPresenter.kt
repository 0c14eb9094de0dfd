/*
 * Keeps a map fragment's view in step with layer settings, GPS location, touch events and
 * subscription results that arrive over two event buses. onStart registers the presenter with both
 * buses and adds the units and GPS listeners, and onStop removes them, so the subscriber methods
 * only run between those calls. Any work that needs the map waits on isMapReady. onViewCreated and
 * onDestroyView clear that flag and onMapReady sets it, then replays a stored tapped point and a
 * parked follow-me location. Feature taps go through processFeatureDetails, which wraps a details
 * fetch in show and hide loading events and posts a plain map touch event when there is no feature
 * or the fetch fails.
 */
package com.valdara.android.radar.ui.map

import android.graphics.PointF
import android.os.Bundle

import com.weather.pangea.PangeaConfig
import com.weather.pangea.event.MapTouchedResultEvent
import com.weather.pangea.event.OverlayTouchedEvent
import com.weather.pangea.geom.LatLng
import com.weather.pangea.geom.LatLngBounds
import com.weather.pangea.map.PangeaMap
import com.weather.pangea.model.feature.Feature
import com.valdara.android.radar.analytics.AnalyticsUtils
import com.valdara.android.radar.analytics.MapSummaryAnalyticsEvent
import com.valdara.android.radar.analytics.UpdateWUAnalyticsEventState
import com.valdara.android.radar.app.LocationComponentIdentifiers
import com.valdara.android.radar.app.layersettings.LayerGroupSelectedEvent
import com.valdara.android.radar.app.layersettings.LayerGroupType
import com.valdara.android.radar.app.layersettings.LayerSettingsManager
import com.valdara.android.radar.app.layersettings.LayerType
import com.valdara.android.radar.app.layersettings.RefreshLayerEvent
import com.valdara.android.radar.app.layersettings.SubLayerGroupChangedEvent
import com.valdara.android.radar.app.layersettings.SubLayerListChangeSettingsEvent
import com.valdara.android.radar.app.layersettings.SubLayerSettingsEvent
import com.valdara.android.radar.app.location.FollowMeGPSLocationEvent
import com.valdara.android.radar.app.location.LocationInfo
import com.valdara.android.radar.app.location.LocationInfoType
import com.valdara.android.radar.app.location.LocationManager
import com.valdara.android.radar.app.settings.AppSettingsHolder
import com.valdara.android.radar.app.settings.Units
import com.valdara.android.radar.app.settings.UnitsSettings
import com.valdara.android.radar.data.DataHolder
import com.valdara.android.radar.logging.LogUtils
import com.valdara.android.radar.prefs.RadarPrefs
import com.valdara.android.radar.ui.BaseFragmentPresenter
import com.valdara.android.radar.ui.compactinfo.CompactInfoCloseClickEvent
import com.valdara.android.radar.ui.compactinfo.HideLoadingEvent
import com.valdara.android.radar.ui.compactinfo.ShowLoadingEvent
import com.valdara.android.radar.ui.home.ToggleFullScreenEvent
import com.valdara.android.radar.ui.inapp.SubscriptionPurchasedEvent
import com.valdara.android.radar.ui.layers.LayersGroup
import com.valdara.android.radar.ui.layers.ShowLayersSettingsEvent
import com.valdara.android.radar.ui.layers.SubLayers
import com.valdara.android.radar.ui.layers.UpsellLayerRequestedEvent
import com.valdara.android.radar.ui.layers.sublayers.TropicalTrackItem
import com.valdara.android.radar.ui.layers.sublayers.TropicalTracksLayerEnabledEvent
import com.valdara.android.radar.ui.map.data.feature.FeatureDetailsFetcher
import com.valdara.android.radar.ui.map.data.feature.FeatureTouchEvent
import com.valdara.android.radar.utils.GpsUtils
import com.valdara.android.weather.analyticslibrary.ScreenNameAnalyticsEvent

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Presenter for the [MapScreenView]
 */
class MapScreenPresenter : BaseFragmentPresenter<MapScreenView, MapComponentsInjector> () {

    /**
     * Bundle keys for the tapped point, saved as two doubles. The point is restored only when both
     * keys are present.
     */
    companion object {
        private const val MAP_CLICKED_LAT_ARG = "MAP_CLICKED_LAT"
        private const val MAP_CLICKED_LNG_ARG = "MAP_CLICKED_LNG"
    }

    @Inject
    lateinit var appSettingsHolder: AppSettingsHolder
    @Inject
    lateinit var layerSettingsManager: LayerSettingsManager
    @Inject
    lateinit var pangeaConfig: PangeaConfig
    @Inject
    lateinit var locationManager: LocationManager
    @Inject
    lateinit var featureDetailsFetcher: FeatureDetailsFetcher

    /**
     * False until onMapReady. onViewCreated and onDestroyView reset it, so a recreated view waits
     * for its own map before markers, layers or camera moves are sent to it.
     */
    private var isMapReady = false
    /**
     * Last known tropical tracks state. checkIfTropicalTracksLayerEnabledAndNotify compares
     * against it so that TropicalTracksLayerEnabledEvent is posted only on a change.
     */
    private var isTropicalTracksEnabled = false
    private var selectedLayerGroupType: LayerGroupType? = null
    /**
     * Holds a follow-me location that arrived before the map was ready. A newer event overwrites
     * an older one, and onMapReady shows the stored one and clears it.
     */
    private var pendingFollowMeGPSLocationEvent: FollowMeGPSLocationEvent? = null
    /**
     * The tapped or selected map point. Null means no marker. It is written to the bundle in
     * onSaveInstanceState and replayed by onMapReady.
     */
    private var currentLatLng: LatLng? = null
    /**
     * Starts as an already disposed handle, so calling dispose before any fetch has run does
     * nothing.
     */
    private var featureDetailsDisposable: Disposable = Disposables.disposed()

    /**
     * Read from the settings holder on each access, not cached.
     */
    val units: Units
        get() {
            return appSettingsHolder.unitsSettings.units
        }

    /**
     * Added in onStart and removed in onStop. Both the registration callback and the change
     * callback push the units to the view, so the view gets a value as soon as the listener is
     * added.
     */
    private val unitsSettingsListener = object: UnitsSettings.UnitsSettingsListener {

        override fun onUnitsRegistered(settings: UnitsSettings, units: Units) {
            LogUtils.d(tag, "onUnitsRegistered :: settings = $settings, units = $units")
            view.onUnitsChanged(units)
        }

        override fun onUnitsChanged(settings: UnitsSettings, units: Units) {
            LogUtils.d(tag, "onUnitsChanged :: settings = $settings, units = $units")
            view.onUnitsChanged(units)
        }

        override fun onUnitsUnRegistered(settings: UnitsSettings) {
            LogUtils.d(tag, "onUnitsUnRegistered :: settings = $settings")
        }
    }

    /**
     * Both callbacks ignore the data argument. showGpsLocationIfNeed reads the holder again
     * itself.
     */
    private val gpsLocationListener = object : DataHolder.DataListener<LocationInfo> {
        override fun onRegistered(holder: DataHolder<LocationInfo>, data: LocationInfo?) {
            showGpsLocationIfNeed()
        }

        override fun onDataChanged(holder: DataHolder<LocationInfo>, data: LocationInfo?) {
            showGpsLocationIfNeed()
        }

        override fun onUnregister(holder: DataHolder<LocationInfo>) {
        }
    }

    /**
     * Being sticky, this event is also delivered when onStart registers the presenter, even if it
     * was posted earlier. Before the map is ready it is only parked for onMapReady.
     */
    @Subscribe(sticky = true)
    fun onFollowMeGPSLocationEvent(event: FollowMeGPSLocationEvent) {
        LogUtils.d(tag, "onFollowMeGPSLocationEvent :: event = $event")
        if (isMapReady) {
            view.showFollowMeGpsLocation(event.latitude, event.longitude)
        } else {
            pendingFollowMeGPSLocationEvent = event
        }
    }

    /**
     * Shows the GPS dot and the follow-me circle only if GPS is enabled, the APP location
     * component uses the GPS type and the holder has a fix. If GPS is enabled but there is no fix
     * or another location type is in use, the view is left unchanged. The circle is hidden only
     * when GPS is off.
     */
    fun showGpsLocationIfNeed() {
        if (GpsUtils.isEnabled(context)) {
            val locationFeature = locationManager.locationFeatureProvider.getLocationFeature(LocationComponentIdentifiers.APP)
            val settings = locationFeature.locationInfoSettings
            val radarUsesGPS = settings.currentLocationInfoType == LocationInfoType.GPS
            if (radarUsesGPS) {
                val gpsHolder = locationManager.gpsManager.gpsLocationHolder
                if (gpsHolder.data != null) {
                    val locationInfo = locationManager.gpsManager.gpsLocationHolder.data
                    val latitude = locationInfo.latitude
                    val longitude = locationInfo.longitude
                    view.showGpsLocation(latitude, longitude)
                    view.showFollowMeGpsLocation(latitude, longitude)
                    return
                }
            }
        }
        // GPS is turned off: make sure the follow-me circle is hidden
        if (!GpsUtils.isEnabled(context)) {
            view.hideFollowMeGpsLocation()
        }
    }

    private fun updateLayerGroupTypeOnMap(type: LayerGroupType, forceUpdate: Boolean) {
        LogUtils.d(tag, "updateLayerGroupTypeOnMap :: type = $type")
        if (type != selectedLayerGroupType) {
            selectedLayerGroupType = type
        }
        // The !! throws if the settings manager knows no group for this id.
        val layers = layerSettingsManager.getLayerGroupById(type.id)!!
        // Runs before the view update and scans the whole group, since there is no single changed
        // layer here.
        checkIfTropicalTracksLayerEnabledAndNotify(layers, null)
        view.updateLayerGroup(layers, forceUpdate)
        eventBus.post(ScreenNameAnalyticsEvent(AnalyticsUtils.resolveScreenNameFromLayerGroupType(type)))
        val subLayers = mutableListOf<SubLayers>()
        // Flattens every sub-group into one list. For example, sub-groups holding 2 and 3 layers
        // give a list of 5.
        layers.subLayerGroup.forEach { subLayers.addAll(it.layers) }
        // This presenter subscribes to this event type on the same bus. While it is registered, it
        // receives this post and calls updateLayerOnMap for each listed sub-layer.
        eventBus.post(SubLayerListChangeSettingsEvent(type, subLayers))
    }

    /**
     * Unlike a full group change, this calls updateSubLayerGroup on the view and posts no
     * sub-layer list event.
     */
    private fun updateSubLayerGroupTypeOnMap(type: LayerGroupType) {
        LogUtils.d(tag, "updateSubLayerGroupTypeOnMap :: type = $type")
        val layers = layerSettingsManager.getLayerGroupById(type.id)!!
        checkIfTropicalTracksLayerEnabledAndNotify(layers, null)
        view.updateSubLayerGroup(layers)
        eventBus.post(ScreenNameAnalyticsEvent(AnalyticsUtils.resolveScreenNameFromLayerGroupType(type)))
    }

    /**
     * Passes the changed layer to the tropical check, so only that layer can change the tracks
     * state.
     */
    private fun updateLayerOnMap(type: LayerGroupType, subLayer: SubLayers) {
        LogUtils.d(tag, "updateLayerOnMap :: type = $type, subLayer = $subLayer")
        val layers = layerSettingsManager.getLayerGroupById(type.id)!!
        checkIfTropicalTracksLayerEnabledAndNotify(layers, subLayer)
        view.updateLayer(layers, subLayer)
    }

    private fun checkIfTropicalTracksLayerEnabledAndNotify(layersGroup: LayersGroup,
                                                           updatedLayer: SubLayers?) {
        LogUtils.d(tag, "checkIfTropicalTracksLayerEnabledAndNotify :: layersGroup = $layersGroup")
        val tropicalTracksEnabled: Boolean
        // When a single layer is given, a HURRICANE layer passes its enabled flag and any other
        // type keeps the current state. With no layer, any enabled HURRICANE layer in the whole
        // group makes it true.
        if (updatedLayer != null) {
            tropicalTracksEnabled = if (LayerType.HURRICANE == updatedLayer.layerType) {
                updatedLayer.isLayerEnabled
            } else {
                isTropicalTracksEnabled
            }
        } else {
            var totalTracksEnabled = false
            layersGroup.subLayerGroup.forEach { subLayers ->
                subLayers.layers.forEach { layer ->
                    totalTracksEnabled = totalTracksEnabled or
                            (LayerType.HURRICANE == layer.layerType && layer.isLayerEnabled)
                }
            }
            tropicalTracksEnabled = totalTracksEnabled
        }
        // Posts only on a change. For example, stored true and computed true posts nothing, while
        // stored false and computed true posts an event carrying true.
        if (isTropicalTracksEnabled != tropicalTracksEnabled) {
            eventBus.post(TropicalTracksLayerEnabledEvent(tropicalTracksEnabled))
        }
        isTropicalTracksEnabled = tropicalTracksEnabled
    }

    fun onMapReady() {
        LogUtils.d(tag, "onMapReady")
        // Set first so the helpers below pass their isMapReady checks.
        isMapReady = true

        // Get the selected layer group from the app settings
        val currentAppLayerGroupSettings = appSettingsHolder.currentAppLayerGroupSettings
        val selectedLayerGroupFromSettings = currentAppLayerGroupSettings.selectedLayerGroup
        // Forced update, using the group stored in app settings rather than any group kept in this
        // presenter.
        updateLayerGroupTypeOnMap(selectedLayerGroupFromSettings, true)

        // Replays a point restored in onViewCreated, which could only be stored there because the
        // map was not ready yet.
        setMapClickedPosition(currentLatLng)
        showGpsLocationIfNeed()
        // Runs after showGpsLocationIfNeed, so the parked follow-me coordinates are the last ones
        // shown.
        pendingFollowMeGPSLocationEvent?.apply {
            view.showFollowMeGpsLocation(latitude, longitude)
            pendingFollowMeGPSLocationEvent = null
        }
    }

    /**
     * A non-null point is stored and shown without forcing the camera. Null clears the stored
     * point and hides the marker.
     */
    private fun setMapClickedPosition(latLng: LatLng?) {
        LogUtils.d(tag, "setMapClickedPosition :: latLng = $latLng")
        currentLatLng = latLng
        if (currentLatLng != null) {
            showOnMapCurrentLatLng(false)
        } else {
            hideOnMapClicked()
        }
    }

    private fun showOnMapCurrentLatLng(forceMoveCamera: Boolean) {
        // Needs both a stored point and a ready map. Otherwise it only logs a warning, and the
        // point stays stored for onMapReady.
        currentLatLng?.takeIf { isMapReady }?.let { latLng ->
            LogUtils.d(tag, "showOnMapCurrentLatLng :: currentLatLng = $latLng")
            view.showMapTouchedAt(latLng, forceMoveCamera)
        } ?: run {
            LogUtils.w(tag, "showOnMapCurrentLatLng ::  Not able to show point on map: isMapReady = $isMapReady, currentLatLng = $currentLatLng")
        }
    }

    private fun moveCameraTo(latLngBounds: LatLngBounds) {
        // The bounds are not stored, so a camera move requested before the map is ready is
        // dropped.
        if (isMapReady) {
            view.showMap(latLngBounds)
        } else {
            LogUtils.w(tag, "moveCameraTo: Not able to move map: map is not ready")
        }
    }

    private fun hideOnMapClicked() {
        if (isMapReady) {
            LogUtils.d(tag, "hideOnMapClicked")
            view.hideMapTouched()
        } else {
            LogUtils.w(tag, "hideOnMapClicked :: skipping, map is not ready")
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written when there is no point. onViewCreated then finds no keys and leaves
        // currentLatLng null.
        currentLatLng?.also {
            outState.putDouble(MAP_CLICKED_LAT_ARG, it.latitude)
            outState.putDouble(MAP_CLICKED_LNG_ARG, it.longitude)
        }
        super.onSaveInstanceState(outState)
    }

    public override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)
        // A new view means a new map, so everything waits for the next onMapReady.
        isMapReady = false
        // restore the clicked map position
        if (savedInstanceState != null &&
            savedInstanceState.containsKey(MAP_CLICKED_LAT_ARG) &&
            savedInstanceState.containsKey(MAP_CLICKED_LNG_ARG)) {
            val lat = savedInstanceState.getDouble(MAP_CLICKED_LAT_ARG)
            val lng = savedInstanceState.getDouble(MAP_CLICKED_LNG_ARG)
            // The map is not ready at this point, so this only stores the point and logs a
            // warning. onMapReady shows it later.
            setMapClickedPosition(LatLng(lat, lng))
        } else {
            currentLatLng = null
        }
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        isMapReady = false
    }


    public override fun onStart() {
        super.onStart()
        // Registers the same object on both buses, so any subscriber method here may be called for
        // events posted on either one. Sticky subscribers get their pending events now.
        pangeaConfig.eventBus.register(this)
        eventBus.register(this)
        appSettingsHolder.unitsSettings.addUnitsSettingsListener(unitsSettingsListener)
        locationManager.gpsManager.gpsLocationHolder.addDataListener(gpsLocationListener)
    }

    public override fun onStop() {
        super.onStop()
        // Mirrors onStart exactly, so no events or listener callbacks reach this presenter after
        // it stops.
        pangeaConfig.eventBus.unregister(this)
        eventBus.unregister(this)
        appSettingsHolder.unitsSettings.removeUnitsSettingsListener(unitsSettingsListener)
        locationManager.gpsManager.gpsLocationHolder.removeDataListener(gpsLocationListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels an in-flight feature fetch so its callbacks do not post after the screen is
        // gone.
        featureDetailsDisposable.dispose()
        // make sure to reset stored anim play status on screen destroyed
        RadarPrefs.getInstance(context).putBoolean(RadarPrefs.Keys.ANIMATION_PLAYING, false)
    }

    override fun onInjectComponents(injector: MapComponentsInjector) {
        LogUtils.d(tag, "onInjectComponents :: injector = $injector")
        injector.inject(this)
    }

    fun onMarkerDisplayed() {
        LogUtils.d(tag, "onMarkerDisplayed")
        eventBus.post(MapMarkerDisplayedEvent())
    }

    fun onScreenTropicalTracksUpdated(onScreenItems: List<TropicalTrackItem>) {
        LogUtils.d(tag, "onScreenTropicalTracksUpdated :: onScreenItems = $onScreenItems")
        eventBus.post(TropicalTracksOnScreenEvent(onScreenItems))
    }

    fun onPlayRadarClick() {
        // This flag is read by startAutoPlay. It is set to false again by onPauseRadarClick and
        // onDestroy.
        RadarPrefs.getInstance(context).putBoolean(RadarPrefs.Keys.ANIMATION_PLAYING, true)
        // Updates the MapSummaryAnalyticsEvent state to played and asks for the analytics event to
        // be triggered.
        eventBus.post(UpdateWUAnalyticsEventState<MapSummaryAnalyticsEvent>()
            .setEventClass(MapSummaryAnalyticsEvent::class.java)
            .setEventUpdateState(MapSummaryAnalyticsEvent().setRadarPlayed())
            .setTriggerAnalyticsEvent(true))
    }

    fun onPlayClick() {
        LogUtils.d(tag, "onPlayClick")
        eventBus.post(RasterLayerPlaybackInitiatedEvent())
    }

    fun onPauseRadarClick() {
        RadarPrefs.getInstance(context).putBoolean(RadarPrefs.Keys.ANIMATION_PLAYING, false)
        eventBus.post(UpdateWUAnalyticsEventState<MapSummaryAnalyticsEvent>()
            .setEventClass(MapSummaryAnalyticsEvent::class.java)
            .setEventUpdateState(MapSummaryAnalyticsEvent().setRadarPaused())
            .setTriggerAnalyticsEvent(true))
    }

    fun onLayerSelectorClick() {
        eventBus.post(ShowLayersSettingsEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOverlayTouch(overlayTouchedEvent: OverlayTouchedEvent) {
        LogUtils.d(tag, "onOverlayTouch :: overlayTouchedEvent = $overlayTouchedEvent")
        val overLay = overlayTouchedEvent.overlay
        // Overlays whose data is a Feature get no callout here. Every other overlay shows a
        // callout at the touch point.
        if (overLay.data !is Feature) {
            view.showOverlayCallout(overlayTouchedEvent.overlay, overlayTouchedEvent.touchEvent.centerLatLng)
        }
    }

    fun processFeatureDetails(centerLatLng: LatLng,
                              screenCenter: PointF,
                              pangeaMap: PangeaMap,
                              feature: Feature?) {
        LogUtils.d(tag, "processFeatureDetails :: centerLatLng = $centerLatLng, screenCenter = $screenCenter, " +
                "pangeaMap = $pangeaMap, feature = $feature")
        // Cancels the previous fetch first, so a late result from an earlier tap cannot post after
        // this one. A disposed fetch runs neither callback, so that earlier call posts no
        // HideLoadingEvent.
        featureDetailsDisposable.dispose()
        // Every path below that completes posts a matching HideLoadingEvent: at once for a null
        // feature, or in the success or error callback.
        sendFetchingFeatureDetailsStarted()
        if (feature == null) {
            sendFeatureDetailsFetched()
            // With no feature, the tap is treated as a plain map touch at that point.
            sendMapScreenTouchEvent(centerLatLng, screenCenter)
            return
        }
        // Clears the stored point as well as the marker, so a feature tap leaves nothing to save
        // or restore.
        hideClickMarker()
        featureDetailsDisposable = featureDetailsFetcher.fetch(feature, screenCenter)
            .subscribe(
                { results ->
                    sendFeatureTouchEvent(FeatureTouchEvent(results.layerType, results.details))
                    sendFeatureDetailsFetched()
                },
                { throwable ->
                    LogUtils.e(tag, "Failed to retrieve feature details", throwable)
                    // On failure it falls back to a plain map touch event, so the tap still
                    // produces a response.
                    sendMapScreenTouchEvent(centerLatLng, screenCenter)
                    sendFeatureDetailsFetched()
                }
            )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMapTouchEvent(mapTouchEvent: MapTouchedResultEvent) {
        LogUtils.d(tag, "onMapTouchEvent :: mapTouchEvent = $mapTouchEvent")
        // Hands the touched position, screen point and possibly null feature to the view.
        view.onMapTouched(mapTouchEvent.touchEvent.centerLatLng,
            mapTouchEvent.touchEvent.centerScreen, mapTouchEvent.feature)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCompactInfoCloseClickEvent(event: CompactInfoCloseClickEvent) {
        LogUtils.d(tag, "onCompactInfoCloseClickEvent :: event = $event")
        // Clears the stored point and hides the marker.
        setMapClickedPosition(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMapLongTouchEvent(mapLongTouchEvent: com.weather.pangea.event.MapLongTouchEvent) {
        LogUtils.d(tag, "onMapLongTouchEvent :: mapLongTouchEvent = $mapLongTouchEvent")
        mapLongTouchEvent.apply {
            eventBus.post(MapLongTouchEvent(centerLatLng.latitude, centerLatLng.longitude, centerScreen))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLayerGroupSelectedEvent(event: LayerGroupSelectedEvent) {
        LogUtils.d(tag, "onLayerGroupSelectedEvent :: event = $event")
        // Not forced, unlike the update made from onMapReady.
        updateLayerGroupTypeOnMap(event.layersGroupType, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubLayerChangeEvent(event: SubLayerSettingsEvent) {
        LogUtils.d(tag, "onSubLayerChangeEvent :: event = $event")
        val type = event.parentLayerGroupType
        val subLayer = event.subLayer
        updateLayerOnMap(type, subLayer)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubLayerListChangeEvent(event: SubLayerListChangeSettingsEvent) {
        LogUtils.d(tag, "onSubLayerListChangeEvent :: event = $event")

        // Each sub-layer goes through the tropical check in list order, so the last HURRICANE
        // entry decides the state. For example, an enabled HURRICANE layer followed by a radar
        // layer leaves the state true.
        event.subLayerList.forEach {
            val type = event.parentLayerGroupType
            val subLayer = it
            updateLayerOnMap(type, subLayer)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubLayerGroupChangedEvent(event: SubLayerGroupChangedEvent) {
        LogUtils.d(tag, "onSubLayerGroupChangedEvent :: event = $event")
        updateSubLayerGroupTypeOnMap(event.layersGroupType)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpsellLayerRequestedEvent(event: UpsellLayerRequestedEvent) {
        LogUtils.d(tag, "onUpsellLayerRequestedEvent :: event = $event")
        view.showUpsellCard(event.upsellType, event.iconId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLayersEvent(event: RefreshLayerEvent) {
        LogUtils.d(tag, "refreshLayersEvent :: event = $event")
        // Both the event's group type and the group looked up from it are asserted non-null with
        // !!.
        val layers = layerSettingsManager.getLayerGroupById(event.layersGroupType!!.id)
        view.refreshLayers(layers!!)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMapLocationChangedEvent(event: MapLocationChangedEvent) {
        LogUtils.d(tag, "onMapLocationChangedEvent :: lat=${event.lat} lng=${event.lng}")
        // Removing the sticky event means it is handled once and not delivered again at the next
        // onStart.
        eventBus.removeStickyEvent(event)
        currentLatLng = LatLng(event.lat, event.lng)
        // If the map is not ready, the point is only stored. onMapReady then shows it without
        // forcing the camera, whatever this event asked for.
        showOnMapCurrentLatLng(event.isForceMoveCamera)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMapCameraMoveEvent(event: MapCameraMoveEvent) {
        LogUtils.d(tag, "onMapCameraMoveEvent :: event = $event")
        moveCameraTo(event.latLngBounds)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSubscriptionPurchased(event: SubscriptionPurchasedEvent) {
        LogUtils.d(tag, "onSubscriptionPurchased :: event = $event")
        // Collects every group and sub-layer pair whose type matches, in settings order, and uses
        // the first one. first() throws NoSuchElementException if no layer of that type exists.
        if (event.subscriptionReason == SubscriptionPurchasedEvent.Reason.LAYER) {
            val layerPairList = mutableListOf<Pair<LayersGroup, SubLayers>>()
            layerSettingsManager.layersGroupList.forEach { group ->
                group.subLayerGroup.forEach { subLayerGroup ->
                    subLayerGroup.layers.filter { it.layerType == event.layerType }.forEach {

                        layerPairList.add(Pair(group, it))
                    }
                }
            }
            val layersGroup = layerPairList.first().first
            val subLayer = layerPairList.first().second
            // switch to layer
            layerSettingsManager.setSelectedGroupLayer(layersGroup)
            // enable layer
            subLayer.isLayerEnabled = true
            // The group is selected before the layer is enabled and saved through the settings
            // manager.
            layerSettingsManager.updateSubLayerSetting(subLayer)
            return
        }
        // For any reason other than LAYER or FULL_SCREEN, this method does nothing.
        if (event.subscriptionReason == SubscriptionPurchasedEvent.Reason.FULL_SCREEN) {
            eventBus.post(ToggleFullScreenEvent(true))
            return
        }
    }

    /**
     * Hides the loading state shown by sendFetchingFeatureDetailsStarted.
     */
    private fun sendFeatureDetailsFetched() {
        eventBus.post(HideLoadingEvent())
    }

    fun startAutoPlay() {
        val prefs = RadarPrefs.getInstance(context)
        val auto = prefs.getBoolean(RadarPrefs.Keys.ANIMATION_AUTOPLAY, false)
        val playing = prefs.getBoolean(RadarPrefs.Keys.ANIMATION_PLAYING, false)
        // Either flag starts playback. For example, autoplay off with playing left true by
        // onPlayRadarClick starts it, while both false jumps the animation to now.
        if (auto || playing) {
            view.startAutoplay()
        } else {
            view.skipAnimationToNow()
        }
    }

    private fun hideClickMarker() {
        // Goes through setMapClickedPosition, so the stored point is cleared as well as the
        // marker.
        setMapClickedPosition(null)
    }

    private fun sendFetchingFeatureDetailsStarted() {
        eventBus.post(ShowLoadingEvent())
    }

    private fun sendFeatureTouchEvent(featureTouchEvent: FeatureTouchEvent) {
        eventBus.post(featureTouchEvent)
    }

    private fun sendMapScreenTouchEvent(centerLatLng: LatLng,
                                        screenCenter: PointF) {
        // Posts this package's MapTouchEvent, built from the latitude, longitude and screen point.
        eventBus.post(MapTouchEvent(centerLatLng.latitude, centerLatLng.longitude, screenCenter))
    }

}
