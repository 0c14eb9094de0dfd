/*
 * Fills six fields of a LayerController from Dagger Providers. The constructor or the static
 * create factory stores one Provider per field. injectMembers then calls get() on each Provider
 * and hands the result to a matching static helper that writes the field directly. Two fields
 * share the FeatureDataProvider type and are told apart only by the @Named qualifier on their
 * helper methods.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import android.graphics.Bitmap;

import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.dal.DownloadManager;
import com.weather.pangea.dal.FeatureDataProvider;
import com.weather.pangea.dal.ssds.fds.FdsTileUrlTemplateCreator;
import com.valdara.android.radar.app.location.LocationFeatureProvider;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class LayerController_MembersInjector implements MembersInjector<LayerController> {
  private final Provider<DownloadManager> downloadManagerProvider;

  /**
   * Supplies the Bitmap data provider bound under the "rasterizerDataProvider" qualifier shown on
   * its helper method.
   */
  private final Provider<DataProvider<Bitmap>> tileServerDataProvider;

  private final Provider<FeatureDataProvider> featureDataProvider;

  private final Provider<FdsTileUrlTemplateCreator> fdsTileUrlTemplateCreatorProvider;

  /**
   * Has the same type as featureDataProvider, so passing the two constructor arguments in the
   * wrong order would compile and silently swap the objects; the TEST_FEATURE_DATA_PROVIDER
   * qualifier keeps the two bindings apart.
   */
  private final Provider<FeatureDataProvider> testFeatureDataProvider;

  private final Provider<LocationFeatureProvider> locationFeatureProvider;

  public LayerController_MembersInjector(
      Provider<DownloadManager> downloadManagerProvider,
      Provider<DataProvider<Bitmap>> tileServerDataProvider,
      Provider<FeatureDataProvider> featureDataProvider,
      Provider<FdsTileUrlTemplateCreator> fdsTileUrlTemplateCreatorProvider,
      Provider<FeatureDataProvider> testFeatureDataProvider,
      Provider<LocationFeatureProvider> locationFeatureProvider) {
    this.downloadManagerProvider = downloadManagerProvider;
    this.tileServerDataProvider = tileServerDataProvider;
    this.featureDataProvider = featureDataProvider;
    this.fdsTileUrlTemplateCreatorProvider = fdsTileUrlTemplateCreatorProvider;
    this.testFeatureDataProvider = testFeatureDataProvider;
    this.locationFeatureProvider = locationFeatureProvider;
  }

  /**
   * Same as the constructor; the argument order must match it exactly, because two parameters
   * share a type and the compiler cannot catch a swap.
   */
  public static MembersInjector<LayerController> create(
      Provider<DownloadManager> downloadManagerProvider,
      Provider<DataProvider<Bitmap>> tileServerDataProvider,
      Provider<FeatureDataProvider> featureDataProvider,
      Provider<FdsTileUrlTemplateCreator> fdsTileUrlTemplateCreatorProvider,
      Provider<FeatureDataProvider> testFeatureDataProvider,
      Provider<LocationFeatureProvider> locationFeatureProvider) {
    return new LayerController_MembersInjector(
        downloadManagerProvider,
        tileServerDataProvider,
        featureDataProvider,
        fdsTileUrlTemplateCreatorProvider,
        testFeatureDataProvider,
        locationFeatureProvider);
  }

  @Override
  public void injectMembers(LayerController instance) {
    // Each get() runs once per injectMembers call, so whether the instance gets a shared or a
    // fresh object depends on how each Provider is scoped. Fields are set in this order, so if a
    // get() throws, the fields before it are already assigned.
    injectDownloadManager(instance, downloadManagerProvider.get());
    injectTileServerDataProvider(instance, tileServerDataProvider.get());
    injectFeatureDataProvider(instance, featureDataProvider.get());
    injectFdsTileUrlTemplateCreator(instance, fdsTileUrlTemplateCreatorProvider.get());
    injectTestFeatureDataProvider(instance, testFeatureDataProvider.get());
    injectLocationFeatureProvider(instance, locationFeatureProvider.get());
  }

  /**
   * The helpers assign the fields directly, so the LayerController fields must stay non-private
   * and in this package.
   */
  public static void injectDownloadManager(
      LayerController instance, DownloadManager downloadManager) {
    instance.downloadManager = downloadManager;
  }

  @Named("rasterizerDataProvider")
  public static void injectTileServerDataProvider(
      LayerController instance, DataProvider<Bitmap> tileServerDataProvider) {
    instance.tileServerDataProvider = tileServerDataProvider;
  }

  public static void injectFeatureDataProvider(
      LayerController instance, FeatureDataProvider featureDataProvider) {
    instance.featureDataProvider = featureDataProvider;
  }

  public static void injectFdsTileUrlTemplateCreator(
      LayerController instance, FdsTileUrlTemplateCreator fdsTileUrlTemplateCreator) {
    instance.fdsTileUrlTemplateCreator = fdsTileUrlTemplateCreator;
  }

  @Named("TEST_FEATURE_DATA_PROVIDER")
  public static void injectTestFeatureDataProvider(
      LayerController instance, FeatureDataProvider testFeatureDataProvider) {
    instance.testFeatureDataProvider = testFeatureDataProvider;
  }

  public static void injectLocationFeatureProvider(
      LayerController instance, LocationFeatureProvider locationFeatureProvider) {
    instance.locationFeatureProvider = locationFeatureProvider;
  }
}
