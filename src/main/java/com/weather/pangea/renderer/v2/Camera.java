/*
 * Wraps a native camera handle. Each setter and queryVisibleTiles passes that handle and a
 * RendererCommandQueue's handle to the matching Bridge function, and checkError throws
 * RuntimeException on any non-zero status. Only code in this package can construct a Camera.
 * destroy releases the handle at most once, guarded by an atomic flag, and finalize calls destroy
 * when the object is collected without it.
 */
package com.weather.pangea.renderer.v2;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.util.concurrent.atomic.AtomicBoolean;

public class Camera {
    /**
     * Keeps the handle it is given; this object's destroy is what releases it.
     */
    Camera(Pointer handle) {
        this.handle = handle;
    }

    public void destroy() {
        // getAndSet lets only the first caller, from any thread, reach the native destroy; later
        // calls do nothing. The flag is set before the native call, so a failed destroy is not
        // retried.
        if (!destroyed.getAndSet(true)) {
            Bridge.checkError(Bridge.INSTANCE.pangea_renderer_destroy_camera(new PointerByReference(handle)), "could not destroy the camera");
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Runs on the finalizer thread once the object is unreachable. If destroy throws here,
        // super.finalize is skipped and the finalizer ignores the exception.
        destroy();
        super.finalize();
    }

    public void queryVisibleTiles(RendererCommandQueue commandQueue, TilesQuery query) {
        Bridge.checkError(Bridge.INSTANCE.pangea_camera_query_visible_tiles(handle, commandQueue.handle, query.handle), "could not query visible tiles");
    }

    public void setLocation(RendererCommandQueue commandQueue, double x, double y, double zoom) {
        Bridge.checkError(Bridge.INSTANCE.pangea_camera_set_location(handle, commandQueue.handle, x, y, zoom), "could not set camera location");
    }

    public void setPixelsPerPoint(RendererCommandQueue commandQueue, double pixelsPerPoint) {
        Bridge.checkError(Bridge.INSTANCE.pangea_camera_set_pixels_per_point(handle, commandQueue.handle, pixelsPerPoint), "could not set camera pixels per point");
    }

    public void setViewport(RendererCommandQueue commandQueue, int width, int height) {
        Bridge.checkError(Bridge.INSTANCE.pangea_camera_set_viewport(handle, commandQueue.handle, width, height), "could not set camera viewport");
    }

    public void setZoomConstraint(RendererCommandQueue commandQueue, double minZoom, double maxZoom) {
        Bridge.checkError(Bridge.INSTANCE.pangea_camera_set_zoom_constraint(handle, commandQueue.handle, minZoom, maxZoom), "could not set camera zoom constraint");
    }

    public void setZoomOffset(RendererCommandQueue commandQueue, double zoomOffset) {
        Bridge.checkError(Bridge.INSTANCE.pangea_camera_set_zoom_offset(handle, commandQueue.handle, zoomOffset), "could not set camera zoom offset");
    }

    private final AtomicBoolean destroyed = new AtomicBoolean(false);
    /**
     * Package-visible, because Bridge's draw, get_value_at and query_missing_tiles functions take
     * it as their camera argument.
     */
    final Pointer handle;
}
