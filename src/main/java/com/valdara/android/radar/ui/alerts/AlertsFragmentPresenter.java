/*
 * Merges weather alerts from two data sources into one list for the alerts view. onStart registers
 * three listeners: one for location, which empties the combined list, and one each for Turbo and
 * G8 data, which turn their payload into Alert objects; onStop removes them. Each source keeps the
 * exact objects it last appended. A new report from that source first removes those objects from
 * the combined list, then appends its own, and then refreshes the view. Both sources change the
 * shared list while holding its lock.
 */
package com.valdara.android.radar.ui.alerts;

import com.valdara.android.radar.app.LocationComponentIdentifiers;
import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.data.datamanager.TurboDataManager;
import com.valdara.android.radar.data.global8notifications.details.G8AlertsDetails;
import com.valdara.android.radar.data.global8notifications.details.Notification;
import com.valdara.android.radar.data.turbo.Text;
import com.valdara.android.radar.data.turbo.Turbo;
import com.valdara.android.radar.data.turbo.TurboLocationModel;
import com.valdara.android.radar.data.turbo.Vt1alerts;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BaseFragmentPresenter;
import com.valdara.android.radar.ui.FragmentPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class AlertsFragmentPresenter extends BaseFragmentPresenter<AlertsFragmentView, AlertsComponentInjector>
        implements FragmentPresenter<AlertsFragmentView, AlertsComponentInjector> {

    /**
     * Filled by AlertsFragmentPresenter_MembersInjector, which assigns these package-private
     * fields directly, before onStart reads them.
     */
    @Inject
    LocationFeatureProvider locationFeatureProvider;
    @Inject
    AppDataManagerProvider dataManagerProvider;
    /**
     * Taken from the provider in onStart and kept so onStop removes the listener from that same
     * manager, so onStop relies on onStart having run first.
     */
    private TurboDataManager turboDataManager;

    /**
     * Holds alerts from both sources together. The location listener empties it, each source
     * replaces its own earlier alerts, and showAlertsFacade locks on it while appending.
     */
    private final List<Alert> alertsCombinedList = new ArrayList<>();

    /**
     * The Alert objects each source last appended, or null if it added none; removeAlerts uses
     * them to take that source's alerts back out of the combined list.
     */
    private List<Alert> lastTurboAlerts;
    private List<Alert> lastG8Alerts;

    @Override
    protected void onInjectComponents(AlertsComponentInjector componentInjector) {
        componentInjector.inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribe for current location data holder (to trigger clearing of alerts)
        locationFeatureProvider
                .getLocationFeature(LocationComponentIdentifiers.APP)
                .getDataHolder()
                .addDataListener(currentLocationInfoDataListener);
        // Subscribe for turbo data update
        turboDataManager = dataManagerProvider.getTurboDataManager();
        turboDataManager.addDataListener(turboDataListener);
        // G8 alerts follow the same path as Turbo ones; lastG8Alerts keeps them apart.
        dataManagerProvider.getG8AlertsDataManager().addDataListener(g8AlertsDetailsListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes each of the three registrations made in onStart.
        turboDataManager.removeDataListener(turboDataListener);
        dataManagerProvider.getG8AlertsDataManager().removeDataListener(g8AlertsDetailsListener);
        locationFeatureProvider
                .getLocationFeature(LocationComponentIdentifiers.APP)
                .getDataHolder()
                .removeDataListener(currentLocationInfoDataListener);
    }

    /**
     * Empties the combined list on a location change so alerts for the previous place are not
     * mixed with the new one's; lastTurboAlerts and lastG8Alerts are left untouched, so a later
     * removeAlerts on them just finds nothing to remove.
     */
    private final DataHolder.DataListener<LocationInfo> currentLocationInfoDataListener
            = new DataHolder.DefaultDataListener<LocationInfo>() {
        @Override
        public void onRegistered(
                DataHolder<LocationInfo> dataHolder, LocationInfo data) {
            alertsCombinedList.clear();
        }

        @Override
        public void onDataChanged(
                DataHolder<LocationInfo> dataHolder, LocationInfo data) {
            alertsCombinedList.clear();
        }
    };

    /**
     * A null model is ignored, but a model whose Turbo part is null still reaches showTurboAlerts
     * and removes this source's earlier alerts.
     */
    private final DataHolder.DataListener<TurboLocationModel> turboDataListener
            = new DataHolder.DefaultDataListener<TurboLocationModel>() {
        @Override
        public void onRegistered(
                DataHolder<TurboLocationModel> dataHolder,
                TurboLocationModel data) {
            if (data != null) {
                showTurboAlerts(data.getTurbo());
            }
        }

        @Override
        public void onDataChanged(
                DataHolder<TurboLocationModel> dataHolder,
                TurboLocationModel data) {
            if (data != null) {
                showTurboAlerts(data.getTurbo());
            }
        }
    };

    /**
     * Unlike the Turbo listener, a null list is passed on, which removes the earlier G8 alerts and
     * adds none.
     */
    private final DataHolder.DataListener<List<G8AlertsDetails>> g8AlertsDetailsListener
            = new DataHolder.DefaultDataListener<List<G8AlertsDetails>>() {

        @Override
        public void onRegistered(DataHolder<List<G8AlertsDetails>> dataHolder, @Nullable List<G8AlertsDetails> data) {
            showG8Alerts(data);
        }

        @Override
        public void onDataChanged(DataHolder<List<G8AlertsDetails>> dataHolder, @Nullable List<G8AlertsDetails> data) {
            showG8Alerts(data);
        }
    };

    /**
     * Builds one Alert per entry that carries a Notification and skips entries without one.
     * Example: three details where the second has no notification give two alerts. A null input
     * gives an empty list, so the earlier G8 alerts are removed and the view shows whatever Turbo
     * alerts remain, or the no-alerts state.
     */
    private void showG8Alerts(List<G8AlertsDetails> g8AlertsList) {
        List<Alert> list = new ArrayList<>();
        if (g8AlertsList != null) {
            for (int i = 0; i < g8AlertsList.size(); i++){
                if(g8AlertsList.get(i).getNotification() != null) {
                    Notification notification = g8AlertsList.get(i).getNotification();
                    Alert alert = new Alert();
                    alert.setDescription(notification.getTexts());
                    // Expiration date and time are both derived from the same local expiry value;
                    // the time form also takes the context.
                    alert.setExpirationDate(notification.getExpireDtTmLocal());
                    alert.setExpirationTime(getContext(), notification.getExpireDtTmLocal());
                    alert.setSeverityCode(notification.getSeverityCd());
                    alert.setSeverityTitle(notification.getTexts());
                    list.add(alert);
                }
            }
            LogUtils.d(tag, "showG8Alerts: " + list.toString());
        }
        // Removing, recording and appending happen under one lock, so a Turbo update cannot slip
        // in between them.
        synchronized (alertsCombinedList) {
            removeAlerts(lastG8Alerts);
            lastG8Alerts = list;
            showAlertsFacade(list);
        }
    }

    /**
     * Treats the Vt1alerts lists as parallel columns: entry i of texts, disclaimer, endTime,
     * severityCode and eventDescription together form alert i. The count comes from issueTime, so
     * each of those lists needs at least that many entries. Example: an issueTime of size 2 gives
     * two alerts built from index 0 and 1 of each list. A null turbo, alerts object or issueTime,
     * or an empty issueTime, leaves turboAlerts null.
     */
    private void showTurboAlerts(Turbo turbo) {
        List<Alert> turboAlerts = null;

        if (turbo != null) {
            Vt1alerts alerts = turbo.getVt1alerts();

            if (alerts != null && alerts.getIssueTime() != null) {
                int alertsCount = alerts.getIssueTime().size();
                if (alertsCount != 0) {
                    // Sized to the count up front since the number of alerts is known.
                    turboAlerts = new ArrayList<>(alertsCount);
                    for (int i = 0; i < alertsCount; i++) {
                        Alert alert = new Alert();
                        alert.setDescription(alerts.getTexts().get(i));
                        alert.setDisclaimer(alerts.getDisclaimer().get(i));
                        alert.setExpirationDate(alerts.getEndTime().get(i));
                        alert.setExpirationTime(getContext(), alerts.getEndTime().get(i));
                        alert.setSeverityCode(alerts.getSeverityCode().get(i));
                        alert.setSeverityTitle(alerts.getEventDescription().get(i));
                        turboAlerts.add(alert);
                    }
                }
                LogUtils.d(tag, "showTurboAlerts: "
                        + (turboAlerts != null ? turboAlerts.toString() : null));
            }
        }
        synchronized (alertsCombinedList) {
            // Same swap as for G8: this source's previous objects come out, the new ones are
            // recorded and appended.
            removeAlerts(lastTurboAlerts);
            lastTurboAlerts = turboAlerts;
            showAlertsFacade(turboAlerts);
        }
    }

    /**
     * Removes each combined element that is the very same object as one in alerts; equals is not
     * used, so an equal but separate Alert from the other source stays. Example: combined [t1, t2,
     * g1] and alerts [t1, t2] leave [g1]. A null list removes nothing.
     */
    private void removeAlerts(@Nullable List<Alert> alerts) {
        if (alerts == null) {
            return;
        }
        // Iterator.remove is used because removing through the list during iteration would make an
        // ArrayList iterator throw ConcurrentModificationException.
        for (Iterator<Alert> it = alertsCombinedList.iterator(); it.hasNext(); ) {
            Alert alert = it.next();
            for (Alert old : alerts) {
                if (alert == old) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /**
     * Add new combined alerts list to existing (consist of Global8 and Turbo)
     * and show it on UI after that
     *
     * @param list - alert list to add to combined list and show
     */
    private void showAlertsFacade(List<Alert> list) {

        // A non-empty list is appended and the whole combined list is shown again. A source that
        // reports again has its earlier alerts removed by the caller before appending.
        synchronized (alertsCombinedList) {
            // Callers already hold this lock; Java monitors are reentrant, so taking it again does
            // not block. Example: combined [g1] and new Turbo [t1] give [g1, t1] shown; an empty
            // Turbo list with combined [g1] shows [g1]; with combined empty it shows the no-alerts
            // state.
            if (list != null && list.size() > 0) {
                alertsCombinedList.addAll(list);
                // The view is handed the shared list itself rather than a copy made here.
                getView().showAlerts(alertsCombinedList);
            }
            else {
                // show message if there is no alerts
                if (alertsCombinedList.size() == 0) {
                    getView().showNoAlerts();
                } else {
                    getView().showAlerts(alertsCombinedList);
                }
            }
        }
    }
}
