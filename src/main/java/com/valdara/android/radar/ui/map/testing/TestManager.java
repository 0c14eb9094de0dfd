package com.valdara.android.radar.ui.map.testing;

import android.content.Context;

import com.twc.radar.R;
import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.DownloadManagerBuilder;
import com.weather.pangea.dal.FeatureDataProvider;
import com.weather.pangea.dal.ssds.fds.FdsDataProviderBuilder;
import com.weather.pangea.dal.ssds.fds.FdsTileParser;

/**
 * Factory that produces a special 'test' feature layer provider.  This is for the purpose of
 * testing vector rendering logic and should not be used in the final app otherwise.
 */
public class TestManager {

    public static final String TEST_FEATURE_DATA_PROVIDER = "TEST_FEATURE_DATA_PROVIDER";

    private static final int resId = R.raw.tropical_features;

    /**
     * Builds an FDS provider whose tiles are parsed from one bundled raw resource. Product info
     * claims validity around the current time.
     */
    public static FeatureDataProvider createTestRawFeatureDataProvider(
            PangeaConfig pangeaConfig, String cacheDir, Context context) {

        // The same parser is given to the builder and the retriever, so both decode tiles the same
        // way.
        FdsTileParser tileParser = new FdsTileParser();

        return new FdsDataProviderBuilder(pangeaConfig, cacheDir)
                .setTileParser(tileParser)
                .setTileRetriever(new TestTileRetriever(context.getResources(), tileParser, resId))
                .setProductInfoRetriever(new TestProductInfoRetriever())
                .setDownloadManager(new DownloadManagerBuilder(pangeaConfig).build())
                .build();
    }

    private TestManager()  {
        // disables instantiation
    }
}
