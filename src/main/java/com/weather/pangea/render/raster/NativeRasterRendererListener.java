/*
 * Callback a renderer gives its displays for load-state changes per time and for tile errors.
 */
package com.weather.pangea.render.raster;

import com.weather.pangea.annotations.Beta;
import com.weather.pangea.dal.RequestTime;

import javax.annotation.concurrent.ThreadSafe;

@Beta
@ThreadSafe
public interface NativeRasterRendererListener {

    void onLoadStateChange(RequestTime time);

    void onTileError();
}
