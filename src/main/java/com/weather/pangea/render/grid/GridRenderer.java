package com.weather.pangea.render.grid;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.render.Renderer;

import io.reactivex.Single;

import javax.annotation.CheckReturnValue;

/**
 * This class is responsible for managing data and rendering that data in tiles.
 * @see Renderer
 *
 */
public interface GridRenderer extends Renderer, GridConfigurable {

    /**
     * Gets the grid data value at the given latlng.

     * The resulting value is on the mapping of the renderer's palette.
     * @param latLng The latitude/longitude that is going to be inspected
     * @return The data at that point
     */
    @CheckReturnValue
    Single<Float> inspect(LatLng latLng);

}
