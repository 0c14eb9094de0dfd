package com.weather.pangea.layer;

import androidx.annotation.RestrictTo;

/**
 * Specialized layer that owns graphics element(s) directly.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface GraphicsLayer extends Layer {
    /**
     * Called when the graphics context is replaced.
     */
    void onContextReplaced();
}
