package com.weather.pangea.dal.offline;

import android.net.Uri;

import com.weather.pangea.dal.CoverageRequest;
import com.weather.pangea.dal.RequestUtil;
import com.weather.pangea.dal.TileCoverageRetriever;
import com.weather.pangea.dal.TileDownloadParameters;
import com.weather.pangea.dal.UrlBuilder;
import com.weather.pangea.dal.ValidationException;
import com.weather.pangea.geom.FixedCoveredTileCoverage;
import com.weather.pangea.geom.TileCoverage;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.data.managed.LayerTile;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Processes offline requests for given {@link ProductInfo}s and layer tiles,
 * determining which tiles can be downloaded for offline use.
 */
public class OfflineProcessor {
    private static final String TAG = "OfflineProcessor";
    private final TileCoverageRetriever coverageRetriever;
    private final UrlBuilder urlBuilder;

    /**
     * Constructs an OfflineProcessor that will use the given URL templates to generate
     * download URLs and the given Retriever to get product coverage.
     * @param coverageRetriever A retriever for obtaining coverage for a given product.
     * Cannot be null.
     * @param urlBuilder to build download URLs. Can be null, in which case no units
     * will be processed.
     */
    public OfflineProcessor(TileCoverageRetriever coverageRetriever, @Nullable UrlBuilder urlBuilder) {
        this.coverageRetriever = Preconditions.checkNotNull(coverageRetriever, "coverageRetriever cannot be null");
        // A null builder makes estimateTileCount return 0 and processRequest return an empty list.
        this.urlBuilder = urlBuilder;
    }

    private OfflineUnit createOfflineUnit(TileDownloadParameters unit, @Nullable Uri downloadSource) {
        return new OfflineUnit(unit.getProductDownloadUnit().getProduct(), unit.getTileRequestTime(),
                unit.getTile(), downloadSource);
    }

    /**
     * This uses urlBuilder without a null check. It is only reached after processRequest has
     * returned early for a null builder.
     */
    private Uri createUri(TileDownloadParameters unit) {
        return Uri.parse(
                this.urlBuilder.buildTemplatedDataUrl(unit.getProductInfo())
                        .setRequestTime(unit.getTileRequestTime())
                        .setTile(unit.getTile())
                        .build());
    }

    /**
     * Coverage is fetched again for every valid unit, and nothing is cached between units.
     */
    private TileCoverage fetchCoverage(TileDownloadParameters unit) {
        CoverageRequest coverageRequest = new CoverageRequest(
                unit.getProductInfo(), unit.getProductDownloadUnit());
        TileCoverage coverage;
        try {
            coverage = this.coverageRetriever.fetch(coverageRequest);
        } catch (IOException | ValidationException e) {
            LogUtil.w(TAG, "Unable to coverage for offline product, will assume everything is available and let the "
                    + "downloads themselves fail", e);
            // Treat every tile as covered when the coverage can't be retrieved.
            coverage = new FixedCoveredTileCoverage(true);
        }
        return coverage;
    }

    /**
     * A unit is valid when its tile's bounds intersect the product's coverage bounds. Invalid
     * units skip the coverage fetch.
     */
    private boolean isParameterValid(TileDownloadParameters unit) {
        return unit.getTile().getBounds()
                .intersects(unit.getProductInfo().getMetaData().getCoverageBounds());
    }

    /**
     * Estimates how many tiles would need to be processed across all configurations.
     * 
     * @param productInfo a map of required product infos that will be used to make the download units
     * @param layerTiles a collection of tiles to download.
     * @return The number of parameters that would be downloaded across these configurations.
     * This may return fewer parameters if some parameters are not within the coverage area and
     * therefore no download request should be made.
     */
    public int estimateTileCount(
            Map<ProductIdentifier, ProductInfo> productInfo, Collection<LayerTile<?>> layerTiles) {
        if (this.urlBuilder == null) {
            return 0;
        }

        int count = 0;
        // Only the bounds are checked here, and coverage is not fetched. The count can therefore
        // exceed the number of units that processRequest gives a download source.
        for(TileDownloadParameters param : RequestUtil.createDownloadParameters(productInfo, layerTiles, 0)) {
            if (isParameterValid(param)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Processes every provided unit and determines which tiles in every requested product
     * can be requested offline by seeing if there is a coverage for it.
     * Any units for requested products that are unavailable, that is, not within the coverage tile for the
     * product or outside the coverage area, still produces an OfflineUnit but with a null downloadSource,
     * allowing the store to decide what to do.
     * otherwise an OfflineUnit with the unit and downloadSource URI is added to the result.
     *
     * @param productInfo a map of required product infos that will be used to make the download units
     * @param layerTiles a collection of tiles to download.
     * @return Never returns null. The coverage for each product in the unit. Units with coverage will have a valid
     * downloadSource; units without coverage will have a null downloadSource.
     */
    public Collection<OfflineUnit> processRequest(Map<ProductIdentifier, ProductInfo> productInfo,
                                                  Collection<LayerTile<?>> layerTiles) {
        if (this.urlBuilder == null) {
            return Collections.emptyList();
        }

        Collection<TileDownloadParameters> downloadParameters =
                RequestUtil.createDownloadParameters(productInfo, layerTiles, 0);
        // Exactly one OfflineUnit is produced per download parameter, including units that are
        // unavailable.
        Collection<OfflineUnit> offlineUnits = new ArrayList<>(downloadParameters.size());
        for(TileDownloadParameters unit : downloadParameters) {
            if (!isParameterValid(unit)) {
                // Units outside the product bounds are kept with a null source so that the store
                // can decide what to do with them.
                offlineUnits.add(createOfflineUnit(unit, null));
                continue;
            }
            TileCoverage coverage = fetchCoverage(unit);
            // Only tiles that the coverage reports as covered receive a download URI.
            if (coverage.isCovered(unit.getTile())) {
                offlineUnits.add(createOfflineUnit(unit, createUri(unit)));
            } else {
                offlineUnits.add(createOfflineUnit(unit, null));
            }
        }

        return offlineUnits;
    }

}
