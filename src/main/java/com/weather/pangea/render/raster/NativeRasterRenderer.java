/*
 * Raster renderer contract for an animating renderer that draws per-time raster displays. A
 * listener and product info are supplied, one time is chosen to be visible and another to be
 * prefetched, and times can be queried for load state or removed. Opacity is limited to the range
 * 0 to 1.
 */
package com.weather.pangea.render.raster;

import androidx.annotation.FloatRange;

import com.weather.pangea.annotations.Beta;
import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.model.tile.ProductIdentifier;
import com.weather.pangea.model.tile.ProductInfo;
import com.weather.pangea.render.AnimatingRenderer;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@Beta
@NotThreadSafe
public interface NativeRasterRenderer extends AnimatingRenderer {

    void setListener(NativeRasterRendererListener listener);

    void setProductIdentifier(ProductIdentifier productIdentifier);

    void setProductInfo(ProductInfo productInfo);

    void setTimes(@Nullable RequestTime visibleTime, @Nullable RequestTime prefetchTime);

    boolean isTimeLoaded(RequestTime time);

    void removeTime(RequestTime time);

    void setOpacity(@FloatRange(from = 0, to = 1) float opacity);

    @FloatRange(from = 0, to = 1)
    float getOpacity();
}
