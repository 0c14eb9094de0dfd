package com.weather.pangea.model.tile;

import com.weather.pangea.geom.LatLngBounds;

import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.concurrent.Immutable;

/**
 * An immutable set of properties about a {@link ProductInfo}. These serve the purpose of encoding
 * the technical requirements for how to download tiles for the associated {@link ProductInfo}.
 *
 */
@Immutable
public interface ProductMetaData {

    /**
     * Sentinel of -1 used by ProductMetaDataBuilder as the default forward validity. Compare
     * against this constant rather than treating the value as a real duration, since arithmetic on
     * it gives a negative span.
     */
    long INFINITE_VALIDITY = -1L;

    /** @return The URL format required to request data for this product. */
    String getDataUrl();

    /** @return The URL format required to request coverage for this product. */
    @CheckForNull String getCoverageUrl();

    /** @return The URL format required to request details for this product. */
    @CheckForNull String getDetailsUrl();

    /** @return The interval of time between product refresh events. */
    long getRefreshTimeMs();

    /** @return The validity duration this product possesses before its run time. */
    long getValidBackward();

    /** @return The validity duration this product possesses from after its run time forward. */
    long getValidForward();

    /** @return The smallest level of detail supported by this source. */
    int getMinimumLevelOfDetail();

    /**
     * @return The largest level of detail supported by this source.
     *         Anything larger has overzoom applied.
     */
    int getMaximumLevelOfDetail();

    /**
     * @return The pyramid of levels that this source contains.
     *         This is typically between the min level of detail and max level
     *         of detail, but may deviate.
     */
    List<Integer> getPyramid();

    /** @return The width of tiles in pixels */
    int getTileWidth();

    /** @return The height of tiles in pixels */
    int getTileHeight();

    /** @return The maximum bounds of coverage for this product */
    LatLngBounds getCoverageBounds();
}
