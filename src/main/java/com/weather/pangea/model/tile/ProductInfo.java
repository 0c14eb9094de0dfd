package com.weather.pangea.model.tile;

import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.concurrent.Immutable;

/**
 * An immutable set of information describing a given product. This includes the metadata
 * required to request tiles for this product and the valid times for the product.
 *
 */
@Immutable
public interface ProductInfo {

    /** @return The metadata required to request tiles for this product. */
    ProductMetaData getMetaData();

    /**
     * @param dimensionTimes The product time dimensions and respective times.
     *                       If they aren't available, this can be empty.
     * @return The available product times for the selected dimension times.
     */
    List<Long> getValidTimes(Map<String, String> dimensionTimes);

    /**
     * @param dimensionTimes The product time dimensions and respective times.
     *                       If they aren't available, this can be empty.
     * @return The available product time ranges for the selected dimension times.
     */
    List<TimeRange> getValidRanges(Map<String, String> dimensionTimes);

    /**
     * @param dimensionTimes The product time dimensions and respective times.
     *                       If they aren't available, this can be empty.
     * @return The latest available run time for the selected dimension times.
     *         Null if no run time is available.
     */
    @CheckForNull
    Long getLatestRunTime(Map<String, String> dimensionTimes);

}
