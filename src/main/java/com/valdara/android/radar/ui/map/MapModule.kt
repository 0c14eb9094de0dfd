/*
 * Dagger module that supplies the map screen's collaborators, each scoped to MapScreenScope so one
 * instance is shared per scope. A PangeaConfig built from the app feeds every Pangea object here.
 * A single DownloadManager is passed to both the tile-server bitmap provider and the feature
 * provider. The API key, hosts and product set arrive as named strings bound elsewhere in the
 * graph. Two FeatureDataProvider bindings coexist because one carries the
 * "TEST_FEATURE_DATA_PROVIDER" qualifier.
 */
package com.valdara.android.radar.ui.map

import android.content.Context
import android.graphics.Bitmap

import com.weather.pangea.PangeaConfig
import com.weather.pangea.PangeaConfigBuilder
import com.weather.pangea.dal.DataProvider
import com.weather.pangea.dal.DownloadManager
import com.weather.pangea.dal.DownloadManagerBuilder
import com.weather.pangea.dal.FeatureDataProvider
import com.weather.pangea.dal.ssds.fds.FdsDataProviderBuilder
import com.weather.pangea.dal.ssds.fds.FdsTileUrlTemplateCreator
import com.weather.pangea.dal.ssds.tileserver.TileServerDataProviderBuilder
import com.valdara.android.radar.app.RadarApp
import com.valdara.android.radar.ui.map.data.feature.FeatureDetailsFetcher
import com.valdara.android.radar.ui.map.testing.TestManager

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class MapModule {

    @Provides
    @MapScreenScope
    fun provideMapPresenter(): MapScreenPresenter = MapScreenPresenter()

    @Provides
    @MapScreenScope
    fun providePangeaConfig(app: RadarApp): PangeaConfig {
        // Built from the application context, so the config is tied to the app rather than to the
        // screen's context.
        return PangeaConfigBuilder(app.applicationContext).build()
    }

    @Provides
    @MapScreenScope
    fun provideDownloadManager(pangeaConfig: PangeaConfig): DownloadManager {
        // Providers below take this same scoped instance, so their downloads go through one
        // manager.
        return DownloadManagerBuilder(pangeaConfig).build()
    }

    /**
     * Consumers must request this bitmap provider with the "rasterizerDataProvider" qualifier. It
     * reads its root from "SSDSRasterizeHost", not the "SSDSHost" used for features.
     */
    @Provides
    @MapScreenScope
    @Named("rasterizerDataProvider")
    fun provideTileServerDataProvider(pangeaConfig: PangeaConfig,
                                      @Named("SSDSApiKey") ssdsApiKey: String,
                                      @Named("SSDSRasterizeHost") ssdsTileServerHost: String,
                                      @Named("SSDSProductSet") ssdsProductSet: String,
                                      downloadManager: DownloadManager): DataProvider<Bitmap> {
        return TileServerDataProviderBuilder(pangeaConfig, ssdsApiKey, ssdsProductSet)
            .setTileServerRoot(ssdsTileServerHost)
            .setDownloadManager(downloadManager)
            .build()
    }

    /**
     * Unqualified binding, so a plain FeatureDataProvider injection gets this one and not the
     * qualified test provider.
     */
    @Provides
    @MapScreenScope
    fun provideFeatureDataProvider(pangeaConfig: PangeaConfig,
                                   @Named("SSDSApiKey") ssdsApiKey: String,
                                   @Named("SSDSHost") ssdsHost: String,
                                   downloadManager: DownloadManager):
        FeatureDataProvider {
        return FdsDataProviderBuilder(pangeaConfig, ssdsApiKey)
            .setHost(ssdsHost)
            .setDownloadManager(downloadManager)
            .build()
    }

    /**
     * Return type is inferred from the constructor; only the API key is needed.
     */
    @Provides
    @MapScreenScope
    fun provideFdsTileUrlTemplateCreator(@Named("SSDSApiKey") ssdsApiKey: String) =
            FdsTileUrlTemplateCreator(ssdsApiKey)

    @Provides
    @MapScreenScope
    fun provideFeatureDetailsFetcher(pangeaConfig: PangeaConfig) = FeatureDetailsFetcher(pangeaConfig)

    /**
     * Internal, and built entirely by TestManager from the config, key and context; injection
     * sites must name the qualifier to receive it.
     */
    @Provides
    @MapScreenScope
    @Named("TEST_FEATURE_DATA_PROVIDER")
    internal fun provideTestFeatureDataProvider(pangeaConfig: PangeaConfig,
                                       @Named("SSDSApiKey") ssdsApiKey: String,
                                       context: Context): FeatureDataProvider {
        return TestManager.createTestRawFeatureDataProvider(pangeaConfig, ssdsApiKey, context)
    }
}
