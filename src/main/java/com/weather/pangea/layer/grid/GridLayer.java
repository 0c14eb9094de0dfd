package com.weather.pangea.layer.grid;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.render.grid.GridConfigurable;

import io.reactivex.Single;

import javax.annotation.CheckReturnValue;

/**
 * The grid layer pangea api. This layer also provides a method to look at the data value at a given
 * location.
 */
public interface GridLayer extends Layer, GridConfigurable {
    /**
     * Inspect the value of the record at the given location.
     *
     * @param location the location to inspect
     * @return single containing the float value at the location
     */
    @CheckReturnValue
    Single<Float> inspect(LatLng location);
}
