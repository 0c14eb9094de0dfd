package com.weather.pangea.dal;

/**
 * A label for why a tile is being downloaded.
 */
public enum TileDownloadType {
    /**
     * Only CURRENT_OK and PREFETCH_OK mark jobs as needing current data.
     */
    CURRENT_OK,
    CURRENT_TARGET,
    PREFETCH_OK,
    PREFETCH_TARGET,
    OFFSCREEN_TARGET;
}
