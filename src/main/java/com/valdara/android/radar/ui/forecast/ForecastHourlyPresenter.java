/*
 * Feeds the hourly forecast view. While started, it listens to unit settings, the app location
 * holder, the weather-forecast data manager and the forecast view's EventBus. It turns each
 * forecast into a header row plus up to three days for the view. currentPosition, set from the
 * start index or from chart-click events, picks the row to scroll to after each load or click. The
 * stored location is used only to open the external 15-day forecast when the arrow is tapped.
 * Listeners are added in onStart and removed in onStop, so the presenter follows changes only
 * between those calls.
 */
package com.valdara.android.radar.ui.forecast;

import android.content.Intent;
import android.net.Uri;

import com.valdara.android.radar.app.LocationComponentIdentifiers;
import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.data.expandedinfo.DayForecast;
import com.valdara.android.radar.data.expandedinfo.ForecastItem;
import com.valdara.android.radar.data.expandedinfo.WeatherForecast;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BaseFragmentPresenter;
import com.valdara.android.radar.ui.FragmentPresenter;
import com.valdara.android.radar.utils.DeepLinkUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ForecastHourlyPresenter extends BaseFragmentPresenter<ForecastHourlyView,
        ForecastViewComponentsInjector>
        implements FragmentPresenter<ForecastHourlyView, ForecastViewComponentsInjector> {

    @Inject
    AppSettingsHolder appSettingsHolder;
    @Inject
    LocationFeatureProvider locationFeatureProvider;
    @Inject
    AppDataManagerProvider dataManagerProvider;
    @Inject
    @Named("ForecastViewComponents.FORECAST_VIEW_BUS")
    EventBus forecastViewBus;

    /**
     * The trimmed list last sent to the view; null until the first load.
     */
    private List<ForecastItem> forecasts;

    private LocationInfo locationInfo;

    private Units units;

    /**
     * Index into forecasts; it is one more than the day index because row 0 is the header.
     */
    private int currentPosition;

    /**
     * For example, a start index of 0 gives position 1, the first day row.
     */
    public void onStartItemSelected(int startPosition) {
        currentPosition = startPosition + 1;
    }


    /**
     * Keeps the latest units so the header labels built in onDataLoaded match current settings; a
     * change does not redraw rows already shown.
     */
    private final UnitsSettings.UnitsSettingsListener unitsSettingsListener =
            new UnitsSettings.DefaultUnitSettings() {
                @Override
                public void onUnitsRegistered(UnitsSettings unitsSettings, Units units) {
                    if (ForecastHourlyPresenter.this.units != units) {
                        ForecastHourlyPresenter.this.units = units;
                    }
                }

                @Override
                public void onUnitsChanged(UnitsSettings unitsSettings, Units units) {
                    if (ForecastHourlyPresenter.this.units != units) {
                        ForecastHourlyPresenter.this.units = units;
                    }
                }
            };

    @Override
    protected void onInjectComponents(ForecastViewComponentsInjector componentsInjector) {
        componentsInjector.inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Units and location are registered before the forecast listener. If these holders report
        // current values when a listener is added, units is therefore set before onDataLoaded
        // reads it.
        appSettingsHolder.getUnitsSettings().addUnitsSettingsListener(unitsSettingsListener);
        locationFeatureProvider
                .getLocationFeature(LocationComponentIdentifiers.APP)
                .getDataHolder()
                .addDataListener(currentLocationInfoDataListener);
        // Must pair with unregister in onStop, since EventBus throws if the same subscriber is
        // registered twice.
        forecastViewBus.register(this);
        dataManagerProvider.getWeatherForecastDataManager()
                .addDataListener(weatherForecastDataListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        appSettingsHolder.getUnitsSettings().removeUnitsSettingsListener(unitsSettingsListener);
        locationFeatureProvider
                .getLocationFeature(LocationComponentIdentifiers.APP)
                .getDataHolder()
                .removeDataListener(currentLocationInfoDataListener);
        dataManagerProvider.getWeatherForecastDataManager()
                .removeDataListener(weatherForecastDataListener);
        forecastViewBus.unregister(this);
    }

    /**
     * For example, an event position of 2 sets currentPosition to 3, the third day row. Positions
     * beyond the trimmed list are stored but cause no scroll.
     */
    @Subscribe
    public void onDailyForecastChartItemClickEvent(SelectHourlyForecastItemEvent event) {
        currentPosition = event.getPosition() + 1;
        ForecastHourlyView view = getView();
        if (view != null) {
            if (currentPosition < forecasts.size()) {
                view.scrollGraphToItem(currentPosition, forecasts.get(currentPosition));
            }
        }
    }

    /**
     * Does nothing until a location has arrived. Opens the 15-day deep link if an installed app
     * can handle it; otherwise it opens a view intent for the store link.
     */
    public void onTwcClick() {
        if (locationInfo != null) {
            Intent twcIntent = DeepLinkUtils.getTwcIntent15Day(locationInfo.getLatitude(),
                    locationInfo.getLongitude());

            if (twcIntent.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(twcIntent);
            } else {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(DeepLinkUtils.getTwcPlayStoreLink())));
            }
        }
    }

    /**
     * A null day list is ignored, which leaves the previous graph in place. The list's capacity
     * covers the header plus every day before trimming.
     */
    private void onDataLoaded(WeatherForecast weatherForecast) {
        if (weatherForecast.getDayForecasts() != null) {
            List<DayForecast> dayForecasts = weatherForecast.getDayForecasts();
            List<ForecastItem> forecastItemList = new ArrayList<>(dayForecasts.size() + 1);
            // The header row carries the temperature label with a degree sign and the wind-speed
            // label, both from the current units.
            forecastItemList.add(new HourlyHeaderItem(
                    units.getTemperatureUnits().getTempLabel() + "°",
                    units.getWindSpeedUnits().getLabel()));
            forecastItemList.addAll(dayForecasts);
            // Keeps the header and at most the first three days. subList is a view backed by
            // forecastItemList, not a copy.
            forecasts = forecastItemList.subList(0, Math.min(4, forecastItemList.size()));
            getView().showGraph(forecasts);
            // currentPosition indexes the trimmed list, so with up to four items it addresses the
            // header (0) or days 1 to 3.
            if (currentPosition < forecasts.size()) {
                getView().scrollGraphToItem(currentPosition, forecasts.get(currentPosition));
            }
        }
    }

    /**
     * Both callbacks ignore null values, so the last known location is kept.
     */
    private final DataHolder.DataListener<LocationInfo> currentLocationInfoDataListener =
            new DataHolder.DefaultDataListener<LocationInfo>() {
                @Override
                public void onRegistered(DataHolder<LocationInfo> holder,
                                         @Nullable LocationInfo data) {
                    LogUtils.d(tag, "currentLocationInfoDataListener::onRegistered :: holder = "
                            + holder + ", data = " + data);
                    if (data != null) {
                        locationInfo = data;
                    }
                }

                @Override
                public void onDataChanged(DataHolder<LocationInfo> holder,
                                          @Nullable LocationInfo data) {
                    LogUtils.d(tag, "currentLocationInfoDataListener::onDataChanged :: holder = "
                                                     + holder + ", data = " + data);
                    if (data != null) {
                        locationInfo = data;
                    }
                }
            };

    /**
     * Both callbacks pass non-null forecasts to onDataLoaded, so a forecast reported at
     * registration is drawn as well as later changes.
     */
    private final DataHolder.DataListener<WeatherForecast> weatherForecastDataListener =
            new DataHolder.DefaultDataListener<WeatherForecast>() {
                @Override
                public void onRegistered(DataHolder<WeatherForecast> holder, @Nullable
                        WeatherForecast data) {
                    LogUtils.d(tag, "weatherForecastDataListener::onRegistered :: holder = "
                            + holder + ", forecast = " + data);
                    if (data != null) {
                        ForecastHourlyPresenter.this.onDataLoaded(data);
                    }
                }

                @Override
                public void onDataChanged(DataHolder<WeatherForecast> holder, @Nullable
                        WeatherForecast data) {
                    LogUtils.d(tag, "weatherForecastDataListener::onDataChanged :: holder = "
                            + holder + ", forecast = " + data);
                    if (data != null) {
                        ForecastHourlyPresenter.this.onDataLoaded(data);
                    }
                }
            };
}
