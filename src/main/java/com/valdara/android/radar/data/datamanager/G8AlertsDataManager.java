/*
 * Loads alert details for the stored location in two chained steps: a headline request by
 * coordinates, then a details request for the keys those headlines list. updateLocationInfo stores
 * the location and starts a load. doUpdateData builds an injector for each step, cancels any load
 * still running, and passes the result to setData on the main thread; a failure is reported
 * through notifyListenersLoadingFailed.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.data.global8notifications.details.DaggerG8AlertsDetailsInjector;
import com.valdara.android.radar.data.global8notifications.details.G8AlertDetailsModule;
import com.valdara.android.radar.data.global8notifications.details.G8AlertsDetails;
import com.valdara.android.radar.data.global8notifications.details.G8AlertsDetailsInjector;
import com.valdara.android.radar.data.global8notifications.details.G8AlertsDetailsLoader;
import com.valdara.android.radar.data.global8notifications.headlines.DaggerG8AlertsHeadlineInjector;
import com.valdara.android.radar.data.global8notifications.headlines.G8AlertsHeadlineInjector;
import com.valdara.android.radar.data.global8notifications.headlines.G8AlertsHeadlineLoader;
import com.valdara.android.radar.data.global8notifications.headlines.G8AlertsHeadlineModule;
import com.valdara.android.radar.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class G8AlertsDataManager extends AbstractAutoCleanupDataManager<List<G8AlertsDetails>> {

  /**
   * Only the most recent load is kept, so a new load can cancel the one before it.
   */
  private Subscription headLineSubscription;
  /**
   * Null until updateLocationInfo is first called, and doUpdateData does nothing while it is null.
   */
  private LocationInfo locationInfo;

  @Override
  void doUpdateData() {
    // Returns without notifying listeners, so anyone waiting sees neither data nor a failure.
    if (null == locationInfo) {
      LogUtils.e(tag, "Location info is null, skipping update");
      return;
    }
    G8AlertsHeadlineModule headlineModule = new G8AlertsHeadlineModule.Builder().coordinates(locationInfo.getLatitude(), locationInfo.getLongitude()).build();

    G8AlertsHeadlineInjector g8HeadlinesInjector = DaggerG8AlertsHeadlineInjector.builder()
        .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
        .g8AlertsHeadlineModule(headlineModule)
        .build();
    // Cancelled before the new subscription, so a slower reply for an earlier location cannot
    // later overwrite this one through setData.
    cancelPreviousRequest();
    headLineSubscription = new G8AlertsHeadlineLoader(g8HeadlinesInjector).observable()
        .subscribeOn(Schedulers.io())
        .flatMap(g8AlertsHeadlines -> {
          // Keys keep the headline order: three notifications give a three-key list, and zero
          // notifications give an empty list that is still passed to the details step.
          List<String> detailsKeys = new ArrayList<>();
          for (int i = 0; i < g8AlertsHeadlines.getNotifications().size(); i++) {
            detailsKeys.add(g8AlertsHeadlines.getNotifications().get(i).getDetailKey());
          }
          G8AlertDetailsModule detailsModule = new G8AlertDetailsModule.Builder().id(detailsKeys).build();
          G8AlertsDetailsInjector g8AlertsDetailsInjector = DaggerG8AlertsDetailsInjector.builder()
              .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
              .g8AlertDetailsModule(detailsModule)
              .build();
          // flatMap replaces each headline emission with this details observable, so the
          // subscriber receives detail lists, not headlines.
          return new G8AlertsDetailsLoader(g8AlertsDetailsInjector).observable();
        } )
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<G8AlertsDetails>>() {
          @Override
          public void onCompleted() {
            LogUtils.d(tag, "onCompleted:: g8 alerts loaded");
          }

          @Override
          public void onError(Throwable throwable) {
            LogUtils.e(tag, "Error while loading the g8 alerts.", throwable);
            // Only the failure is signalled; the existing data stays as it was, because setData is
            // not called.
            notifyListenersLoadingFailed();
          }

          @Override
          public void onNext(List<G8AlertsDetails> g8AlertsDetails) {
            // Runs on the main thread because of observeOn, so setData is called there.
            setData(g8AlertsDetails);
          }
        });
  }

  private void cancelPreviousRequest() {
    // The isUnsubscribed check skips a subscription that has already finished or been cancelled.
    if (null != headLineSubscription && !headLineSubscription.isUnsubscribed()) {
      headLineSubscription.unsubscribe();
    }
  }

  /**
   * Every call reloads at once, even when the location has not changed.
   */
  public void updateLocationInfo(@Nonnull LocationInfo locationInfo) {
    this.locationInfo = locationInfo;
    doUpdateData();
  }
}
