/*
 * Feeds a geo-image renderer with the images of the tiles currently targeted on screen. Each
 * setCurrentTiles call builds a fresh list from the data of every target tile and passes it to the
 * renderer's setImages. setLayerTimes does nothing.
 */
package com.weather.pangea.layer.image;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.data.managed.LayerTile;
import com.weather.pangea.layer.data.managed.OnScreenLayerTiles;
import com.weather.pangea.layer.data.managed.TiledLayerProcessor;
import com.weather.pangea.model.image.GeoImage;
import com.weather.pangea.render.image.GeoImageRenderer;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Processes geoimages that are currently onscreen.
 */
public class GeoImageTiledLayerProcessor implements TiledLayerProcessor<Collection<GeoImage>> {

    private final GeoImageRenderer renderer;

    public GeoImageTiledLayerProcessor(final GeoImageRenderer renderer) {
        this.renderer = Preconditions.checkNotNull(renderer, "renderer cannot be null");
    }

    @Override
    public void setCurrentTiles(final OnScreenLayerTiles<Collection<GeoImage>> onScreenTiles) {
        Collection<GeoImage> images = new ArrayList<>();
        for (LayerTile<Collection<GeoImage>> tile : onScreenTiles.getTargetTiles()) {
            Collection<GeoImage> imagesFromTile = tile.getData();
            // Tiles whose data is null are skipped. For example, three target tiles holding 2
            // images, null and 1 image send 3 images to the renderer.
            if (imagesFromTile != null)
            {
                images.addAll(imagesFromTile);
            }
        }
        renderer.setImages(images);
    }

    @Override
    public void setLayerTimes(final Collection<RequestTime> times) {

    }
}
