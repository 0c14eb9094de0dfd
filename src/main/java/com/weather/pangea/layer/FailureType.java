package com.weather.pangea.layer;

import javax.annotation.concurrent.Immutable;

/**
 * Only two stages are distinguished; any failure while downloading tiles counts as TILE_RETRIEVAL.
 */
@Immutable
public enum FailureType {

    /**
     * The failure was during the download of product information
     */
    PRODUCT_INFO_RETRIEVAL,

    /**
     * The failure was during the download of specific product's tiles, regardless of the actual stage of downloading
     */
    TILE_RETRIEVAL,
}
