package com.weather.pangea.render.map;

import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;

import io.reactivex.Observable;

import java.util.Map;

import javax.annotation.CheckReturnValue;

/**
 * Shows a single time to the user or prefetches the time for later showing. As various resources
 * are loaded, they will be shown in the {@link #show()}.
 *
 * Any items coming into the TimeDisplay should be stored and used to generate displays as necessary.
 * Any displays created should remain hidden until they are appropriate, any displays that are only being
 * prefetched should be transferred to the prefetched state and not shown.
 */
public interface TimeDisplay {

    /**
     * Cleans up all resources being shown by this {@link TimeDisplay}
     */
    void destroy();

    /**
     * Gets the updates on failures that happen with this {@link TimeDisplay}.
     * @return An observable stream of failures
     */
    @CheckReturnValue
    Observable<?> getFailureStream();

    /**
     * Returns a stream of the loading state of this {@link TimeDisplay}.
     * @return A stream of the loading state.
     */
    @CheckReturnValue
    Observable<?> getLoadingStateStream();

    /**
     * Hides the {@link TimeDisplay}.
     */
    void hide();

    /**
     * Returns true if a {@link TimeDisplay} is loaded, false otherwise.
     * @return True if {@link TimeDisplay} is loaded, false otherwise
     */
    boolean isLoaded();

    /**
     * Prefetches the time
     */
    void prefetch();

    /**
     * Sets the bounds for displaying the {@link TimeDisplay}s.
     * @param bounds The bounds to display the {@link TimeDisplay}s in.
     */
    void setBounds(ScreenBounds bounds);

    /**
     * Sets the opacity for the {@link TimeDisplay}.
     * @param opacity Opacity to display the {@link TimeDisplay} at, <b>must be within [0, 1]</b>
     */
    void setOpacity(float opacity);

    /**
     * Sets the {@link TimeDisplay} with products
     * @param productInfoMap A map of product IDs to product information
     */
    void setProductInfoMap(Map<ProductIdentifier, ProductInfo> productInfoMap);

    /**
     * Shows the {@link TimeDisplay} to the user. This should make all items in the {@link TimeDisplay}
     * visible to the user.
     */
    void show();

}
