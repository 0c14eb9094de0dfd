package com.weather.pangea.layer;

/**
 * Passed to Layer.trimCacheWithPolicy; AbstractLayer ignores every value, so only overriding
 * layers act on it.
 */
public enum CleanupPolicy {

    /**
     * Disposes cached tiles which are further away than the culling boundaries, with some margins.
     */
    REMOVE_OFFSCREEN,

    /**
     * Remove all tiles and texture atlases
     */
    REMOVE_ALL,

    /**
     * Remove tiles belonging to times other than the currently or shortly before-to-be displayed valid times
     */
    REMOVE_NON_VISIBLE_TIMES,

    /**
     * Remove all tiles in simple cache that belongs to non-current LOD.
     */
    REMOVE_NON_CURRENT_LOD
}
