package com.weather.pangea.layer.image;

import com.weather.pangea.model.image.GeoImage;

import java.util.Collection;

/**
 * Alerts other components of newly retrieved items.
 */
interface ItemRetrievedListener {

    /**
     * Receives the current geo images as a whole collection.
     */
    void onCurrentItemsUpdated(Collection<GeoImage> geoImages);
}
