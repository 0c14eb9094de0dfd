/*
 * Wraps a native rendering context that draws a Pangea renderer inside a Mapbox custom layer. The
 * factory creates the native context from the renderer, camera and listener, and the resulting
 * handle is passed to every native call: creating layers, swapping draw command queues, and
 * teardown. Draw queues are owned here: a replaced queue is destroyed, and the current one is
 * destroyed along with the context. A dirty flag records when new commands need rendering.
 */
package com.weather.pangea.mapbox.custom;

import com.mapbox.mapboxsdk.style.layers.CustomLayer;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.render.graphics.GraphicsRenderContext;
import com.weather.pangea.renderer.v2.Camera;
import com.weather.pangea.renderer.v2.Renderer;
import com.weather.pangea.renderer.v2.RendererCommandQueue;
import com.weather.pangea.util.ObjectUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

public class MapboxGraphicsRenderContext implements GraphicsRenderContext
{
    static {
        // Runs once at class load, so the native methods below are bound before any of them is
        // called.
        MapboxLibraryLoader.loadLibrary();
    }
    
    public static MapboxGraphicsRenderContext create(Renderer renderer, Camera camera, CustomLayerListener listener) {
        return new MapboxGraphicsRenderContext(renderer, camera, listener);
    }
    
    private MapboxGraphicsRenderContext(Renderer renderer, Camera camera, CustomLayerListener listener) {
        this.renderer = Preconditions.checkNotNull(renderer, "renderer cannot be null");
        this.handle = createContext(renderer, Preconditions.checkNotNull(camera, "camera cannot be null"),
            Preconditions.checkNotNull(listener, "listener cannot be null"));
    }

    static native long createContext(Renderer renderer, Camera camera, CustomLayerListener listener);

    static native void setDrawCommands(long handle, @Nullable RendererCommandQueue drawingCommands);

    static native long createMapboxContext(long handle);

    static native void removeContext(long handle);

    static native void destroyContext(long handle);

    public void completeCleanup() {
        // Detaches the native context before destroying the renderer it was created from.
        removeContext(handle);
        renderer.destroy();
    }
    
    public CustomLayer createLayer(String id) {
        // Each call asks the native side for a new Mapbox-facing context built from the same
        // handle.
        return new CustomLayer(id, createMapboxContext(handle));
    }
    
    @Override
    public void destroy() {
        destroyContext(handle);
        synchronized(lock) {
            if(drawingCommands != null) {
                drawingCommands.destroy();
            }
        }
    }
    
    @Override
    public boolean isRenderNeeded() {
        return isDirty.get();
    }
    
    @Override
    public void markClean() {
        isDirty.set(false);
        
    }
    
    @Override
    public void markDirty() {
        isDirty.set(true);
    }
    
    @Override
    public void setDrawCommandQueue(@Nullable RendererCommandQueue drawingCommands) {
        synchronized(lock) {
            // Setting the same queue again, or null twice, does nothing, so that queue is neither
            // destroyed nor marked dirty.
            if(ObjectUtils.equalsWithNull(this.drawingCommands, drawingCommands)) {
                return;
            }
            // The native side receives the new queue before the old one is destroyed.
            setDrawCommands(handle, drawingCommands);
            markDirty();
            if(this.drawingCommands != null) {
                this.drawingCommands.destroy();
            }
            this.drawingCommands = drawingCommands;
        }
    }
    
    private final Renderer renderer;        
    private final long handle;
    private final Object lock = new Object();
    private final AtomicBoolean isDirty = new AtomicBoolean(false);
    @Nullable
    private RendererCommandQueue drawingCommands;
}
