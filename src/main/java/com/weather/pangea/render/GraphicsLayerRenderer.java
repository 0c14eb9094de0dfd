package com.weather.pangea.render;

import androidx.annotation.RestrictTo;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.graphics.Layer;
import com.weather.pangea.graphics.MapGraphics;

import javax.annotation.CheckForNull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * A renderer that renders using {@link com.weather.pangea.graphics.Layer} or similar graphics.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@ThreadSafe
public interface GraphicsLayerRenderer extends Renderer {
    /**
     * May return null, so callers must check before use.
     */
    @CheckForNull Layer getGraphicsLayer();
    boolean isRenderNeeded();
    MapGraphics getMapGraphics();
    void destroyGraphics();

    /**
     * This method assumes a complete loss of any GL context and lets the graphics resource system
     * recover from it.
     *
     * @see #recreateGraphics(PangeaConfig)
     * @see #destroyGraphics()
     * @see #initialize(PangeaConfig)
     */
    default void invalidateResources() {
        // Nothing is destroyed here, because the GL context that owned the resources is assumed
        // gone. Recovery is left entirely to the resource system.
        getMapGraphics().getGlResourceSystem().recoverFromContextLoss();
    }

    /**
     * This method releases the graphics and initializes again.
     *
     * @param config The config to reinitialize with.
     * @see #invalidateResources()
     * @see #destroyGraphics()
     * @see #initialize(PangeaConfig)
     */
    default void recreateGraphics(PangeaConfig config) {
        // The old graphics are destroyed before initialize runs, so the old and new resources
        // never exist at the same time. Reversing the order would destroy what initialize just
        // created.
        destroyGraphics();
        initialize(config);
    }
}
