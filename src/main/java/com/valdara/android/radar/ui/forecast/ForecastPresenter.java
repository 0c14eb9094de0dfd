/*
 * Presenter for the forecast screen that remembers whether the daily or hourly tab is active and
 * tells the ForecastView which graph to show. It listens on the screen-scoped forecast bus between
 * onStart and onStop, and each start redraws the graph for the remembered tab. Switching to
 * hourly, by the tab callback or by a SelectHourlyTabEvent from the bus, calls showDailyGraph with
 * day index 0. Only the tab callback also posts a SelectHourlyForecastItemEvent for day 0.
 */
package com.valdara.android.radar.ui.forecast;

import com.valdara.android.radar.ui.BaseFragmentPresenter;
import com.valdara.android.radar.ui.FragmentPresenter;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ForecastPresenter extends BaseFragmentPresenter<ForecastView, ForecastViewComponentsInjector>
        implements FragmentPresenter<ForecastView, ForecastViewComponentsInjector> {

    @Inject
    @Named(ForecastViewComponents.FORECAST_VIEW_BUS)
    EventBus forecastViewBus;

    private static final int CURRENT_DAY_INDEX = 0;

    private static final int DAILY_TAB = 1;
    private static final int HOURLY_TAB = 2;
    private int currentTab = DAILY_TAB;

    @Override
    protected void onInjectComponents(ForecastViewComponentsInjector componentsInjector) {
        componentsInjector.inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so bus events reach this presenter only
        // while the screen is started.
        forecastViewBus.register(this);
        showCurrentGraph(currentTab);
    }

    private void showCurrentGraph(int currentTab) {
        switch (currentTab) {
            case DAILY_TAB:
                getView().showDailyGraph();
                break;
            case HOURLY_TAB:
                getView().showDailyGraph(CURRENT_DAY_INDEX);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        forecastViewBus.unregister(this);
    }

    @Subscribe
    public void onDailyForecastChartItemClickEvent(SelectHourlyTabEvent event) {
        currentTab = HOURLY_TAB;
        getView().showDailyGraph(CURRENT_DAY_INDEX);
    }

    public void onDailyTabSelected() {
        currentTab = DAILY_TAB;
        getView().showDailyGraph();
    }

    public void onHourlyTabSelected() {
        currentTab = HOURLY_TAB;
        getView().showDailyGraph(CURRENT_DAY_INDEX);
        forecastViewBus.post(new SelectHourlyForecastItemEvent(CURRENT_DAY_INDEX));
    }

}
