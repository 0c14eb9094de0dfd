/*
 * One raster layer for a single time: it can be prefetched, shown or hidden, told its bounds,
 * product info and opacity, asked whether it has loaded, and destroyed.
 */
package com.weather.pangea.render.raster;

import androidx.annotation.FloatRange;

import com.weather.pangea.annotations.Beta;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.model.tile.ProductInfo;

import javax.annotation.concurrent.NotThreadSafe;

@Beta
@NotThreadSafe
public interface TimeRasterDisplay {

    void prefetch();

    void show();

    void hide();

    void setBounds(ScreenBounds bounds);

    void setProductInfo(ProductInfo productInfo);

    void destroy();

    void setOpacity(@FloatRange(from = 0, to = 1) float opacity);

    boolean isLoaded();
}
